/*
 * Builds and shows a two-button choice dialog from the dialog_choose layout and reports which
 * button was pressed through a ClickRight callback. Callers pass all texts in one string array by
 * position. The dialog is shown before its views are filled, and it can be cancelled with back,
 * which calls neither callback.
 */
package com.quamenix.huaji.ctrl;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quamenix.huaji.R;
import com.tbc.android.mdl.util.StringUtils;

public class DialogUtils {

    /**
     * content needs at least four entries: 0 is the title, 1 the body, 2 the cancel label and 3
     * the confirm label. An empty title becomes INVISIBLE and keeps its space, while an empty body
     * becomes GONE and collapses.
     */
    public static void showChooseDialog(Context mContext, String[] content, final ClickRight clickRight) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_choose, null);
        final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();

        TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
        TextView txt_content = (TextView) view.findViewById(R.id.tv_content);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        if (StringUtils.isNotEmpty(content[1])) {
            txt_content.setVisibility(View.VISIBLE);
            txt_content.setText(content[1]);
        } else {
            txt_content.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(content[0])) {
            txt_title.setText(content[0]);
        } else {
            txt_title.setVisibility(View.INVISIBLE);
        }
        btn_cancel.setText(content[2]);
        btn_sure.setText(content[3]);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog before notifying. Confirm, below, notifies first and
                // then closes.
                dialog.dismiss();
                clickRight.clickCancle();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickRight.clickSure();
                dialog.dismiss();
            }
        });
    }

    public interface ClickRight {
        void clickSure();

        void clickCancle();
    }

    /**
     * Callback for a confirm action that passes back a text value.
     */
    public interface ClickInputResult {
        void clickSure(String content);
    }
}
