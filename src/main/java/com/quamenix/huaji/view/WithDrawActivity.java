/*
 * Withdrawal screen. onCreate parses the cached user JSON and shows the available income and
 * either the bound card or the bind prompt. Three taps are wired: fill in the full balance, send
 * the entered amount through OrderServer.withDrawServer, and open WithDrawAccountActivity. When
 * that activity returns RESULT_OK for request 273, getUserInfo runs again to refresh the card
 * lines. A reply with id 22 closes the screen.
 */
package com.quamenix.huaji.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elcl.activity.BaseActivity;
import com.elcl.network.AppContext;
import com.elcl.util.StringUtils;
import com.elcl.util.viewutils.ViewUtils;
import com.elcl.util.viewutils.WindowUtils;
import com.elcl.widget.comp.toast.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.quamenix.huaji.R;
import com.quamenix.huaji.model.LoginResponse;
import com.quamenix.huaji.model.LoginResult;
import com.quamenix.huaji.server.OrderServer;

public class WithDrawActivity extends BaseActivity {

	private LoginResult loginResult;
	private LoginResponse loginResponse;
	private String[] prompts = new String[] { "请输入金额" };
	/**
	 * Available balance taken from the login data. As a long it is a whole number, both in the
	 * shown text and in the fill-in value.
	 */
	private long income;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_with_draw);
		WindowUtils windowUtils = new WindowUtils();
		windowUtils.fullScreen(WithDrawActivity.this);
		getUserInfo();
		// income is read only once, here. It is not refreshed when the account screen returns.
		// Without stored user info it stays 0.
		if (loginResponse != null) {
			income = loginResponse.getIncome();
		}
		// Example: an income of 150 gives the text 可用余额:150元.
		setText(R.id.tv_price_all, "可用余额:" + income + "元");
		initClickView();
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
					// If any one of the three card fields is not blank, the card counts as bound.
					// The bind prompt shows only when all three are blank.
					if (StringUtils.isNotBlank(loginResponse.getCardUserName()) || StringUtils.isNotBlank(loginResponse.getCardName())
							|| StringUtils.isNotBlank(loginResponse.getCardNo())) {
						setVisibility(R.id.tv_bind, View.GONE);
						setVisibility(R.id.tv_bank, View.VISIBLE);
						setVisibility(R.id.tv_bank_no, View.VISIBLE);
						setText(R.id.tv_bank, loginResponse.getCardUserName());
						// Card name and card number are shown on one line, separated by four
						// spaces.
						// A missing one of the two shows as empty.
						setText(R.id.tv_bank_no, (loginResponse.getCardName() == null ? "" : loginResponse.getCardName())
								+ "    " + (loginResponse.getCardNo() == null ? "" : loginResponse.getCardNo()));
					} else {
						setVisibility(R.id.tv_bind, View.VISIBLE);
						setVisibility(R.id.tv_bank, View.GONE);
						setVisibility(R.id.tv_bank_no, View.GONE);
					}
				}
			}
		}
	}

	private void initClickView() {
		setListener(R.id.tv_with_draw_all, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Copies the balance into the input as text, so 150 becomes "150", and the next
				// withdraw tap sends that text as it is.
				setText(R.id.edt_input, income+"");
			}
		});
		setListener(R.id.tv_with_draw, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String[] money = ViewUtils.isEdtNull(WithDrawActivity.this, prompts, R.id.edt_input);
				if(money != null) {
					// The check compares text: an input of "0" shows the toast instead of being
					// sent.
					if(money[0].equals("0")) {
						ToastUtils.showToast("请输入正确的提现金额");
					} else {
						OrderServer.getInstance().withDrawServer(netHandler, money[0]);
					}
					
				}
			}
		});
		setListener(R.id.ll_account, new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// 273 must match the request code checked in onActivityResult.
				startActivityForResult(new Intent(WithDrawActivity.this, WithDrawAccountActivity.class), 273);
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode == 273) {
			// Re-reads the JSON that WithDrawAccountActivity rewrote, updating the card lines and
			// the bind prompt.
			getUserInfo();
		}
	}

	@Override
	protected void praseJson(int reqId, String json) {
		// Other request ids have no effect here.
		if (reqId == 22) {
			ToastUtils.showToast("提现成功");
			finish();
		}
	}
}
