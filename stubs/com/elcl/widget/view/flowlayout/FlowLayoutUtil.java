// Stand-in for the com.elcl base library, which no registry serves: fills a FlowLayout with one
// tappable view per tag; a tap checks or unchecks it.
package com.elcl.widget.view.flowlayout;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutUtil {

    private FlowLayout flowLayout;
    private TagRecourse tagRecourse;
    private List<? extends Tag> tags = new ArrayList<>();
    private List<Boolean> checked = new ArrayList<>();

    public FlowLayoutUtil(FlowLayout flowLayout, TagRecourse tagRecourse) {
        this.flowLayout = flowLayout;
        this.tagRecourse = tagRecourse;
    }

    public void initFlowLayout(List<? extends Tag> tags) {
        this.tags = tags;
        checked.clear();
        flowLayout.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final int index = i;
            checked.add(false);
            final TextView view = new TextView(flowLayout.getContext());
            view.setText(tags.get(i).getTitle());
            view.setPadding(30, 14, 30, 14);
            draw(view, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checked.set(index, !checked.get(index));
                    draw(view, checked.get(index));
                }
            });
            flowLayout.addView(view);
        }
    }

    private void draw(TextView view, boolean isChecked) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(12);
        background.setColor(isChecked ? tagRecourse.colorPressed : tagRecourse.colorUnPressed);
        background.setStroke(2, isChecked ? tagRecourse.strokeColorPressed : tagRecourse.strokeColorUnPressed);
        view.setBackground(background);
        view.setTextColor(isChecked ? tagRecourse.colorTxtPressed : tagRecourse.colorTxtUnPressed);
    }

    /** The checked tags, in the order they were given. */
    @SuppressWarnings("unchecked")
    public <T extends Tag> List<T> getIsCheckedTag() {
        List<T> result = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            if (checked.get(i)) {
                result.add((T) tags.get(i));
            }
        }
        return result;
    }
}
