// Stand-in for the com.elcl base library, which no registry serves: finds a row's child once and
// keeps it on the row for reuse.
package com.elcl.adapter;

import android.util.SparseArray;
import android.view.View;

public class AbViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T getView(View row, int id) {
        SparseArray<View> views = (SparseArray<View>) row.getTag();
        if (views == null) {
            views = new SparseArray<>();
            row.setTag(views);
        }
        View child = views.get(id);
        if (child == null) {
            child = row.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }
}
