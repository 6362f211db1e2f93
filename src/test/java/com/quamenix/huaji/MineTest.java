/*
 * Checks the mine tab of HomeActivity for the first technician: profile and counts, the income and
 * phone rows, and the label view that folds and unfolds. It also covers the order-type grid that
 * opens OrderListActivity for each type, the questions page, the service-phone dial and the logout
 * dialog. Every test enters through mine(), which waits for the total count of 8, so the
 * fragment's data is in place before any assert.
 */
package com.quamenix.huaji;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.webkit.WebView;

import com.elcl.network.AppContext;
import com.google.gson.Gson;
import com.quamenix.huaji.model.ConfingResult;
import com.quamenix.huaji.model.Order;
import com.quamenix.huaji.view.HomeActivity;
import com.quamenix.huaji.view.MineFragment;
import com.quamenix.huaji.view.OrderListActivity;
import com.quamenix.huaji.view.QuestionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTestBase {

    /**
     * Set by mine(); the logout test checks whether this activity finishes.
     */
    HomeActivity home;

    /** Logs in the first technician, opens home and the mine tab, and waits for its counts. */
    View mine() throws Exception {
        loggedIn(1, "13800000001", "123456");
        home = open(HomeActivity.class);
        home.findViewById(R.id.rb_mine).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View view = mineView(home);
                // The fragment is looked up again on every check because it may not exist right
                // after the click; a total of 8 is taken as the sign that the counts have arrived.
                return view != null && "8".equals(text(view, R.id.tv_order_num_all));
            }
        });
        return mineView(home);
    }

    /**
     * Returns the view of the first MineFragment in the manager, or null while none is attached.
     */
    static View mineView(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Passes position as both the position and the id; getChildAt counts visible rows, so this
     * matches the adapter position only while the list is unscrolled.
     */
    static void tap(AbsListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void mineTabShowsUserCountsIncomePhoneAndFoldedLabels() throws Exception {
        final View mine = mine();
        assertEquals("张师傅", text(mine, R.id.tv_name));
        assertEquals("13800000001", text(mine, R.id.tv_phone));
        // A delta of 0 means the shown rating must be exactly 4.5.
        assertEquals(4.5f, ((RatingBar) mine.findViewById(R.id.rb_comment)).getRating(), 0);
        assertEquals("2", text(mine, R.id.tv_order_num_success));
        assertEquals("2", text(mine, R.id.tv_order_num_fail));
        final ViewGroup grid = (ViewGroup) mine.findViewById(R.id.gv_order_type);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for all five cells and for cell 2's badge to become visible before reading
                // it; cell 2 shows 1, while cell 1's badge stays gone.
                return grid.getChildCount() == 5 && grid.getChildAt(2).findViewById(R.id.tv_number).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("1", text(grid.getChildAt(2), R.id.tv_number));
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.tv_number).getVisibility());
        ViewGroup list = (ViewGroup) mine.findViewById(R.id.lv_content);
        // Row 0 carries the income with the withdraw label, row 4 the service phone, and row 1 an
        // empty remark.
        assertEquals("350元 提现", text(list.getChildAt(0), R.id.tv_content));
        assertEquals("4008001234", text(list.getChildAt(4), R.id.tv_content));
        assertEquals("", text(list.getChildAt(1), R.id.tv_content));

        final ViewGroup tags = (ViewGroup) mine.findViewById(R.id.tag_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The labels arrive after the counts, so the test waits for ten of them and for
                // the expand toggle to show.
                return tags.getChildCount() == 10 && mine.findViewById(R.id.tv_strenth).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("准时到达", text(tags.getChildAt(0), R.id.tv_label));
        assertEquals("2", text(tags.getChildAt(0), R.id.tv_label_number));
        // The folded height is kept so the test can check two things: expanding makes the view
        // taller, and folding again returns exactly to this height.
        final int folded = tags.getLayoutParams().height;
        assertEquals("展开全部", text(mine, R.id.tv_strenth));
        mine.findViewById(R.id.tv_strenth).performClick();
        assertEquals("收起", text(mine, R.id.tv_strenth));
        assertTrue(tags.getLayoutParams().height > folded);
        mine.findViewById(R.id.tv_strenth).performClick();
        assertEquals("展开全部", text(mine, R.id.tv_strenth));
        assertEquals(folded, tags.getLayoutParams().height);
    }

    @Test
    public void gridCellsOpenTheOrderListsByTypeAndBackCloses() throws Exception {
        View mine = mine();
        AbsListView grid = (AbsListView) mine.findViewById(R.id.gv_order_type);
        // For each cell: the title expected in the list screen's top bar, the order count, and the
        // state each listed order must have. A state of 0 marks the all-orders cell, whose states
        // go unchecked. Cells 3 and 4 both list state 12, and cell 4 only orders with
        // is_comment_jishi 1.
        String[] titles = {"全部订单", "待处理", "处理中", "已完成", "已评价"};
        int[] counts = {8, 2, 1, 4, 2};
        int[] states = {0, 3, 4, 12, 12};
        for (int cell = 0; cell < 5; cell++) {
            tap(grid, cell);
            final OrderListActivity list = follow(OrderListActivity.class);
            ViewGroup top = (ViewGroup) list.findViewById(R.id.pt);
            // In the top bar, the second child is the title and the first is the back button
            // clicked at the end, which must finish the list screen.
            assertEquals(titles[cell], ((TextView) top.getChildAt(1)).getText().toString());
            final int count = counts[cell];
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    ListView orders = (ListView) list.findViewById(R.id.lv_content);
                    // Counts on the wrapped adapter, so header and footer rows are left out.
                    return ((HeaderViewListAdapter) orders.getAdapter()).getWrappedAdapter().getCount() == count;
                }
            });
            ListView orders = (ListView) list.findViewById(R.id.lv_content);
            // With states[0] at 0, the loop body never runs for the all-orders cell.
            for (int i = 0; states[cell] != 0 && i < count; i++) {
                assertEquals(states[cell], ((Order) orders.getItemAtPosition(i)).getState());
                assertTrue(cell != 4 || ((Order) orders.getItemAtPosition(i)).getIs_comment_jishi() == 1);
            }
            top.getChildAt(0).performClick();
            assertTrue(list.isFinishing());
        }
    }

    @Test
    public void questionsShowTheConfigHtml() throws Exception {
        View mine = mine();
        tap((AbsListView) mine.findViewById(R.id.lv_content), 3);
        QuestionActivity question = follow(QuestionActivity.class);
        String html = shadowOf((WebView) question.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data;
        // The expected HTML comes from the config JSON stored in AppContext, parsed as
        // ConfingResult; the page must load it unchanged. The check that it starts with "<" keeps
        // two empty strings from passing the comparison.
        String questions = new Gson().fromJson(AppContext.getConfing(), ConfingResult.class).getjData().getQuestion();
        assertTrue(questions.startsWith("<"));
        assertEquals(questions, html);
        // before any config was stored the screen still opens
        AppContext.setConfing("");
        open(QuestionActivity.class);
    }

    @Test
    public void serviceRowDialsTheConfigPhone() throws Exception {
        View mine = mine();
        // Row 4 must start a dial intent for the config phone, taken from the application's queue
        // of started activities.
        tap((AbsListView) mine.findViewById(R.id.lv_content), 4);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getData().toString());
    }

    @Test
    public void logoutAsksThenClearsTheUserAndOpensLogin() throws Exception {
        View mine = mine();
        mine.findViewById(R.id.btn_login_out).performClick();
        // Cancelling the confirm dialog closes it and keeps uid 1 and the home activity as they
        // were.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录?", text(dialog.getWindow().getDecorView(), R.id.tv_content));
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Long.valueOf(1), AppContext.getUid());
        assertFalse(home.isFinishing());

        // Confirming sets the uid to 0, empties the stored user info, finishes home and leads to
        // LoginActivity.
        mine.findViewById(R.id.btn_login_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals(Long.valueOf(0), AppContext.getUid());
        assertEquals("", AppContext.getUerInfo());
        assertTrue(home.isFinishing());
        follow(LoginActivity.class);
    }
}
