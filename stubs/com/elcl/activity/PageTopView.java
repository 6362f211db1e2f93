// Stand-in for the com.elcl base library, which no registry serves: a title bar with a back control
// that finishes the activity showing it.
package com.elcl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * initTop replaces the children with a back label, which finishes the Activity unwrapped from the
 * view's context, and a title.
 */
public class PageTopView extends LinearLayout {

    public PageTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void initTop(String title) {
        removeAllViews();
        TextView back = new TextView(getContext());
        back.setText("返回");
        back.setPadding(24, 24, 48, 24);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                ((Activity) context).finish();
            }
        });
        addView(back);
        TextView tv_title = new TextView(getContext());
        tv_title.setText(title);
        tv_title.setTextSize(18);
        addView(tv_title);
    }
}
