/*
 * Shows a web page in a WebView, speeding the first load through a Sonic session when one can be
 * made. openUrl packs the URL and title into the intent; initData reads them, fixes a bare www
 * address and calls initWebView. initWebView sets up the settings, JS bridges, navigation and
 * error handling, progress, downloads and image long-press, then starts the load through the Sonic
 * client or directly. The toolbar's more button opens a popup for share, reload and copy link. The
 * class also acts as the login view: a login result goes to the presenter, and a successful login
 * saves the token, posts an event and reloads the page.
 */
package com.mm.calendar.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.mm.calendar.App;
import com.mm.calendar.R;
import com.mm.calendar.bean.CheckQiandao;
import com.mm.calendar.bean.CheckinBean;
import com.mm.calendar.bean.LoginBean;
import com.mm.calendar.bean.WxgetBean;
import com.mm.calendar.contract.CheckinContract;
import com.mm.calendar.event.CodeTextHolder;
import com.mm.calendar.model.MeModel;
import com.mm.calendar.news.MyWebView;
import com.mm.calendar.presenter.LoginPresenter;
import com.mm.calendar.shareutils.IUserSave;
import com.mm.calendar.shareutils.login.LoginResult;
import com.mm.calendar.shareutils.login.result.BaseUser;
import com.mm.calendar.utils.CalendarTextUtil;
import com.mm.calendar.utils.DefaultDateUtils;
import com.mm.calendar.utils.MyInJavaScript;
import com.mm.calendar.utils.SonicJavaScriptInterface;
import com.mm.calendar.utils.SonicRuntimeImpl;
import com.mm.calendar.utils.UrlUtils;
import com.mm.calendar.utils.WebSessionClient;
import com.mm.calendar.view.WebProgress;
import com.mm.common.dialog.LoadingDialog;
import com.mm.common.util.LogUtils;
import com.mm.common.util.ToastUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.URLUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrowserActivity extends BaseActivity<LoginPresenter, MeModel> implements View.OnClickListener,CheckinContract.View2, MyWebView.ScrollListener,MyInJavaScript.JsCallback {
    protected MyWebView webView;
    protected RelativeLayout rootLayout;
    public LoadingDialog loadingDialog;
    BaseUser userInfo;
    private String url;
    private String title;
    private String currentUrl;
    private String downloadUrl;
    private String downloadMimeType;
    private String downloadFileName;
    private SonicSession sonicSession;
    private PopupWindow morePopup;
    /**
     * Set by onReceivedError and cleared on page start or retry; onPageFinished shows the WebView
     * again only while this is false, so the error layout stays up after a failed load.
     */
    private boolean loadFailed = false;
    private TextView titleView;
    private WebProgress progressBar;
    private View errorLayout;
    private View moreView;
    /**
     * Non-null only when a Sonic session was created and bound; it decides whether the sonic JS
     * interface is added and which load path runs at the end of initWebView.
     */
    private WebSessionClient sessionClient = null;
    @Override
    public void initViews() {
        if (presenter  != null){
            // Attaching with the model lets the login flow started from page script reach the
            // presenter.
            presenter.attach(this,model);
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null){
            url =  intent.getStringExtra("mUrl");
            title =  intent.getStringExtra("mTitle");
        }
        // currentUrl starts as the normalized intent URL and later follows each http(s)
        // navigation; share and copy use it.
        normalizeUrl();
        currentUrl = url;
        initWebView();
        LogUtils.log("实际得到的url-------->"+url);
    }
    private void normalizeUrl() {
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if (url.startsWith("www")) {
            url = "http://" + url;
        }
    }
    private void initWebView() {
        rootLayout = findViewById(R.id.root_rlt);
        progressBar = findViewById(R.id.progressBar);
        progressBar.show();
        titleView = findViewById(R.id.title);
        moreView = findViewById(R.id.more);
        findViewById(com.mm.test.R.id.back).setOnClickListener(this);
        moreView.setOnClickListener(this);
        errorLayout = findViewById(R.id.load_error_layout);
        findViewById(R.id.try_bt).setOnClickListener(this);

        titleView.setText(title);
        webView = findViewById(R.id.webview);
        webView.setListener(this);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        /**
         * 初始化 sonic sdk·
         */
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            // The Sonic engine is created once, using the application context, and later screens
            // reuse it.
            if (!SonicEngine.isGetInstanceAllowed()) {
                SonicEngine.createInstance(new SonicRuntimeImpl(App.getContext()), new SonicConfig.Builder().build());
            }
            // 核 心 代 码
            sonicSession = SonicEngine.getInstance().createSession(url,new SonicSessionConfig.Builder().build());
            if (null != sonicSession) {
                sonicSession.bindClient(sessionClient = new WebSessionClient());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        /**
         * end sonic
         */
        if (null != sessionClient) {
            // Before exposing the "sonic" bridge, this removes the searchBoxJavaBridge_ interface
            // and stamps the intent with the load start time. The intent is then passed to the
            // bridge.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            this.getIntent().putExtra("loadUrlTime", System.currentTimeMillis());
            webView.addJavascriptInterface(new SonicJavaScriptInterface(sessionClient, this.getIntent()), "sonic");
        }
        WebSettings settings = webView.getSettings();
        // 不允许HTTPS页面加载HTTP混合内容。
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);

            final CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        // The "jsBridge" name is what page scripts call; it passes this activity as both context
        // and callback.
        webView.addJavascriptInterface(new MyInJavaScript(this, this), "jsBridge");
        settings.setUserAgentString(settings.getUserAgentString() + " 51DEV");
        //设置是否允许多媒体文件自动播放  false自动播放，true反之
        settings.setMediaPlaybackRequiresUserGesture(false);
        //设置文字缩放比例
        settings.setTextZoom(100);
        webView.setWebViewClient(new WebViewClient() {
            // Holds the URL that goes out as Referer on the next overridden navigation. It starts
            // as the intent URL.
            String referer = BrowserActivity.this.url;
            Map<String, String> headers = new HashMap<>();
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
                // Non-http(s) schemes such as app deep links are never loaded in the WebView. They
                // are sent to the system as a VIEW intent, but only when
                // CalendarTextUtil.checkInterval(10000) returns true. Failures are swallowed, and
                // true is returned in every case.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        if (CalendarTextUtil.checkInterval(10000)){
                            CalendarTextUtil.record("deeplink"+url);
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            webView.getContext().startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                    return true;
                }
                currentUrl = url;
                BrowserActivity.this.webView.getSettings().setBuiltInZoomControls(true);
                // 带上前一个url作为Referer
                headers.put("Referer", referer);
                webView.loadUrl(url, headers);
                referer = url;
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                loadFailed = false;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Failing URLs for .apk files, including ones with a query, do not switch to the
                // error layout; those go to the download listener instead.
                if (failingUrl != null && (failingUrl.endsWith(".apk") || failingUrl.contains(".apk?"))) {
                    return;
                }
                webView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                loadFailed = true;
            }

            @Override
            public void onPageFinished(WebView webView, final String url) {
                webView.getSettings().setJavaScriptEnabled(true);//js交互使用
                if (!loadFailed) {
                    errorLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
                super.onPageFinished(webView, url);
                if (null != sonicSession) {
                    sonicSession.getSessionClient().pageFinish(url);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                try {
                    // Lets the Sonic session answer from its cache. Returning null, when there is
                    // no session, the URL is empty or the call fails, makes the WebView fetch the
                    // resource itself.
                    if (null != sonicSession && null != sonicSession.getSessionClient() && !TextUtils.isEmpty(url)) {
                        return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // At 100% the page is revealed, image loading is unblocked and the bar is hidden.
                // The bar still receives the final value afterwards.
                if (progress >= 100) {
                    BrowserActivity.this.webView.setVisibility(View.VISIBLE);
                    BrowserActivity.this.webView.getSettings().setBlockNetworkImage(false);
                    progressBar.hide();
                }
                progressBar.setWebProgress(progress);
            }
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // The page's own title is used only when the intent gave none, so a caller's title
                // always wins.
                if (TextUtils.isEmpty(BrowserActivity.this.title)) {
                    titleView.setText(title);
                }
            }
        });

        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> startDownload(url, userAgent, contentDisposition, mimeType, contentLength));
        webView.setOnLongClickListener((View v) -> handleLongClick(v));

        // In Sonic mode the session client drives the load once it has the WebView and is told it
        // is ready; otherwise the URL loads directly.
        if (null != sessionClient) {
            sessionClient.setWebView(webView);
            sessionClient.clientReady();
        } else { // default mode
            webView.loadUrl(url);
        }
    }
    /**
     * Parameters are kept in fields so the download can resume after the permission callback. The
     * Content-Disposition value is passed on as the file name.
     */
    private void startDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        downloadUrl = url;
        downloadFileName = contentDisposition;
        downloadMimeType = mimeType;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            onProgressComplete();
        } else {
            DefaultDateUtils.download(BrowserActivity.this, url, contentDisposition, mimeType);
        }
    }

    private boolean handleLongClick(View v) {
        final WebView.HitTestResult result = webView.getHitTestResult();
        // SRC_IMAGE_ANCHOR_TYPE: 带链接的图片
        if (result.getType() != WebView.HitTestResult.IMAGE_TYPE && result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return false;
        }

        String url = CalendarTextUtil.fixUrl(result.getExtra());
        CalendarTextUtil.showImageDialog((FragmentActivity) context,"",url,null);
        return true;
    }

    public boolean webGoBack() {
        if (!webView.canGoBack()) {
            return false;
        }
        webView.goBack();
        return true;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history and only closes the screen when there is
        // nowhere left to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webGoBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mm.test.R.id.back:
                finish();
                break;
            case R.id.newChat:
                morePopup.dismiss();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + currentUrl);
                startActivity(Intent.createChooser(intent, "分享到"));
                break;
            case R.id.more:
                // Each tap builds a fresh popup that is not yet showing, so it is shown below the
                // more button and the window is dimmed to 0.5 alpha; the popup's dismiss listener
                // restores it to 1. On API 24 and above the height is fixed at 750 px.
                showMorePopup(this);
                if (morePopup.isShowing()) {
                    morePopup.dismiss();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        morePopup.setHeight(750);
                        morePopup.showAsDropDown(moreView, 0, 0);
                    }else{
                        morePopup.showAsDropDown(moreView, 0, 0);
                    }
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.5f;
                    getWindow().setAttributes(params);
                }
                break;
            case R.id.scanQr:
                morePopup.dismiss();
                webView.reload();
                break;
            case R.id.groupChat:
                morePopup.dismiss();
                // Posted to the decor view so the copy runs after the popup dismissal has been
                // handled.
                getWindow().getDecorView().post(() -> copyUrl());
                break;
            case R.id.try_bt:
                // Retry clears the failure flag first; otherwise onPageFinished would keep the
                // error layout up even after a good reload.
                loadFailed = false;
                webView.reload();
                break;
        }
    }

    private void copyUrl() {
        CalendarTextUtil.copyText(this, currentUrl, "复制成功");
    }

    @Override
    protected void onDestroy() {
        // The WebView is hidden now and destroyed only after the zoom-controls timeout, while the
        // Sonic session is released at once. super.onDestroy runs last, which also detaches the
        // presenter.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            final long timeout = ViewConfiguration.getZoomControlsTimeout();
            webView.postDelayed(() -> destroyWebView(), timeout);
        }
        if (sonicSession != null) {
            sonicSession.destroy();
            sonicSession = null;
        }
        super.onDestroy();
    }

    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {

    }


    private void destroyWebView() {
        webView.destroy();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void onProgressComplete() {
        // Only WRITE_EXTERNAL_STORAGE is checked. If it is already granted the download starts at
        // once; otherwise the request goes out with code 1024, which onRequestPermissionsResult
        // matches.
        List<String> permissionsNeeded = new ArrayList<String>();
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionsNeeded.size() == 0) {
            DefaultDateUtils.download(BrowserActivity.this, downloadUrl, downloadFileName, downloadMimeType);
        } else {
            String[] permissionsArr = new String[permissionsNeeded.size()];
            permissionsNeeded.toArray(permissionsArr);
            requestPermissions(permissionsArr, 1024);
        }
    }

    /**
     * Returns false on the first denied entry; an empty result array counts as all granted.
     */
    private boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant for request 1024 starts the stored download. A denial, or any other request
        // code, hands downloadUrl to an external viewer instead.
        if (requestCode == 1024 && allGranted(grantResults)) {
            DefaultDateUtils.download(BrowserActivity.this, downloadUrl, downloadFileName, downloadMimeType);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
        }
    }

    /**
     * The panel width scales with the screen at 140/375 of its width; a 1080 px wide screen gives
     * 1080 * 140 / 375 = 403 px after integer division.
     */
    private void showMorePopup(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.pop_more_browser, null);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        morePopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View content = layout.findViewById(R.id.content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        params.width = width * 140 / 375;
        content.setLayoutParams(params);

        // The empty ColorDrawable background together with outside-touchable lets a tap outside
        // the panel dismiss it and fire the alpha-restoring listener.
        morePopup.setOutsideTouchable(true);
        morePopup.setFocusable(true);
        morePopup.setBackgroundDrawable(new ColorDrawable());
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        layout.findViewById(R.id.scanQr).setOnClickListener(this);
        layout.findViewById(R.id.newChat).setOnClickListener(this);
        layout.findViewById(R.id.groupChat).setOnClickListener(this);
    }
    /**
     * Nothing happens if URLUtil rejects the URL. A non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity. URLs containing "m.host.example" get
     * UrlUtils.buildQuery output appended before the intent is built, and the final URL is
     * recorded.
     */
    public static void openUrl(Context context, String url, String title) {
        if (URLUtil.isValidUrl(url)) {
            Intent intent = new Intent(context, BrowserActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (url!=null && url.contains("m.host.example")) {
                url += UrlUtils.buildQuery(context, url);
            }
            intent.putExtra("mUrl", url);
            intent.putExtra("mTitle", title);
            context.startActivity(intent);
            CalendarTextUtil.record(url);
        }
    }
    @Override
    public void onLoginResult(LoginResult result) {
        if (presenter !=null){
            userInfo = result.getUserInfo();
            presenter.login(userInfo);
        }
    }

    @Override
    public void showLogin(LoginBean loginBean) {
        ToastUtils.show("登录成功");
        IUserSave.setToken(context,loginBean.getData().getToken());
        EventBus.getDefault().post(new CodeTextHolder(1,""));
        webView.reload();
    }

    @Override
    public void showLoading(String msg) {
        try {
            // No second dialog is opened while one is showing or the activity is finishing. Errors
            // creating or showing it are only printed.
            if (isFinishing() || (loadingDialog != null && loadingDialog.isShowing())) {
                return;
            }
            loadingDialog = new LoadingDialog(context, LoadingDialog.TYPE_PROGRESS);
            loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            loadingDialog.setTitleText(msg);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    /**
     * Left empty: this screen does nothing with these results.
     */
    @Override
    public void showCheckQiandao(CheckQiandao checkQiandao) {

    }

    @Override
    public void showCheckin(CheckinBean checkinBean) {

    }

    @Override
    public void showWxGet(WxgetBean wxgetBean) {

    }

    @Override
    public void showGameList(List<GameInfo> gameInfo) {

    }

    @Override
    public void onUserToken(String userToken) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }
}
