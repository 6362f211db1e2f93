/*
 * Shows the user's name, phone and address, taken from the user JSON stored in AppContext and
 * parsed as LoginResult. The edit button opens AddressModifyActivity for a result, and on
 * RESULT_OK the views are refilled from AppContext, which that screen rewrites after a successful
 * save.
 */
package com.quamenix.huaji.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elcl.activity.BaseActivity;
import com.elcl.network.AppContext;
import com.elcl.util.StringUtils;
import com.elcl.util.viewutils.WindowUtils;
import com.google.gson.reflect.TypeToken;
import com.quamenix.huaji.R;
import com.quamenix.huaji.model.LoginResponse;
import com.quamenix.huaji.model.LoginResult;

/**
 * 显示地址列表Activity
 * 
 */
public class AddressListActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_address_list);
		WindowUtils windowUtils = new WindowUtils();
		windowUtils.fullScreen(this);
		getUserInfo();
		initView();
	}

	/**
	 * If the stored JSON is blank or has no jData, the views are left unchanged.
	 */
	private void getUserInfo() {
		String jsonUser = AppContext.getUerInfo();
		if (StringUtils.isNotBlank(jsonUser)) {
			LoginResult loginResult = gson.fromJson(jsonUser, new TypeToken<LoginResult>(){}.getType());
			if (loginResult != null) {
				LoginResponse loginResponse = loginResult.getjData();
				if (loginResponse != null) {
					setText(R.id.tv_name, loginResponse.getUserName());
					setText(R.id.tv_phone, loginResponse.getPhone());
					setText(R.id.tv_address, loginResponse.getAdress());
				}
			}
		}
	}

	private void initView() {
		setListener(R.id.tv_edt_address, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddressListActivity.this, AddressModifyActivity.class);
				// 273 is the request code that onActivityResult matches before reloading.
				startActivityForResult(intent, 273);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 273) {
				getUserInfo();
			}
		}
	}
	
	/**
	 * This screen sends no network requests, so there is nothing to parse.
	 */
	@Override
	protected void praseJson(int reqId, String response) {
		
	}
}
