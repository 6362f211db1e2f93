/*
 * Shows a custom toast whose layout is inflated from view_toast_success and filled with the given
 * message.
 */
package com.quamenix.huaji.ctrl.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quamenix.huaji.R;

public class SuccessToast extends Toast {
    Context ctx;

    public SuccessToast(Context context) {
        super(context);
        this.ctx = context;
    }

    /**
     * Calling this both builds and shows the toast, so no separate show() call is needed. The y
     * offset of 100 moves the toast away from the gravity edge.
     */
    public void setView(String msg, int gravity) {
        View layout = LayoutInflater.from(ctx).inflate(R.layout.view_toast_success, null);
        TextView txt = (TextView) layout.findViewById(R.id.txt_content);
        txt.setText(msg);
        layout.setBackgroundColor(ctx.getResources().getColor(R.color.half_trans));
        setView(layout);
        setGravity(gravity, 0, 100);
        show();
    }
}
