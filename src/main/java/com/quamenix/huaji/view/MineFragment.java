/*
 * Shows the signed-in user's profile page: name, phone and star rating parsed from locally stored
 * JSON, a grid of order types with counts, a menu list, and a tag cloud that can collapse to fewer
 * lines. onCreateView reads the stored config and builds each section once. Every resume, and
 * every time the fragment becomes visible, three server requests go out through netHandler, and
 * praseJson picks the section to rebuild by the reply's reqId. initTagView and a global layout
 * listener share the isReDrawTag flag: initTagView sets it after adding tags, and the listener
 * measures the tags once, collapses them when they span more than one line, then clears it.
 * Logging out wipes the stored session and opens LoginActivity.
 */
package com.quamenix.huaji.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elcl.activity.fragment.BaseFragment;
import com.elcl.network.AppContext;
import com.elcl.support.userage.domain.BaseSimpleItem;
import com.elcl.util.ListUtils;
import com.elcl.util.StringUtils;
import com.elcl.util.UriUtils;
import com.elcl.widget.view.indictor.ExplandanableLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamenix.huaji.LoginActivity;
import com.quamenix.huaji.R;
import com.quamenix.huaji.ctrl.DialogUtils;
import com.quamenix.huaji.ctrl.MineCtrl;
import com.quamenix.huaji.ctrl.adapter.MineAdapter;
import com.quamenix.huaji.ctrl.adapter.MineOrderAdapter;
import com.quamenix.huaji.ctrl.comp.MyGridView;
import com.quamenix.huaji.ctrl.comp.MyListView;
import com.quamenix.huaji.model.Confing;
import com.quamenix.huaji.model.ConfingResult;
import com.quamenix.huaji.model.LoginResponse;
import com.quamenix.huaji.model.LoginResult;
import com.quamenix.huaji.model.MineLabel;
import com.quamenix.huaji.model.MineLabelResult;
import com.quamenix.huaji.model.OrderNumber;
import com.quamenix.huaji.model.OrderNumberResponse;
import com.quamenix.huaji.server.OrderServer;
import com.quamenix.huaji.utils.MyTagView;

import java.util.List;

public class MineFragment extends BaseFragment {
    private Gson gson = new Gson();
    private LoginResponse loginResponse;
    private Confing confing;
    private View view;
    private MineCtrl mineCtrl = new MineCtrl();
    /**
     * Count handed to the order grid adapter; it stays 0 until an order-number reply reaches
     * initOrderNumber.
     */
    private int ingNumber = 0;
    /**
     * Passed whole to DialogUtils.showChooseDialog in loginOut as the logout confirmation's texts.
     */
    private String[] content = {"提示", "确定退出登录?", "取消", "退出"};
    private MyTagView tag_view;
    private TextView tv_strenth;
    private ExplandanableLayout explandanableLayout;
    /**
     * Starts true so the first layout pass measures the tags; only initTagView sets it again and
     * only the layout listener clears it.
     */
    public boolean isReDrawTag = true;
    RatingBar rb_comment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fra_mine, null);
        // Must run before initBaseView, because initListView passes confing to
        // MineCtrl.getMineListBean; with no stored config, confing stays null.
        getConfing();
        initBaseView();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requests go out only when the fragment turns visible; together with onResume, one
        // appearance can send the three requests twice.
        if (isVisibleToUser) {
            getUserInfoServer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getUserInfoServer();
    }

    private void getConfing() {
        String str_confing = AppContext.getConfing();
        if (StringUtils.isNotBlank(str_confing)) {
            ConfingResult confingResult = gson.fromJson(str_confing, new TypeToken<ConfingResult>() {
            }.getType());
            if (confingResult != null) {
                confing = confingResult.getjData();
            }
        }
    }

    /**
     * rb_comment is looked up before initUserInfoView uses it, and initUserInfoView runs before
     * initListView so loginResponse is set when the list is built. tag_view and tv_strenth are
     * likewise found before initIndicatorView registers its listener on them.
     */
    private void initBaseView() {
        rb_comment = view.findViewById(R.id.rb_comment);

        initUserInfoView();
        initOrderView();
        initListView();
        setListener(view, R.id.btn_login_out, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginOut();
            }
        });

        tag_view = view.findViewById(R.id.tag_view);
        tv_strenth = view.findViewById(R.id.tv_strenth);
        setListener(view, R.id.tv_strenth, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpand();
            }
        });
        initIndicatorView();

    }


    /**
     * Fire-and-forget calls; the replies arrive later through praseJson and rebuild their sections
     * there.
     */
    private void getUserInfoServer() {
        OrderServer.getInstance().getUserInfoServer(netHandler);
        OrderServer.getInstance().getMineOrderNumber(netHandler);
        OrderServer.getInstance().getMineLabel(netHandler);
    }

    private void initUserInfoView() {
        String userInfo = AppContext.getUerInfo();
        if (StringUtils.isNotBlank(userInfo)) {
            LoginResult loginResult = gson.fromJson(userInfo, new TypeToken<LoginResult>() {
            }.getType());
            if (loginResult != null) {
                loginResponse = loginResult.getjData();
                if (loginResponse != null) {
                    setText(view, R.id.tv_name, loginResponse.getUserName());
                    setText(view, R.id.tv_phone, loginResponse.getPhone());

                    // Half-star steps with five stars, so one score unit is one star; a score of
                    // 3.5 shows three and a half stars. setMax comes first, because setStepSize
                    // sets the max again, to ten half stars.
                    rb_comment.setMax(5);
                    rb_comment.setStepSize(0.5f);
                    rb_comment.setNumStars(5);
                    rb_comment.setRating(loginResponse.getScore());
                }
            }
        }
    }

    /**
     * Builds a new adapter on each call, so initOrderNumber reruns it to show a changed ingNumber
     * instead of updating the old adapter.
     */
    private void initOrderView() {
        List<BaseSimpleItem> orders = mineCtrl.getOrderListBean();
        MyGridView myGridView = view.findViewById(R.id.gv_order_type);
        MineOrderAdapter mineOrderAdapter = new MineOrderAdapter(orders, R.layout.adapter_mine_order);
        mineOrderAdapter.setIngNumber(ingNumber);
        myGridView.setAdapter(mineOrderAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OrderListActivity.class);
                // Grid positions start at 0 but the extra starts at 1: tapping the first cell
                // sends orderType 1, the third sends 3.
                intent.putExtra("orderType", position + 1);
                startActivity(intent);
            }
        });
    }

    /**
     * Appending "" turns each int count into a string for setText; orderNumber must not be null,
     * which praseJson does not check.
     */
    private void initOrderNumber(OrderNumber orderNumber) {
        setText(view, R.id.tv_order_num_all, orderNumber.getOrderAllNumber() + "");
        setText(view, R.id.tv_order_num_success, orderNumber.getOrderSuccessNumber() + "");
        setText(view, R.id.tv_order_num_fail, orderNumber.getOrderFailNumber() + "");
        ingNumber = orderNumber.getOrderIngNumber();
        initOrderView();
    }


    /**
     * Rebuilt after each user-info reply, so the rows reflect the latest loginResponse together
     * with the stored confing.
     */
    private void initListView() {
        List<BaseSimpleItem> mineListBean = mineCtrl.getMineListBean(loginResponse, confing);
        MyListView myListView = view.findViewById(R.id.lv_content);
        MineAdapter mineAdapter = new MineAdapter(mineListBean, R.layout.adapter_mine);
        myListView.setAdapter(mineAdapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickListView(position);
            }
        });
    }

    /**
     * The branch depends on row position alone, so reordering the rows MineCtrl.getMineListBean
     * returns changes which screen each row opens; positions 5 and beyond do nothing.
     */
    private void clickListView(int position) {
        if (position == 0) {
            startActivity(new Intent(getActivity(), WithDrawActivity.class));
        } else if (position == 1) {
            startActivity(new Intent(getActivity(), AddressListActivity.class));
        } else if (position == 2) {
            startActivity(new Intent(getActivity(), PwdModifyActivity.class));
        } else if (position == 3) {
            startActivity(new Intent(getActivity(), QuestionActivity.class));
        } else if (position == 4) {
            UriUtils.dialPhone(confing.getPhone());
        }
    }

    @Override
    protected void praseJson(int reqId, String json) {
        // Replies are told apart by reqId: 2 refreshes user info and the menu, 10 the order
        // counts, 9 the tag cloud; other ids are ignored, as is a blank body.
        if (StringUtils.isNotBlank(json)) {
            if (reqId == 2) {
                if (StringUtils.isNotBlank(json)) {
                    // The raw reply replaces the stored user info, so initUserInfoView re-parses
                    // it as a LoginResult and initListView rebuilds the menu with the new
                    // loginResponse.
                    AppContext.setUserInfo(json);
                    initUserInfoView();
                    initListView();
                }
            } else if (reqId == 10) {
                OrderNumberResponse orderNumberResponse = gson.fromJson(json, new TypeToken<OrderNumberResponse>() {
                }.getType());
                if (orderNumberResponse != null) {
                    initOrderNumber(orderNumberResponse.getjData());
                }
            } else if (reqId == 9) {
                MineLabelResult mineLabelResult = gson.fromJson(json, new TypeToken<MineLabelResult>() {
                }.getType());

                // initTagView runs only for a non-empty label list, so a reply with no labels
                // leaves the previously shown tags in place.
                if (mineLabelResult != null && mineLabelResult.getjData() != null && !ListUtils.isEmpty(mineLabelResult.getjData().getJsonArrayResult())) {
                    List<MineLabel> jsonArrayResult = mineLabelResult.getjData().getJsonArrayResult();
                    initTagView(jsonArrayResult);
                }
            }
        }
    }


    /**
     * Nothing is cleared unless the user confirms; cancelling leaves the session as it is.
     */
    private void loginOut() {
        DialogUtils.showChooseDialog(getActivity(), content, new DialogUtils.ClickRight() {
            @Override
            public void clickSure() {
                AppContext.setUserInfo("");
                AppContext.setToken("");
                AppContext.setAppKey("");
                AppContext.setAppId("");
                AppContext.setToken("");
                // The stored uid goes back to 0 alongside the emptied user info, token, app key
                // and app id.
                AppContext.setUid(0L);
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                // Finishing the host activity takes it off the back stack, so Back from the login
                // screen does not return to this page.
                getActivity().finish();
            }

            @Override
            public void clickCancle() {

            }
        });
    }

    /**
     * Clears and refills tag_view with one inflated view per label showing its name and count; the
     * collapse decision waits for the next layout pass, when the new tags have been measured.
     */
    private void initTagView(List<MineLabel> groupTagAlls) {
        if (ListUtils.isNotEmpty(groupTagAlls)) {

            tag_view.setVisibility(View.VISIBLE);
            // Hidden in both branches; only the layout listener shows the expand toggle, once it
            // knows the tags need more than one line.
            tv_strenth.setVisibility(View.GONE);
            tag_view.removeAllViews();
            // The new tags are measured again on the next layout pass.
            isReDrawTag = true;
            tag_view.setGravity(Gravity.CENTER_HORIZONTAL);

            for (int i = 0; i < groupTagAlls.size(); i++) {
                MineLabel groupTagAll = groupTagAlls.get(i);
                // This local view shadows the field; each tag is inflated without a parent and
                // attached by addView below.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_tag_mine, null);

                TextView tv_label = view.findViewById(R.id.tv_label);
                TextView tv_label_number = view.findViewById(R.id.tv_label_number);

                tv_label.setText(groupTagAll.getLable_name());
                tv_label_number.setText(groupTagAll.getLabelNum() + "");

                tag_view.addView(view);

            }
        } else {
            tag_view.setVisibility(View.GONE);
            tv_strenth.setVisibility(View.GONE);

        }
    }

    /**
     * 点击展开
     */
    public void toggleExpand() {
        // Stays null until the layout listener has found more than one line of tags, so tapping
        // the toggle does nothing before that.
        if (explandanableLayout != null) {
            explandanableLayout.clickToggleStretch();
            if (explandanableLayout.isExplandable()) {
                tv_strenth.setText("收起");
            } else {
                tv_strenth.setText("展开全部");

            }
        }
    }

    /**
     * 确定是否需要展开
     */
    public void initIndicatorView() {
        // The listener stays registered and runs on every layout pass, but the isReDrawTag check
        // limits its work to the first pass after tags change.
        tag_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            /**
             * Callback method to be invoked when the global layout state or the visibility of views
             * within the view tree changes
             */
            @Override
            public void onGlobalLayout() {
                if (isReDrawTag == true) {
                    tv_strenth.setText("展开全部");
                    // The full measured height becomes the expanded height handed to
                    // ExplandanableLayout.
                    int heightMax = tag_view.getTotalHeight();

                    // With no per-line heights from tag_view, there is nothing to collapse to, so
                    // the toggle stays hidden.
                    if (!ListUtils.isNotEmpty(tag_view.getNumberHeight())) {
                        tv_strenth.setVisibility(View.GONE);

                    } else {
                        //多于1行时将其收起
                        if (tag_view.getMaxLine() > 1) {
                            //获取收起时的高度
                            int heightShrink = tag_view.getNumberHeight().get(1);
                            // For example, with three lines of tags the expanded height is the
                            // total, the collapsed height is the entry at index 1 of
                            // getNumberHeight, and tag_view is resized to that entry until the
                            // user expands it.
                            explandanableLayout = new ExplandanableLayout(tag_view, heightMax, heightShrink);
                            //默认以收起的高度显示
                            ViewGroup.LayoutParams layoutParams = tag_view.getLayoutParams();
                            layoutParams.height = heightShrink;
                            tag_view.setLayoutParams(layoutParams);
                            //将"更多"布局显示出来
                            tv_strenth.setVisibility(View.VISIBLE);
                        } else {
                            //一行显示完，隐藏"更多"布局
                            tv_strenth.setVisibility(View.GONE);
                        }
                    }
                    // Clearing the flag matters because each expand or collapse triggers another
                    // layout pass; without it the listener would reset the height to the collapsed
                    // value every time.
                    isReDrawTag = false;
                }
            }
        });
    }
}
