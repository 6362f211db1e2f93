/*
 * Shows help content in a WebView. getConfing parses the config JSON cached in AppContext into a
 * ConfingResult and keeps its Confing. onCreate then loads that Confing's question HTML into
 * web_content.
 */
package com.quamenix.huaji.view;

import android.os.Bundle;
import android.webkit.WebView;

import com.elcl.activity.BaseActivity;
import com.elcl.network.AppContext;
import com.elcl.util.StringUtils;
import com.elcl.util.viewutils.WebViewUtils;
import com.elcl.util.viewutils.WindowUtils;
import com.google.gson.reflect.TypeToken;
import com.quamenix.huaji.R;
import com.quamenix.huaji.model.Confing;
import com.quamenix.huaji.model.ConfingResult;

public class QuestionActivity extends BaseActivity {
	private Confing confing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_quesiton);
		WindowUtils windowUtils = new WindowUtils();
		windowUtils.fullScreen(QuestionActivity.this);
		// This has to run before the load below because it is what sets confing. A blank cached
		// string or a null parse result leaves confing null, and the WebView stays unloaded.
		getConfing();
		WebView web_content = (WebView) findViewById(R.id.web_content);
		if (confing != null) {
			WebViewUtils.loadDataWithHtml(web_content, confing.getQuestion());
		}
	}

	// 获取系统的配置文件
	private void getConfing() {
		String str_confing = AppContext.getConfing();
		if (StringUtils.isNotBlank(str_confing)) {
			// gson is not declared in this class, so it comes from BaseActivity.
			ConfingResult confingResult = gson.fromJson(str_confing,
					new TypeToken<ConfingResult>() {
					}.getType());
			if (confingResult != null) {
				confing = confingResult.getjData();
			}
		}
	}

	@Override
	protected void praseJson(int reqId, String json) {

	}
}
