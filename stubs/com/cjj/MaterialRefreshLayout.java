// Stand-in for com.cjj's MaterialRefreshLayout library, which no registry serves: holds a list;
// pulling down while the list is at its top refreshes it, pulling up at its bottom loads more once
// setLoadMore(true). A new pull waits until the last one has been finished.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {

    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean busy;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pull;
    private final int touchSlop;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void finishRefreshing() {
        busy = false;
    }

    public void finishRefreshLoadMore() {
        busy = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return pull != 0;
    }

    /** Sees a pull start, whether the list or this layout has the touch. */
    private void track(MotionEvent ev) {
        View list = getChildAt(0);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !busy && list != null) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && !list.canScrollVertically(-1)) {
                pull = 1;
            } else if (dy < -touchSlop && loadMore && !list.canScrollVertically(1)) {
                pull = -1;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        if (pull != 0 && ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            busy = true;
            if (pull > 0) {
                listener.onRefresh(this);
            } else {
                listener.onRefreshLoadMore(this);
            }
            pull = 0;
        }
        return true;
    }
}
