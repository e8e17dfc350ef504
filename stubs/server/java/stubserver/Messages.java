// Stand-in for the app's REST backend (stubs/server): "messages to me" and system notices.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class Messages {
    private Messages() {
    }

    static void routes(Map<String, Server.Handler> r) {
        r.put("PushMsg/replyTome", q -> repliesToMe(q, "help"));
        r.put("PushMsg/commTome", q -> repliesToMe(q, "post"));
        r.put("PushMsg/helpTome", Messages::helpsToMe);
        r.put("PushMsg/responseTome", Messages::responsesToMe);
        r.put("PushMsg/sys_msg", Messages::sysMsgs);
        r.put("PushMsg/del_msg", Messages::deleteSysMsgs);
    }

    /**
     * The app reverses each page it gets, so every page is sent oldest first while the pages run
     * from the newest.
     */
    static <T> List<T> reversedPage(Req r, List<T> newestFirst, int defNum) {
        List<T> page = r.page(newestFirst, defNum);
        Collections.reverse(page);
        return page;
    }

    /** My help requests (or world posts) that others answered; "new" counts unread answers. */
    static Object repliesToMe(Req r, String kind) {
        Store s = r.store;
        Store.User u = r.user();
        List<Store.Content> mine = new ArrayList<>();
        for (Store.Content c : s.contents.values()) {
            if (kind.equals(c.kind) && c.author == u.id && c.lastReply > 0) {
                mine.add(c);
            }
        }
        mine.sort((a, b) -> Long.compare(b.lastReply, a.lastReply));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Content c : mine) {
            out.add(J.obj("id", J.s(c.id), "title", c.title, "new", J.s(c.unread), "send_time", J.s(c.lastReply)));
        }
        return J.ok("1020", reversedPage(r, out, 5));
    }

    /** Help requests that invited me. */
    static Object helpsToMe(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Content c : Contents.visible(s, "help")) {
            if (c.tels.contains(u.tel)) {
                Map<String, Object> item = Views.item(s, c, u);
                @SuppressWarnings("unchecked")
                Map<String, Object> author = (Map<String, Object>) item.get("author_info");
                if (author != null && "".equals(author.get("icon"))) {
                    author.put("icon", "0");
                }
                out.add(item);
            }
        }
        return J.ok("1020", J.obj("answer", reversedPage(r, out, 5)));
    }

    /** My activities that people signed up for. */
    static Object responsesToMe(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        List<Store.Act> mine = new ArrayList<>();
        for (Store.Act a : s.acts.values()) {
            if (a.author == u.id && !a.parts.isEmpty()) {
                mine.add(a);
            }
        }
        mine.sort((a, b) -> Long.compare(b.lastJoin, a.lastJoin));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Act a : mine) {
            out.add(J.obj("id", J.s(a.id), "status", Activities.status(a), "imgs", a.imgs, "title", a.title,
                    "type", a.type, "number", J.s(a.number), "send_time", J.s(a.lastJoin),
                    "part_sums", J.counts(a.parts.size())));
        }
        return J.ok("1020", reversedPage(r, out, 5));
    }

    static Object sysMsgs(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.SysMsg m : s.sysMsgs) {
            if (m.uid == u.id) {
                out.add(J.obj("id", J.s(m.id), "title", m.title, "content", m.content, "send_time", J.s(m.time)));
            }
        }
        return J.ok("1020", r.page(Views.newestFirst(out), 10));
    }

    static Object deleteSysMsgs(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        s.sysMsgs.removeIf(m -> m.uid == u.id);
        return J.ok("1024", "已清空");
    }
}
