/*
 * Runs one tab of the home pager, listing orders of a single state page by page, and lets the user
 * grab an order from its row or open its detail. getInstance stores the tab position, which
 * initOrderType maps to the state sent with each list request. getOrderListServer sends that state
 * with the current pageNo, and praseJson clears the list on page 1, appends otherwise, and toggles
 * the empty footer. The first tab can switch between states 1 and 2 with two header buttons. A
 * grab (reply 4) resets this tab and reloads tabs 1 and 2 through the static
 * HomeFragment.homeFragment.
 */
package com.quamenix.huaji.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elcl.activity.fragment.BaseFragment;
import com.elcl.util.ListUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamenix.huaji.R;
import com.quamenix.huaji.ctrl.adapter.OrderListAdapter;
import com.quamenix.huaji.ctrl.toast.SuccessToastUtils;
import com.quamenix.huaji.model.Order;
import com.quamenix.huaji.model.OrderResult;
import com.quamenix.huaji.server.OrderServer;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so it is shared by every tab and holds the HomeFragment passed to the last
     * getInstance call.
     */
    public static HomeFragment homeFragment;
    public int position;
    private int orderType = 0;        //订单状态，由页签位置决定

    private ListView lv_content;
    View view;
    private View emptyView;
    private OrderListAdapter orderListAdapter;
    private MaterialRefreshLayout materialRefreshLayout;
    /**
     * Starts true and is cleared by every getOrderListServer call, so onResume and a visible hint
     * each fetch only while no request has been sent since the flag was last set true.
     */
    public boolean isNeedRefresh = true;
    /**
     * The adapter keeps this same list instance, so it is cleared and appended in place, never
     * replaced.
     */
    private List<Order> orderListAll = new ArrayList<>();
    /**
     * Page 1 replaces the list when its reply arrives, and higher pages are appended; refresh and
     * tab switches reset it to 1.
     */
    int pageNo = 1;
    private Gson gson = new Gson();

    private TextView tv_empty;
    private View view_empty;
    private TextView tv_repair_quickly;
    private TextView tv_repair_date;

    public static OrderFragment getInstance(int position, HomeFragment homeFragment) {
        OrderFragment orderFragment = new OrderFragment();
        OrderFragment.homeFragment = homeFragment;
        orderFragment.position = position;
        // The pager can make the first tab visible before its view exists, and the list request
        // that this sends needs the type already.
        orderFragment.initOrderType();
        return orderFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list request goes out before the views exist; praseJson drops a list reply while the
        // adapter is still null.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fra_order, null);
        initOrderType();
        getOrderListServer();

        initView();
        initListView();
        return view;
    }

    private void initOrderType() {
        // Positions 0 to 5 map to states 1, 10, 3, 4, 12 and 11; any other position keeps state 0.
        if (position == 0) {
            orderType = 1;
        } else if (position == 1) {
            orderType = 10;
        } else if (position == 2) {
            orderType = 3;
        } else if (position == 3) {
            orderType = 4;
        } else if (position == 4) {
            orderType = 12;
        }else if (position == 5) {
            orderType = 11;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isNeedRefresh){
            getOrderListServer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedRefresh){
            getOrderListServer();
        }
    }

    private void initView() {
        initRefreshLayout();
        lv_content = (ListView) view.findViewById(R.id.lv_content);
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        // The empty view is a footer row, so it sits at index orderListAll.size() in the ListView
        // and is hidden or shown by initViewEmpty.
        lv_content.addFooterView(emptyView);
        tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        view_empty = emptyView.findViewById(R.id.view_empty);

        tv_repair_quickly = (TextView) view.findViewById(R.id.tv_repair_quickly);
        tv_repair_date = (TextView) view.findViewById(R.id.tv_repair_date);

        // Only the first tab shows the quick and reserved repair switch, which changes its state
        // between 1 and 2.
        if (position == 0){
            setVisibility(view, R.id.ll_order_type, View.VISIBLE);
            tv_repair_quickly.setOnClickListener(this);
            tv_repair_date.setOnClickListener(this);
        }else {
            setVisibility(view, R.id.ll_order_type, View.GONE);
        }
    }

    private void initListView() {
        if (lv_content != null) {
            // The adapter is created once with the tab's state; a later call only notifies it of
            // changes.
            if (orderListAdapter == null) {
                orderListAdapter = new OrderListAdapter(orderListAll, R.layout.adapter_order);
                orderListAdapter.setOrderType(orderType);
                orderListAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
                    @Override
                    public void onClickListener(int position) {
                        // The row's own grab button sends state 3 for that row's order, and the
                        // reply comes back as reqId 4.
                        OrderServer.getInstance().modifyOrderServer(netHandler, orderListAll.get(position).getOrderid(), 3);
                    }
                });
            } else {
                orderListAdapter.notifyDataSetChanged();
            }
            // A view that is built again has a new ListView, which needs the adapter too.
            lv_content.setAdapter(orderListAdapter);
            lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 点击底部的空视图时不打开详情
                    if (position < orderListAll.size()) {
                        openActivityByType(orderListAll.get(position).getOrderid());
                    }
                }
            });
        }
    }

    private void initViewEmpty() {
        if (ListUtils.isEmpty(orderListAll)) {
            view_empty.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            view_empty.setVisibility(View.GONE);
            tv_empty.setVisibility(View.GONE);
        }
    }

    private void openActivityByType(String orderId) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    private void initRefreshLayout() {
        materialRefreshLayout = (MaterialRefreshLayout) view.findViewById(R.id.refreshlayout);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull to refresh restarts at page 1 so the reply replaces the list.
                pageNo = 1;
                getOrderListServer();

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more asks for the next page, whose orders the reply appends, e.g. page 2
                // after page 1.
                pageNo++;
                getOrderListServer();
            }
        });
        materialRefreshLayout.setLoadMore(true);
    }

    public void getOrderListServer() {
        // Clearing the flag here keeps onResume and setUserVisibleHint from repeating a request
        // that was already sent.
        isNeedRefresh = false;
        OrderServer.getInstance().getOrderListServer(netHandler, orderType, pageNo);
    }

    @Override
    protected void praseJson(int reqId, String json) {
        // Both the refresh and the load-more animations are stopped on any reply, whichever one
        // started it.
        if (materialRefreshLayout != null) {
            materialRefreshLayout.finishRefreshing();
            materialRefreshLayout.finishRefreshLoadMore();
        }

        // A list reply that comes before the view is built is dropped; onCreateView asks again.
        if (reqId == 2 && orderListAdapter != null) {
            // pageNo still holds the page that was asked for, so only a page 1 reply clears the
            // old rows.
            if (pageNo == 1) {
                orderListAll.clear();
            }
            OrderResult orderResult = gson.fromJson(json, new TypeToken<OrderResult>() {
            }.getType());

            if (orderResult != null && orderResult.getjData() != null) {
                List<Order> orders = orderResult.getjData().getJsonArrayResult();
                orderListAll.addAll(orders);
                orderListAdapter.notifyDataSetChanged();
            }

            // Runs even when the reply fails to parse, so a cleared page 1 shows the empty footer.
            initViewEmpty();
        } else if (reqId == 4) { //抢单
            // After a grab from a row, this tab restarts at page 1 and is reloaded after tabs 1
            // and 2, which assumes the pager holds OrderFragments at those indexes.
            pageNo = 1;
            SuccessToastUtils.showToast("恭喜您接单成功");
            refreshOrderList();
            getOrderListServer();
        }
    }

    private void refreshOrderList() {
        OrderFragment orderFragment;
        orderFragment = (OrderFragment) HomeFragment.homeFragment.pagerAdapter.getFragmentList().get(1);
        orderFragment.pageNo = 1;
        orderFragment.getOrderListServer();
        orderFragment = (OrderFragment) HomeFragment.homeFragment.pagerAdapter.getFragmentList().get(2);
        orderFragment.pageNo = 1;
        orderFragment.getOrderListServer();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_repair_quickly:
                setClickViewChange(0);
                break;
            case R.id.tv_repair_date:
                setClickViewChange(1);
                break;
        }
    }

    /**
     * Switches the first tab between state 1 (quick repair) and state 2 (reserved repair), swaps
     * the yellow highlight to the chosen button, and reloads from page 1.
     */
    private void setClickViewChange(int type) {
        pageNo = 1;
        if (type == 0) {            //快速维修
            orderType = 1;
            tv_repair_quickly.setTextColor(getResources().getColor(R.color.white));
            tv_repair_quickly.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            tv_repair_date.setTextColor(getResources().getColor(R.color.text_black));
            tv_repair_date.setBackgroundColor(getResources().getColor(R.color.white));
        }else if (type == 1) {
            orderType = 2;
            tv_repair_quickly.setTextColor(getResources().getColor(R.color.text_black));
            tv_repair_quickly.setBackgroundColor(getResources().getColor(R.color.white));
            tv_repair_date.setTextColor(getResources().getColor(R.color.white));
            tv_repair_date.setBackgroundColor(getResources().getColor(R.color.color_yellow));
        }
        // Any type other than 0 or 1 still resets the page and reloads with the current state.
        getOrderListServer();
    }
}
