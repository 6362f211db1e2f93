/*
 * Binds the order-status items to grid or list cells, each with an icon and a title. It can also
 * show a count badge on the in-progress cell. The badge count is kept in the adapter and read on
 * each bind.
 */
package com.quamenix.huaji.ctrl.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elcl.adapter.AbViewHolder;
import com.elcl.adapter.BaseLVAdapter;
import com.elcl.support.userage.domain.BaseSimpleItem;
import com.quamenix.huaji.R;

import java.util.List;

public class MineOrderAdapter extends BaseLVAdapter<BaseSimpleItem> {

    /**
     * Count shown on the badge at position 2, which is "处理中" in MineCtrl's order list. The new
     * value appears only when cells are bound again.
     */
    private int ingNumber;

    public MineOrderAdapter(List<BaseSimpleItem> list, int idLayout) {
        super(list, idLayout);
    }

    public void setIngNumber(int ingNumber) {
        this.ingNumber = ingNumber;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ImageView img_title = AbViewHolder.getView(convertView, R.id.img_title);
        TextView tv_title = AbViewHolder.getView(convertView, R.id.tv_title);
        TextView tv_number = AbViewHolder.getView(convertView, R.id.tv_number);

        BaseSimpleItem baseSimpleItem = list.get(position);
        if (baseSimpleItem != null) {
            img_title.setBackgroundResource(baseSimpleItem.getImg_recourse());
            tv_title.setText(baseSimpleItem.getContent());
            // Only position 2 can show a badge, and a count of 0 hides it. For example, 3 shows
            // "3" and 0 shows nothing.
            if (position == 2) {
                if (ingNumber != 0) {
                    tv_number.setText(ingNumber + "");
                    tv_number.setVisibility(View.VISIBLE);
                } else {
                    tv_number.setVisibility(View.GONE);
                }
            } else {
                // The badge is hidden at every other position because a recycled cell may still be
                // visible from position 2.
                tv_number.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
