// Stand-in for the app's REST backend (stubs/server): finding lawyers, counsel, scholars and law firms.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Search {
    private Search() {
    }

    static void routes(Map<String, Server.Handler> r) {
        r.put("Search/accounts", Search::accounts);
        r.put("Search/accounts_key", Search::accountsByKeyword);
        r.put("Search/laws", Search::laws);
    }

    static Map<String, Object> row(Store s, Store.User u, int total, int pages) {
        Store.Firm f = s.firmOf(u);
        return J.obj("id", J.s(u.id), "uname", u.uname, "icon", u.icon, "status", u.status, "type", u.role,
                "law", f == null ? "0" : J.s(f.id), "law_info", Views.lawInfo(s, u), "company", u.company,
                "school", u.school, "position", u.position, "majors", u.specialty,
                "work_life", J.s(u.years), "years", J.s(u.years), "direct_time", J.s(u.directTime),
                "direct_price", J.money(u.directPrice), "price", J.money(u.price),
                "online_status", u.onlineStatus, "province", u.province, "city", u.city,
                "create_at", J.s(u.createAt), "sums", total, "sums_page", pages);
    }

    static Object answer(Req r, List<Store.User> hits) {
        int num = r.num(10);
        int pages = (hits.size() + num - 1) / num;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.User u : Req.slice(hits, r.page(), num)) {
            out.add(row(r.store, u, hits.size(), pages));
        }
        return J.ok("1020", out);
    }

    /** Users of role t, by city and specialty, sorted by call price or call time when asked. */
    static Object accounts(Req r) {
        Store s = r.store;
        r.user();
        String role = r.t("t");
        String city = r.t("city");
        String major = r.t("majors");
        List<Store.User> hits = new ArrayList<>();
        for (Store.User u : s.users.values()) {
            if (u.role.equals(role)
                    && (city.isEmpty() || (!u.city.isEmpty() && (u.city.contains(city) || city.contains(u.city)))
                    || (!u.province.isEmpty() && (u.province.contains(city) || city.contains(u.province))))
                    && (major.isEmpty() || J.csv(u.specialty).contains(major))) {
                hits.add(u);
            }
        }
        Views.newestFirst(hits);
        Comparator<Store.User> order = null;
        if (r.has("price")) {
            order = Comparator.comparingLong(u -> u.directPrice);
            if ("desc".equals(r.t("price"))) {
                order = order.reversed();
            }
        } else if (r.has("time")) {
            order = Comparator.comparingInt(u -> u.directTime);
            if ("desc".equals(r.t("time"))) {
                order = order.reversed();
            }
        }
        if (order != null) {
            hits.sort(order);
        }
        return answer(r, hits);
    }

    static Object accountsByKeyword(Req r) {
        Store s = r.store;
        r.user();
        String kw = r.t("key_word");
        String role = r.t("t");
        List<Store.User> hits = new ArrayList<>();
        for (Store.User u : s.users.values()) {
            if ((role.isEmpty() || role.equals(u.role)) && !"4".equals(u.role) && !kw.isEmpty()
                    && (u.uname.contains(kw) || u.company.contains(kw) || u.school.contains(kw)
                    || Views.lawName(s, u).contains(kw))) {
                hits.add(u);
            }
        }
        return answer(r, Views.newestFirst(hits));
    }

    static Object laws(Req r) {
        r.user();
        return J.ok("1020", Laws.find(r, "", r.t("city")));
    }
}
