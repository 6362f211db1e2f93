/*
 * Edits the withdrawal account of the logged-in user. getUserInfo parses the cached user JSON into
 * loginResult and loginResponse and pre-fills the three fields. The save button checks the fields
 * and sends them through OrderServer.modifyCardNo. On reply id 7, praseJson writes them back into
 * the cached JSON and finishes with RESULT_OK. The content field carries the submitted values from
 * the click to the reply handler.
 */
package com.quamenix.huaji.view;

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
import com.quamenix.huaji.R;
import com.quamenix.huaji.model.LoginResponse;
import com.quamenix.huaji.model.LoginResult;
import com.quamenix.huaji.server.OrderServer;

public class WithDrawAccountActivity extends BaseActivity {
	/**
	 * One prompt per field, in the same order as the ids passed to isEdtNull: name, type, account.
	 */
	private String[] prompts = new String[] { "请输入收款方", "请输入收款方式", "请输入收款账号" };
	/**
	 * A local Gson, used both to parse and to re-serialize the cached user JSON.
	 */
	private Gson gson = new Gson();
	private LoginResult loginResult;
	private LoginResponse loginResponse;
	private String[] content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_account_modify);
		WindowUtils windowUtils = new WindowUtils();
		windowUtils.fullScreen(WithDrawAccountActivity.this);
		getUserInfo();
		initView();
	}

	// 获取用户信息
	private void getUserInfo() {
		String userInfo = AppContext.getUerInfo();
		if (StringUtils.isNotBlank(userInfo)) {
			loginResult = gson.fromJson(userInfo,
					new TypeToken<LoginResult>() {
					}.getType());
			if (loginResult != null) {
				loginResponse = loginResult.getjData();
				if (loginResponse != null) {
					setText(R.id.tv_name, loginResponse.getCardUserName());
					setText(R.id.edt_type, loginResponse.getCardName());
					setText(R.id.edt_account, loginResponse.getCardNo());
				}
			}
		}
	}

	// 初始化界面
	private void initView() {
		setListener(R.id.tv_save, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// content is reassigned on every tap, so a null result also drops the values from
				// an earlier tap.
				content = ViewUtils.isEdtNull(WithDrawAccountActivity.this,
						prompts, R.id.tv_name, R.id.edt_type, R.id.edt_account);
				if(content != null ) {
					OrderServer.getInstance().modifyCardNo(netHandler, content[0], content[1], content[2]);
				}
			}
		});
	}

	@Override
	protected void praseJson(int reqId, String json) {
		if (reqId == 7) {
			ToastUtils.showToast("修改账户成功");
			// Writes the new card fields into the cached login JSON, if there is one, so
			// WithDrawActivity's getUserInfo re-read shows them.
			if (loginResponse != null) {
				loginResponse.setCardUserName(content[0]);
				loginResponse.setCardName(content[1]);
				loginResponse.setCardNo(content[2]);
				
				loginResult.setjData(loginResponse);
				AppContext.setUserInfo(gson.toJson(loginResult));
			}
			// WithDrawActivity re-reads user info only on RESULT_OK with its request code 273.
			setResult(RESULT_OK);
			finish();
		}
	}
}
