/*
 * Shows the income layout and handles no server replies, since praseJson ignores every request.
 */
package com.quamenix.huaji.view;

import android.os.Bundle;

import com.elcl.activity.BaseActivity;
import com.quamenix.huaji.R;

public class InComeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_income);
    }

    @Override
    protected void praseJson(int reqId, String json) {

    }
}
