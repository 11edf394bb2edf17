// Stand-in for the backend's fortune reading: scores and texts for today, the week, the month and the year,
// computed from the person's birth date, sex and name and from the period (the same inputs give the same answer).
package backend;

import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.LinkedHashMap;
import java.util.Map;

final class Fortune {
    private static final String[][] ASPECTS = {{"licaitouzi", "money"}, {"jiankangzhishu", "health"},
            {"gongzuozhuangkuang", "work"}, {"aiqingyunshi", "love"}};

    static Object answer(BackendServer s, Map<String, String> birth) {
        LocalDate born;
        try {
            born = LocalDate.of(Integer.parseInt(birth.get("y")), Integer.parseInt(birth.get("m")), Integer.parseInt(birth.get("d")));
        } catch (RuntimeException e) {
            throw new IllegalStateException("生日无效");
        }
        JsonObject texts = JsonParser.parseString(s.data("fortune.json")).getAsJsonObject();
        String person = born + "|" + birth.get("s") + "|" + birth.get("n");
        LocalDate t = Accounts.today();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("today", period(texts, person + "|" + t));
        m.put("week", period(texts, person + "|" + t.get(IsoFields.WEEK_BASED_YEAR) + "W" + t.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)));
        m.put("month", period(texts, person + "|" + t.getYear() + "-" + t.getMonthValue()));

        // The year turns on the person's zodiac against the year's: the same sign (本命年) or the clashing
        // one (冲太岁) lowers the score, the three-harmony signs raise it.
        int own = Math.floorMod(new ChineseCalendar(born.getYear(), born.getMonthValue(), born.getDayOfMonth()).get(ChineseCalendar.CHINESE_YEAR) - 4, 12);
        int diff = Math.floorMod(t.getYear() - 4 - own, 12);
        int score = Math.max(50, Math.min(99, score(person + "|" + t.getYear()) + (diff == 0 ? -10 : diff == 6 ? -15 : diff % 4 == 0 ? 10 : 0)));
        Map<String, Object> year = new LinkedHashMap<>();
        year.put("info", "属" + Almanac.ANIMAL.charAt(own) + "的你" + (diff == 0 ? "逢本命年，" : diff == 6 ? "今年冲太岁，" : "，")
                + pick(texts, "year", score));
        year.put("jise", texts.getAsJsonArray("colors").get(hash(person + "|jise|" + t.getYear()) % 8).getAsString());
        year.put("jishu", String.valueOf(1 + hash(person + "|jishu|" + t.getYear()) % 9));
        year.put("jifang", texts.getAsJsonArray("directions").get(hash(person + "|jifang|" + t.getYear()) % 8).getAsString());
        m.put("year", year);
        return m;
    }

    private static Map<String, Object> period(JsonObject texts, String key) {
        Map<String, Object> p = new LinkedHashMap<>();
        int sum = 0;
        for (String[] a : ASPECTS) {
            int score = score(key + "|" + a[1]);
            sum += score;
            p.put(a[0], String.valueOf(score));
            p.put(a[1], pick(texts, a[1], score));
        }
        p.put("zongheyunshi", String.valueOf(Math.round(sum / 4f)));
        p.put("summary", pick(texts, "summary", Math.round(sum / 4f)));
        p.put("color", texts.getAsJsonArray("colors").get(hash(key + "|color") % 8).getAsString());
        p.put("number", String.valueOf(1 + hash(key + "|number") % 9));
        p.put("fangwei", texts.getAsJsonArray("directions").get(hash(key + "|fangwei") % 8).getAsString());
        return p;
    }

    /** The text of the score's band: below 60, 60s, 70s, 80s, 90 and up. */
    private static String pick(JsonObject texts, String aspect, int score) {
        JsonArray bands = texts.getAsJsonArray(aspect);
        return bands.get(Math.max(0, Math.min(4, score / 10 - 5))).getAsString();
    }

    private static int score(String key) {
        return 50 + hash(key) % 50;
    }

    static int hash(String key) {
        int h = key.hashCode() * 0x9E3779B1;
        h ^= h >>> 15;
        h *= 0x85EBCA6B;
        return (h ^ h >>> 13) & 0x7fffffff;
    }
}
