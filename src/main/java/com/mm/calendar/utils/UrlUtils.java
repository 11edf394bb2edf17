package com.mm.calendar.utils;

import android.content.Context;
import android.net.Uri;

import com.mm.calendar.ViewClickUtils;
import com.mm.calendar.bean.WxgetBean;
import com.mm.calendar.shareutils.IUserSave;

/**
 * The query that the app's own web pages get: the user token ("" when logged out), the device id
 * that ViewClickUtils.reportImei recorded, and the time in seconds.
 */
public class UrlUtils {

    public static String buildQuery(Context context, String url) {
        WxgetBean user = IUserSave.getUser(context);
        String token = user == null ? "" : user.getData().getToken();
        return (url.contains("?") ? "&" : "?")
                + "usertoken=" + Uri.encode(token == null ? "" : token)
                + "&deviceid=" + Uri.encode(ViewClickUtils.INSTANCE.getImei(context))
                + "&timestamp=" + System.currentTimeMillis() / 1000;
    }

    public static String getUrlParams(Context context, String url) {
        return buildQuery(context, url);
    }

    public static String getUrlSuffix(Context context, String url) {
        return buildQuery(context, url);
    }
}
