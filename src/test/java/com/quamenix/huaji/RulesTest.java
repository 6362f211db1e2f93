/*
 * Tests single app classes under Robolectric, with no screen or server involved: HideUtils
 * masking, MyTagView row wrapping and centring, the rows MineCtrl builds, and how OrderListAdapter
 * renders one order. Each test builds its input directly, from a Gson-parsed JSON string or from
 * plain objects.
 */
package com.quamenix.huaji;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elcl.support.userage.domain.BaseSimpleItem;
import com.google.gson.Gson;
import com.quamenix.huaji.ctrl.MineCtrl;
import com.quamenix.huaji.ctrl.adapter.OrderListAdapter;
import com.quamenix.huaji.model.Confing;
import com.quamenix.huaji.model.LoginResponse;
import com.quamenix.huaji.model.Order;
import com.quamenix.huaji.utils.HideUtils;
import com.quamenix.huaji.utils.MyTagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules under the jobs, each through the app's own class. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void hideKeepsThreeOrOneCharactersAtEachEndOrNone() {
        // Five asterisks are always inserted: eleven characters keep three at each end, six or
        // three keep one at each end, and two keep none.
        assertEquals("138*****678", HideUtils.getHideContent("13812345678"));
        assertEquals("a*****f", HideUtils.getHideContent("abcdef"));
        assertEquals("a*****c", HideUtils.getHideContent("abc"));
        assertEquals("*****", HideUtils.getHideContent("ab"));
    }

    /**
     * Five children, each 100 px wide, with heights 10 to 50, measured at exactly 250 px wide and
     * an unbounded height, so the view sizes itself to its rows.
     */
    static MyTagView tags(int gravity, boolean singleLine) {
        MyTagView tags = new MyTagView(RuntimeEnvironment.getApplication());
        tags.setGravity(gravity);
        tags.setSingleLine(singleLine);
        for (int i = 0; i < 5; i++) {
            tags.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.LayoutParams(100, 10 * (i + 1)));
        }
        tags.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tags.layout(0, 0, 250, tags.getMeasuredHeight());
        return tags;
    }

    @Test
    public void tagViewWrapsIntoLinesRecordsTheirHeightsAndCentres() {
        MyTagView left = tags(Gravity.LEFT, false);
        // Two children fit per row, giving rows 0–1, 2–3 and 4 with heights 20, 40 and 50. Child 2
        // therefore starts at top 20, child 4 at 60, and the total height is 110. The recorded
        // heights 20 and 60 are the tops of the two wrapped rows, and the counts 3 and 5 are one
        // more than the indexes of the children that start them.
        assertEquals(110, left.getMeasuredHeight());
        assertEquals(2, left.getLineNumbersAll());
        assertEquals(2, left.getMaxLine());
        assertEquals(Arrays.asList(3, 5), left.getNumberCounts());
        assertEquals(Arrays.asList(20, 60), left.getNumberHeight());
        assertEquals(100, left.getChildAt(1).getLeft());
        assertEquals(20, left.getChildAt(2).getTop());
        assertEquals(60, left.getChildAt(4).getTop());

        MyTagView centred = tags(Gravity.CENTER_HORIZONTAL, false);
        // Centring splits the free space: a 200 px row in 250 starts at 25, and the single 100 px
        // child of the last row at 75.
        assertEquals(25, centred.getChildAt(0).getLeft());
        assertEquals(125, centred.getChildAt(1).getLeft());
        assertEquals(75, centred.getChildAt(4).getLeft());

        // In single-line mode the height is only that of the first row, 20.
        assertEquals(20, tags(Gravity.LEFT, true).getMeasuredHeight());
    }

    @Test
    public void mineListRemarksOnlyIncomeAndPhone() {
        // With no user and no config, the income row reads 0元 and the phone row is empty. With
        // income 35 and a phone set, rows 0 and 4 show those values, while row 2 keeps a null
        // remark.
        List<BaseSimpleItem> empty = new MineCtrl().getMineListBean(null, null);
        assertEquals("0元 提现", empty.get(0).getRemark());
        assertEquals("", empty.get(4).getRemark());
        LoginResponse user = new Gson().fromJson("{\"income\":35}", LoginResponse.class);
        Confing confing = new Confing();
        confing.setPhone("4008001234");
        List<BaseSimpleItem> items = new MineCtrl().getMineListBean(user, confing);
        assertEquals("35元 提现", items.get(0).getRemark());
        assertEquals("4008001234", items.get(4).getRemark());
        assertNull(items.get(2).getRemark());
        assertEquals(5, new MineCtrl().getOrderListBean().size());
    }

    @Test
    public void orderRowAddsThePricesAndMasksOnlyOpenLists() {
        Order order = new Gson().fromJson("{\"price\":80.0,\"additionalPrice\":15.5,\"type\":\"1\",\"reserveTime\":0,"
                + "\"createrCompany\":\"星河科技有限公司\",\"repairAddress\":\"北京市海淀区\"}", Order.class);
        OrderListAdapter adapter = new OrderListAdapter(Collections.singletonList(order), R.layout.adapter_order);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        adapter.setOrderType(2);
        View open = adapter.getView(0, null, parent);
        // The row adds both prices and keeps the fraction: 80.0 plus 15.5 gives ￥95.5.
        assertEquals("￥95.5", ((TextView) open.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(0, ((TextView) open.findViewById(R.id.tv_date)).getText().toString().indexOf("预约维修|"));
        // Order type 2 counts as an open list here: the eight-character company keeps three
        // characters at each end, and the grab button tv_state shows.
        assertEquals("星河科*****限公司", ((TextView) open.findViewById(R.id.tv_company)).getText().toString());
        assertEquals(View.VISIBLE, open.findViewById(R.id.tv_state).getVisibility());
        // Type 10 reuses the same row view as convertView, and that row must show the company in
        // full and hide tv_state.
        adapter.setOrderType(10);
        View mine = adapter.getView(0, open, parent);
        assertEquals("星河科技有限公司", ((TextView) mine.findViewById(R.id.tv_company)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_state).getVisibility());
    }
}
