/*
 * Checks OrderDetailActivity for the first technician. It covers what is shown and masked for an
 * open order, for one this user grabbed and for one another user grabbed. It also covers the grab,
 * start-repair and cancel actions with the home tabs reloading after each, a reservation grab, and
 * the picture preview. Screens for a given id are opened with detail(id), and the HomeTest helpers
 * read the home tabs to see where an order has moved.
 */
package com.quamenix.huaji;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.elcl.util.DateUtil;
import com.quamenix.huaji.model.Order;
import com.quamenix.huaji.view.HomeActivity;
import com.quamenix.huaji.view.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailTest extends AppTestBase {

    /**
     * Order ids picked per case: an open quick order, an open reservation, two grabbed by this
     * user, one grabbed by another user, and one with two pictures.
     */
    static final String QUICK_OPEN = "HJ20261216012", RESERVATION_OPEN = "HJ20261210013", MINE_GRABBED = "HJ20261215016",
            MINE_GRABBED_2 = "HJ20261214017", OTHERS_GRABBED = "HJ20261216024", TWO_PICTURES = "HJ20261214010";

    /**
     * Uses isShown, so a view under a hidden parent also counts as GONE, and INVISIBLE is reported
     * as GONE as well.
     */
    static int visibility(OrderDetailActivity detail, int id) {
        return detail.findViewById(id).isShown() ? View.VISIBLE : View.GONE;
    }

    @Test
    public void detailOpenedFromARowMasksAnOpenOrderAndShowsYoursInFull() throws Exception {
        loggedIn(1, "13800000001", "123456");
        open(HomeActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeTest.orders(HomeTest.tab(0)).size() == 10;
            }
        });
        ListView list = (ListView) HomeTest.tab(0).findViewById(R.id.lv_content);
        // The first row of tab 0 is the order whose fields give the expected price, date and
        // brand.
        Order order = HomeTest.orders(HomeTest.tab(0)).get(0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        OrderDetailActivity open = shows(follow(OrderDetailActivity.class));
        assertTrue(text(open, R.id.tv_phone).contains("*****"));
        assertTrue(text(open, R.id.tv_company_name).contains("*****"));
        // The expected price is the sum of price and additional price cast to long, so the
        // fraction is dropped: 80 plus 15.5 would show ￥95.
        assertEquals("￥" + (long) (order.getPrice() + order.getAdditionalPrice()), text(open, R.id.tv_order_price));
        assertEquals("快速维修", text(open, R.id.tv_order_state_get));
        assertEquals("下单时间:" + DateUtil.getDateFormat(order.getOrderTime(), "yyyy-MM-dd HH:mm"), text(open, R.id.tv_order_date));
        assertTrue(text(open, R.id.tv_repair_address).contains("*****"));
        assertEquals(order.getRepairBrands(), text(open, R.id.tv_brand));
        assertEquals("(1)", text(open, R.id.tv_orde_pic_number));
        assertEquals(1, ((GridView) open.findViewById(R.id.gv_pic)).getAdapter().getCount());
        // An open order offers only the grab button and hides both the right button and the
        // customer-info block.
        assertEquals("抢单", text(open, R.id.tv_left));
        assertEquals(View.GONE, visibility(open, R.id.tv_right));
        assertEquals(View.GONE, visibility(open, R.id.view_order_detail_getuserinfo));

        // On an order this user grabbed, the phone is unmasked, and tapping it dials exactly the
        // number shown.
        OrderDetailActivity mine = detail(MINE_GRABBED);
        assertFalse(text(mine, R.id.tv_phone).contains("*"));
        assertEquals("开始维修", text(mine, R.id.tv_left));
        assertEquals("取消订单", text(mine, R.id.tv_right));
        assertEquals("订单编号:" + MINE_GRABBED, text(mine, R.id.tv_order_number));
        mine.findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + text(mine, R.id.tv_phone), dial.getData().toString());

        // An order grabbed by another user stays masked, hides the left button and labels the
        // right one as already grabbed.
        OrderDetailActivity others = detail(OTHERS_GRABBED);
        assertTrue(text(others, R.id.tv_phone).contains("*****"));
        assertEquals(View.GONE, visibility(others, R.id.tv_left));
        assertEquals("已被抢单", text(others, R.id.tv_right));
    }

    @Test
    public void detailGrabsStartsAndCancelsAndTheHomeListsReload() throws Exception {
        loggedIn(1, "13800000001", "123456");
        open(HomeActivity.class);
        // 全部 pulled up to its (empty) second page first
        HomeTest.pullUp(this, 1);
        // After the grab, the order must leave tab 0 and appear in tabs 1 and 2, the success toast
        // must show, and the detail screen must close.
        OrderDetailActivity open = detail(QUICK_OPEN);
        open.findViewById(R.id.tv_left).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeTest.ids(HomeTest.tab(2)).contains(QUICK_OPEN) && HomeTest.ids(HomeTest.tab(1)).contains(QUICK_OPEN)
                        && !HomeTest.ids(HomeTest.tab(0)).contains(QUICK_OPEN);
            }
        });
        assertTrue(ShadowToast.showedCustomToast("恭喜您接单成功", R.id.txt_content));
        assertTrue(open.isFinishing());

        // Starting the repair keeps the screen open, changes the state text to 正在维修, hides the
        // bottom buttons and puts the order in tab 3.
        final OrderDetailActivity grabbed = detail(MINE_GRABBED);
        grabbed.findViewById(R.id.tv_left).performClick();
        waitForText(grabbed.getWindow().getDecorView(), R.id.tv_order_state, "正在维修");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeTest.ids(HomeTest.tab(3)).contains(MINE_GRABBED);
            }
        });
        assertEquals(View.GONE, visibility(grabbed, R.id.ll_bottom));
        assertFalse(grabbed.isFinishing());

        // Cancelling goes through a confirm dialog. After the toast the order leaves tab 2, the
        // screen closes, and reopening the order shows the cancelled state.
        OrderDetailActivity cancelled = detail(MINE_GRABBED_2);
        cancelled.findViewById(R.id.tv_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sure).performClick();
        waitForToast("取消订单成功");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !HomeTest.ids(HomeTest.tab(2)).contains(MINE_GRABBED_2);
            }
        });
        assertTrue(cancelled.isFinishing());
        assertEquals("订单已取消", text(detail(MINE_GRABBED_2), R.id.tv_order_state));
    }

    @Test
    public void reservationOrderCanBeGrabbedFromItsDetail() throws Exception {
        loggedIn(1, "13800000001", "123456");
        open(HomeActivity.class);
        // A reservation order is open as well, so it shows the grab button; its type label reads
        // 预约维修, and grabbing it moves the order into tab 2.
        OrderDetailActivity reservation = detail(RESERVATION_OPEN);
        assertEquals("抢单", text(reservation, R.id.tv_left));
        assertEquals(View.VISIBLE, visibility(reservation, R.id.tv_left));
        assertEquals("预约维修", text(reservation, R.id.tv_order_state_get));
        reservation.findViewById(R.id.tv_left).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeTest.ids(HomeTest.tab(2)).contains(RESERVATION_OPEN);
            }
        });
    }

    @Test
    public void tappingAPictureOpensThePreviewAtThatPicture() throws Exception {
        loggedIn(1, "13800000001", "123456");
        OrderDetailActivity detail = detail(TWO_PICTURES);
        GridView grid = (GridView) detail.findViewById(R.id.gv_pic);
        assertEquals("(2)", text(detail, R.id.tv_orde_pic_number));
        // Tapping the second picture must open the preview over both pictures, with page 1
        // current.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        BGAPhotoPreviewActivity preview = follow(BGAPhotoPreviewActivity.class);
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
