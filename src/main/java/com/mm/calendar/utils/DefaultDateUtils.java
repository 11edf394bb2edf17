/*
 * Starts browser downloads through the system DownloadManager and builds a sample fortune from
 * fixed JSON. download derives a file name from the URL, Content-Disposition and MIME type, queues
 * a request that saves under that name in the public Downloads folder, and shows the name in a
 * toast. getDefaultData splices one JSON fragment into the today, week and month slots, adds a
 * year object, and parses the result with Gson into YunshiBean.DataBean.
 */
package com.mm.calendar.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mm.calendar.bean.YunshiBean;

/**
 * Downloads from the web pages, and the sample fortune shown before a user has entered a birth
 * date.
 */
public class DefaultDateUtils {
    /**
     * Gson's fromJson reads strings leniently, so these unquoted keys and single-quoted values
     * parse.
     */
    private static final String SAMPLE_PART = "{zongheyunshi:'80',summary:'今日运势平稳，宜按部就班。',"
            + "licaitouzi:'75',money:'量入为出，财运平稳。',jiankangzhishu:'85',health:'作息规律，精力充沛。',"
            + "gongzuozhuangkuang:'78',work:'按计划推进，稳中有进。',aiqingyunshi:'82',love:'多些沟通，感情和睦。',"
            + "color:'红色',number:'8',fangwei:'东南'}";

    public static void download(Activity activity, String url, String contentDisposition, String mimeType) {
        String name = URLUtil.guessFileName(url, contentDisposition, mimeType);
        // The same guessed name serves as the notification title and as the file name in
        // Downloads.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setMimeType(mimeType)
                .setTitle(name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // The toast appears as soon as the request is queued, not when the download finishes.
        Toast.makeText(activity, "开始下载：" + name, Toast.LENGTH_SHORT).show();
    }

    /** The sample: the same scores for the day, week and month, and the year's texts. */
    public static YunshiBean.DataBean getDefaultData(Activity activity) {
        // SAMPLE_PART goes in three times, so today, week and month each parse into their own
        // object with equal values.
        String json = "{today:" + SAMPLE_PART + ",week:" + SAMPLE_PART + ",month:" + SAMPLE_PART
                + ",year:{info:'全年运势平稳，稳中求进。',jise:'红色',jishu:'8',jifang:'东南'}}";
        return new Gson().fromJson(json, YunshiBean.DataBean.class);
    }
}
