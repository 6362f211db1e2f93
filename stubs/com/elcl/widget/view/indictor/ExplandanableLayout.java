// Stand-in for the com.elcl base library, which no registry serves: moves a view between its full
// and its shrunk height.
package com.elcl.widget.view.indictor;

import android.view.View;
import android.view.ViewGroup;

public class ExplandanableLayout {

    private View view;
    private int fullHeight;
    private int shrunkHeight;

    public ExplandanableLayout(View view, int fullHeight, int shrunkHeight) {
        this.view = view;
        this.fullHeight = fullHeight;
        this.shrunkHeight = shrunkHeight;
    }

    public void clickToggleStretch() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = isExplandable() ? shrunkHeight : fullHeight;
        view.setLayoutParams(params);
    }

    /** True while the view stands at its full height. */
    public boolean isExplandable() {
        return view.getLayoutParams().height == fullHeight;
    }
}
