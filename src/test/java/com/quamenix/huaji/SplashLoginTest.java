/*
 * Checks the splash routing and the login form. With nothing stored, the splash stores the fetched
 * config and opens login; a stored uid of 0 leads to login, and a logged-in user leads to home.
 * Login refuses an empty account and a wrong password, then stores the uid and user info on
 * correct input and opens home.
 */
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

    @Test
    public void splashRoutesByTheStoredUid() throws Exception {
        // A uid of 0 counts as logged out, the same value that logout leaves behind in MineTest.
        AppContext.setUid(0L);
        open(SplashActivity.class);
        follow(LoginActivity.class);
        loggedIn(1, "13800000001", "123456");
        open(SplashActivity.class);
        follow(HomeActivity.class);
    }

    @Test
    public void loginPromptsRefusesWrongCredentialsAndOpensHome() throws Exception {
        final LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // The empty-account prompt is read without a wait, so it must be shown during the click
        // itself.
        assertEquals("请输入您的账号", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edt_login)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("wrong");
        login.findViewById(R.id.tv_login).performClick();
        waitForToast("账号或密码不正确");
        // A wrong password leaves the uid unset, null rather than 0.
        assertNull(AppContext.getUid());

        ((EditText) login.findViewById(R.id.edt_pwd)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals(Long.valueOf(1), AppContext.getUid());
        assertTrue(AppContext.getUerInfo().contains("张师傅"));
        follow(HomeActivity.class);
    }
}
