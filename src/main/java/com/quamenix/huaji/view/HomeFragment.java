/*
 * Home tab with an ad image at the top and a pager of order lists under five titled tabs.
 * onCreateView inflates the layout and publishes this instance in the static homeFragment field.
 * It then shows the ad from the hosting HomeActivity's confing and links a ViewPager to a
 * TabLayout with custom tab views.
 */
package com.quamenix.huaji.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elcl.activity.fragment.BaseFragment;
import com.quamenix.huaji.R;
import com.quamenix.huaji.ctrl.adapter.OrderListPagerAdapter;
import com.quamenix.huaji.model.Confing;

public class HomeFragment extends BaseFragment {
    private View view;
    /**
     * Set to the newest instance each time its view is built.
     */
    public static HomeFragment homeFragment;
    public OrderListPagerAdapter pagerAdapter;
    private String[] tabTitles = new String[]{"最新", "全部", "待处理", "处理中", "已完成"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fra_home, null);
        homeFragment = this;
        initADView();
        initViewPager();
        return view;
    }

    /**
     * 初始化广告
     */
    void initADView() {
        // Casts the host to HomeActivity, so this fragment only works inside it. With no config
        // yet, the image is left empty, and HomeActivity calls this again when the config arrives.
        ImageView img_ad = (ImageView) view.findViewById(R.id.img_ad);
        Confing confing = ((HomeActivity) getActivity()).confing;
        if (confing != null) {
            Glide.with(getActivity()).load(confing.getAd()).into(img_ad);
        }
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        pagerAdapter = new OrderListPagerAdapter(getChildFragmentManager(), tabTitles, this);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // A limit of 5 keeps all five pages alive instead of rebuilding them on swipe.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Custom views replace the default tab labels after setupWithViewPager has created one tab
        // per page.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
    }

    /**
     * position must be 0 to 4, an index into tabTitles.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_tablayout_item, null);
        TextView tv_selector_title = (TextView) v.findViewById(R.id.tv_selector_title);
        tv_selector_title.setText(tabTitles[position]);
        return v;
    }

    @Override
    protected void praseJson(int reqId, String json) {
    }
}
