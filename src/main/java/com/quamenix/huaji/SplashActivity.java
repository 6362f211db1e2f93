/*
 * Shows the launcher icon full screen, starts a config request and then routes the user to the
 * login screen or the home screen. The request goes out through the shared OrderServer. Its reply
 * arrives in praseJson as request id 5 and is stored in AppContext. Separately, a pool thread
 * posts message 1 to the main-thread handler. The handler picks the next screen from the stored
 * user id and closes the splash.
 */
package com.quamenix.huaji;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elcl.activity.BaseActivity;
import com.elcl.network.AppContext;
import com.elcl.util.thread.ThreadPoolUtils;
import com.elcl.util.viewutils.WindowUtils;
import com.quamenix.huaji.server.OrderServer;
import com.quamenix.huaji.view.HomeActivity;

public class SplashActivity extends BaseActivity {

    private WindowUtils windowUtils;

    /**
     * Runs on the main thread, so openActivty and finish are called from there even though message
     * 1 is sent from a pool thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // A missing id or an id of 0 both mean nobody is logged in. For example, a stored
                // uid of 0 leads to LoginActivity.
                if (AppContext.getUid() == null || 0 == AppContext.getUid()) {
                    openActivty(LoginActivity.class);
                } else {
                    openActivty(HomeActivity.class);
                }
                // The splash is finished in both branches so back navigation never returns to it.
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_splash);

        // The config request is sent before the splash view is set up; its reply is handled by
        // praseJson.
        getConfingServer();

        windowUtils = new WindowUtils();
        windowUtils.fullScreen(this);
        initSplashView();
    }

    private void getConfingServer() {
        OrderServer.getInstance().getConfingServer(netHandler);
    }

    private void initSplashView() {
        ImageView img_splash = (ImageView) findViewById(R.id.img_splash);
        Glide.with(this).load(R.mipmap.ic_launcher).into(img_splash);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // With a sleep of 0 the message is sent without delay. Any wait before routing
                    // would be set here.
                    Thread.sleep(0);
                    handler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void praseJson(int reqId, String json) {
        if (reqId == 5) {
            // The raw JSON is stored as-is; parsing is left to whoever reads it from AppContext.
            AppContext.setConfing(json);
        }
    }
}
