// Stand-in for the com.elcl base library, which no registry serves: a short toast, shown on the
// main thread whichever thread asks.
package com.elcl.widget.comp.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.elcl.storage.ApplicationCache;

public class ToastUtils {
    public static void showToast(final String text) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ApplicationCache.context, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
