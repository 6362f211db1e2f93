// Stand-in for the com.elcl base library, which no registry serves: the base of the app's screens.
// Replies that OrderServer hands to netHandler reach praseJson on the main thread.
package com.elcl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

public abstract class BaseActivity extends Activity {

    protected Gson gson = new Gson();

    protected Handler netHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            praseJson(msg.what, (String) msg.obj);
        }
    };

    protected abstract void praseJson(int reqId, String json);

    public void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void setListener(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    public void setVisibility(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
    }

    public void openActivty(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }
}
