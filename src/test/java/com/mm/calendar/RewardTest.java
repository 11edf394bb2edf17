/*
 * Checks coin rewards: the reward video from the withdraw screen, timed article reading with its
 * pause popup, the double-reward offer behind the ring, and that a signed-out reader gets neither
 * ring nor coins. Coins are read from the stored user's score string, so each step checks the
 * running total: 100 after the video, 120 after reading, 220 after the offer. read scrolls the
 * article in small steps while watching the window for a TextView with the expected text.
 */
package com.mm.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mm.calendar.activity.MainActivity2;
import com.mm.calendar.activity.NewsEnterWebActivity;
import com.mm.calendar.activity.WithdrawActivity;
import com.mm.calendar.news.CircularProgressView;
import com.mm.calendar.news.NewsWebActivity;
import com.mm.calendar.shareutils.IUserSave;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Coins for reading an article and for the reward video, and the news entry page. */
public class RewardTest extends AppTestBase {
    private static final String ARTICLE = "https://m.calendar.example/news/article1.html";

    private static String coins(Context context) {
        // Reads the stored user, so it is only called once signed in.
        return IUserSave.getUser(context).getData().getScore();
    }

    /** Scrolls the article now and then, as a reader does, for up to 18 s; whether the coins earned showed over it. */
    private static boolean read(Activity reader, String earned) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        ((ViewGroup) reader.getWindow().getDecorView()).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof TextView) shown.add(((TextView) child).getText().toString());
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        View page = BrowserTest.page(reader);
        // At most 60 rounds of 200 ms sleep plus 100 ms idle, which makes the 18 s; the loop stops
        // early once the text has shown.
        for (int i = 0; i < 60 && !shown.contains(earned); i++) {
            page.scrollBy(0, 10);
            Thread.sleep(200);
            idle(100);
        }
        return shown.contains(earned);
    }

    private static CircularProgressView ring(Activity reader) {
        ViewGroup root = reader.findViewById(R.id.root_rlt);
        // The ring is the last child of root_rlt; the cast fails if anything else is added after
        // it.
        return (CircularProgressView) root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void withdrawScreenVideoThenReadingWithAPauseEarnCoins() throws Exception {
        MainActivity2 main = launchMain().get();
        // withdraw is a button in the header that signIn answers.
        MeTest.signIn(main).findViewById(R.id.withdraw).performClick();
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, started(WithdrawActivity.class)).setup().get();
        idle(500);
        withdraw.findViewById(R.id.videoAd).performClick();
        idle(500);
        // Idle, real sleep, then idle again let the video end and its reward arrive: +100, from 0
        // to 100.
        Thread.sleep(1500);
        idle(1500);
        assertEquals("+100", ShadowToast.getTextOfLatestToast());
        assertEquals("100", coins(main));

        NewsEnterWebActivity.start(withdraw); // as its 金币不足 dialog does
        NewsEnterWebActivity news = Robolectric.buildActivity(NewsEnterWebActivity.class, started(NewsEnterWebActivity.class)).setup().get();
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, BrowserTest.page(news).getSettings().getMixedContentMode());
        assertTrue(shadowOf(BrowserTest.page(news)).getLastLoadedUrl().startsWith("https://m.calendar.example/news/index.html"));
        // Asking the entry page's WebViewClient to override the article URL makes it start
        // NewsWebActivity with that URL.
        shadowOf(BrowserTest.page(news)).getWebViewClient().shouldOverrideUrlLoading(BrowserTest.page(news), ARTICLE);

        NewsWebActivity reader = Robolectric.buildActivity(NewsWebActivity.class, started(NewsWebActivity.class)).setup().get();
        assertEquals(ARTICLE, shadowOf(BrowserTest.page(reader)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, ring(reader).getVisibility());
        // One scroll starts the timer; the 4.5 s with no scroll that follows must bring up the
        // pause popup.
        BrowserTest.page(reader).scrollBy(0, 10);
        Thread.sleep(4500); // the reader pauses: the timer stops until the page scrolls on
        idle(100);
        PopupWindow pause = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("阅读计时已暂停，滑动页面继续计时", text(pause.getContentView(), R.id.message_tv));
        // Scrolling resumes the timer until +20 shows: 100 becomes 120.
        assertTrue(read(reader, "+20 金币"));
        idle(1000);
        assertEquals("120", coins(main));

        // Tapping the ring offers a double reward in a dialog holding an ad; closing it after the
        // wait adds 100, from 120 to 220.
        ring(reader).performClick();
        idle(200);
        Dialog offer = dialogWith(R.id.iv_ad_container_imv);
        assertEquals("翻倍奖励", text(offer.getWindow().getDecorView(), R.id.dialog_message_title));
        assertTrue(MeTest.texts(offer.findViewById(R.id.iv_ad_container_imv)).contains("广告"));
        offer.findViewById(R.id.close).performClick();
        idle(500);
        Thread.sleep(1500);
        idle(1500);
        assertEquals("220", coins(main));
    }

    @Test
    public void signedOutReaderSeesNoRingAndGetsNoReward() throws Exception {
        MainActivity2 main = launchMain().get();
        tab(main, 3);
        ((ViewGroup) main.findViewById(R.id.ArticleRecyclerView)).getChildAt(0).findViewById(R.id.root).performClick();
        NewsWebActivity reader = Robolectric.buildActivity(NewsWebActivity.class, started(NewsWebActivity.class)).setup().get();
        assertEquals(View.GONE, ring(reader).getVisibility());
        // Without a user the ring is hidden and no reward text ever shows, even after the full 18
        // s.
        assertFalse(read(reader, "+20 金币"));
    }
}
