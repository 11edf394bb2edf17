package com.mm.calendar.utils;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

/**
 * Text helpers (two-digit and Chinese numbers, zodiac and constellation names) and the record of
 * what the user opens.
 */
public class CalendarTextUtil {
    /** The pinyin of each zodiac animal: the name of its sx_ picture and of its fortune page. */
    public static final Map<String, String> zodiacNameMap = new HashMap<>();
    public static final Map<String, String> zodiacMap = zodiacNameMap;
    /** Index = the constellation id of the constellation pages (白羊座 = 1); 0 is unused. */
    public static final String[] constellations = {"", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    /** The day of each month (1..12) on which the constellation that month ends in begins. */
    private static final int[] CONSTELLATION_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static long lastTime;

    static {
        String[] pinyin = {"shu", "niu", "hu", "tu", "long", "she", "ma", "yang", "hou", "ji", "gou", "zhu"};
        for (int i = 0; i < pinyin.length; i++) {
            zodiacNameMap.put(String.valueOf("鼠牛虎兔龙蛇马羊猴鸡狗猪".charAt(i)), pinyin[i]);
        }
    }

    public static String padZero(int n) {
        return DateUtil.twoDigits(n);
    }

    public static String formatTwoDigits(int n) {
        return DateUtil.twoDigits(n);
    }

    /** 1..99 in Chinese numerals: 一, 十, 十二, 二十, 三十一. */
    public static String toChinese(int n) {
        String digits = "〇一二三四五六七八九";
        if (n < 10) {
            return String.valueOf(digits.charAt(n));
        }
        return (n >= 20 ? String.valueOf(digits.charAt(n / 10)) : "") + "十" + (n % 10 == 0 ? "" : String.valueOf(digits.charAt(n % 10)));
    }

    /** month is 1..12. */
    public static String getConstellation(int month, int day) {
        int m = day < CONSTELLATION_START[month - 1] ? month - 1 : month;
        return constellations[(m + 9) % 12 + 1];
    }

    /** True at most once in each span of ms milliseconds. */
    public static synchronized boolean checkInterval(int ms) {
        long now = System.currentTimeMillis();
        if (now - lastTime < ms) {
            return false;
        }
        lastTime = now;
        return true;
    }

    /** An image address of a page made absolute: "//host/a.png" becomes "https://host/a.png". */
    public static String fixUrl(String url) {
        if (url == null) {
            return "";
        }
        return url.startsWith("//") ? "https:" + url : url;
    }

    /** Shows the image with a button that saves it to the downloads. */
    public static void showImageDialog(FragmentActivity activity, String title, String url, DialogInterface.OnDismissListener listener) {
        ImageView imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        Glide.with(activity).load(url).into(imageView);
        new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(title) ? null : title)
                .setView(imageView)
                .setPositiveButton("保存图片", (dialog, which) -> DefaultDateUtils.download(activity, url, null, "image/*"))
                .setNegativeButton("取消", null)
                .setOnDismissListener(listener)
                .show();
    }

    public static void copyText(Context context, String text, String toast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    /** Records a page, link or tap the user opened. */
    public static void record(String event) {
        Log.i("CalendarTextUtil", event);
    }

    public static void report(String event) {
        record(event);
    }

    public static void logUrl(String url) {
        record(url);
    }

    public static void log(String url) {
        record(url);
    }

    public static void onEvent(String event) {
        record(event);
    }
}
