package com.mm.weather.data;

import com.mm.base.app.AppContextHolder;

/** Where the weather module keeps its files. */
public class StoragePaths {
    /** The app's database folder (created if missing). */
    public static final String databaseDir;

    static {
        java.io.File dir = AppContextHolder.getContext().getDatabasePath("china_city_name.db").getParentFile();
        dir.mkdirs();
        databaseDir = dir.getPath();
    }
}
