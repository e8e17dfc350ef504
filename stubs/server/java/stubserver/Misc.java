// Stand-in for the app's REST backend (stubs/server): banners, pop-up ad, invitation, version,
// feedback, web links, reports and image uploads.
package stubserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Misc {
    private Misc() {
    }

    static void routes(Map<String, Server.Handler> r) {
        r.put("Index/index_banner", Misc::banners);
        r.put("Activity/pop_ad", Misc::popAd);
        r.put("Activity/invite", Misc::invite);
        r.put("System/versionRefresh", Misc::version);
        r.put("User/feed_back", Misc::feedback);
        r.put("Content/web_list", Misc::webLinks);
        r.put("Content/report", Misc::report);
        r.put("User/uploadImgs", Misc::uploadImages);
        r.put("Index/category", Misc::videoCategories);
        r.put("Index/recommend", Misc::recommend);
        Search.routes(r);
    }

    static Object banners(Req r) {
        return J.ok("1020", new ArrayList<>(r.store.banners));
    }

    /** The ad pops up once per user. */
    static Object popAd(Req r) {
        Store.User u = r.user();
        boolean show = Boolean.TRUE.equals(r.store.popAd.get("active")) && !u.sawPopAd;
        u.sawPopAd = true;
        return J.ok("1020", J.obj("is_pop", show, "pop_image", r.store.popAd.get("pop_image"),
                "click_icon", r.store.popAd.get("click_icon"), "close_icon", r.store.popAd.get("close_icon")));
    }

    static Object invite(Req r) {
        Map<String, Object> d = new LinkedHashMap<>(r.store.invite);
        d.put("invite_url", r.store.baseUrl + "Share/invite?refer_id=" + Money.encode(r.t("refer_id")));
        return J.ok("1020", d);
    }

    static Object version(Req r) {
        return J.ok("200", new LinkedHashMap<>(r.store.version));
    }

    static Object feedback(Req r) {
        Store.User u = r.user();
        String text = r.t("content");
        if (text.isEmpty()) {
            return J.err("1000", "请输入反馈内容");
        }
        Map<String, String> f = new LinkedHashMap<>();
        f.put("uid", J.s(u.id));
        f.put("content", text);
        f.put("time", J.s(J.now()));
        r.store.feedback.add(f);
        return J.ok("1024", "感谢您的反馈");
    }

    static Object webLinks(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] w : r.store.webLinks) {
            out.add(J.obj("title", w[0], "url", w[1]));
        }
        return J.ok("1020", r.page(out, 10));
    }

    static Object report(Req r) {
        Store.User u = r.user();
        if (!r.has("obj_id") || !r.has("reason")) {
            return J.err("1000", "请选择举报原因");
        }
        Map<String, String> rep = new LinkedHashMap<>();
        rep.put("uid", J.s(u.id));
        rep.put("tag", r.t("tag"));
        rep.put("reason", r.t("reason"));
        rep.put("obj_id", r.t("obj_id"));
        rep.put("time", J.s(J.now()));
        r.store.reports.add(rep);
        return J.ok("1024", "举报成功");
    }

    /** Stores every image part; file_info is keyed by the form field, in upload order. */
    static Object uploadImages(Req r) throws IOException {
        Store s = r.store;
        Store.User u = r.user();
        if (r.files.isEmpty()) {
            return J.err("1021", "请选择图片");
        }
        for (File f : r.files.values()) {
            if (f.length() > 10L * 1024 * 1024 || !Users.isImage(f)) {
                return J.err("1021", "图片过大或格式不正确");
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        for (String field : r.fileFields()) {
            Store.FileRec rec = s.saveFile(r.files.get(field), r.fileNames.getOrDefault(field, "image.jpg"), u.id);
            info.put(field, J.obj("file_id", J.s(rec.id), "file_path", s.fileUrl(rec)));
        }
        return J.ok("1022", J.obj("file_info", info));
    }

    static Object videoCategories(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] c : r.store.videoCategories) {
            out.add(J.obj("cate_id", c[0], "cate_name", c[1]));
        }
        return J.ok("1020", out);
    }

    /** News, videos, activities and live rooms merged, newest first. */
    static Object recommend(Req r) {
        Store s = r.store;
        Store.User viewer = r.viewer();
        List<Object[]> rows = new ArrayList<>();
        for (Store.Content c : s.contents.values()) {
            if ("news".equals(c.kind) && c.published) {
                rows.add(new Object[]{c.sendTime, J.obj("id", J.s(c.id), "type", "1", "object_id", J.s(c.id),
                        "title", c.title, "thumb_img", c.titleImg, "is_cost", "0", "is_pay", true, "amount", "0.00",
                        "roomid", "", "live_status", "0", "major_name", Views.majorNames(s, c.tagMajor),
                        "activity", J.obj("views", J.s(c.views), "comment_counts", J.s(Views.commentCount(s, c.id)),
                                "star_time", J.s(c.sendTime)))});
            }
        }
        for (Store.Video v : s.videos.values()) {
            rows.add(new Object[]{v.sendTime, J.obj("id", J.s(v.id), "type", "2", "object_id", J.s(v.id),
                    "title", v.title, "thumb_img", v.titleImg, "is_cost", v.amount > 0 ? "1" : "0",
                    "is_pay", Videos.paidBy(v, viewer), "amount", J.money(v.amount), "roomid", "", "live_status", "0",
                    "major_name", "", "play_url", v.path,
                    "activity", J.obj("views", J.s(v.views), "comment_counts", J.s(v.comments.size()),
                            "star_time", J.s(v.sendTime)))});
        }
        for (Store.Act a : s.acts.values()) {
            if (!a.deleted) {
                rows.add(new Object[]{a.sendTime, J.obj("id", J.s(a.id), "type", "3", "object_id", J.s(a.id),
                        "title", a.title, "thumb_img", a.imgs, "is_cost", a.amount > 0 ? "1" : "0",
                        "is_pay", viewer != null && a.paid.contains(viewer.id), "amount", J.money(a.amount),
                        "roomid", "", "live_status", "0", "major_name", "",
                        "activity", J.obj("views", J.s(a.views), "comment_counts", J.s(a.comments.size()),
                                "star_time", J.s(a.star)))});
            }
        }
        for (Store.Live l : s.lives.values()) {
            rows.add(new Object[]{l.sendTime, J.obj("id", J.s(l.id), "type", "4", "object_id", J.s(l.id),
                    "title", l.title, "thumb_img", l.titleImg, "is_cost", l.amount > 0 ? "1" : "0",
                    "is_pay", l.amount == 0 || (viewer != null && l.paid.contains(viewer.id)),
                    "amount", J.money(l.amount), "roomid", l.roomId, "live_status", l.liveStatus, "major_name", "")});
        }
        rows.sort((x, y) -> Long.compare((Long) y[0], (Long) x[0]));
        List<Object> out = new ArrayList<>();
        for (Object[] row : rows) {
            out.add(row[1]);
        }
        return J.ok("1020", r.page(out, 10));
    }
}
