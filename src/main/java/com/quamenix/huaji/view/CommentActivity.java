/*
 * Shows one repair order with its two comments and lets the user post the missing bottom one.
 * onCreate reads the Order extra, fills the header and asks for the label config. The label reply
 * stores labelResponse and only then requests the order's comments, so the comment reply can rely
 * on labels being loaded. That reply shows the top comment or hides its block. It then either
 * shows the stored bottom comment read-only or builds selectable tags with an add button. Posting
 * sends the rating, text and checked tags, and the post reply closes the screen with RESULT_OK.
 */
package com.quamenix.huaji.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elcl.activity.BaseActivity;
import com.elcl.util.DateUtil;
import com.elcl.util.ListUtils;
import com.elcl.util.StringUtils;
import com.elcl.util.viewutils.WindowUtils;
import com.elcl.widget.comp.toast.ToastUtils;
import com.elcl.widget.view.flowlayout.FlowLayout;
import com.elcl.widget.view.flowlayout.FlowLayoutUtil;
import com.elcl.widget.view.flowlayout.TagRecourse;
import com.google.gson.reflect.TypeToken;
import com.quamenix.huaji.R;
import com.quamenix.huaji.model.CommentCreateOrderInfoBean;
import com.quamenix.huaji.model.CommentDetail;
import com.quamenix.huaji.model.CommentDetailResponse;
import com.quamenix.huaji.model.CommentGetOrderInfoBean;
import com.quamenix.huaji.model.Label;
import com.quamenix.huaji.model.LabelResponse;
import com.quamenix.huaji.model.LabelResult;
import com.quamenix.huaji.model.Order;
import com.quamenix.huaji.server.OrderServer;
import com.quamenix.huaji.utils.MyTagView;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity {
    /**
     * Label sets from the config reply. It stays null until that reply parses, and
     * initBottomAddCommentView does nothing while it is null.
     */
    private LabelResponse labelResponse;
    private FlowLayout flow_bottom;
    private MyTagView tag_view_bottom;
    private EditText edt_comment;
    private FlowLayoutUtil flowLayoutUtil;
    private RatingBar rb_comment_bottom;
    /**
     * Labels offered in the bottom flow layout. The list is replaced by whichever list of
     * labelResponse matches the repair result.
     */
    private List<Label> labelsSelected = new ArrayList<>();
    private Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_comment);
        flow_bottom = (FlowLayout) findViewById(R.id.flow_bottom);
        tag_view_bottom = (MyTagView) findViewById(R.id.tag_view_bottom);
        rb_comment_bottom = (RatingBar) findViewById(R.id.rb_comment_bottom);
        edt_comment = (EditText) findViewById(R.id.edt_comment);
        order = (Order) getIntent().getSerializableExtra("order");
        // Without an order nothing can be loaded, so the screen shows a toast and closes instead
        // of sending any request.
        if (order != null) {
            initOrderView();
            getConfingLabel();
        } else {
            ToastUtils.showToast("获取订单信息失败");
            finish();
        }
        WindowUtils windowUtils = new WindowUtils();
        windowUtils.fullScreen(this);
    }

    /**
     * 获取标签配置信息
     */
    private void getConfingLabel() {
        OrderServer.getInstance().getConfingLabel(netHandler);
    }

    /**
     * 初始化订单信息
     */
    private void initOrderView() {
        // Only repairResult 1 counts as success here, and every other value, 0 included, shows the
        // failure text. The heading below shows the failure heading only for 2.
        setText(R.id.tv_order_state, order.getRepairResult() == 1 ? "维修成功" : "维修失败");
        setText(R.id.tv_order_date, "下单时间:" + DateUtil.getDateFormat(order.getOrderTime(), "yyyy-MM-dd HH:mm"));
        setText(R.id.tv_order_no, "订单编号:" + order.getOrderid());
        setText(R.id.tv_order_get_date, "接单时间：" + order.getOrderGetDate());
        if (order.getRepairResult() == 1) {
            setText(R.id.tv_order_state_judge, "维修评价");
        } else if (order.getRepairResult() == 2) {
            setText(R.id.tv_order_state_judge, "维修失败解决方案及反馈");
        } else {
            setText(R.id.tv_order_state_judge, "维修评价");
        }
    }

    /**
     * 获取订单评论服务
     */
    private void getOrderCommentServer() {
        OrderServer.getInstance().getOrderComment(netHandler, order.getOrderid());
    }

    @Override
    protected void praseJson(int reqId, String json) {
        // Request 11 is the order's comments. It is sent only after the label reply below has set
        // labelResponse.
        if (reqId == 11) {
            CommentDetailResponse commentDetailResponse = gson.fromJson(json, new TypeToken<CommentDetailResponse>() {
            }.getType());
            if (commentDetailResponse != null) {
                CommentDetail commentDetail = commentDetailResponse.getjData();
                if (commentDetail != null) {
                    CommentCreateOrderInfoBean commentCreateOrderInfoBean = commentDetail.getCommentCreateOrderInfo();
                    CommentGetOrderInfoBean commentGetOrderInfoBean = commentDetail.getCommentGetOrderInfo();
                    // A missing bean or a commentId of 0 means no comment exists yet on that side.
                    if (commentCreateOrderInfoBean == null || commentCreateOrderInfoBean.getCommentId() == 0) {
                        this.setVisibility(R.id.ll_comment_create, View.GONE);
                    } else {
                        initTopCommentView(commentCreateOrderInfoBean);
                    }

                    if (commentGetOrderInfoBean == null || commentGetOrderInfoBean.getCommentId() == 0) {
                        initBottomAddCommentView();
                    } else {
                        initBottomCommentView(commentGetOrderInfoBean);
                    }
                }
            }
        } else if (reqId == 8) {
            LabelResult labelResult = gson.fromJson(json, new TypeToken<LabelResult>() {
            }.getType());
            if (labelResult != null) {
                labelResponse = labelResult.getjData();
                // Comments are requested only after labels arrive, because an empty bottom comment
                // needs labelResponse to build its tags. If the label reply parses to null, the
                // comment request is never sent.
                getOrderCommentServer();
            } else {
                ToastUtils.showToast("获取标签内容失败");
            }
        } else if (reqId == 12) {
            // Request 12 is handled as a successful post. RESULT_OK lets the caller know a comment
            // was added.
            ToastUtils.showToast("评论成功");
            setResult(RESULT_OK);
            finish();
        }

    }

    /**
     * 初始化订单评论视图
     */
    private void initTopCommentView(CommentCreateOrderInfoBean commentCreateOrderInfoBean) {
        this.setVisibility(R.id.ll_comment_create, View.VISIBLE);
        setText(R.id.tv_name, order.getOrder_get_user_name());
        setText(R.id.tv_date_comment, "下单时间:" + DateUtil.getDateFormat(order.getCommentTime(), "yyyy-MM-dd HH:mm"));
        // The top comment's labels arrive as one comma-separated label_name string and are shown
        // as fixed tags.
        MyTagView myTagViewTop = (MyTagView) findViewById(R.id.tag_view_top);
        List<String> stringList = getPicListByString(commentCreateOrderInfoBean.getLabel_name());
        initTagView(stringList, myTagViewTop);
        RatingBar rb_comment_top = (RatingBar) findViewById(R.id.rb_comment_top);
        // Shows the stored score on a five-star bar with half-star steps. setMax comes first,
        // because setStepSize sets the max again, to ten half stars.
        rb_comment_top.setMax(5);
        rb_comment_top.setStepSize(0.5f);
        rb_comment_top.setNumStars(5);
        rb_comment_top.setRating(commentCreateOrderInfoBean.getScore());
    }

    /**
     * 初始化Tag视图
     */
    private void initTagView(List<String> groupTagAlls, MyTagView tag_view) {
        // An empty or null list leaves the view as it is, neither cleared nor hidden.
        if (ListUtils.isNotEmpty(groupTagAlls)) {
            tag_view.setVisibility(View.VISIBLE);
            // Old tags are removed first, so calling this again does not duplicate them.
            tag_view.removeAllViews();
            tag_view.setGravity(Gravity.CENTER_HORIZONTAL);
            String tagName;
            for (int i = 0; i < groupTagAlls.size(); i++) {
                tagName = groupTagAlls.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.view_tag_simple, null);
                TextView tv_label = (TextView) view.findViewById(R.id.tv_label);
                tv_label.setText(tagName);
                tag_view.addView(view);
            }
        }
    }

    /**
     * 将逗号分隔的字符串拆分为列表
     */
    private List<String> getPicListByString(String picShow) {
        // Splits a comma-separated string: "quick,neat" gives ["quick", "neat"]. Null or blank
        // input gives an empty list.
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

    /**
     * 初始化已经评论过的评论信息
     */
    private void initBottomCommentView(CommentGetOrderInfoBean commentGetOrderInfoBean) {
        if (commentGetOrderInfoBean != null) {
            List<String> list_comment = getPicListByString(commentGetOrderInfoBean.getLabelName());
            tag_view_bottom.setVisibility(View.VISIBLE);
            initTagView(list_comment, tag_view_bottom);
        }
        // Shows the stored score on five stars in half-star steps, like the top bar.
        rb_comment_bottom.setStepSize(0.5f);
        rb_comment_bottom.setNumStars(5);
        rb_comment_bottom.setMax(5);
        rb_comment_bottom.setRating(commentGetOrderInfoBean.getScore());
        edt_comment.setText(commentGetOrderInfoBean.getComment_content());
        // These calls make the text box read-only so the stored comment cannot be edited. Hiding
        // the add button stops a second post.
        edt_comment.setCursorVisible(false);
        edt_comment.setFocusable(false);
        edt_comment.setFocusableInTouchMode(false);
        edt_comment.setBackgroundColor(getResources().getColor(R.color.trans));
        setVisibility(R.id.btn_add, View.GONE);
    }

    /**
     * 初始化底部新增评论信息
     */
    private void initBottomAddCommentView() {
        labelsSelected.clear();
        if (labelResponse != null) {
            if (order.getRepairResult() == 1) {//维修成功获取标签2
                labelsSelected = labelResponse.getLable2();
            } else if (order.getRepairResult() == 2) {//维修失败展示标签3
                labelsSelected = labelResponse.getLable3();
            } else {//默认展示标签2
                labelsSelected = labelResponse.getLable2();
            }
            // Each label gets its title from its name, out_id from its id as text (id 7 gives "7")
            // and tag_id from its position. The flow layout uses these values to draw and track
            // the tags.
            int len = labelsSelected.size();
            for (int i = 0; i < len; i++) {
                Label label = labelsSelected.get(i);
                label.setTitle(label.getLableName());
                label.setOut_id(label.getLableId() + "");
                label.setTag_id(i);
                labelsSelected.set(i, label);
            }
            initBottomTagView();
            // The add button gets its listener only here, so it does nothing when labelResponse is
            // null or a comment already exists.
            setListener(R.id.btn_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startCommentServer();
                }
            });
        }
    }

    /**
     * 初始化底部标签视图
     */
    public void initBottomTagView() {
        flow_bottom.setVisibility(View.VISIBLE);
        TagRecourse tagRecourse = new TagRecourse();
        tagRecourse.setColorPressed(getResources().getColor(R.color.color_yellow));
        tagRecourse.setColorUnPressed(getResources().getColor(R.color.trans));
        tagRecourse.setColorTxtPressed(getResources().getColor(R.color.white));
        tagRecourse.setColorTxtUnPressed(getResources().getColor(R.color.text_grey));
        tagRecourse.setStrokeColorPressed(getResources().getColor(R.color.trans));
        tagRecourse.setStrokeColorUnPressed(getResources().getColor(R.color.trans));
        // flowLayoutUtil is created here, before the add button gets its listener, so it exists
        // whenever a post can start.
        flowLayoutUtil = new FlowLayoutUtil(flow_bottom, tagRecourse);
        flowLayoutUtil.initFlowLayout(labelsSelected);
    }

    /**
     * 开始订单评论服务
     */
    private void startCommentServer() {
        // The cast drops any half star: 3.5 stars is sent as 3.
        int score = (int) rb_comment_bottom.getRating();
        String commentContent = edt_comment.getText().toString().trim();
        String[] nameAndId = getCommentNameAndId();
        // null means no tag is checked. The post is not sent and the user is asked to pick a
        // label.
        if (nameAndId != null) {
            OrderServer.getInstance().addComment(netHandler, order.getOrderid(), score, nameAndId[0], nameAndId[1], commentContent);
        } else {
            ToastUtils.showToast("请选择标签");
        }
    }

    /**
     * 获取评论的名称及ID
     */
    private String[] getCommentNameAndId() {
        String[] content = new String[2];
        if (flowLayoutUtil != null) {
            // Reads the tags the user toggled on in the bottom flow layout.
            List<Label> labels = flowLayoutUtil.getIsCheckedTag();
            if (ListUtils.isEmpty(labels)) {
                content = null;
            } else {
                String labelName = "";
                String labelId = "";
                int len = labels.size();
                for (int i = 0; i < len; i++) {
                    if (i == 0) {
                        labelName = labels.get(i).getLableName();
                        labelId = labels.get(i).getLableId() + "";
                    } else {
                        labelName += "," + labels.get(i).getLableName();
                        labelId += "," + labels.get(i).getLableId();
                    }
                    // Joined in checked order: labels (3, "fast") and (5, "polite") give
                    // content[0] "3,5" and content[1] "fast,polite". Index 0 holds the ids and
                    // index 1 the names.
                    content[0] = labelId;
                    content[1] = labelName;
                }
            }
        }
        return content;
    }
}
