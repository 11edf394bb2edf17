/*
 * Hosts a two-page ViewPager holding a splash fragment followed by the main fragment, and delays
 * the main fragment's setup until the window first gains focus. The first focus gain schedules
 * lazyInit on the main fragment 500 ms later. Back presses are ignored while the splash page shows
 * and otherwise pass through LoginChecker.
 */
package com.mm.calendar.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.mm.calendar.R;
import com.mm.common.adapter.FragmentAdapter;
import com.mm.common.util.LoginChecker;
import com.mm.common.util.StatusBarUtils;
import com.mm.common.util.LogUtils;
import com.smarx.notchlib.NotchScreenManager;
import com.umeng.message.PushAgent;

public class MainActivity2 extends FragmentActivity {
    private FragmentAdapter adapter;
    ViewPager viewPager;
    private MainActivity mainFragment;
    private Fragment splashFragment;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

//      友盟
        PushAgent.getInstance(this).onAppStart();

        StatusBarUtils.setColor(this, R.color.white);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        StatusBarUtils.setLightMode(this);
        setContentView(R.layout.activity_main2);

        viewPager = findViewById(R.id.vp);
        // With two pages, a limit of one keeps the page next to the current one alive, so both
        // fragments stay created.
        viewPager.setOffscreenPageLimit(1);
        adapter = new FragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        splashFragment = new SplashFragment();
        mainFragment = new MainActivity();
        adapter.setFragments(splashFragment, mainFragment);
    }

    private void loadPages() {
        // 第二个fragment先去初始化
        mainFragment.lazyInit();
    }

    protected boolean firstFocus = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtils.log("onWindowFocusChanged  Displayed--->" + hasFocus + "--->" + firstFocus);
        // firstFocus makes the delayed load run only on the first focus gain. Later focus changes,
        // or a first call with hasFocus false, schedule nothing.
        if (firstFocus) {
            if (hasFocus) {
                firstFocus = false;
                viewPager.postDelayed(() -> {
                    loadPages();
                }, 500);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // A new empty Bundle is handed to super, so the framework's state is written into that
        // bundle and outState is left untouched.
        super.onSaveInstanceState(new Bundle());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() == 0) {
            return;
        }
        // The default back behaviour runs only when LoginChecker.check returns false.
        if (!LoginChecker.check(this)) {
            super.onBackPressed();
        }
    }

    /**
     * Calls the framework back handling directly, skipping the splash-page and login checks in
     * onBackPressed.
     */
    public void exitApp() {
        super.onBackPressed();
    }
}
