// Stand-in for the app's REST backend (stubs/server): activities (events), sign-ups, comments, favourites.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Activities {
    private Activities() {
    }

    static void routes(Map<String, Server.Handler> r) {
        r.put("Detail/activity_list", Activities::list);
        r.put("Detail/activity", Activities::detail);
        r.put("Content/activity_send", Activities::send);
        r.put("Content/activity_join", Activities::join);
        r.put("Content/activity_del", Activities::delete);
        r.put("Content/favorite_activity", Activities::favorite);
        r.put("Content/comment_activity", Activities::comment);
    }

    /** "0" deleted, "2" ended, "3" sign-up closed, "4" full, "1" open. */
    static String status(Store.Act a) {
        long now = J.now();
        if (a.deleted) {
            return "0";
        }
        if (a.end > 0 && now > a.end) {
            return "2";
        }
        if (a.deadline > 0 && now > a.deadline) {
            return "3";
        }
        if (a.number > 0 && a.parts.size() >= a.number) {
            return "4";
        }
        return "1";
    }

    static Map<String, Object> listItem(Store s, Store.Act a) {
        return J.obj("id", J.s(a.id), "title", a.title, "imgs", a.imgs, "address", a.address,
                "views", J.s(a.views), "commt_sums", J.counts(a.comments.size()), "part_sums", J.counts(a.parts.size()),
                "number", J.s(a.number), "status", status(a), "price", J.money(a.amount),
                "star_time", J.s(a.star), "end_time", J.s(a.end), "deadline", J.s(a.deadline), "type", a.type,
                "send_time", J.s(a.sendTime), "author", J.s(a.author));
    }

    static Store.Act find(Req r) {
        Store.Act a = r.store.acts.get(J.toInt(r.p("aid"), -1));
        if (a == null) {
            throw J.fail("活动不存在");
        }
        return a;
    }

    static Object list(Req r) {
        Store s = r.store;
        r.user();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Act a : s.acts.values()) {
            if (!a.deleted) {
                out.add(listItem(s, a));
            }
        }
        return J.ok("1020", r.page(Views.newestFirst(out), 5));
    }

    static Object detail(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        Store.Act a = find(r);
        if (r.page() == 1) {
            a.views++;
        }
        Map<String, Object> d = listItem(s, a);
        d.put("is_money", a.amount > 0 ? 1 : 0);
        d.put("amount", J.money(a.amount));
        d.put("is_part", a.parts.contains(u.id));
        d.put("is_pay", a.paid.contains(u.id) ? 1 : 0);
        d.put("remark", a.remark);
        d.put("group", a.group);
        d.put("sponsor", a.sponsor);
        List<Map<String, Object>> parts = new ArrayList<>();
        for (Integer id : a.parts) {
            Store.User p = s.users.get(id);
            parts.add(J.obj("uid", J.s(p.id), "uname", p.uname, "icon", p.icon));
        }
        d.put("part_info", parts);
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Store.Note n : a.comments) {
            Store.User p = s.users.get(n.uid);
            comments.add(J.obj("uid", J.s(p.id), "uname", p.uname, "icon", p.icon, "content", n.content,
                    "time", J.s(n.time)));
        }
        d.put("comm_list", r.page(Views.newestFirst(comments), 5));
        return J.ok("1020", d);
    }

    static Object send(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        Store.Act a = new Store.Act();
        a.title = r.t("title");
        a.remark = r.t("content");
        a.address = r.t("address");
        a.number = r.i("peoples", 0);
        a.imgs = r.t("title_img");
        a.amount = r.has("price") ? J.cents(r.t("price")) : 0;
        a.star = J.toInt(r.t("star_time"), 0);
        a.end = J.toInt(r.t("end_time"), 0);
        a.deadline = J.toInt(r.t("deadline"), 0);
        a.sponsor = r.t("sponsor");
        a.type = "2".equals(r.t("type")) ? "2" : "1";
        a.group = r.t("group");
        if (a.title.isEmpty()) {
            return J.err("1000", "请输入活动标题");
        }
        if (a.number <= 0) {
            return J.err("1000", "请输入活动人数");
        }
        if (a.amount < 0) {
            return J.err("1000", "活动价格不正确");
        }
        if (a.star <= 0 || a.end <= a.star) {
            return J.err("1000", "活动时间不正确");
        }
        a.id = s.newId();
        a.author = u.id;
        a.sendTime = J.now();
        s.acts.put(a.id, a);
        return J.ok("1024", J.obj("aid", J.s(a.id)));
    }

    static Object join(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        Store.Act a = find(r);
        if (a.parts.contains(u.id)) {
            return J.err("1035", "您已报名");
        }
        if (u.credit < Store.MIN_CREDIT) {
            return J.err("1029", "信用分过低");
        }
        String st = status(a);
        if (!"1".equals(st)) {
            return J.err("1000", "0".equals(st) ? "活动已删除" : "4".equals(st) ? "报名人数已满" : "报名已结束");
        }
        if (a.amount > 0 && !a.paid.contains(u.id)) {
            return J.err("1000", "请先支付活动费用");
        }
        a.parts.add(u.id);
        a.lastJoin = J.now();
        return J.ok("1030", "报名成功");
    }

    static Object delete(Req r) {
        Store.User u = r.user();
        Store.Act a = find(r);
        if (a.author != u.id) {
            return J.err("1029", "没有权限");
        }
        a.deleted = true;
        return J.ok("1020", "删除成功");
    }

    static Object favorite(Req r) {
        Store.User u = r.user();
        Store.Act a = find(r);
        return Contents.setFavorite(u, "3", a.id, !"2".equals(r.t("status")));
    }

    static Object comment(Req r) {
        Store.User u = r.user();
        Store.Act a = find(r);
        String text = r.t("content");
        if (text.isEmpty()) {
            return J.err("1000", "请输入内容");
        }
        Store.Note n = new Store.Note();
        n.uid = u.id;
        n.content = text;
        n.time = J.now();
        a.comments.add(n);
        return J.ok("1024", "评论成功");
    }
}
