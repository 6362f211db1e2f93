/*
 * Shows one order list screen. onCreate reads the integer extra orderType (default 0) and turns it
 * into the top bar title. It then builds an OrderFragment for that type, together with
 * HomeFragment.homeFragment, and places it in the ll_all container.
 */
package com.quamenix.huaji.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.elcl.activity.PageTopView;
import com.elcl.util.viewutils.WindowUtils;
import com.quamenix.huaji.R;

public class OrderListActivity extends FragmentActivity {
	private int orderType = 0;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_order_list);
		WindowUtils windowUtils = new WindowUtils();
		windowUtils.fullScreen(OrderListActivity.this);
		// When the extra is missing, the value is 0. That matches no branch in getOrderByType, so
		// the title stays empty.
		orderType = this.getIntent().getIntExtra("orderType", 0);
		String title = getOrderByType();
		PageTopView pt = (PageTopView) findViewById(R.id.pt);
		pt.initTop(title);
		OrderFragment orderFragment = OrderFragment.getInstance(orderType, HomeFragment.homeFragment);
		FragmentManager fm = getSupportFragmentManager();
		// commitAllowingStateLoss lets the replace go through even after the activity state has
		// been saved, but the transaction may then be lost on restore.
		fm.beginTransaction().replace(R.id.ll_all, orderFragment).commitAllowingStateLoss();
    }

	// 根据订单类型，获取订单名称
	private String getOrderByType() {
		String title = "";
		if (orderType == 1) {
			title = "全部订单";
		} else if (orderType == 2) {
			title = "待处理";
		} else if (orderType == 3) {
			title = "处理中";
		} else if (orderType == 4) {
			title = "已完成";
		} else if (orderType == 5) {
			title = "已评价";
		}
		return title;
	}

	protected void praseJson(int reqId, String json) {

	}
}
