/*
 * Binds the settings list items to rows, each with an icon, a title and an optional right-hand
 * text. Only positions 0 and 4 show their remark, matching the rows that MineCtrl fills. Views
 * come from AbViewHolder on the recycled convertView.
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

public class MineAdapter extends BaseLVAdapter<BaseSimpleItem> {

    public MineAdapter(List<BaseSimpleItem> list, int idLayout) {
        super(list, idLayout);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ImageView img_mine_head = AbViewHolder.getView(convertView, R.id.img_mine_head);
        TextView tv_mine_title = AbViewHolder.getView(convertView, R.id.tv_mine_title);
        TextView tv_content = AbViewHolder.getView(convertView, R.id.tv_content);
        BaseSimpleItem baseSimpleItem = list.get(position);
        if (baseSimpleItem != null) {
            img_mine_head.setBackgroundResource(baseSimpleItem.getImg_recourse());
            tv_mine_title.setText(baseSimpleItem.getContent());
            // Other rows are set to empty text because a recycled row may still hold a remark from
            // position 0 or 4.
            if (position == 0 || position == 4) {
                tv_content.setText("" + baseSimpleItem.getRemark());
            } else {
                tv_content.setText("");
            }
        }
        return convertView;
    }
}
