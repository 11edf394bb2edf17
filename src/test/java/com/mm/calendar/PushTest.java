/*
 * Delivers push messages through Umeng's message handler and through the phone-maker channel
 * activity, then follows each tap to the screen it opens. message builds Umeng's JSON with a body
 * and an optional extra. tapNotification lets the handler post exactly one notification, fires its
 * content intent and answers the SplashActivity2 intent that results. deliver runs the splash with
 * that intent and hands the MainActivity2 intent it starts to the main screen that is already
 * running, through pause, newIntent and resume.
 */
package com.mm.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.mm.calendar.activity.BrowserActivity;
import com.mm.calendar.activity.MainActivity2;
import com.mm.calendar.activity.MipushTestActivity;
import com.mm.calendar.activity.SettingActivity;
import com.mm.calendar.activity.SplashActivity2;
import com.mm.common.bean.PushBean;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Push messages, from the Umeng notification or the phone-maker channel to the screen they name. */
public class PushTest extends AppTestBase {
    /**
     * Used both as the pushed url and as the mUrl the browser must receive.
     */
    private static final String URL = "https://m.calendar.example/push/news.html";

    private static String message(String body, String extra) {
        // msg_id comes from the body's hashCode, so the same body always gives the same id; body
        // and extra are inserted as raw JSON, not as quoted strings.
        return "{\"msg_id\":\"m" + body.hashCode() + "\",\"display_type\":\"notification\",\"body\":" + body
                + (extra == null ? "" : ",\"extra\":" + extra) + "}";
    }

    /** Umeng shows the message as a notification, the user taps it: the intent the app then starts. */
    private static Intent tapNotification(String message) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The handler shows the message as a notification, as Umeng does on receipt.
        PushAgent.getInstance(app).getMessageHandler().handleMessage(app, new UMessage(new JSONObject(message)));
        idle(500);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        // Exactly one notification is expected; the cancelAll after the tap keeps the next call's
        // count at one.
        assertEquals(1, shown.size());
        shown.get(0).contentIntent.send();
        notifications.cancelAll(); // a tapped notification goes away
        idle(500);
        return started(SplashActivity2.class);
    }

    /** The tap's intent through the splash to the running main screen. */
    private static void deliver(ActivityController<MainActivity2> main, Intent tap) {
        // The splash is set up only so it forwards the push to MainActivity2; its controller is
        // not kept.
        Robolectric.buildActivity(SplashActivity2.class, tap).setup();
        // pause, newIntent, resume: the running main screen receives the forwarded intent as it
        // would when brought back to the front.
        main.pause().newIntent(started(MainActivity2.class)).resume();
        idle(2000);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measure: a too narrow dialog wraps the warning's title
    public void notificationTapsOpenTheLinkTheWeatherWarningOrTheNamedScreen() throws Exception {
        ActivityController<MainActivity2> main = launchMain();

        Intent tap = tapNotification(message("{\"title\":\"头条\",\"text\":\"新闻\",\"after_open\":\"go_url\",\"url\":\"" + URL + "\"}", null));
        assertEquals(URL, ((PushBean) tap.getSerializableExtra("body")).url);
        deliver(main, tap);
        assertEquals(URL, started(BrowserActivity.class).getStringExtra("mUrl"));
        // Once handled, the body extra is gone from the main screen's intent.
        assertNull(main.get().getIntent().getSerializableExtra("body"));

        // The warning extra makes the weather screen show the title in its warning view and open a
        // dialog with the text.
        deliver(main, tapNotification(message("{\"title\":\"暴雨红色预警\",\"text\":\"今夜有暴雨\",\"after_open\":\"go_activity\","
                + "\"activity\":\"com.mm.weather.WeatherActivity\"}", "{\"warning\":\"1\"}")));
        assertEquals("暴雨红色预警", text(main.get().getWindow().getDecorView(), com.mm.weather.R.id.warning));
        Dialog warning = dialogWith(com.mm.weather.R.id.tv_content);
        assertEquals("今夜有暴雨", text(warning.getWindow().getDecorView(), com.mm.weather.R.id.tv_content));
        // Native graphics measure text for real: one line means the title did not wrap, and a
        // positive height means the content was laid out.
        assertEquals(1, ((TextView) warning.findViewById(com.mm.weather.R.id.title)).getLineCount());
        assertTrue(warning.findViewById(com.mm.weather.R.id.tv_content).getHeight() > 0);

        deliver(main, tapNotification(message("{\"title\":\"设置\",\"text\":\"t\",\"after_open\":\"go_activity\","
                + "\"activity\":\"" + SettingActivity.class.getName() + "\"}", null)));
        assertNotNull(started(SettingActivity.class));
    }

    @Test
    public void phoneMakerChannelClickOpensTheSplashWithTheMessage() {
        // The channel passes the whole message JSON as the string extra body; onMessage is called
        // directly with that same intent.
        Intent click = new Intent().putExtra("body", message("{\"title\":\"头条\",\"text\":\"新闻\",\"after_open\":\"go_url\",\"url\":\"" + URL + "\"}", null));
        MipushTestActivity activity = Robolectric.buildActivity(MipushTestActivity.class, click).setup().get();
        activity.onMessage(click);
        Intent splash = started(SplashActivity2.class);
        assertEquals(URL, ((PushBean) splash.getSerializableExtra("body")).url);
        // The splash receives the message parsed into a PushBean, and the channel activity
        // finishes itself.
        assertTrue(activity.isFinishing());
    }
}
