/*
 * Drives the Me tab: its header before and after WeChat sign-in, the profile sync seen by other
 * parts of the app, daily sign-in coins and the coin-record screen. The static helpers header,
 * signIn, texts and next are also called from RewardTest, so a change to them reaches that file
 * too. signIn needs a launched main screen. After every action the tests look up header(main)
 * again rather than keep an old view.
 */
package com.mm.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.calendar.activity.MainActivity2;
import com.mm.calendar.activity.MyCoinRecordActivity;
import com.mm.calendar.bean.WxgetBean;
import com.mm.calendar.news.NewsWebActivity;
import com.mm.calendar.shareutils.IUserSave;
import com.mm.common.util.CacheManager;
import com.next.easynavigation.view.EasyNavigationBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The Me tab: header and menu, WeChat sign-in with the profile sync, daily sign-in, coin records. */
public class MeTest extends AppTestBase {

    /** The Me tab's header of the started app. */
    static View header(Activity main) {
        // The header is the list's first child on screen; getChildAt answers null if the list has
        // not laid out any rows yet.
        return ((RecyclerView) main.findViewById(R.id.me_list)).getChildAt(0);
    }

    /** Opens the Me tab and signs in through its login button; answers the header. */
    static View signIn(Activity main) {
        tab(main, 4);
        header(main).findViewById(R.id.login_bt).performClick();
        // Index 4 is the Me tab; idle(2000) lets sign-in and the profile sync finish before the
        // header is read again.
        idle(2000);
        return header(main);
    }

    /** All texts a view tree shows, one line each. */
    static String texts(View v) {
        // Depth-first: a TextView gives its text and a newline, a group joins its children in
        // index order, and any other view gives an empty string.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /** The started screen of the intent the app sent last, set up and given time to load. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent.getComponent() == null) intent = shadowOf(from).getNextStartedActivity(); // permission requests
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume with this intent, so the screen reads its extras as
        // it would in the app.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle(1500);
        return screen;
    }

    @Test
    public void meTabSignsInAndSyncsTheProfileToTheOtherTabs() {
        // Set before launch; sign-in later shows this same nickname in the header and in the
        // stored user.
        System.setProperty("wx.nickname", "小满");
        MainActivity2 main = launchMain().get();
        tab(main, 4);
        View head = header(main);
        assertEquals("立即登录", text(head, R.id.login_bt));
        assertEquals("登录领金币", text(head, R.id.nick_name));
        assertEquals(View.GONE, head.findViewById(R.id.qiandaoLayout).getVisibility());
        String menu = texts(main.findViewById(R.id.me_list));
        for (String row : new String[]{"金币记录", "兑换提现", "意见反馈", "设置"}) assertTrue(menu, menu.contains(row));
        // bt_login sits outside the Me list; it must disappear once signed in, as checked below.
        assertEquals(View.VISIBLE, main.findViewById(R.id.bt_login).getVisibility());

        // The avatar URL points to an image on the local server; the pixel check below tells it
        // from the default head by its colour 0xFFE12C52, the same hex as in the file name.
        System.setProperty("wx.headimgurl", server.url() + "/img/e12c52.png");
        head = signIn(main);
        assertEquals("小满", text(head, R.id.nick_name));
        Drawable avatar = ((ImageView) head.findViewById(R.id.head_icon)).getDrawable();
        assertEquals(0xFFE12C52, ((BitmapDrawable) avatar).getBitmap().getPixel(5, 5)); // the served image, not the default head
        assertEquals("0", text(head, R.id.score));
        assertEquals(View.VISIBLE, head.findViewById(R.id.qiandaoLayout).getVisibility());
        WxgetBean user = IUserSave.getUser(main);
        assertEquals("小满", user.getData().getNickname());
        // The sync also caches an object under the key Deng.
        assertNotNull(CacheManager.get(main).getObject("Deng"));
        assertEquals(View.GONE, main.findViewById(R.id.bt_login).getVisibility());

        head.findViewById(R.id.deng_layout).performClick();
        idle(500);
        // Tapping the header's lamp row switches the bottom bar to index 3, the fortune tab.
        assertEquals(3, ((EasyNavigationBar) main.findViewById(R.id.navigationBar)).getCurSelect());
    }

    @Test
    public void dailySignInAddsCoinsOnceADay() throws InterruptedException {
        MainActivity2 main = launchMain().get();
        View head = signIn(main);
        // The first sign-in of the day gives 10 coins, shown both as the total and as the amount
        // added.
        head.findViewById(R.id.qiandaoLayout).performClick();
        idle(2000);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10", text(header(main), R.id.score));
        assertEquals("10", text(header(main), R.id.score_add));

        Thread.sleep(800); // the header takes one tap per 800 ms
        header(main).findViewById(R.id.qiandaoLayout).performClick();
        idle(2000);
        // The second tap on the same day is refused and the total stays 10.
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        assertEquals("10", text(header(main), R.id.score));
    }

    @Test
    public void coinRecordsOpenFromTheHeaderAndTheReadingTimer() {
        MainActivity2 main = launchMain().get();
        // Signs in and checks in so that a 签到 record of +10 exists to be listed.
        signIn(main).findViewById(R.id.qiandaoLayout).performClick();
        idle(2000);
        // score_layout opens the coin records; next() sets the screen up with the intent the app
        // sent.
        header(main).findViewById(R.id.score_layout).performClick();
        MyCoinRecordActivity records = next(main, MyCoinRecordActivity.class);
        String shown = texts(records.findViewById(R.id.recyclerView));
        assertTrue(shown, shown.contains("签到\n") && shown.contains("+10"));
        assertEquals("金币记录", text(records.getWindow().getDecorView(), R.id.title));

        NewsWebActivity news = Robolectric.buildActivity(NewsWebActivity.class,
                new Intent(main, NewsWebActivity.class).putExtra("mUrl", server.url() + "/page/article")).setup().get();
        ViewGroup root = news.findViewById(R.id.root_rlt);
        // The last child of root_rlt is taken to be the reading timer; tapping it also opens the
        // coin records.
        root.getChildAt(root.getChildCount() - 1).performClick();
        next(news, MyCoinRecordActivity.class);
    }
}
