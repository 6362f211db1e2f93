/*
 * Lets the user set a new password. Tapping tv_save reads both password fields through
 * ViewUtils.isEdtNull. If the two values match, the first is sent to OrderServer.modifyPwd, and
 * praseJson closes the screen when the reply with request id 23 arrives.
 */
package com.quamenix.huaji.view;

import android.os.Bundle;
import android.view.View;

import com.elcl.activity.BaseActivity;
import com.elcl.util.viewutils.ViewUtils;
import com.elcl.util.viewutils.WindowUtils;
import com.elcl.widget.comp.toast.ToastUtils;
import com.quamenix.huaji.R;
import com.quamenix.huaji.server.OrderServer;

public class PwdModifyActivity extends BaseActivity {
	private OrderServer orderServer = new OrderServer();
	private String[] prompts = new String[] { "请输入密码", "请再次输入密码" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_pwd_modify);
		WindowUtils windowUtils = new WindowUtils();
		windowUtils.fullScreen(PwdModifyActivity.this);
		initView();
	}

	// 初始化界面内容
	private void initView() {
		setListener(R.id.tv_save, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				modifyPwd();
			}
		});
	}

	// 修改密码
	private void modifyPwd() {

		// prompts is passed with the field ids in matching order. On a null result nothing is sent
		// and no mismatch toast appears.
		String pwds[] = ViewUtils
				.isEdtNull(PwdModifyActivity.this, prompts, R.id.edt_pwd, R.id.edt_pwd_again);
		if (pwds != null) {
			// equals compares exactly, so values that differ only in case or in spaces count as a
			// mismatch.
			if (pwds[0].equals(pwds[1])) {
				orderServer.modifyPwd(netHandler, pwds[0]);
			} else {
				ToastUtils.showToast("两次输入的密码不一致");
			}
		}
	}

	@Override
	protected void praseJson(int reqId, String json) {
		// Only reply 23 is handled here; any other request id leaves the screen open.
		if (reqId == 23) {
			ToastUtils.showToast("修改密码成功");
			finish();
		}
	}
}
