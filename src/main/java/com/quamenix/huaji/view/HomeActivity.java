/*
 * Hosts two tabs, a home fragment and a mine fragment, switched by a radio group through
 * FragmentTabAdapter. It also loads the app config that the home fragment uses for its ad image.
 * The config is read from AppContext as a JSON string, and when none is stored it is fetched from
 * the server. The reply handler stores that string, parses it into confing and refreshes the home
 * ad. Back must be pressed twice within two seconds to close.
 */
package com.quamenix.huaji.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elcl.adapter.FragmentTabAdapter;
import com.elcl.network.AppContext;
import com.elcl.util.StringUtils;
import com.elcl.util.viewutils.WindowUtils;
import com.elcl.widget.comp.toast.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamenix.huaji.R;
import com.quamenix.huaji.model.Confing;
import com.quamenix.huaji.model.ConfingResult;
import com.quamenix.huaji.server.OrderServer;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends FragmentActivity {
    private RadioGroup rgs;
    public FragmentTabAdapter tabAdapter;
    private RadioButton tab_rb_d;
    private Gson gson = new Gson();
    public Confing confing;
    /**
     * Runs on the main thread with the server reply. msg.obj is taken as the raw config JSON and
     * stored first, so getConfing then parses it instead of fetching again.
     */
    Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppContext.setConfing((String) msg.obj);
            getConfing();
            // The home fragment's view may already be built without the ad, so it shows it now.
            if (homeFragment.getView() != null) {
                homeFragment.initADView();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_home);
        // HomeFragment reads confing when its view is built. Only a cached config is parsed by
        // then, so a server fetch arrives later and shows the ad then.
        getConfing();
        initFragmentView();
        WindowUtils windowUtils = new WindowUtils();
        windowUtils.fullScreen(this);
    }

    /**
     * 获取配置信息
     */
    private void getConfing() {
        String str_confing = AppContext.getConfing();
        if (StringUtils.isNotBlank(str_confing)) {
            ConfingResult confingResult = gson.fromJson(str_confing, new TypeToken<ConfingResult>() {
            }.getType());
            if (confingResult != null) {
                // If the JSON parses to null, confing keeps its previous value.
                confing = confingResult.getjData();
            }
        } else {
            getConfingServer();
        }
    }

    /**
     * 获取配置信息
     */
    private void getConfingServer() {
        OrderServer.getInstance().getConfingServer(netHandler);
    }

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Created with the activity, so the reply handler can reach homeFragment even before the tabs
     * are built.
     */
    private HomeFragment homeFragment = new HomeFragment();
    private MineFragment mineFragment = new MineFragment();

    /**
     * 初始化Fragment
     */
    private void initFragmentView() {
        fragments.add(homeFragment);
        fragments.add(mineFragment);
        rgs = (RadioGroup) findViewById(R.id.tabs_rg);
        // The adapter shows fragments in tab_content by their position in the list, home first and
        // mine second, following the radio group.
        tabAdapter = new FragmentTabAdapter(this, fragments, R.id.tab_content,
                rgs);
        tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {

            }
        });
    }


    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * 退出
     */
    public void exit() {
        // exitTime starts at 0, so the first press always shows the toast. Example: presses at t
        // and t+1500 ms finish the activity, while a second press at t+2500 ms shows the toast
        // again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
