// Stand-in for the backend's article store: recommended articles per typeid from a shipped data file,
// served a page at a time, and the article pages themselves.
package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Content {
    static final int PAGE = 4;

    /** Page p (from 1) of the typeid's articles, wrapping round when the store has fewer pages. */
    static Object articles(BackendServer s, String typeid, int p) {
        List<Map<String, String>> all = all(s, typeid);
        List<Object> page = new ArrayList<>();
        for (int i = 0; i < Math.min(PAGE, all.size()); i++) {
            int at = Math.floorMod((p - 1) * PAGE + i, all.size());
            Map<String, String> a = new LinkedHashMap<>(all.get(at));
            a.put("typeid", typeid);
            a.put("url", s.url() + "/page/article?typeid=" + typeid + "&i=" + at);
            page.add(a);
        }
        return page;
    }

    static Map<String, String> article(BackendServer s, String typeid, int i) {
        List<Map<String, String>> all = all(s, typeid);
        if (i < 0 || i >= all.size()) throw new IllegalStateException("文章不存在");
        return all.get(i);
    }

    private static List<Map<String, String>> all(BackendServer s, String typeid) {
        Map<String, List<Map<String, String>>> store = BackendServer.GSON.fromJson(s.data("articles.json"),
                new TypeToken<Map<String, List<Map<String, String>>>>() {}.getType());
        List<Map<String, String>> all = store.get(typeid);
        if (all == null) throw new IllegalStateException("栏目不存在");
        return all;
    }
}
