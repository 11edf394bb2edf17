/*
 * Receives a notification opened through the Umeng system channel and converts the message JSON in
 * the body extra into a PushBean. It then starts SplashActivity2 with that bean and finishes
 * itself.
 */
package com.mm.calendar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mm.calendar.R;
import com.mm.common.bean.PushBean;
import com.mm.common.util.LogUtils;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MipushTestActivity extends UmengNotifyClickActivity {
    //此Activity只是用来打开SplashActivity2 - 用于获取推送消息
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        UMessage uMessage = null;
        // An empty or missing body, or JSON that fails to parse, leaves uMessage null.
        // SplashActivity2 is still started in that case, just without a body extra.
        if (!TextUtils.isEmpty(body)) {
            try {
                uMessage = new UMessage(new JSONObject(body));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogUtils.log("打开onMessage(系统通道)---->" + uMessage + "----" + body);
        Intent newIntent = new Intent(MipushTestActivity.this, SplashActivity2.class);
        if (uMessage != null) {
            newIntent.putExtra("body", new PushBean(uMessage.msg_id, uMessage.title, uMessage.text, uMessage.after_open, uMessage.custom, uMessage.url, uMessage.img, uMessage.icon, uMessage.activity, uMessage.extra));
        }
        startActivity(newIntent);
        // Finishing right after the launch keeps this relay off the back stack.
        finish();
    }
}
