/*
 * Shows one order fetched by the id in the launching intent, and lets the current user grab it,
 * start the repair, cancel it, call the customer or open its comment. onCreate sends the detail
 * request, and praseJson handles two replies: reply 3 is parsed into an OrderDetail whose Order
 * fills every section, and reply 4 answers an order change whose kind was stored in clickState.
 * After a change, some tabs of the home pager's OrderFragments are reloaded from page 1 through
 * the static HomeFragment.homeFragment. The order state decides which buttons appear and whether
 * the customer's phone, company and address are masked.
 */
package com.quamenix.huaji.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.elcl.activity.BaseActivity;
import com.elcl.network.AppContext;
import com.elcl.util.DateUtil;
import com.elcl.util.StringUtils;
import com.elcl.util.UriUtils;
import com.elcl.util.viewutils.WindowUtils;
import com.elcl.widget.comp.toast.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.quamenix.huaji.R;
import com.quamenix.huaji.ctrl.DialogUtils;
import com.quamenix.huaji.ctrl.adapter.PicShowAdapter;
import com.quamenix.huaji.ctrl.comp.MyGridView;
import com.quamenix.huaji.ctrl.toast.SuccessToastUtils;
import com.quamenix.huaji.model.Order;
import com.quamenix.huaji.model.OrderDetail;
import com.quamenix.huaji.server.OrderServer;
import com.quamenix.huaji.utils.HideUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced in onCreate by the "orderId" intent extra, which may be null; getOrderServer checks
     * for blank before using it.
     */
    private String orderId = "";
    /**
     * Set from Order.getState() when the detail reply is parsed, and every init* method and the
     * phone check branch on it.
     */
    private int orderType = 0;      //订单状态
    private OrderDetail orderDetail;
    private Order order;
    private TextView tv_left;
    private TextView tv_right;
    private OrderServer orderServer = new OrderServer();
    private TextView tv_order_corprotion;
    /**
     * Holds which change (3 grab, 4 start repair, 7 cancel) was last sent, because all three share
     * reply id 4 and only this value tells praseJson which toast and refresh to run.
     */
    private int clickState = 0;

    private String[] dialogCancleContent = {"提示",
            "如果取消订单，将不再能抢该订单 \n且会自动得到差评，是否确定取消?", "否", "是"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_order_detail);
        // A missing extra gives null here, which getOrderServer then treats as blank.
        orderId = getIntent().getStringExtra("orderId");
        // The scroll back to the top is posted on netHandler to run 300 ms later instead of at
        // once.
        initScrollView();
        getOrderServer();
        WindowUtils windowUtils = new WindowUtils();
        windowUtils.fullScreen(this);
    }

    private void initScrollView() {
        final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        netHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        }, 300);
    }

    private void getOrderServer() {
        // With no usable id there is nothing to load, so the user gets a toast and the screen
        // closes.
        if (StringUtils.isNotBlank(orderId)) {
            OrderServer.getInstance().getOrderDetailServer(netHandler, orderId);
        } else {
            ToastUtils.showToast("获取订单号失败");
            finish();
        }
    }


    @Override
    protected void praseJson(int reqId, String json) {
        // A reply that parses to null leaves the screen unfilled, since the views are built only
        // from a non-null detail.
        if (reqId == 3) {       //获取订单详情
            orderDetail = gson.fromJson(json, new TypeToken<OrderDetail>() {
            }.getType());
            if (orderDetail != null) {
                initOrderDetailView(orderDetail);
            }
        } else if (reqId == 4) {
            // With any other clickState the reply is ignored.
            if (clickState == 3) {
                SuccessToastUtils.showToast("恭喜您接单成功");
                // The screen closes right after a grab, while starting a repair reloads the detail
                // in place so the buttons and state text follow the new state.
                refreshOrderList();
                finish();
            } else if (clickState == 4) {
                getOrderServer();
                refreshOrderList2();
                ToastUtils.showToast("开始维修");
            } else if (clickState == 7) {       //取消订单
                ToastUtils.showToast("取消订单成功");
                refreshOrderList3();
                finish();
            }

        }
    }

    /**
     * Reloads tabs 0, 1 and 2 (by default states 1, 10 and 3, as mapped in
     * OrderFragment.initOrderType); setting pageNo to 1 first makes each fragment clear its list
     * instead of appending.
     */
    private void refreshOrderList() {
        OrderFragment orderFragment;
        orderFragment = (OrderFragment) HomeFragment.homeFragment.pagerAdapter.getFragmentList().get(0);
        orderFragment.pageNo = 1;
        orderFragment.getOrderListServer();
        orderFragment = (OrderFragment) HomeFragment.homeFragment.pagerAdapter.getFragmentList().get(1);
        orderFragment.pageNo = 1;
        orderFragment.getOrderListServer();
        orderFragment = (OrderFragment) HomeFragment.homeFragment.pagerAdapter.getFragmentList().get(2);
        orderFragment.pageNo = 1;
        orderFragment.getOrderListServer();
    }

    /**
     * Reloads tabs 1, 2 and 3 (states 10, 3 and 4), the lists an order in repair moves between;
     * this and the other two refresh methods assume the pager already holds OrderFragments at
     * these indexes.
     */
    private void refreshOrderList2() {
        OrderFragment orderFragment;
        orderFragment = (OrderFragment) HomeFragment.homeFragment.pagerAdapter.getFragmentList().get(1);
        orderFragment.pageNo = 1;
        orderFragment.getOrderListServer();
        orderFragment = (OrderFragment) HomeFragment.homeFragment.pagerAdapter.getFragmentList().get(2);
        orderFragment.pageNo = 1;
        orderFragment.getOrderListServer();
        orderFragment = (OrderFragment) HomeFragment.homeFragment.pagerAdapter.getFragmentList().get(3);
        orderFragment.pageNo = 1;
        orderFragment.getOrderListServer();
    }

    /**
     * Reloads tabs 1 and 2 (states 10 and 3) after a cancel.
     */
    private void refreshOrderList3() {
        OrderFragment orderFragment;
        orderFragment = (OrderFragment) HomeFragment.homeFragment.pagerAdapter.getFragmentList().get(1);
        orderFragment.pageNo = 1;
        orderFragment.getOrderListServer();
        orderFragment = (OrderFragment) HomeFragment.homeFragment.pagerAdapter.getFragmentList().get(2);
        orderFragment.pageNo = 1;
        orderFragment.getOrderListServer();
    }

    private void initOrderDetailView(OrderDetail orderDetail) {
        if (orderDetail != null) {
            // A detail without an order body leaves the screen as the layout defines it.
            order = orderDetail.getjData();
            if (order != null) {
                orderType = order.getState();
                initBaseView();
            }
        }
    }

    /**
     * The corporation label is looked up first, and the buttons before the top section, because
     * initTopOrderInfoView writes to tv_order_corprotion, tv_left and tv_right.
     */
    private void initBaseView() {
        tv_order_corprotion = (TextView) findViewById(R.id.tv_order_corprotion);
        initBtnView();
        initTopOrderInfoView();
        initUserInfoView();
        initContactView();
        initRepairView();
        initPicView();
    }

    /**
     * States 1 and 2 show only the grab button; state 3 keeps both buttons as the layout defines
     * them; every other state hides both and the whole bottom bar.
     */
    private void initBtnView() {
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setOnClickListener(this);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        if (orderType == 1 || orderType == 2) {
            tv_left.setText("抢单");
            tv_right.setVisibility(View.GONE);
        } else if (orderType == 3) {
        } else {
            tv_left.setVisibility(View.GONE);
            tv_right.setVisibility(View.GONE);
            setVisibility(R.id.ll_bottom, View.GONE);
        }
    }

    private void initTopOrderInfoView() {
        // Open orders (states 1 and 2) have no taker yet, so there is nothing to show about one.
        if (orderType == 1 || orderType == 2) {
            // Reached only when the user is not the taker; the else branch below also hides the
            // left button and turns the right one into a fixed, unclickable label.
            setVisibility(R.id.view_order_detail_getuserinfo, View.GONE);
        } else if (order.getOrder_get_user_id() == AppContext.getUid()) {
            //接单人信息
            if (orderType == 3) {
                // The state text is chosen only for states 3, 4, 12 and 7; any other state leaves
                // the label as the layout sets it.
                setText(R.id.tv_order_state, "抢单成功，等待维修");
            } else if (orderType == 4) {
                setText(R.id.tv_order_state, "正在维修");
            } else if (orderType == 12) {
                if (order.getIs_comment_jishi() == 0) {         //未评价
                    if (order.getRepairResult() == 1) {
                        setText(R.id.tv_order_state, "维修成功，待评价");
                    } else if (order.getRepairResult() == 2) {
                        setText(R.id.tv_order_state, "维修失败，待评价");
                    }
                    // In state 12 the label opens CommentActivity through onClick; its text
                    // decides only whether the user is asked to comment or to view the comment.
                    tv_order_corprotion.setVisibility(View.VISIBLE);
                    tv_order_corprotion.setText("待评价");
                } else if (order.getIs_comment_jishi() == 1) {      //已评价
                    if (order.getRepairResult() == 1) {
                        setText(R.id.tv_order_state, "维修成功，已评价");
                    } else if (order.getRepairResult() == 2) {
                        setText(R.id.tv_order_state, "维修失败，已评价");
                    }
                    tv_order_corprotion.setVisibility(View.VISIBLE);
                    tv_order_corprotion.setText("查看评价");
                }
                // The listener is set in state 12 even when the comment flag is neither 0 nor 1,
                // in which case the label stays as the layout defines it.
                tv_order_corprotion.setOnClickListener(this);
            } else if (orderType == 7) {
                setText(R.id.tv_order_state, "订单已取消");
            }

            // A non-blank value is read with Long.parseLong as a timestamp, so it must be a
            // decimal number; a blank one falls back to getOrderGetDate shown unformatted.
            String order_get_date = order.getOrder_get_date();
            if (StringUtils.isNotBlank(order_get_date)) {
                order_get_date = DateUtil.getDateFormat(Long.parseLong(order_get_date), "yyyy-MM-dd HH:mm");
            } else {
                order_get_date = order.getOrderGetDate();
            }
            setText(R.id.tv_order_get_date, "抢单时间:" + order_get_date);
            setText(R.id.tv_order_number, "订单编号:" + order.getOrderid());

        } else {
            //隐藏接单人信息
            setVisibility(R.id.view_order_detail_getuserinfo, View.GONE);
            // Leaves the user only a disabled right button that reads that the order has been
            // taken.
            tv_left.setVisibility(View.GONE);
            tv_right.setText("已被抢单");
            tv_right.setClickable(false);
        }

    }

    /**
     * Fills the customer section, which is shown to everyone, unlike the masked contact fields.
     */
    private void initUserInfoView() {
        setText(R.id.tv_order_name, order.getCreaterName());

        // Type "0" is shown with the order time and type "1" with the reservation time; any other
        // type leaves the date label untouched.
        if (order.getType().equals("0")) {
            setText(R.id.tv_order_date, "下单时间:" +
                    DateUtil.getDateFormat(order.getOrderTime(), "yyyy-MM-dd HH:mm"));
        } else if (order.getType().equals("1")) {
            setText(R.id.tv_order_date, "预约时间:" +
                    DateUtil.getDateFormat(order.getReserveTime(), "yyyy-MM-dd HH:mm"));
        }
        setText(R.id.tv_order_type, order.getRepairContent());
        // The cast drops any fraction, so if the prices carry cents, 99.5 + 0.8 is shown as ￥100.
        long price = (long) (order.getPrice() + order.getAdditionalPrice());
        setText(R.id.tv_order_price, "￥" + price);


        String type = order.getType();
        String typeValue = "";
        if (type.equals("0")) {
            typeValue = "快速维修";
        } else if (type.equals("1")) {
            typeValue = "预约维修";
        }
        setText(R.id.tv_order_state_get, typeValue);

        // The commission line is shown only for state 12; a null commission is shown as 0.0.
        if (orderType == 12) {
            Double platform_commission = 0.0;

            if (order.getPlatform_commission() != null) {
                platform_commission = order.getPlatform_commission();
            }
            setVisibility(R.id.tv_order_commission, View.VISIBLE);
            setText(R.id.tv_order_commission, "平台佣金：" + platform_commission + "元");
        }

    }

    /**
     * Contact data is shown in full only when the order is past states 1 and 2 and the current
     * user is its taker; otherwise each field goes through HideUtils and the phone gets no click
     * listener.
     */
    private void initContactView() {
        String phone = order.getCreaterPhone();
        String companyName = order.getCreaterCompany();
        String repairAdress = order.getRepairAddress();

        boolean isClickPhone = true;     //是否能够点击拨打电话

        if (orderType == 1 || orderType == 2) {
            //隐藏信息
            phone = HideUtils.getHideContent(phone);
            companyName = HideUtils.getHideContent(companyName);
            repairAdress = HideUtils.getHideContent(repairAdress);
            isClickPhone = false;
        } else {
            if (order.getOrder_get_user_id() != AppContext.getUid()) {
                //隐藏信息
                phone = HideUtils.getHideContent(phone);
                companyName = HideUtils.getHideContent(companyName);
                repairAdress = HideUtils.getHideContent(repairAdress);
                isClickPhone = false;
            }
        }

        setText(R.id.tv_phone, phone);
        setText(R.id.tv_company_name, companyName);
        setText(R.id.tv_repair_address, repairAdress);

        // Tapping the phone dials it through onClick, which checks the state again before dialing.
        if (isClickPhone) {
            setListener(R.id.tv_phone, this);
        }
    }

    /**
     * Fills the vehicle and fault section; the fault text is the break description and the fault
     * remark joined by a line break.
     */
    private void initRepairView() {
        final TextView tv_break_description = (TextView) findViewById(R.id.tv_break_description);
        setText(R.id.tv_brand, order.getRepairBrands());
        setText(R.id.tv_repair_origin, order.getRepairOrigin());
        setText(R.id.tv_repair_number, order.getRepairNumber());
        setText(R.id.tv_repair_system, order.getRepairSystem());

        tv_break_description.setText(order.getBreakDescription() + "\n" + order.getRemarkFault());

        // The "more" label only shortens the text to two lines when it is longer; it never expands
        // it.
        setListener(R.id.tv_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_break_description.getLineCount() > 2) {
                    tv_break_description.setLines(2);
                }
            }
        });
    }

    /**
     * The picture count shown in brackets is the size of the list parsed from the comma-separated
     * picture string, so a blank string shows (0).
     */
    private void initPicView() {
        String picShow = order.getPicShow();
        List<String> list_pic_show = getPicListByString(picShow);
        initGvView(list_pic_show);
        setText(R.id.tv_orde_pic_number, "(" + list_pic_show.size() + ")");
        setText(R.id.tv_remark, order.getRemark());
    }

    private void initGvView(final List<String> list_pic_show) {
        MyGridView gv_pic = (MyGridView) findViewById(R.id.gv_pic);
        PicShowAdapter picShowAdapter = new PicShowAdapter(list_pic_show, R.layout.adapter_pic);
        gv_pic.setAdapter(picShowAdapter);
        // The cast to ArrayList holds because getPicListByString always builds an ArrayList; the
        // tapped position opens the preview at that picture.
        gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 图片放大查看
                Intent intent = BGAPhotoPreviewActivity.newIntent(OrderDetailActivity.this,
                        null, (ArrayList<String>) list_pic_show, position);
                startActivity(intent);
            }
        });
    }

    /**
     * Splits on commas, so "a.jpg,b.jpg" gives two entries; String.split drops trailing empty
     * parts, so "a.jpg,b.jpg," also gives two, and blank or null input gives an empty list.
     */
    private List<String> getPicListByString(String picShow) {
        List<String> list_pic = new ArrayList<>();
        if (StringUtils.isNotBlank(picShow)) {
            String[] picShows = picShow.split(",");
            if (picShows != null) {
                for (int i = 0; i < picShows.length; i++) {
                    list_pic.add(picShows[i]);
                }
            } else {
                list_pic.add(picShow);
            }
        }
        return list_pic;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                // The action comes from the button's current text: "抢单" sends state 3 and "开始维修"
                // sends state 4; any other text sends nothing.
                String content = tv_left.getText().toString();
                if (content.equals("抢单")) {
                    clickState = 3;
                    orderServer.modifyOrderServer(netHandler, this.orderId, 3);
                } else if (content.equals("开始维修")) {
                    clickState = 4;
                    orderServer.modifyOrderServer(netHandler, this.orderId, 4);
                }
                break;
            case R.id.tv_phone:
                // Before the detail arrives order is null and the tap does nothing.
                if (order != null) {
                    if (order.getState() == 1 || order.getState() == 2) {
                        ToastUtils.showToast("未抢单，不能拨打电话");
                    } else {
                        UriUtils.dialPhone(order.getCreaterPhone());
                    }
                }
                break;
            case R.id.tv_order_corprotion:
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("order", order);
                // Request code 273 is matched in onActivityResult to reload the detail once the
                // comment screen returns RESULT_OK.
                startActivityForResult(intent, 273);
                break;
            case R.id.tv_right:
                String value = tv_right.getText().toString();
                // clickState is set to 7 when the dialog opens, but the cancel request is sent
                // only from clickSure.
                if (value.equals("取消订单")) {
                    clickState = 7;
                    DialogUtils.showChooseDialog
                            (this, dialogCancleContent, new DialogUtils.ClickRight() {
                                @Override
                                public void clickSure() {
                                    orderServer.modifyOrderServer(netHandler, orderId, 7);
                                }

                                @Override
                                public void clickCancle() {

                                }
                            });
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading the detail updates the comment flag, so the label switches between asking for
        // a comment and viewing it.
        if (requestCode == 273
                && resultCode == RESULT_OK) {
            getOrderServer();
        }
    }
}
