/*
 * Shows SuccessToast messages and drops repeats of the text shown most recently. Every public
 * method ends in showBaseToast, which posts the work to the main looper. There the last shown text
 * is compared under a lock. If the text is new, a toast is shown and a pool task is started that
 * resets the remembered text after 2000 ms. The lock is shared by the main thread and the pool
 * thread, since both read and write old_msg.
 */
package com.quamenix.huaji.ctrl.toast;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.elcl.storage.ApplicationCache;
import com.elcl.util.thread.ThreadPoolUtils;

/**
 * 功 能：Toast 防重复显示
 */
public class SuccessToastUtils {

    private static String old_msg = "";

    /**
     * Posting to the main looper lets callers on any thread ask for a toast, because the toast is
     * always built and shown there.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Object synObj = new Object();

    /**
     * @param msg  内容
     * @param time (1: Toast.LENGTH_LONG, 0:Toast.LENGTH_SHORT)
     */
    public static void showBaseToast(final String msg, final int time) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (synObj) {
                    //判断是否和上次显示的内容相同
                    if (!old_msg.equals(msg)) {
                        StartClear(msg);
                        SuccessToast mToast = new SuccessToast(ApplicationCache.context);
                        mToast.setDuration(time);
                        mToast.setView(msg, Gravity.CENTER);
                        old_msg = msg;
                    }
                }
            }
        });
    }

    /**
     * 多次同样的文本只显示一次,显示短时间Toast
     *
     * @param msg
     */
    public static void showToast(String msg) {
        showBaseToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 多次同样的文本只显示一次,显示长时间Toast
     *
     * @param msg
     */
    public static void showLongToast(String msg) {
        showBaseToast(msg, Toast.LENGTH_LONG);
    }

    /**
     * 多次同样的文本只显示一次,显示短时间Toast
     *
     * @param resId
     */
    public static void showToast(int resId) {
        // The id is resolved to text first, so two ids with the same text count as repeats of each
        // other.
        String msg = ApplicationCache.context.getResources().getString(resId);
        showToast(msg);
    }

    /**
     * 多次同样的文本只显示一次,显示长时间Toast
     *
     * @param resId
     */
    public static void showLongToast(int resId) {
        String msg = ApplicationCache.context.getResources().getString(resId);
        showLongToast(msg);
    }

    /**
     * 功 能：开始清楚 old_msg
     */
    private static void StartClear(final String msg) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // If the sleep is interrupted, the trace is printed and the reset check runs at
                // once.
                try {
                    //刚好是个Toast显示的时长
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Only this message's own timer clears it, not a later one's.
                synchronized (synObj) {
                    if (old_msg.equals(msg)) {
                        old_msg = "";
                    }
                }
            }
        });
    }
}
