// Stand-in for the juhe city weather API (onebox/weather/query): the realtime state, a seven-day forecast,
// the air quality and the life indexes of a city, worked out from the city's shipped climate data
// (monthly highs, lows, wet-day chance, typical PM2.5, position) and the date. An unknown city gets juhe's error answer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fakes each answer rather than reporting measured weather as the live service does. Every day's
 * code, high, low and wind come from day(), which shifts the city's monthly figures by bits of a
 * hash of the city name and date, so a city and date always give the same forecast. Of the weather
 * figures, only the realtime temperature follows the clock, moving along a cosine between the
 * first day's low and high. The realtime block, air quality and life indexes all reuse the first
 * of the seven days. Sunrise and sunset come from a formula in sun(), and the AQI is interpolated
 * from PM2.5 between paired breakpoints.
 */
final class Weather {
    private static final String[] TEXT = {"晴", "多云", "阴", "阵雨", "雷阵雨", "", "", "小雨", "中雨", "大雨", "", "", "", "", "小雪", "中雪"};
    private static final String[] WIND = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
    private static final int[] PM_BREAKS = {0, 35, 75, 115, 150, 250, 500}, AQI_BREAKS = {0, 50, 100, 150, 200, 300, 500};
    private static final String[] QUALITY = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
    private static final String[] AIR_TIPS = {"空气很好，可以外出活动，呼吸新鲜空气。", "空气尚可，极少数敏感人群应减少户外活动。",
            "敏感人群应减少长时间、高强度的户外活动。", "儿童、老人及心脏病、呼吸系统疾病患者应减少户外活动。",
            "所有人群应减少户外活动，外出佩戴口罩。", "所有人群应避免户外活动。"};

    static Object query(BackendServer s, String cityname) {
        String name = cityname == null ? "" : cityname.trim().replaceAll("(市|区|县)$", "");
        JsonObject cities = JsonParser.parseString(s.data("weather.json")).getAsJsonObject();
        if (name.isEmpty() || name.equals("_") || !cities.has(name)) return juhe(207301, "查询不到该城市的信息", null);
        JsonArray c = cities.getAsJsonArray(name);
        double lat = c.get(0).getAsDouble(), lon = c.get(1).getAsDouble();
        LocalDate today = Accounts.today();

        List<Object> days = new ArrayList<>();
        int[] first = null;
        for (int k = 0; k < 7; k++) {
            LocalDate d = today.plusDays(k);
            int[] w = day(c, name, d);
            if (first == null) first = w;
            String[] sun = sun(lat, lon, d);
            String code = String.valueOf(w[0]), text = TEXT[w[0]], wind = WIND[w[3]], power = w[4] + "级";
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("day", List.of(code, text, String.valueOf(w[1]), wind, power, sun[0]));
            info.put("night", List.of(code, text, String.valueOf(w[2]), wind, power, sun[1]));
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("date", d.toString());
            entry.put("week", String.valueOf("日一二三四五六".charAt(d.getDayOfWeek().getValue() % 7)));
            entry.put("info", info);
            days.add(entry);
        }

        // Now: between the day's low (at 4 o'clock) and high (at 16 o'clock).
        LocalTime now = LocalTime.now();
        double phase = (1 - Math.cos(2 * Math.PI * (now.getHour() + now.getMinute() / 60.0 - 4) / 24)) / 2;
        boolean wet = first[0] >= 3;
        int humidity = wet ? 80 + first[5] % 15 : 25 + c.get(5).getAsJsonArray().get(today.getMonthValue() - 1).getAsInt() / 2 + first[5] % 20;
        Map<String, Object> realtime = new LinkedHashMap<>();
        realtime.put("city_name", name);
        realtime.put("dataUptime", System.currentTimeMillis() / 1000);
        realtime.put("weather", Map.of("info", TEXT[first[0]],
                "temperature", String.valueOf(Math.round(first[2] + (first[1] - first[2]) * phase)), "humidity", humidity));
        realtime.put("wind", Map.of("direct", WIND[first[3]], "power", first[4] + "级"));

        int pm25 = (int) (c.get(2).getAsInt() * (wet ? 0.6 : 0.8 + first[5] % 60 / 100.0)), level = 0;
        while (level < 5 && pm25 > PM_BREAKS[level + 1]) level++;
        int aqi = AQI_BREAKS[level] + (AQI_BREAKS[level + 1] - AQI_BREAKS[level]) * (Math.min(pm25, 500) - PM_BREAKS[level]) / (PM_BREAKS[level + 1] - PM_BREAKS[level]);
        Map<String, Object> air = new LinkedHashMap<>();
        air.put("curPm", String.valueOf(aqi));
        air.put("pm25", String.valueOf(pm25));
        air.put("pm10", String.valueOf(pm25 * 8 / 5));
        air.put("quality", QUALITY[level]);
        air.put("des", AIR_TIPS[level]);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("realtime", realtime);
        data.put("life", Map.of("info", life(first, day(c, name, today.plusDays(1)), today, level)));
        data.put("weather", days);
        data.put("pm25", Map.of("pm25", air));
        return juhe(0, "查询成功!", Map.of("data", data));
    }

    private static Map<String, Object> juhe(int code, String reason, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("reason", reason);
        m.put("result", result);
        m.put("error_code", code);
        return m;
    }

    /** One day of a city: {weather code, high, low, wind direction, wind force, the day's random draw}. */
    private static int[] day(JsonArray c, String name, LocalDate d) {
        int month = d.getMonthValue() - 1, r = Fortune.hash(name + "|" + d);
        int hi = c.get(3).getAsJsonArray().get(month).getAsInt() + (r >>> 8) % 5 - 2;
        int lo = c.get(4).getAsJsonArray().get(month).getAsInt() + (r >>> 12) % 5 - 2;
        int pick = (r >>> 16) % 3, code;
        if (r % 100 >= c.get(5).getAsJsonArray().get(month).getAsInt()) code = pick;
        else if (lo <= 0) code = pick == 0 ? 15 : 14;
        else if (hi >= 28) code = pick == 0 ? 4 : 3;
        else code = 7 + pick;
        return new int[]{code, hi, lo, (r >>> 20) % 8, 1 + (r >>> 24) % 4, r};
    }

    /** The eight life indexes as [label, tip], from today's and tomorrow's weather and the air quality level. */
    private static Map<String, Object> life(int[] w, int[] tomorrow, LocalDate d, int airLevel) {
        boolean wet = w[0] >= 3, wetSoon = wet || tomorrow[0] >= 3;
        int hi = w[1], lo = w[2], t = hi >= 28 ? 0 : hi >= 23 ? 1 : hi >= 18 ? 2 : hi >= 10 ? 3 : hi >= 5 ? 4 : 5;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("chuanyi", List.of(new String[]{"炎热", "热", "舒适", "较冷", "冷", "寒冷"}[t], "建议穿" + new String[]{"短衫、短裤等清凉夏装",
                "短袖、薄长裤", "单层衬衫或薄外套", "夹克、风衣或毛衣", "棉衣、冬大衣", "羽绒服等厚实保暖衣物"}[t] + "。"));
        m.put("ganmao", hi - lo >= 10 || lo <= 0 ? List.of("较易发", "昼夜温差大或气温低，注意增减衣物，预防感冒。")
                : List.of("少发", "天气舒适，感冒机率较低。"));
        m.put("kongtiao", hi >= 28 ? List.of("开启制冷空调", "天气炎热，可开启制冷空调，温度不宜过低。")
                : lo <= 5 ? List.of("开启制暖空调", "天气寒冷，可开启制暖空调。") : List.of("较少开启", "体感舒适，一般不需要开启空调。"));
        m.put("xiche", wetSoon ? List.of("不宜", "今明两天有降水，不宜洗车。") : List.of("适宜", "近两天无降水，适宜洗车。"));
        m.put("yundong", wet || airLevel >= 3 ? List.of("较不宜", "天气或空气不佳，建议在室内运动。") : List.of("适宜", "天气不错，适宜户外运动。"));
        m.put("ziwaixian", w[0] == 0 && hi >= 20 ? List.of("强", "紫外线强，外出请涂抹防晒霜。")
                : w[0] <= 1 ? List.of("中等", "紫外线中等，外出可戴遮阳帽。") : List.of("最弱", "紫外线很弱，无需特别防护。"));
        boolean pollen = !wet && (d.getMonthValue() >= 3 && d.getMonthValue() <= 5 || d.getMonthValue() == 9 || d.getMonthValue() == 10);
        m.put("guomin", pollen ? List.of("较易发", "花粉较多，过敏体质者外出注意防护。") : List.of("不易发", "过敏机率较低。"));
        m.put("diaoyu", wet || w[4] >= 4 ? List.of("不宜", "天气或风力不佳，不宜垂钓。") : List.of("适宜", "风力不大，适宜垂钓。"));
        return m;
    }

    /** Sunrise and sunset ("HH:mm", Beijing time) at a place on a day, by the solar declination and equation of time. */
    static String[] sun(double lat, double lon, LocalDate d) {
        int n = d.getDayOfYear();
        double decl = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + n) / 365.0), phi = Math.toRadians(lat);
        double cosHa = (Math.sin(Math.toRadians(-0.833)) - Math.sin(phi) * Math.sin(decl)) / (Math.cos(phi) * Math.cos(decl));
        double ha = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHa)))), b = 2 * Math.PI * (n - 81) / 364.0;
        double noon = 720 - 4 * (lon - 120) - (9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b));
        return new String[]{hm(noon - 4 * ha), hm(noon + 4 * ha)};
    }

    private static String hm(double minutes) {
        int m = (int) Math.round(minutes);
        return String.format("%02d:%02d", m / 60, m % 60);
    }
}
