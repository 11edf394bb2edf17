package com.mm.calendar;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.mm.base.app.AppContextHolder;
import com.mm.base.app.IModuleInit;
import com.mm.common.util.ApiConfig;
import com.mm.common.util.LogUtils;
import com.mm.weather.WeatherModuleInit;
import com.tencent.bugly.Bugly;
import com.umeng.commonsdk.UMConfigure;
import com.xuexiang.xhttp2.XHttp;

/**
 * The application: fills AppContextHolder, starts each module, the X5 web engine, Umeng and push,
 * and fetches the OAID that the almanac reports.
 */
public class App extends Application {
    private static App instance;
    private static String oaid;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContextHolder holder = new AppContextHolder(this);
        XHttp.init(this, ApiConfig.BASE_URL);
        IModuleInit[] modules = {new WeatherModuleInit()};
        for (IModuleInit module : modules) {
            module.onInitAhead(holder);
        }
        // Bugly first: MainActivity's Beta.init (the upgrade check) needs its crash module started.
        Bugly.init(this, "YOUR_BUGLY_APP_ID", LogUtils.isDebug);
        new WebViewInitializer(this).run();
        new PushInitializer(this).run();
        // Guarded like the Umeng calls of PushInitializer: without an OAID the IMEI is used.
        try {
            UMConfigure.getOaid(this, id -> oaid = id);
        } catch (Throwable t) {
            LogUtils.e("OAID: " + t);
        }
        for (IModuleInit module : modules) {
            module.onInitLow(holder);
        }
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static boolean hasOaid() {
        return !TextUtils.isEmpty(oaid);
    }

    public static String getOaid() {
        return oaid;
    }
}
