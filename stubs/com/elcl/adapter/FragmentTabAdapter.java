// Stand-in for the com.elcl base library, which no registry serves: shows the fragment whose
// RadioButton is checked in the container and hides the others.
package com.elcl.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

    private FragmentActivity activity;
    private List<Fragment> fragments;
    private int containerId;
    private RadioGroup radioGroup;
    private OnRgsExtraCheckedChangedListener listener;

    public FragmentTabAdapter(FragmentActivity activity, List<Fragment> fragments, int containerId, RadioGroup radioGroup) {
        this.activity = activity;
        this.fragments = fragments;
        this.containerId = containerId;
        this.radioGroup = radioGroup;
        show(Math.max(0, indexOf(radioGroup.getCheckedRadioButtonId())));
        radioGroup.setOnCheckedChangeListener(this);
    }

    private int indexOf(int checkedId) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (radioGroup.getChildAt(i).getId() == checkedId) {
                return i;
            }
        }
        return -1;
    }

    private void show(int index) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (!fragment.isAdded()) {
                    ft.add(containerId, fragment);
                }
                ft.show(fragment);
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = indexOf(checkedId);
        if (index >= 0 && index < fragments.size()) {
            show(index);
            if (listener != null) {
                listener.OnRgsExtraCheckedChanged(group, checkedId, index);
            }
        }
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
        this.listener = listener;
    }

    public interface OnRgsExtraCheckedChangedListener {
        void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
    }
}
