// Stand-in for the com.elcl base library, which no registry serves: the base of the app's fragments.
// Replies that OrderServer hands to netHandler reach praseJson on the main thread.
package com.elcl.activity.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

public abstract class BaseFragment extends Fragment {

    protected Gson gson = new Gson();

    protected Handler netHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            praseJson(msg.what, (String) msg.obj);
        }
    };

    protected abstract void praseJson(int reqId, String json);

    public void setText(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public void setListener(View root, int id, View.OnClickListener listener) {
        root.findViewById(id).setOnClickListener(listener);
    }

    public void setVisibility(View root, int id, int visibility) {
        root.findViewById(id).setVisibility(visibility);
    }
}
