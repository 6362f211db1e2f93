/*
 * Binds Order objects to list rows showing the creator, times, total price, repair type, content,
 * company and address. The orderType set by the caller decides two things. For types 1 and 2 a
 * state button is shown and the company and address are masked through HideUtils. For other types
 * the button is hidden and both values are shown in full. Clicks on the state button are passed to
 * an OnItemClickListener with the row position.
 */
package com.quamenix.huaji.ctrl.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elcl.adapter.AbViewHolder;
import com.elcl.adapter.BaseLVAdapter;
import com.elcl.util.DateUtil;
import com.quamenix.huaji.R;
import com.quamenix.huaji.model.Order;
import com.quamenix.huaji.utils.HideUtils;

import java.util.List;

public class OrderListAdapter extends BaseLVAdapter<Order> {

    private OnItemClickListener onItemClickListener;
    /**
     * Read on every bind, so it should be set before rows are shown. It defaults to 0, which shows
     * unmasked data with no state button.
     */
    private int orderType;

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public OrderListAdapter(List<Order> list, int idLayout) {
        super(list, idLayout);
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {

        TextView tv_name = AbViewHolder.getView(convertView, R.id.tv_name);
        TextView tv_publish_date = AbViewHolder.getView(convertView, R.id.tv_publish_date);
        TextView tv_company = AbViewHolder.getView(convertView, R.id.tv_company);
        TextView tv_price = AbViewHolder.getView(convertView, R.id.tv_price);
        TextView tv_location = AbViewHolder.getView(convertView, R.id.tv_location);
        TextView tv_date = AbViewHolder.getView(convertView, R.id.tv_date);
        TextView tv_repair = AbViewHolder.getView(convertView, R.id.tv_repair);
        Order order = list.get(position);

        if (order != null) {
            tv_name.setText(order.getCreaterName());
            tv_publish_date.setText(DateUtil.getDateFormat(order.getOrderTime(), "yyyy-MM-dd HH:mm"));
            // The shown total is the base price plus the additional price. For example, 100.0 and
            // 20.5 show as "￥120.5".
            double priceAll = order.getPrice() + order.getAdditionalPrice();
            tv_price.setText("￥" + priceAll);
            // Type "0" is a quick repair with no date. Type "1" is a booked repair followed by its
            // reserve time. Any other type leaves the text of this view as it was.
            if (order.getType().equals("0")) {
                tv_date.setText("快速维修");
            } else if (order.getType().equals("1")) {
                tv_date.setText("预约维修|" + DateUtil.getDateFormat(order.getReserveTime(), "yyyy-MM-dd HH:mm"));
            }
            tv_repair.setText(order.getRepairContent());
        }

        TextView tv_state = AbViewHolder.getView(convertView, R.id.tv_state);
        String company;
        String repairAddress;

        // Types 1 and 2 mask the customer's company and address and show the state button. All
        // other types show the full values and hide it.
        if (orderType == 1 || orderType == 2) {
            tv_state.setVisibility(View.VISIBLE);
            company = HideUtils.getHideContent(order.getCreaterCompany());
            repairAddress = HideUtils.getHideContent(order.getRepairAddress());
        } else {
            tv_state.setVisibility(View.GONE);
            company = order.getCreaterCompany();
            repairAddress = order.getRepairAddress();
        }
        // A new listener is set on each bind so the click reports this row's position.
        // onItemClickListener must be set before the button can be pressed.
        tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onClickListener(position);
            }
        });
        tv_company.setText(company);
        tv_location.setText(repairAddress);
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClickListener(int position);
    }
}
