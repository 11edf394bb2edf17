/*
 * Opens BrowserActivity the way the app does, from the first ad tile on the calendar tab. It
 * checks the activity through Robolectric's shadow of the system WebView that the X5 WebView
 * wraps. The tests cover the loaded tile URL and its mixed-content setting, link handling in the
 * WebViewClient, and each item of the more-menu popup. They also cover closing when started
 * without a link, sign-in through the jsBridge JavaScript interface, and the error page with its
 * retry. openFirstTile takes the browser intent from the started-activity queue and builds the
 * activity from it.
 */
package com.mm.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mm.calendar.activity.BrowserActivity;
import com.mm.calendar.shareutils.IUserSave;
import com.mm.calendar.utils.MyInJavaScript;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The in-app browser, opened from a calendar-tab tile through BrowserActivity.openUrl. */
public class BrowserTest extends AppTestBase {
    /**
     * The page the first tile loads; the error test reuses it as the failing URL.
     */
    private static final String TILE = "https://m.calendar.example/tools/weather/index.html";

    /** Taps the first tile of the calendar tab's ad grid and opens the browser the app starts. */
    private BrowserActivity openFirstTile() {
        Activity main = launchMain().get();
        ((ViewGroup) main.findViewById(R.id.gridView_ad)).getChildAt(0).performClick();
        // started skips any other activities queued before the browser intent.
        return Robolectric.buildActivity(BrowserActivity.class, started(BrowserActivity.class)).setup().get();
    }

    /** The system WebView that the X5 WebView wraps when no X5 core is installed. */
    static android.webkit.WebView page(Activity activity) {
        // getView hands back the wrapped view; the cast holds only while no X5 core is present.
        return (android.webkit.WebView) ((WebView) activity.findViewById(R.id.webview)).getView();
    }

    private static View menuItem(Activity browser, int id) {
        // Each call opens the menu afresh through the more button and takes the latest popup, so
        // one item can be clicked per call.
        browser.findViewById(R.id.more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu.getContentView().findViewById(id);
    }

    @Test
    public void tileOpensItsPageLinksAndTheMoreMenu() {
        BrowserActivity browser = openFirstTile();
        assertEquals("天气预报", text(browser.getWindow().getDecorView(), R.id.title));
        ShadowWebView web = shadowOf(page(browser));
        assertEquals(TILE, web.getLastLoadedUrl());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, page(browser).getSettings().getMixedContentMode());

        // A web link loads in place; another scheme goes out as a deep link.
        String link = "https://m.calendar.example/tools/weather/city.html";
        // An https link is loaded in the same view, so it becomes the last loaded URL.
        web.getWebViewClient().shouldOverrideUrlLoading(page(browser), link);
        assertEquals(link, web.getLastLoadedUrl());
        // A non-web scheme is not loaded; an activity is started with that URI as its data.
        web.getWebViewClient().shouldOverrideUrlLoading(page(browser), "weixin://dl/business");
        Intent deepLink = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("weixin://dl/business", deepLink.getDataString());

        menuItem(browser, R.id.scanQr).performClick();
        // The count is 1 because nothing reloaded the page before scanQr.
        assertEquals(1, web.getReloadInvocations());
        menuItem(browser, R.id.groupChat).performClick();
        idle(100);
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        // groupChat copies the current URL, which is the link loaded above rather than the tile.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        menuItem(browser, R.id.newChat).performClick();
        Intent chooser = shadowOf(browser).getNextStartedActivity();
        // newChat starts a chooser; the share intent inside it carries the title and the URL on
        // separate lines.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("天气预报\n" + link, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openedWithoutALinkTheBrowserCloses() {
        // Built without an intent, and so without an mUrl extra, the activity finishes in setup.
        assertTrue(Robolectric.buildActivity(BrowserActivity.class).setup().get().isFinishing());
    }

    @Test
    public void pageSignsInThroughTheJsBridgeAndReloads() {
        BrowserActivity browser = openFirstTile();
        MyInJavaScript bridge = (MyInJavaScript) shadowOf(page(browser)).getJavascriptInterface("jsBridge");
        // Before any sign-in the bridge gives back an empty token.
        assertEquals("", bridge.getToken());
        // An empty wx.openid makes the backend refuse; the property is cleared only after idle, so
        // the request sees it.
        System.setProperty("wx.openid", ""); // no identity: the backend refuses the sign-in
        bridge.login();
        idle(3000);
        System.clearProperty("wx.openid");
        assertEquals("缺少登录身份", ShadowToast.getTextOfLatestToast());
        // The loading dialog must be gone after a refusal.
        assertNull(dialogWith(R.id.loading_progress));

        bridge.login();
        idle(3000);
        // The second login uses the default identity and succeeds: the stored token and the
        // bridge's token match, and the page is reloaded once.
        assertFalse(IUserSave.getToken(browser).isEmpty());
        assertEquals(IUserSave.getToken(browser), bridge.getToken());
        assertEquals(1, shadowOf(page(browser)).getReloadInvocations());
    }

    @Test
    public void failedLoadShowsTheErrorPageAndRetryReloads() {
        BrowserActivity browser = openFirstTile();
        ShadowWebView web = shadowOf(page(browser));
        // The -2 error code on the tile's URL shows the error layout; try_bt reloads, and only a
        // finished page load hides the layout again.
        web.getWebViewClient().onReceivedError(page(browser), -2, "net::ERR_NAME_NOT_RESOLVED", TILE);
        assertEquals(View.VISIBLE, browser.findViewById(R.id.load_error_layout).getVisibility());
        browser.findViewById(R.id.try_bt).performClick();
        assertEquals(1, web.getReloadInvocations());
        web.getWebViewClient().onPageFinished(page(browser), TILE);
        assertEquals(View.GONE, browser.findViewById(R.id.load_error_layout).getVisibility());
    }
}
