package com.mm.base.app;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application for code that has no Context of its own. App fills it at start and hands
 * the same holder to each module's {@link IModuleInit}.
 */
public class AppContextHolder {
    private static Application application;

    public AppContextHolder(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }
}
