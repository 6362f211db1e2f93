/*
 * Shows a list of images, each loaded by Glide from the string at its position into the row's
 * image view.
 */
package com.quamenix.huaji.ctrl.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elcl.adapter.AbViewHolder;
import com.elcl.adapter.BaseLVAdapter;
import com.elcl.storage.ApplicationCache;
import com.quamenix.huaji.R;

import java.util.List;

public class PicShowAdapter extends BaseLVAdapter<String> {

    public PicShowAdapter(List<String> list, int idLayout) {
        super(list, idLayout);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ImageView img_pic_show = AbViewHolder.getView(convertView, R.id.img_pic_show);
        String pic = list.get(position);
        if (pic != null) {
            // Uses the application-wide context from ApplicationCache rather than the list's
            // parent. A null entry skips the load.
            Glide.with(ApplicationCache.context).load(pic).into(img_pic_show);
        }
        return convertView;
    }
}
