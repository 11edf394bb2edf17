/*
 * Activity opened through the router path /test/test_activity; it shows test_activity_main and
 * forwards clicks on the Hello view to the static onHelloClick handler.
 */
package com.mm.test;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * @Description: 主页
 */
@Route(path = "/test/test_activity")
public class TestMainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_main);
        findViewById(R.id.Hello).setOnClickListener(v -> onHelloClick(v));
    }

    private static void onHelloClick(View v) {
    }
}
