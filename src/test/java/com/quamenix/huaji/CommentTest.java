/*
 * Checks the comment screen opened from an order's detail: writing a comment on a finished order,
 * reading back the technician's own comment, and the label set offered for a failed repair. Each
 * test opens the detail and taps its comment control, then follows the started CommentActivity. It
 * waits until a label container holds the expected number of children, which marks the reply as
 * shown. A submitted comment is then checked on the backend through call.
 */
package com.quamenix.huaji;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quamenix.huaji.view.CommentActivity;
import com.quamenix.huaji.view.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CommentTest extends AppTestBase {

    /** Taps the detail's comment control and waits until the comment screen has loaded its views. */
    CommentActivity comments(OrderDetailActivity detail, final int loadedId, final int children) throws Exception {
        detail.findViewById(R.id.tv_order_corprotion).performClick();
        final CommentActivity comment = follow(CommentActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits on a child count because the labels are built from the reply. The count
                // also tells which container was filled.
                return ((ViewGroup) comment.findViewById(loadedId)).getChildCount() == children;
            }
        });
        return comment;
    }

    static String child(CommentActivity comment, int id, int index) {
        View child = ((ViewGroup) comment.findViewById(id)).getChildAt(index);
        // A label is either a TextView itself or a layout holding one under tv_label, so both
        // kinds of container can be read.
        return ((TextView) (child instanceof TextView ? child : child.findViewById(R.id.tv_label))).getText().toString();
    }

    @Test
    public void finishedOrderTakesACommentWithLabelsStarsAndTextAndTheDetailReloads() throws Exception {
        loggedIn(1, "13800000001", "123456");
        OrderDetailActivity detail = detail("HJ20261203021");
        assertEquals("维修成功，待评价", text(detail, R.id.tv_order_state));
        assertEquals("待评价", text(detail, R.id.tv_order_corprotion));
        assertTrue(text(detail, R.id.tv_order_commission).startsWith("平台佣金："));
        // A commentable order offers five selectable labels in flow_bottom, and shows the
        // customer's three labels and four stars on top.
        CommentActivity comment = comments(detail, R.id.flow_bottom, 5);
        assertEquals(View.VISIBLE, comment.findViewById(R.id.ll_comment_create).getVisibility());
        assertEquals(3, ((ViewGroup) comment.findViewById(R.id.tag_view_top)).getChildCount());
        assertEquals("态度热情", child(comment, R.id.tag_view_top, 0));
        assertEquals(4f, ((RatingBar) comment.findViewById(R.id.rb_comment_top)).getRating(), 0);
        // the customer's comment of 2026-12-03 18:00 (seed.json), in the build's Asia/Shanghai time
        assertEquals("下单时间:2026-12-03 18:00", text(comment, R.id.tv_date_comment));
        assertEquals("维修成功", text(comment, R.id.tv_order_state));
        assertEquals("接单时间：2026-12-03 09:00", text(comment, R.id.tv_order_get_date));
        assertEquals("沟通耐心", child(comment, R.id.flow_bottom, 0));

        comment.findViewById(R.id.btn_add).performClick();
        // Submitting with no label selected is refused at once, with no request made.
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) comment.findViewById(R.id.flow_bottom)).getChildAt(1).performClick();
        ((ViewGroup) comment.findViewById(R.id.flow_bottom)).getChildAt(3).performClick();
        ((RatingBar) comment.findViewById(R.id.rb_comment_bottom)).setRating(4);
        // Children 1 and 3 have been tapped and the bottom rating set to 4, so the submission
        // carries two labels and that score.
        type(comment, R.id.edt_comment, "客户很配合");
        comment.findViewById(R.id.btn_add).performClick();
        waitForFinish(comment);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        returnResult(comment, detail);
        // returnResult makes the detail reload, after which the control offers viewing the comment
        // instead of writing one.
        waitForText(detail.getWindow().getDecorView(), R.id.tv_order_corprotion, "查看评价");
        String mine = call("comment/detail", "uid=1&orderId=HJ20261203021");
        // Tapped children 1 and 3 were sent as label ids 7,9, with their names joined by a comma
        // and the score as 4.
        assertTrue(mine.contains("\"labelId\":\"7,9\"") && mine.contains("响应迅速,讲解清楚") && mine.contains("\"score\":4"));
        // Reopening now shows the two submitted labels as read-only tags in tag_view_bottom.
        CommentActivity after = comments(detail, R.id.tag_view_bottom, 2);
        assertEquals("下单时间:2026-12-03 18:00", text(after, R.id.tv_date_comment));
    }

    @Test
    public void ownCommentIsReadOnlyAndAFailedRepairOffersTheFailureLabels() throws Exception {
        loggedIn(1, "13800000001", "123456");
        // An order this technician has already commented on opens read-only, with its two labels
        // in tag_view_bottom.
        CommentActivity own = comments(detail("HJ20261202020"), R.id.tag_view_bottom, 2);
        assertEquals("技术专业", child(own, R.id.tag_view_bottom, 0));
        assertEquals(5f, ((RatingBar) own.findViewById(R.id.rb_comment_bottom)).getRating(), 0);
        assertTrue(text(own, R.id.edt_comment).length() > 0);
        // The text is shown but not focusable, and both the submit button and the label choice are
        // hidden.
        assertFalse(own.findViewById(R.id.edt_comment).isFocusable());
        assertEquals(View.GONE, own.findViewById(R.id.btn_add).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.flow_bottom).getVisibility());

        // A failed repair still offers five labels, but from a different set and under its own
        // heading text.
        CommentActivity failed = comments(detail("HJ20261206023"), R.id.flow_bottom, 5);
        assertEquals("配件缺货", child(failed, R.id.flow_bottom, 0));
        assertEquals("维修失败解决方案及反馈", text(failed, R.id.tv_order_state_judge));
    }
}
