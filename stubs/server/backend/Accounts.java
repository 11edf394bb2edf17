// Stand-in for the backend's accounts: users by sign-in identity with tokens, profile and birth info,
// and one coin ledger per user (daily sign-in, reading and video rewards, withdrawals and their records), and the feedback users send.
package backend;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps all users in memory, keyed by sign-in identity and by token; most calls find their caller
 * via user(), which takes usertoken, else token, and refuses unknown ones. Coins are never stored
 * as a total: credit() appends a ledger row with a hidden amount and day, the balance sums the
 * amounts, and a withdrawal is a negative row plus its record. ledger() drops the hidden fields
 * and lists newest first. Sign-in pay grows with the streak, reading pay stops after READS_PER_DAY
 * rows a day, and a repeated video transaction id is refused.
 */
final class Accounts {
    /** Coins per yuan, the app's default goldcoin_1yuan. */
    static final long COINS_PER_YUAN = 10000;
    static final int READ_REWARD = 20, READS_PER_DAY = 5, VIDEO_REWARD = 100;

    private static final class User {
        int id;
        String token, nickname, headimgurl;
        final Map<String, String> other = new LinkedHashMap<>();
        final List<Map<String, Object>> ledger = new ArrayList<>(), withdrawals = new ArrayList<>();
        final List<Map<String, String>> feedback = new ArrayList<>();
        final Set<LocalDate> signIns = new HashSet<>();
    }

    private final Map<String, User> byOpenid = new HashMap<>(), byToken = new HashMap<>();
    private final Set<String> transIds = new HashSet<>();
    private final User anonymous = new User();

    Object register(Map<String, String> p) {
        String openid = p.get("openid");
        if (openid == null || openid.isEmpty()) throw new IllegalStateException("缺少登录身份");
        User u = byOpenid.get(openid);
        if (u == null) {
            u = new User();
            u.id = byOpenid.size() + 1;
            u.token = UUID.randomUUID().toString().replace("-", "");
            u.other.put("name", "");
            byOpenid.put(openid, u);
            byToken.put(u.token, u);
        }
        u.nickname = p.getOrDefault("nickname", "用户" + u.id);
        u.headimgurl = p.getOrDefault("headimgurl", "");
        return Map.of("token", u.token);
    }

    Object profile(Map<String, String> p) {
        User u = user(p);
        long balance = balance(u), todayAdd = 0;
        for (Map<String, Object> row : u.ledger) {
            long s = (Long) row.get("amount");
            if (s > 0 && today().equals(row.get("day"))) todayAdd += s;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(u.id));
        m.put("token", u.token);
        m.put("nickname", u.nickname);
        m.put("headimgurl", u.headimgurl);
        m.put("score", String.valueOf(balance));
        m.put("score_title", balance >= 100000 ? "金牌会员" : balance >= 10000 ? "银牌会员" : "铜牌会员");
        m.put("score_today_add", String.valueOf(todayAdd));
        m.put("issigned", u.signIns.contains(today()) ? "1" : "0");
        m.put("other", u.other);
        List<Map<String, String>> dengs = new ArrayList<>();
        for (String tag : new String[]{"2", "3", "4"}) dengs.add(Map.of("tag", tag, "stoptime", "0"));
        m.put("dengs", dengs);
        return m;
    }

    Object signInState(Map<String, String> p) {
        user(p);
        return Map.of();
    }

    Object signIn(Map<String, String> p) {
        User u = user(p);
        if (u.signIns.contains(today())) throw new IllegalStateException("今天已经签到过了");
        u.signIns.add(today());
        int days = streak(u, today());
        long reward = signInReward(days);
        credit(u, "签到", reward);
        return Map.of("score", "+" + reward, "days", days);
    }

    /** Sign-in days in a row ending on the given day. */
    private static int streak(User u, LocalDate last) {
        int n = 0;
        while (u.signIns.contains(last.minusDays(n))) n++;
        return n;
    }

    /** Day 1 of a run gives 10 coins, each further day 5 more, up to 40. */
    private static long signInReward(int day) {
        return Math.min(10 + 5L * (day - 1), 40);
    }

    Object ledger(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : user(p).ledger) {
            Map<String, Object> r = new LinkedHashMap<>(row);
            r.remove("amount");
            r.remove("day");
            rows.add(0, r);
        }
        return rows;
    }

    Object readingReward(Map<String, String> p) {
        User u = user(p);
        long reads = u.ledger.stream().filter(r -> "阅读资讯".equals(r.get("typename")) && today().equals(r.get("day"))).count();
        if (reads >= READS_PER_DAY) throw new IllegalStateException("今天的阅读奖励已领完");
        credit(u, "阅读资讯", READ_REWARD);
        return Map.of("usescore", String.valueOf(READ_REWARD));
    }

    Object videoReward(Map<String, String> p) {
        User u = byToken.get(p.getOrDefault("extra", ""));
        for (User v : byToken.values()) if (u == null && String.valueOf(v.id).equals(p.get("user_id"))) u = v;
        if (u == null) throw new IllegalStateException("用户不存在");
        String trans = p.getOrDefault("trans_id", "");
        if (trans.isEmpty() || !transIds.add(trans)) throw new IllegalStateException("重复的奖励");
        credit(u, "观看视频", VIDEO_REWARD);
        return "ok";
    }

    Object withdrawals(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>(user(p).withdrawals);
        Collections.reverse(rows);
        return rows;
    }

    Object withdraw(Map<String, String> p) {
        User u = user(p);
        long score = BackendServer.num(p, "score", 0);
        if (score <= 0) throw new IllegalStateException("提现金额无效");
        if (p.getOrDefault("account", "").isEmpty() || p.getOrDefault("realname", "").isEmpty()) throw new IllegalStateException("请填写账号和姓名");
        if (!"weixin".equals(p.get("type")) && !"alipay".equals(p.get("type"))) throw new IllegalStateException("不支持的提现方式");
        if (balance(u) < score) throw new IllegalStateException("金币不足");
        credit(u, "提现", -score);
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("status_explain", "审核中");
        w.put("addtime", System.currentTimeMillis() / 1000);
        w.put("rmb", String.format("%.2f", score / (double) COINS_PER_YUAN));
        w.put("type", p.get("type"));
        w.put("account", p.get("account"));
        w.put("realname", p.get("realname"));
        u.withdrawals.add(w);
        return Map.of("result", "ok");
    }

    Object setBirth(Map<String, String> p) {
        User u = user(p);
        String name = p.getOrDefault("n", "");
        if (name.isEmpty()) throw new IllegalStateException("请填写姓名");
        try {
            LocalDate.of(Integer.parseInt(p.get("y")), Integer.parseInt(p.get("m")), Integer.parseInt(p.get("d")));
        } catch (RuntimeException e) {
            throw new IllegalStateException("生日无效");
        }
        u.other.put("name", name);
        u.other.put("gy", p.get("y"));
        u.other.put("gm", p.get("m"));
        u.other.put("gd", p.get("d"));
        u.other.put("sex", "女".equals(p.get("s")) ? "女" : "男");
        return Map.of();
    }

    /** Stores one feedback (content, contact, the attached image names) under its user. */
    Object feedback(Map<String, String> p) {
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) throw new IllegalStateException("请输入反馈内容");
        Map<String, String> f = new LinkedHashMap<>();
        f.put("content", content);
        f.put("contact", p.getOrDefault("contact", ""));
        StringBuilder images = new StringBuilder();
        for (int i = 1; p.containsKey("image" + i); i++) images.append(i > 1 ? "," : "").append(p.get("image" + i));
        f.put("images", images.toString());
        f.put("addtime", String.valueOf(System.currentTimeMillis() / 1000));
        feedback(p.getOrDefault("usertoken", "")).add(f);
        return Map.of();
    }

    List<Map<String, String>> feedback(String token) {
        return byToken.getOrDefault(token, anonymous).feedback;
    }

    /** Birth data for the fortune: the request's y/m/d/s/n, else what the token's user saved. */
    Map<String, String> birth(Map<String, String> p) {
        if (p.containsKey("y") && p.containsKey("m") && p.containsKey("d")) return p;
        User u = user(p);
        if (u.other.getOrDefault("name", "").isEmpty()) throw new IllegalStateException("请先设置生日");
        return Map.of("y", u.other.get("gy"), "m", u.other.get("gm"), "d", u.other.get("gd"), "s", u.other.get("sex"), "n", u.other.get("name"));
    }

    private User user(Map<String, String> p) {
        User u = byToken.get(p.getOrDefault("usertoken", p.getOrDefault("token", "")));
        if (u == null) throw new IllegalStateException("请先登录");
        return u;
    }

    private static long balance(User u) {
        return u.ledger.stream().mapToLong(r -> (Long) r.get("amount")).sum();
    }

    private static void credit(User u, String typename, long amount) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("typename", typename);
        row.put("score", String.valueOf(amount));
        row.put("updtime", System.currentTimeMillis() / 1000);
        row.put("amount", amount);
        row.put("day", today());
        u.ledger.add(row);
    }

    static LocalDate today() {
        return LocalDate.now(ZoneId.systemDefault());
    }
}
