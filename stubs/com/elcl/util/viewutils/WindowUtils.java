// Stand-in for the com.elcl base library, which no registry serves.
package com.elcl.util.viewutils;

import android.app.Activity;
import android.view.WindowManager;

public class WindowUtils {
    public void fullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
