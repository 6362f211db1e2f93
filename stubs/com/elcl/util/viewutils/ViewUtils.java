// Stand-in for the com.elcl base library, which no registry serves.
package com.elcl.util.viewutils;

import android.app.Activity;
import android.widget.TextView;

import com.elcl.widget.comp.toast.ToastUtils;

public class ViewUtils {
    /**
     * The trimmed texts of the fields in id order, or null after toasting the prompt of the first
     * empty one.
     */
    public static String[] isEdtNull(Activity activity, String[] prompts, int... ids) {
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) activity.findViewById(ids[i])).getText().toString().trim();
            if (texts[i].length() == 0) {
                ToastUtils.showToast(prompts[i]);
                return null;
            }
        }
        return texts;
    }
}
