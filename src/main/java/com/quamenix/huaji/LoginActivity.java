/*
 * Signs a user in from an account field and a password field and, when the server accepts them,
 * moves on to the home screen. A click on the login button reads both fields and hands them with
 * the activity's network handler to the order server. The reply comes back through praseJson,
 * which handles only request id 1. There it parses a LoginResult with Gson, stores the user id and
 * the raw reply in AppContext, and replaces this screen with HomeActivity.
 */
package com.quamenix.huaji;

import android.os.Bundle;
import android.view.View;

import com.elcl.activity.BaseActivity;
import com.elcl.network.AppContext;
import com.elcl.util.StringUtils;
import com.elcl.util.viewutils.ViewUtils;
import com.elcl.util.viewutils.WindowUtils;
import com.elcl.widget.comp.toast.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamenix.huaji.model.LoginResponse;
import com.quamenix.huaji.model.LoginResult;
import com.quamenix.huaji.server.OrderServer;
import com.quamenix.huaji.view.HomeActivity;

public class LoginActivity extends BaseActivity {

    /**
     * Hints for the account and password fields, in the same order as the two field ids passed in
     * login(); the two arrays must stay aligned.
     */
    private String[] prompts = {"请输入您的账号", "请输入您的密码"};

    private OrderServer orderServer = new OrderServer();

    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login);
        initBaseView();

        WindowUtils windowUtils = new WindowUtils();
        // Full-screen mode is set after the layout is in place.
        windowUtils.fullScreen(this);
    }

    private void initBaseView() {
        setListener(R.id.tv_login, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    private void login() {
        // A null result stops the login. Otherwise index 0 holds the account and index 1 the
        // password.
        String[] inputContent = ViewUtils.isEdtNull(LoginActivity.this, prompts, R.id.edt_login, R.id.edt_pwd);
        if (inputContent != null) {
            orderServer.loginServer(netHandler, inputContent[0], inputContent[1]);
        }
    }

    @Override
    protected void praseJson(int reqId, String json) {
        // Replies to any other request id are ignored.
        if (reqId == 1) {
            if (StringUtils.isNotBlank(json)) {
                if (StringUtils.isNotBlank(json)) {
                    LoginResult loginResult = gson.fromJson(json, new TypeToken<LoginResult>() {
                    }.getType());
                    if (loginResult != null) {
                        // A reply without jData counts as a rejected login and shows the
                        // wrong-account-or-password toast.
                        if (loginResult.getjData() == null || loginResult.getjData().equals("")) {
                            ToastUtils.showToast("账号或密码不正确");
                        } else {
                            LoginResponse loginResponse = loginResult.getjData();
                            if (loginResponse != null) {
                                AppContext.setUid(loginResponse.getUserId());
                                // The whole JSON reply is stored, not just the parsed
                                // LoginResponse.
                                AppContext.setUserInfo(json);
                            }
                            openActivty(HomeActivity.class);
                            // Finishing removes the login screen from the back stack, so pressing
                            // back from home does not return here.
                            finish();
                        }
                    }
                }
            } else {
                // A blank reply for this request is shown to the user as wrong credentials.
                ToastUtils.showToast("账号或密码不正确");
            }
        }
    }
}
