// Stand-in for the backend's calendar and almanac engine: each day computed from the date (lunar date,
// ganzhi, solar terms, 数九/三伏, the 建除 officer's 宜/忌, gods and the twelve two-hour periods) plus the
// holiday marks of a shipped table; the activity catalogue and the auspicious-day search use the same rule.
package backend;

import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * day() builds each date's entry from counts alone: the day ganzhi is the Julian day number (epoch
 * day + 2440588) plus 49, mod 60; the year ganzhi comes from ChineseCalendar's lunar year; the
 * month branch from whichever 节 term() says has begun; and the officer, day branch minus month
 * branch, picks a 宜/忌 pair from almanac.json. main() lists a month or one full day, and search()
 * numbers the catalogue as catalogue() does, then keeps the days whose 宜 words include the
 * activity. Both JSON tables are parsed once, under a lock, into static caches.
 */
final class Almanac {
    static final String ZHI = "子丑寅卯辰巳午未申酉戌亥", ANIMAL = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    static final String[] TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
            "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};
    /** The 21st-century constants of the solar-term day formula, in the order of TERMS. */
    private static final double[] TERM_C = {5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1, 5.52, 21.04, 5.678, 21.37,
            7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438, 7.438, 22.36, 7.18, 21.94};
    private static final String OFFICERS = "建除满平定执破危成收开闭", NUM = "一二三四五六七八九十";
    private static final String[] GODS = {"青龙", "明堂", "天刑", "朱雀", "金匮", "天德", "白虎", "玉堂", "天牢", "玄武", "司命", "勾陈"};
    private static final String YELLOW_GODS = "青龙明堂金匮天德玉堂司命";
    private static final String NAYIN = "海中金炉中火大林木路旁土剑锋金山头火涧下水城头土白蜡金杨柳木泉中水屋上土霹雳火松柏木长流水"
            + "砂中金山下火平地木壁上土金箔金覆灯火天河水大驿土钗钏金桑柘木大溪水沙中土天上火石榴木大海水";
    private static final String[] PENGZU_GAN = {"甲不开仓财物耗散", "乙不栽植千株不长", "丙不修灶必见灾殃", "丁不剃头头必生疮",
            "戊不受田田主不祥", "己不破券二比并亡", "庚不经络织机虚张", "辛不合酱主人不尝", "壬不泱水更难提防", "癸不词讼理弱敌强"};
    private static final String[] PENGZU_ZHI = {"子不问卜自惹祸殃", "丑不冠带主不还乡", "寅不祭祀神鬼不尝", "卯不穿井水泉不香",
            "辰不哭泣必主重丧", "巳不远行财物伏藏", "午不苫盖屋主更张", "未不服药毒气入肠", "申不安床鬼祟入房", "酉不会客醉坐颠狂",
            "戌不吃犬作怪上床", "亥不嫁娶不利新郎"};
    /** Directions of the god of wealth, joy and fortune by day (or hour) stem. */
    private static final String[] CAI = {"东北", "东北", "西南", "西南", "正北", "正北", "正东", "正东", "正南", "正南"},
            XI = {"东北", "西北", "西南", "正南", "东南", "东北", "西北", "西南", "正南", "东南"},
            FU = {"东南", "东北", "正东", "正东", "正北", "正南", "西南", "西南", "西北", "正西"};
    private static final String[] TAI_GAN = {"门", "碓磨", "厨灶", "仓库", "房床"}, TAI_ZHI = {"碓", "厕", "炉", "门", "栖", "床"};
    private static final String SHA = "南东北西";
    private static final String TRAD = "开開动動纳納门門订訂财財种種医醫疗療学學坏壞筑築补補会會书書见見扫掃仓倉诉訴讼訟迁遷农農历曆时時龙龍马馬鸡雞猪豬冲沖岁歲"
            + "东東执執满滿闭閉节節气氣丧喪涂塗猎獵灶竈厨廚库庫厕廁炉爐栖棲鸟鳥为為无無与與亲親应應远遠后後发發运運势勢贵貴黄黃阳陽阴陰"
            + "长長传傳买買卖賣还還进進这這个個们們来來对對说說钱錢红紅绿綠蓝藍银銀烟煙业業务務园園结結盖蓋旧舊础礎镇鎮纸紙织織机機虚虛"
            + "张張酱醬难難词詞强強问問祸禍带帶乡鄉药藥肠腸颠顛诸諸宝寶剑劍锋鋒头頭涧澗蜡蠟杨楊雳靂灯燈驿驛钗釵钏釧匮匱陈陳闰閏腊臘稳穩"
            + "获獲计計划劃搁擱极極险險资資额額账賬试試饮飲规規态態沟溝辞辭认認现現谅諒经經营營适適约約单單仪儀图圖渐漸报報鸿鴻当當顺順"
            + "属屬数數劳勞国國庆慶续續护護圣聖贼賊归歸灾災击擊败敗离離宁寧";

    private static JsonObject tables;
    private static Map<LocalDate, String[]> holidays;

    static String traditional(String s) {
        StringBuilder b = new StringBuilder(s);
        for (int i = 0; i < b.length(); i++) {
            int at = TRAD.indexOf(b.charAt(i));
            if (at >= 0 && at % 2 == 0) b.setCharAt(i, TRAD.charAt(at + 1));
        }
        return b.toString();
    }

    /** /api/wnl/main: the days of the asked month, or with yellow=1 the asked day alone with its full almanac. */
    static Object main(BackendServer s, Map<String, String> p) {
        LocalDate t = Accounts.today();
        int y = BackendServer.num(p, "year", t.getYear()), m = BackendServer.num(p, "month", t.getMonthValue());
        List<Object> list = new ArrayList<>();
        if ("1".equals(p.get("yellow"))) list.add(day(s, date(y, m, BackendServer.num(p, "day", t.getDayOfMonth())), true));
        else for (LocalDate d = date(y, m, 1); d.getMonthValue() == m; d = d.plusDays(1)) list.add(day(s, d, false));
        return Map.of("list", list);
    }

    /** /api/wnl/yijilist2: the activity sections; each activity's id is its place (from 1) in the whole catalogue. */
    static Object catalogue(BackendServer s) {
        List<Object> out = new ArrayList<>();
        int id = 0;
        for (JsonElement e : tables(s).getAsJsonArray("catalogue")) {
            List<Object> sub = new ArrayList<>();
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("sub")) sub.add(Map.of("id", ++id, "title", a.getAsString()));
            out.add(Map.of("title", e.getAsJsonObject().get("name").getAsString(), "sub", sub));
        }
        return out;
    }

    /** /api/wnl/zeji: from the asked date, the days of the next week, month or year whose 宜 holds activity yiid. */
    static Object search(BackendServer s, Map<String, String> p) {
        String activity = null;
        int id = BackendServer.num(p, "yiid", 0);
        for (JsonElement e : tables(s).getAsJsonArray("catalogue"))
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("sub")) if (--id == 0) activity = a.getAsString();
        if (activity == null) throw new IllegalStateException("没有这项活动");
        LocalDate t = Accounts.today();
        LocalDate from = date(BackendServer.num(p, "year", t.getYear()), BackendServer.num(p, "month", t.getMonthValue()),
                BackendServer.num(p, "day", t.getDayOfMonth()));
        String type = p.getOrDefault("type", "week");
        LocalDate to = type.equals("year") ? from.plusYears(1) : type.equals("month") ? from.plusMonths(1) : from.plusDays(7);
        List<Object> out = new ArrayList<>();
        for (LocalDate d = from; d.isBefore(to); d = d.plusDays(1)) {
            Map<String, Object> day = day(s, d, false);
            if (!Arrays.asList(((String) day.get("good_for")).split(" ")).contains(activity)) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            for (String k : new String[]{"gregorian_year", "gregorian_month", "gregorian_day", "lunar_month", "lunar_day"}) r.put(k, day.get(k));
            r.put("days", ChronoUnit.DAYS.between(t, d));
            out.add(r);
        }
        return out;
    }

    private static LocalDate date(int y, int m, int d) {
        if (y <= 1900 || y > 2100) throw new IllegalStateException("日期超出范围");
        try {
            return LocalDate.of(y, m, d);
        } catch (DateTimeException e) {
            throw new IllegalStateException("日期无效");
        }
    }

    static Map<String, Object> day(BackendServer s, LocalDate d, boolean full) {
        int dayGz = Math.floorMod(d.toEpochDay() + 2440588 + 49, 60), ds = dayGz % 10, db = dayGz % 12;
        ChineseCalendar lunar = new ChineseCalendar(d.getYear(), d.getMonthValue(), d.getDayOfMonth());
        int ly = lunar.get(ChineseCalendar.CHINESE_YEAR), lm = lunar.get(ChineseCalendar.CHINESE_MONTH), yearGz = Math.floorMod(ly - 4, 60);
        int mb = monthBranch(d), solarYear = d.isBefore(term(d.getYear(), 2)) ? d.getYear() - 1 : d.getYear();
        int ms = (Math.floorMod(solarYear - 4, 10) * 2 + 2 + Math.floorMod(mb - 2, 12)) % 10, monthGz = Math.floorMod(6 * ms - 5 * mb, 60);
        int officer = Math.floorMod(db - mb, 12);
        JsonArray yiji = tables(s).getAsJsonArray("officers").get(officer).getAsJsonArray();
        String god = GODS[Math.floorMod(db - (8 + 2 * (mb % 6)) % 12, 12)];
        boolean yellow = YELLOW_GODS.contains(god);

        Map<String, Object> m = new LinkedHashMap<>();
        m.put("gregorian_year", d.getYear());
        m.put("gregorian_month", d.getMonthValue());
        m.put("gregorian_day", d.getDayOfMonth());
        m.put("week_day", "星期" + "日一二三四五六".charAt(d.getDayOfWeek().getValue() % 7));
        m.put("julian_day", String.valueOf(d.toEpochDay() + 2440588));
        m.put("lunar_year", ChineseCalendar.ganzhi(yearGz));
        m.put("lunar_month", lunar.getChinese(ChineseCalendar.CHINESE_MONTH));
        m.put("lunar_day", lunar.getChinese(ChineseCalendar.CHINESE_DATE));
        m.put("is_leap", lm < 0 ? "1" : "0");
        m.put("ganzhi_year", ChineseCalendar.ganzhi(yearGz));
        m.put("ganzhi_month", ChineseCalendar.ganzhi(monthGz));
        m.put("ganzhi_day", ChineseCalendar.ganzhi(dayGz));
        m.put("zodiac_animal", String.valueOf(ANIMAL.charAt(yearGz % 12)));
        m.put("five_elements_year", NAYIN.substring(yearGz / 2 * 3, yearGz / 2 * 3 + 3));
        m.put("five_elements_month", NAYIN.substring(monthGz / 2 * 3, monthGz / 2 * 3 + 3));
        m.put("five_elements_day", NAYIN.substring(dayGz / 2 * 3, dayGz / 2 * 3 + 3));
        m.put("twelve_gods", OFFICERS.charAt(officer) + "日");
        m.put("good_for", yiji.get(0).getAsString());
        m.put("bad_for", yiji.get(1).getAsString());
        m.put("is_good", yellow ? 1 : 0);
        m.put("hdjr", god + (yellow ? "黄道日" : "黑道日"));
        m.put("chong", "冲" + ANIMAL.charAt((db + 6) % 12));
        m.put("sha", "煞" + SHA.charAt(db % 4));
        solarTerms(d, m);
        ninesAndDogDays(d, m);
        String[] h = holidays(s).get(d);
        m.put("holiday_status", h == null ? 0 : Integer.parseInt(h[0]));
        m.put("holiday_name", h == null ? "" : h[1]);
        m.put("holiday_desc", h == null ? "" : h[2]);

        StringBuilder goodHours = new StringBuilder();
        List<Object> hours = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            String hourGod = GODS[Math.floorMod(i - (8 + 2 * (db % 6)) % 12, 12)];
            boolean good = YELLOW_GODS.contains(hourGod);
            int hs = (ds * 2 + i) % 10, ho = Math.floorMod(i - db, 12);
            if (good) goodHours.append(ZHI.charAt(i));
            JsonArray hourYiji = tables(s).getAsJsonArray("officers").get(ho).getAsJsonArray();
            Map<String, Object> hour = new LinkedHashMap<>();
            hour.put("shichen", String.valueOf(ZHI.charAt(i)));
            hour.put("shike", i == 0 ? "23:00-00:59" : String.format("%02d:00-%02d:59", 2 * i - 1, 2 * i));
            hour.put("jixiong", hourGod + (good ? "吉" : "凶"));
            hour.put("yi", first(hourYiji.get(0).getAsString(), 3));
            hour.put("ji", first(hourYiji.get(1).getAsString(), 3));
            hour.put("shengxiao", String.valueOf(ANIMAL.charAt((i + 6) % 12)));
            hour.put("shafang", "煞" + SHA.charAt(i % 4));
            hour.put("caixi", "财神" + CAI[hs] + " 喜神" + XI[hs]);
            hours.add(hour);
        }
        m.put("hours_good", goodHours.toString());
        if (!full) return m;
        m.put("peng_zu_bai_ji", PENGZU_GAN[ds] + " " + PENGZU_ZHI[db]);
        m.put("caishen", CAI[ds]);
        m.put("xishen", XI[ds]);
        m.put("fushen", FU[ds]);
        m.put("taishen", "占" + TAI_GAN[ds % 5] + TAI_ZHI[db % 6]);
        m.put("jishenyiqu", gods(tables(s).getAsJsonArray("good_gods"), dayGz, yellow ? god : null));
        m.put("xiongshen", gods(tables(s).getAsJsonArray("bad_gods"), dayGz, yellow ? null : god));
        m.put("hours", hours);
        return m;
    }

    /** Three gods of the list chosen by the day's ganzhi, after the day's own 黄道/黑道 god when given. */
    private static String gods(JsonArray names, int dayGz, String own) {
        StringBuilder b = new StringBuilder(own == null ? "" : own);
        for (int k = 0; k < 3; k++) b.append(b.length() > 0 ? " " : "").append(names.get((dayGz + 7 * k) % names.size()).getAsString());
        return b.toString();
    }

    private static String first(String words, int n) {
        String[] w = words.split(" ");
        return String.join(" ", Arrays.copyOf(w, Math.min(n, w.length)));
    }

    /** The day of solar term i (0 = 小寒 in January) of the year, by the day formula (one day off at worst). */
    static LocalDate term(int year, int i) {
        int y = year - 2000;
        return LocalDate.of(year, i / 2 + 1, (int) Math.floor(y * 0.2422 + TERM_C[i]) - Math.floorDiv(i < 4 ? y - 1 : y, 4));
    }

    /** The month branch: 丑 from 小寒, 寅 from 立春 … 子 from 大雪 (the 节 that opens each solar month). */
    private static int monthBranch(LocalDate d) {
        for (int i = 22; i >= 0; i -= 2) if (!d.isBefore(term(d.getYear(), i))) return (i / 2 + 1) % 12;
        return 0;
    }

    /** jie_qi_24: the term falling on the day, if any; jie_qi_24_time: the date of the next term from the day on. */
    private static void solarTerms(LocalDate d, Map<String, Object> m) {
        m.put("jie_qi_24", "");
        for (int k = 0; k < 25; k++) {
            int year = d.getYear() + k / 24, i = k % 24;
            LocalDate t = term(year, i);
            if (t.equals(d)) m.put("jie_qi_24", TERMS[i]);
            if (!t.isBefore(d)) {
                m.put("jie_qi_24_time", TERMS[i] + " " + t);
                return;
            }
        }
    }

    /** 数九 counts nine nines from 冬至; 三伏 starts on the third 庚 day from 夏至, 末伏 on the first 庚 day from 立秋. */
    private static void ninesAndDogDays(LocalDate d, Map<String, Object> m) {
        LocalDate winter = term(d.getYear(), 23);
        if (d.isBefore(winter)) winter = term(d.getYear() - 1, 23);
        long n = ChronoUnit.DAYS.between(winter, d);
        m.put("jiu", n < 81 ? NUM.charAt((int) n / 9) + "九第" + (n % 9 + 1) + "天" : "");
        LocalDate first = nextGeng(term(d.getYear(), 11)).plusDays(20), second = first.plusDays(10), last = nextGeng(term(d.getYear(), 14));
        String fu = "";
        if (!d.isBefore(first) && d.isBefore(second)) fu = "初伏第" + (ChronoUnit.DAYS.between(first, d) + 1) + "天";
        else if (!d.isBefore(second) && d.isBefore(last)) fu = "中伏第" + (ChronoUnit.DAYS.between(second, d) + 1) + "天";
        else if (!d.isBefore(last) && d.isBefore(last.plusDays(10))) fu = "末伏第" + (ChronoUnit.DAYS.between(last, d) + 1) + "天";
        m.put("fu", fu);
    }

    private static LocalDate nextGeng(LocalDate d) {
        return d.plusDays(Math.floorMod(6 - Math.floorMod(d.toEpochDay() + 2440588 + 49, 10), 10));
    }

    private static synchronized JsonObject tables(BackendServer s) {
        if (tables == null) tables = JsonParser.parseString(s.data("almanac.json")).getAsJsonObject();
        return tables;
    }

    /**
     * The official holiday table: each rest day 1 (休), each make-up workday 2 (班), the holiday's own day 3
     * with its name; rest days carry the holiday's description.
     */
    private static synchronized Map<LocalDate, String[]> holidays(BackendServer s) {
        if (holidays != null) return holidays;
        holidays = new HashMap<>();
        for (JsonElement e : JsonParser.parseString(s.data("holidays.json")).getAsJsonArray()) {
            JsonObject h = e.getAsJsonObject();
            String name = h.get("name").getAsString();
            LocalDate from = LocalDate.parse(h.get("from").getAsString()), to = LocalDate.parse(h.get("to").getAsString());
            StringBuilder desc = new StringBuilder(name + "：" + md(from) + "至" + md(to) + "放假，共" + (ChronoUnit.DAYS.between(from, to) + 1) + "天");
            JsonArray work = h.getAsJsonArray("work");
            for (int k = 0; k < work.size(); k++) {
                LocalDate day = LocalDate.parse(work.get(k).getAsString());
                holidays.put(day, new String[]{"2", "", ""});
                desc.append(k == 0 ? "；" : "、").append(md(day)).append("（星期").append("日一二三四五六".charAt(day.getDayOfWeek().getValue() % 7)).append("）");
                if (k == work.size() - 1) desc.append("上班");
            }
            for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) holidays.put(day, new String[]{"1", name, desc.toString()});
            holidays.put(LocalDate.parse(h.get("day").getAsString()), new String[]{"3", name, desc.toString()});
            if (h.has("also")) h.getAsJsonObject("also").entrySet().forEach(a -> holidays.put(LocalDate.parse(a.getKey()), new String[]{"3", a.getValue().getAsString(), desc.toString()}));
        }
        return holidays;
    }

    private static String md(LocalDate d) {
        return d.getMonthValue() + "月" + d.getDayOfMonth() + "日";
    }
}
