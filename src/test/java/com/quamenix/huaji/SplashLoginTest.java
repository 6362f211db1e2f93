package com.quamenix.huaji;

import android.app.Activity;
import android.widget.EditText;

import com.elcl.network.AppContext;
import com.quamenix.huaji.view.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashLoginTest extends AppTestBase {

    @Test
    public void splashWithNothingStoredOpensLoginAndStoresTheConfig() throws Exception {
        final Activity splash = open(SplashActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return splash.isFinishing() && AppContext.getConfing() != null;
            }
        });
        assertTrue(AppContext.getConfing().contains("4008001234"));
        follow(LoginActivity.class);
    }
}
