/*
 * Robolectric tests that drive the Me tab's account screens through real views. Each test launches
 * the main activity, usually signs in, and clicks its way through. It then checks the shown texts,
 * started intents, dialogs, toasts and what the test server received. Navigation and lookups come
 * from the MeTest and AppTestBase helpers. idle calls between steps let asynchronous answers
 * arrive before the asserts run.
 */
package com.mm.calendar;

import static com.mm.calendar.MeTest.header;
import static com.mm.calendar.MeTest.next;
import static com.mm.calendar.MeTest.signIn;
import static com.mm.calendar.MeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.calendar.activity.AboutActivity;
import com.mm.calendar.activity.FeedbackActivity;
import com.mm.calendar.activity.MainActivity2;
import com.mm.calendar.activity.NewsEnterWebActivity;
import com.mm.calendar.activity.SettingActivity;
import com.mm.calendar.activity.Withdraw2Activity;
import com.mm.calendar.activity.WithdrawActivity;
import com.mm.calendar.activity.WithdrawRecordActivity;
import com.mm.calendar.shareutils.IUserSave;
import com.mm.common.util.ConfigUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.Map;

/** The account screens of the Me tab: withdraw and its records, settings, logout, about, feedback. */
public class AccountTest extends AppTestBase {

    /** Menu row i (1 coins, 2 withdraw, 3 feedback, 4 settings) of the Me tab. */
    static void row(Activity main, int i) {
        RecyclerView list = main.findViewById(R.id.me_list);
        // Scrolling first lays out the holder at position i; findViewHolderForAdapterPosition
        // returns null for a row that is not laid out, and the click would then throw.
        list.scrollToPosition(i);
        idle(200);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Each click waits so the screen's answer or next activity is in place before the caller
        // checks.
        idle(500);
    }

    static String dialogText() {
        // Finds the open dialog by its close button and joins all its texts, so callers can check
        // the message with contains.
        return texts(dialogWith(R.id.close).getWindow().getDecorView());
    }

    @Test
    public void withdrawTakesCoinsAndShowsInTheRecords() throws Exception {
        MainActivity2 main = launchMain().get();
        signIn(main);
        String token = IUserSave.getToken(main);
        // 30 rewarded videos as the ad network reports them (3000 coins), then the daily sign-in refreshes the profile
        for (int i = 0; i < 30; i++) new URL(server.url() + "/api/wx/jili?trans_id=t" + i + "&extra=" + token).openStream().close();
        header(main).findViewById(R.id.qiandaoLayout).performClick();
        idle(2000);
        header(main).findViewById(R.id.withdraw).performClick();
        WithdrawActivity withdraw = next(main, WithdrawActivity.class);
        // 3000 coins come from the 30 videos; the extra 10 is what remains after the 3000-coin
        // withdrawal below.
        assertEquals("(3010金币)", text(withdraw.getWindow().getDecorView(), R.id.count_tip));
        // type2 picks the option that the form then shows as 0.3, bought with 3000 coins.
        click(withdraw, R.id.type2);
        click(withdraw, R.id.nextBt);
        Withdraw2Activity form = next(withdraw, Withdraw2Activity.class);
        assertEquals("0.3", text(form.getWindow().getDecorView(), R.id.money));
        ((EditText) form.findViewById(R.id.accountNumber)).setText("xm@example.com");
        ((EditText) form.findViewById(R.id.name_et)).setText("小满");
        click(form, R.id.okBt);
        idle(1500);
        assertTrue(dialogText().contains("提现成功"));
        // 3010 minus the 3000 withdrawn leaves 10 on the Me header.
        assertEquals("10", text(header(main), R.id.score));

        // The withdraw screen is still open under the form, so its records button is used here.
        click(withdraw, R.id.right_bt);
        String records = texts(next(withdraw, WithdrawRecordActivity.class).findViewById(R.id.recyclerView));
        assertTrue(records, records.contains("审核中") && records.contains("0.30元"));
        // With null as its second argument, the records screen shows no entries.
        WithdrawRecordActivity.Companion.start(withdraw, null);
        assertEquals("", texts(next(withdraw, WithdrawRecordActivity.class).findViewById(R.id.recyclerView)));
    }

    @Test
    public void leavingTheWithdrawFormBeforeItsAnswerShowsNoDialog() throws Exception {
        MainActivity2 main = launchMain().get();
        signIn(main);
        for (int i = 0; i < 30; i++) new URL(server.url() + "/api/wx/jili?trans_id=t" + i + "&extra=" + IUserSave.getToken(main)).openStream().close();
        // Opens the form directly with 3000 coins, the alipay type and 0.3, skipping the choice
        // screen.
        Withdraw2Activity.Companion.start(main, 3000, "alipay", "0.3");
        Withdraw2Activity form = next(main, Withdraw2Activity.class);
        ((EditText) form.findViewById(R.id.accountNumber)).setText("xm@example.com");
        ((EditText) form.findViewById(R.id.name_et)).setText("小满");
        form.findViewById(R.id.okBt).performClick();
        // Back is pressed before idle lets the answer arrive, so the answer reaches an activity
        // that is already finishing.
        form.onBackPressed();
        idle(1500);
        assertTrue(form.isFinishing());
        assertNull(dialogWith(R.id.close));
    }

    @Test
    public void withdrawRefusesTooSmallAmountsAndBalances() {
        MainActivity2 main = launchMain().get();
        // No videos are rewarded here, so the balance is too low for every option.
        signIn(main).findViewById(R.id.coin_layout).performClick(); // the 金币兑换 tile
        WithdrawActivity withdraw = next(main, WithdrawActivity.class);
        // With the preselected option, the minimum-amount check fails before the balance is looked
        // at.
        click(withdraw, R.id.nextBt);
        assertTrue(dialogText().contains("微信提现不能小于1.00元！"));
        dialogWith(R.id.close).findViewById(R.id.close).performClick();

        click(withdraw, R.id.type2);
        click(withdraw, R.id.nextBt);
        assertTrue(dialogText().contains("金币不足"));
        dialogWith(R.id.close).findViewById(R.id.close).performClick();
        // Closing the not-enough-coins dialog starts NewsEnterWebActivity.
        assertEquals(NewsEnterWebActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsTurnTheWeekStartAndThePush() throws Exception {
        ActivityController<MainActivity2> controller = launchMain();
        MainActivity2 main = controller.get();
        // Not signed in here, which is why the logout row is expected to be hidden.
        tab(main, 4);
        row(main, 4);
        SettingActivity set = next(main, SettingActivity.class);
        View root = set.getWindow().getDecorView();
        assertEquals("已设置周日为周首日", text(root, R.id.switchBt0_tip));
        click(set, R.id.switchBt0);
        assertEquals("已设置周一为周首日", text(root, R.id.switchBt0_tip));
        assertEquals(View.GONE, set.findViewById(R.id.set_loginout).getVisibility());
        click(set, R.id.checkbox);
        assertEquals("已关闭推送", text(root, R.id.switchBt1_tip));
        // The default asked for is 1, so this passes only if turning push off actually wrote 0.
        assertEquals(0, ConfigUtil.getInt("weatherPush", 1));
        click(set, R.id.bt4);
        // The web screen receives the URL as the mUrl extra.
        assertEquals("https://m.site.example/", shadowOf(set).getNextStartedActivity().getStringExtra("mUrl"));
        click(set, R.id.set_bt3);
        next(set, AboutActivity.class);

        // Pausing and resuming the main activity makes the calendar reread the week start, so its
        // first weekday header becomes 一.
        controller.pause().resume();
        idle(500);
        String week = texts(main.findViewById(R.id.calendarView));
        assertTrue(week, week.startsWith("一"));
        Thread.sleep(800); // a row takes one tap per 800 ms
        row(main, 4);
        set = next(main, SettingActivity.class);
        // The push setting is still off when the settings screen is opened again.
        assertEquals(false, ((CheckBox) set.findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void logoutFromSettingsSignsOutEveryTab() {
        MainActivity2 main = launchMain().get();
        signIn(main);
        row(main, 4);
        SettingActivity set = next(main, SettingActivity.class);
        click(set, R.id.set_loginout);
        // The confirm dialog is found by its confirm button.
        Dialog confirm = dialogWith(R.id.loading_confirm);
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("退出后将无法赚金币，是否确认退出？"));
        confirm.findViewById(R.id.loading_confirm).performClick();
        idle(1000);
        // After logout the settings screen closes, the stored user is gone, and both the Me header
        // and the login button show the signed-out state.
        assertTrue(set.isFinishing());
        assertNull(IUserSave.getUser(main));
        assertEquals("立即登录", text(header(main), R.id.login_bt));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bt_login).getVisibility());
    }

    @Test
    public void aboutShowsTheVersionAndOpensItsLinks() {
        MainActivity2 main = launchMain().get();
        tab(main, 4);
        row(main, 4);
        click(next(main, SettingActivity.class), R.id.set_bt3);
        AboutActivity about = next(main, AboutActivity.class);
        // The version line must be the label, a V and a version without spaces.
        assertTrue(text(about.getWindow().getDecorView(), R.id.version).matches("版本号: V\\S+"));
        click(about, R.id.bt2);
        click(about, R.id.bt3);
        assertEquals("https://m.site.example/tools/agree/yhxy.html", shadowOf(about).getNextStartedActivity().getStringExtra("mUrl"));
        click(about, R.id.Copyright2);
        assertTrue(shadowOf(about).getNextStartedActivity().getStringExtra("mUrl").endsWith("ysxy.html"));
        click(about, R.id.bt1);
        // bt1 opens the app's store page through a market URI.
        assertEquals("market://details?id=com.mm.calendar", shadowOf(about).getNextStartedActivity().getDataString());
        click(about, R.id.bt5);
        assertTrue(shadowOf(about).getNextStartedActivity().getDataString().startsWith("mqqwpa://"));
        click(about, R.id.back);
        assertTrue(about.isFinishing());
    }

    @Test
    public void feedbackIsSentWithItsImageAndAnEmptyOneRefused() throws InterruptedException {
        MainActivity2 main = launchMain().get();
        signIn(main);
        row(main, 3);
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        click(feedback, R.id.submit);
        // Empty content is refused with a toast, and the screen stays open until back is clicked.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        click(feedback, R.id.back);
        assertTrue(feedback.isFinishing());

        Thread.sleep(800); // a row takes one tap per 800 ms
        row(main, 3);
        feedback = next(main, FeedbackActivity.class);

        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("节气提醒晚了一天");
        ((EditText) feedback.findViewById(R.id.contact_et)).setText("13800000000");
        click(feedback, R.id.image1);
        // The image tile asks for content through ACTION_GET_CONTENT, and the test answers that
        // request itself.
        Intent pick = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picture = Uri.parse("content://gallery/images/1");
        // The picked URI is given three bytes, so the screen can read an image stream from it.
        shadowOf(feedback.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // Once one image is chosen, the second image slot appears.
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.image2).getVisibility());
        click(feedback, R.id.submit);
        idle(1500);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // The server keeps feedback per token, and exactly one submission arrived; its image is
        // sent under the name image1.jpg.
        assertEquals(1, server.feedback(IUserSave.getToken(main)).size());
        Map<String, String> sent = server.feedback(IUserSave.getToken(main)).get(0);
        assertEquals("节气提醒晚了一天", sent.get("content"));
        assertEquals("13800000000", sent.get("contact"));
        assertEquals("image1.jpg", sent.get("images"));
    }
}
