/*
 * Drives the home screen under Robolectric: the bottom tabs, the config fetch, the two-press back
 * exit, the five order tabs with their paging and type buttons, grabbing from a row, and the tabs
 * after a rotation. The static helpers tab, orders and ids read each tab's list through the static
 * HomeFragment.homeFragment and its pager. OrderDetailTest reuses these helpers and pullUp. Every
 * check that depends on a server reply sits inside a waitFor condition, so the asserts after it
 * only run once the lists or fields have reached that state.
 */
package com.quamenix.huaji;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.elcl.network.AppContext;
import com.quamenix.huaji.ctrl.adapter.OrderListAdapter;
import com.quamenix.huaji.model.Order;
import com.quamenix.huaji.view.HomeActivity;
import com.quamenix.huaji.view.HomeFragment;
import com.quamenix.huaji.view.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /**
     * Reads the pager fragment at position through HomeFragment.homeFragment, so it only works
     * once HomeActivity is open; positions follow the tab titles checked below (0 newest to 4
     * done).
     */
    static View tab(int position) {
        Fragment fragment = HomeFragment.homeFragment.pagerAdapter.getFragmentList().get(position);
        return fragment.getView();
    }

    /**
     * The ListView wraps its adapter in a HeaderViewListAdapter, so the cast unwraps it to reach
     * OrderListAdapter, and the count taken from it leaves header and footer rows out.
     */
    static List<Order> orders(View tab) {
        ListView list = (ListView) tab.findViewById(R.id.lv_content);
        OrderListAdapter adapter = (OrderListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<Order> orders = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            orders.add((Order) adapter.getItem(i));
        }
        return orders;
    }

    static List<String> ids(View tab) {
        List<String> ids = new ArrayList<>();
        for (Order order : orders(tab)) {
            ids.add(order.getOrderid());
        }
        return ids;
    }

    /** Waits until the tab lists the given number of orders, all in one of the states. */
    void waitForOrders(final int position, final int count, final int... states) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A single order whose state matches none of states fails the condition. With no
                // states given, as for the empty tabs, only an empty list can pass. Example:
                // waitForOrders(0, 10, 1) needs exactly ten orders, all in state 1.
                List<Order> orders = orders(tab(position));
                for (Order order : orders) {
                    boolean ok = false;
                    for (int state : states) {
                        ok |= order.getState() == state;
                    }
                    if (!ok) {
                        return false;
                    }
                }
                return orders.size() == count;
            }
        });
    }

    /**
     * Down, move and up at x = 50 within 100 ms; the tests drag upward (150 to 20) at the list's
     * end to load a page and downward (20 to 150) at its top to reload the first page.
     */
    static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /** Pulls the tab's list up to its next page and waits for the reply. */
    static void pullUp(AppTestBase test, final int position) throws Exception {
        // At least one order must be listed before the last row can be selected below.
        test.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return orders(tab(position)).size() > 0;
            }
        });
        final View refresh = tab(position).findViewById(R.id.refreshlayout);
        ListView list = (ListView) tab(position).findViewById(R.id.lv_content);
        // Selecting the last row and idling the main looper lays the list out at its end before
        // the drag starts.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(refresh, 150, 20);
        // busy is a private MaterialRefreshLayout field read by reflection; the wait ends once it
        // is false again after the drag.
        final Field busy = MaterialRefreshLayout.class.getDeclaredField("busy");
        busy.setAccessible(true);
        test.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !busy.getBoolean(refresh);
            }
        });
    }

    @Test
    public void tabsSwitchFragmentsConfigIsFetchedAndBackTwiceCloses() throws Exception {
        loggedIn(1, "13800000001", "123456");
        AppContext.setConfing(null);
        final HomeActivity home = open(HomeActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.confing != null;
            }
        });
        assertEquals("4008001234", home.confing.getPhone());
        home.findViewById(R.id.rb_mine).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one visible fragment in tab_content, and that one a MineFragment, means
                // the home fragment was hidden and not left showing beside it.
                List<Fragment> shown = new ArrayList<>();
                for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                    if (fragment.isVisible() && fragment.getId() == R.id.tab_content) {
                        shown.add(fragment);
                    }
                }
                return shown.size() == 1 && shown.get(0) instanceof MineFragment;
            }
        });
        home.findViewById(R.id.rb_home).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeFragment.homeFragment.isVisible();
            }
        });
        // The first press only shows the toast and keeps the activity running; the second press,
        // straight after, finishes it.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void orderTabsListEachStateSwitchTypesShowEmptyAndPage() throws Exception {
        loggedIn(2, "13800000002", "654321");
        open(HomeActivity.class);
        final ImageView ad = (ImageView) HomeFragment.homeFragment.getView().findViewById(R.id.img_ad);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ad.getDrawable() != null;
            }
        });
        TabLayout tabs = (TabLayout) HomeFragment.homeFragment.getView().findViewById(R.id.sliding_tabs);
        String[] titles = {"最新", "全部", "待处理", "处理中", "已完成"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_selector_title)).getText());
        }
        // The first page of tab 0 holds ten state-1 orders, tabs 1 and 2 hold one state-3 order
        // each, and tabs 3 and 4 are empty, so their empty text is visible while tab 0's is gone.
        waitForOrders(0, 10, 1);
        waitForOrders(1, 1, 3);
        waitForOrders(2, 1, 3);
        waitForOrders(3, 0);
        waitForOrders(4, 0);
        assertEquals(View.VISIBLE, tab(3).findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, tab(0).findViewById(R.id.tv_empty).getVisibility());

        // Twelve orders after the pull-up means the second page added two; the pull-down at the
        // top then reloads only the first page, back to ten.
        pullUp(this, 0);
        waitForOrders(0, 12, 1);
        View refresh = tab(0).findViewById(R.id.refreshlayout);
        ListView list = (ListView) tab(0).findViewById(R.id.lv_content);
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(refresh, 20, 150);
        waitForOrders(0, 10, 1);

        // The type buttons switch tab 0's list: tv_repair_date gives three state-2 orders, and
        // tv_repair_quickly returns to the ten state-1 ones.
        tab(0).findViewById(R.id.tv_repair_date).performClick();
        waitForOrders(0, 3, 2);
        tab(0).findViewById(R.id.tv_repair_quickly).performClick();
        waitForOrders(0, 10, 1);
    }

    @Test
    public void rowButtonGrabsAnOpenOrderAndTheListsReload() throws Exception {
        loggedIn(1, "13800000001", "123456");
        open(HomeActivity.class);
        waitForOrders(0, 10, 1);
        final String grabbed = ids(tab(0)).get(0);
        // 全部 pulled up to its (empty) second page first
        pullUp(this, 1);
        ListView list = (ListView) tab(0).findViewById(R.id.lv_content);
        // The row's tv_state button grabs the order. The wait only passes once tabs 0, 1 and 2
        // have all reloaded: the order leaves tab 0 and shows up in tabs 1 and 2, including tab 1
        // after its paging.
        list.getChildAt(0).findViewById(R.id.tv_state).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ids(tab(0)).contains(grabbed) && ids(tab(1)).contains(grabbed) && ids(tab(2)).contains(grabbed);
            }
        });
        assertTrue(ShadowToast.showedCustomToast("恭喜您接单成功", R.id.txt_content));
    }

    @Test
    public void afterARotationTheRebuiltTabsListTheirOrders() throws Exception {
        loggedIn(2, "13800000002", "654321");
        // setup() returns the controller, so recreate() can rebuild the activity as a rotation
        // would. tab() after that goes through whatever HomeFragment.homeFragment holds at that
        // point.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitForOrders(0, 10, 1);
        home.recreate();
        waitForOrders(0, 10, 1);
        waitForOrders(1, 1, 3);
        assertTrue(tab(0).isShown());
    }
}
