/*
 * Shows a single web page whose address comes from the mUrl extra, and sends every navigation away
 * from it elsewhere. Web links open in NewsWebActivity, and other schemes go to whichever app
 * handles them. start builds the address from the DEFAULT_URL config value. A loadError flag
 * decides whether a finished page is revealed or the error layout stays up. Load failures set that
 * flag and the retry button clears it, while the progress bar tracks loading until it reaches 100.
 */
package com.mm.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mm.calendar.R;
import com.mm.calendar.news.NewsWebActivity;
import com.mm.calendar.utils.CalendarTextUtil;
import com.mm.calendar.utils.UrlUtils;
import com.mm.calendar.view.WebProgress;
import com.mm.common.util.ConfigUtil;
import com.tencent.smtt.sdk.URLUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class NewsEnterWebActivity extends BaseActivity {
    private WebView webView;
    private WebProgress progressBar;
    private String url;
    private View errorLayout;
    private Context activityContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * activityContext is assigned only here; the WebViewClient later uses it to launch
     * NewsWebActivity.
     */
    @Override
    public int getLayoutId() {
        activityContext = this;
        return R.layout.activity_newenter;
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("mUrl");
        initPage();
    }

    @Override
    public void initViews() {

    }

    /**
     * True from a load error until the retry button is pressed; while true, onPageFinished leaves
     * the WebView hidden behind the error layout.
     */
    private boolean loadError = false;

    private void initPage() {
        findViewById(com.mm.test.R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.toolbar_left_img)).setText("");
        TextView titleView = findViewById(R.id.title);
        titleView.setCompoundDrawables(null, null, null, null);
        titleView.setText(getString(R.string.toutiao));
        progressBar = findViewById(R.id.progressBar);
        progressBar.show();

        errorLayout = findViewById(R.id.load_error_layout);
        findViewById(R.id.try_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag before reload lets the next successful onPageFinished show the
                // page again.
                loadError = false;
                webView.reload();
            }
        });

        webView = findViewById(R.id.webview);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 1：从不允许混合内容
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {
            /**
             * 拦截跳转
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Schemes other than http and https become an ACTION_VIEW intent limited to
                // browsable targets. Component and selector are cleared so only the URI chooses
                // the handler. A scheme nothing can open throws, which is caught and printed.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Web links open in a new NewsWebActivity. Returning true in both branches
                    // keeps this WebView on its entry page.
                    NewsWebActivity.start(NewsEnterWebActivity.this.activityContext, url, true);
                }
                return true;
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                loadError = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.getSettings().setJavaScriptEnabled(true);
                // Example: an error followed by a finished callback leaves loadError true, so the
                // error layout stays visible and the WebView stays gone.
                if (!loadError) {
                    errorLayout.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                }
                super.onPageFinished(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only at full progress is the WebView shown, image loading unblocked and the bar
                // hidden. Every update, including the last, is still passed to the bar.
                if (newProgress >= 100) {
                    webView.setVisibility(View.VISIBLE);
                    webView.getSettings().setBlockNetworkImage(false);
                    progressBar.hide();
                }
                progressBar.setWebProgress(newProgress);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.setVisibility(View.GONE);
            // The WebView is hidden at once but destroyed only after the zoom-controls timeout, so
            // its teardown runs after those controls would have gone away.
            long delay = ViewConfiguration.getZoomControlsTimeout();
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.destroy();
                }
            }, delay);
        }
        super.onDestroy();
    }


    public static void start(Context context) {
        String targetUrl = ConfigUtil.getString("DEFAULT_URL");
        // Nothing is launched unless the configured DEFAULT_URL passes URLUtil.isValidUrl.
        if (URLUtil.isValidUrl(targetUrl)) {
            // Only addresses containing this host get the extra query parameters from UrlUtils
            // appended.
            if (targetUrl != null && targetUrl.contains("m.calendar.example")) {
                targetUrl += UrlUtils.getUrlParams(context, targetUrl);
            }
            CalendarTextUtil.logUrl(targetUrl);
            Intent intent = new Intent(context, NewsEnterWebActivity.class);
            intent.putExtra("mUrl", targetUrl);
            context.startActivity(intent);
        }
    }
}
