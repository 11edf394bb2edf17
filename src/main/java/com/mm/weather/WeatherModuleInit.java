/*
 * Startup hook for the weather module: onInitAhead logs that it ran and returns false, and
 * onInitLow does nothing but return false.
 */
package com.mm.weather;

import com.mm.base.app.AppContextHolder;
import com.mm.base.app.IModuleInit;
import com.mm.common.util.LogUtils;

/**
 * @Description: 天气module初始化
 */
public class WeatherModuleInit implements IModuleInit {


    @Override
    public boolean onInitAhead(AppContextHolder context) {
        LogUtils.debug("WeatherModuleInit组件初始化完成 -- onInitAhead");
        return false;
    }

    public boolean onInitLow(AppContextHolder context) {
        return false;
    }
}
