/*
 * Relays the push payload in the body extra, which may be null, to MainActivity2 with a fade
 * transition. It finishes itself once it is no longer visible.
 */
package com.mm.calendar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.mm.calendar.R;
import com.mm.common.bean.PushBean;
import com.mm.common.util.LogUtils;

public class SplashActivity2 extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        Intent intent = new Intent(this, MainActivity2.class);

        PushBean push = (PushBean) getIntent().getSerializableExtra("body");
        LogUtils.log("得到的---------->" + push);
        intent.putExtra("body", push);

        startActivity(intent);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    /**
     * Finishing in onStop rather than right after startActivity keeps this activity until
     * MainActivity2 covers it, so it never stays on the back stack.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }
}
