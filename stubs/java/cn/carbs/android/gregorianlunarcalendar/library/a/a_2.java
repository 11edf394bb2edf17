// Stand-in for GregorianLunarCalendar's ChineseCalendar under its obfuscated name (cn.carbs, not served):
// hands on to the real-named class.
package cn.carbs.android.gregorianlunarcalendar.library.a;

import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar;

public class a_2 extends ChineseCalendar {
    public String a(int field) {
        return getChinese(field);
    }
}
