/*
 * Edits the delivery address: the fields are prefilled from the user JSON stored in AppContext,
 * and the save button checks the three inputs and sends them through OrderServer.modifyAddress,
 * with the reply handled in praseJson. On reply id 6, the cached user object is updated with the
 * submitted values, written back to AppContext, and RESULT_OK is returned to the caller.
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

/**
 * 修改收货地址Activity
 * 
 */
public class AddressModifyActivity extends BaseActivity{
	
	private Gson gson = new Gson();
	private LoginResult loginResult;
	private LoginResponse loginResponse;
	/**
	 * Prompts are in the same order as the edit text ids passed to ViewUtils.isEdtNull.
	 */
	private String[] prompts = new String[]{"请输入姓名", "请输入手机号", "请输入地址"};
	/**
	 * Name, phone and address from the last save tap; praseJson reads these values, so they must
	 * be set before the reply arrives.
	 */
	private String[] content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_address_modify);
		WindowUtils windowUtils = new WindowUtils();
		windowUtils.fullScreen(this);
		getUserInfo();
		initView();
	}

	/**
	 * Keeps the parsed objects in fields so praseJson can update and re-serialize the same
	 * instances after saving.
	 */
	private void getUserInfo() {
		String jsonUser = AppContext.getUerInfo();
		if (StringUtils.isNotBlank(jsonUser)) {
			loginResult = gson.fromJson(jsonUser, new TypeToken<LoginResult>(){}.getType());
			if (loginResult != null) {
				loginResponse = loginResult.getjData();
				if (loginResponse != null) {
					setText(R.id.edt_name, loginResponse.getUserName());
					setText(R.id.edt_phone, loginResponse.getPhone());
					setText(R.id.edt_address, loginResponse.getAdress());
				}
			}
		}
	}

	private void initView() {
		setListener(R.id.tv_save_address, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				content = ViewUtils.isEdtNull(AddressModifyActivity.this, prompts, R.id.edt_name, R.id.edt_phone, R.id.edt_address);
				// A null result from isEdtNull means no request is sent.
				if (content != null) {
					OrderServer.getInstance().modifyAddress(netHandler, content[0], content[1], content[2]);
				}
			}
		});
	}
	
	@Override
	protected void praseJson(int reqId, String response) {
		// Only request id 6 is handled; replies with any other id are ignored.
		if (reqId == 6) {
			ToastUtils.showToast("修改地址成功");
			// loginResponse and loginResult are set only if getUserInfo found stored user data.
			// Then the cached object is updated and written back to AppContext so
			// AddressListActivity can reload it.
			if (loginResponse != null) {
				loginResponse.setUserName(content[0]);
				loginResponse.setPhone(content[1]);
				loginResponse.setAdress(content[2]);
				loginResult.setjData(loginResponse);
				AppContext.setUserInfo(gson.toJson(loginResult));
			}
			// RESULT_OK is returned even when no cached user existed, so the list screen reloads
			// in either case.
			setResult(RESULT_OK);
			finish();
		}
	}
}
