// Stand-in for the app's REST backend (stubs/server): law firms, their members and albums.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Laws {
    static final int ALBUM_MAX = 9;

    private Laws() {
    }

    static void routes(Map<String, Server.Handler> r) {
        r.put("User/create_law", Laws::create);
        r.put("User/getLaw", Laws::search);
        r.put("Detail/laws", Laws::detail);
        r.put("User/law_firms", Laws::edit);
        r.put("User/out_lawyer", Laws::removeMembers);
        r.put("User/change_admin", Laws::changeAdmin);
        r.put("Detail/laws_album", Laws::album);
        r.put("User/laws_uploads", Laws::albumAdd);
        r.put("User/laws_delete", Laws::albumDelete);
    }

    static List<Store.User> members(Store s, Store.Firm f) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : s.users.values()) {
            if (u.law == f.id) {
                out.add(u);
            }
        }
        return out;
    }

    static Store.Firm firm(Req r, String key) {
        Store.Firm f = r.store.firms.get(J.toInt(r.p(key), -1));
        if (f == null) {
            throw J.fail("律所不存在");
        }
        return f;
    }

    static Store.Firm adminFirm(Req r, Store.User u, String key) {
        Store.Firm f = firm(r, key);
        if (f.admin != u.id) {
            throw J.fail("1029", "没有权限");
        }
        return f;
    }

    static Object create(Req r) {
        Store s = r.store;
        Store.User u = r.authed();
        if (u == null) {
            return J.err("1029", "没有权限");
        }
        String name = r.t("law_name");
        if (name.isEmpty()) {
            return J.err("1027", "请填写律所名称");
        }
        for (Store.Firm f : s.firms.values()) {
            if (f.name.equals(name)) {
                return J.err("1025", "律所已存在");
            }
        }
        Store.Firm f = new Store.Firm();
        f.id = s.newId();
        f.name = name;
        f.phone = r.t("law_phone");
        f.address = r.t("law_address");
        f.admin = u.id;
        f.created = J.now();
        s.firms.put(f.id, f);
        return J.ok("1026", J.obj("id", J.s(f.id), "law_name", f.name));
    }

    /** One firm as a search hit. */
    static Map<String, Object> hit(Store s, Store.Firm f, int total) {
        Set<String> majors = new LinkedHashSet<>();
        for (Store.User m : members(s, f)) {
            majors.addAll(J.csv(m.specialty));
        }
        return J.obj("id", J.s(f.id), "law_name", f.name, "address", f.address, "logo", f.logo,
                "sums", total, "major_name", Views.majorNames(s, J.join(majors)),
                "province", f.province, "city", f.city);
    }

    static List<Map<String, Object>> find(Req r, String keyword, String city) {
        Store s = r.store;
        List<Store.Firm> hits = new ArrayList<>();
        for (Store.Firm f : s.firms.values()) {
            if ((keyword.isEmpty() || f.name.contains(keyword) || f.address.contains(keyword))
                    && (city.isEmpty() || near(f.city, city) || near(f.province, city) || f.address.contains(city))) {
                hits.add(f);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Firm f : Views.newestFirst(hits)) {
            out.add(hit(s, f, hits.size()));
        }
        return r.page(out, 10);
    }

    /** As for users: the app's city filter is "province,city", so either text may hold the other. */
    static boolean near(String place, String filter) {
        return !place.isEmpty() && (place.contains(filter) || filter.contains(place));
    }

    static Object search(Req r) {
        return J.ok("1020", find(r, r.t("keyword"), ""));
    }

    static Object detail(Req r) {
        Store s = r.store;
        Store.User viewer = r.authed();
        Store.Firm f = firm(r, "lid");
        List<Map<String, Object>> members = new ArrayList<>();
        for (Store.User m : members(s, f)) {
            members.add(J.obj("uid", J.s(m.id), "uname", m.uname, "icon", m.icon, "type", m.role,
                    "status", m.status, "mobile", m.tel, "uadmin", f.admin == m.id ? "1" : "0"));
        }
        List<String> ids = new ArrayList<>();
        for (Integer id : f.album) {
            ids.add(J.s(id));
        }
        return J.ok("1020", J.obj("id", J.s(f.id), "law_name", f.name, "logo", f.logo, "bg_img", f.bgImg,
                "province", f.province, "city", f.city, "town", f.town, "address", f.address, "phone", f.phone,
                "email", f.email, "profile", f.profile,
                "uadmin", viewer != null && f.admin == viewer.id ? "1" : "0", "admin", J.s(f.admin),
                "members", members, "member_sums", J.s(members.size()),
                "laws_album", J.join(ids), "img_path", s.fileUrls(J.join(ids))));
    }

    static Object edit(Req r) {
        Store.User u = r.user();
        Store.Firm f = adminFirm(r, u, "lid");
        if (r.p("logo") != null) {
            f.logo = r.t("logo");
        }
        if (r.p("bg_img") != null) {
            f.bgImg = r.t("bg_img");
        }
        if (r.has("area")) {
            List<String> parts = J.csv(r.t("area"));
            f.province = parts.size() > 0 && !"null".equals(parts.get(0)) ? parts.get(0) : "";
            f.city = parts.size() > 1 && !"null".equals(parts.get(1)) ? parts.get(1) : "";
            f.town = parts.size() > 2 && !"null".equals(parts.get(2)) ? parts.get(2) : "";
        }
        if (r.p("address") != null) {
            f.address = r.t("address");
        }
        if (r.p("phone") != null) {
            f.phone = r.t("phone");
        }
        if (r.p("email") != null) {
            f.email = r.t("email");
        }
        if (r.p("profile") != null) {
            f.profile = r.t("profile");
        }
        return J.ok("1024", "修改成功");
    }

    /** The admin removes members (a member may also remove himself). */
    static Object removeMembers(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        Store.Firm f = firm(r, "lid");
        List<String> uids = J.csv(r.t("uid"));
        if (uids.isEmpty()) {
            return J.err("1000", "请选择成员");
        }
        for (String id : uids) {
            Store.User m = s.userByRef(id);
            if (m == null || m.law != f.id) {
                return J.err("1000", "成员不存在");
            }
            if (f.admin != u.id && m.id != u.id) {
                return J.err("1029", "没有权限");
            }
        }
        for (String id : uids) {
            Store.User m = s.userByRef(id);
            Users.joinFirm(s, m, -1);
            if (m.id != u.id) {
                s.sysMsg(m.id, "律所通知", "您已被移出律所「" + f.name + "」");
            }
        }
        return J.ok("1024", "操作成功");
    }

    static Object changeAdmin(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        Store.Firm f = adminFirm(r, u, "lid");
        Store.User m = s.userByRef(r.t("uid"));
        if (m == null || m.law != f.id) {
            return J.err("1000", "该用户不是本律所成员");
        }
        f.admin = m.id;
        s.sysMsg(m.id, "律所通知", "您已成为律所「" + f.name + "」的管理员");
        return J.ok("1024", "操作成功");
    }

    static Object album(Req r) {
        Store s = r.store;
        r.user();
        Store.Firm f = firm(r, "laws_id");
        List<String> ids = new ArrayList<>();
        for (Integer id : f.album) {
            ids.add(J.s(id));
        }
        return J.ok("1020", J.obj("laws_album", J.join(ids), "img_path", s.fileUrls(J.join(ids))));
    }

    static Object albumAdd(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        Store.Firm f = adminFirm(r, u, "laws_id");
        List<Integer> add = new ArrayList<>();
        for (String id : J.csv(r.t("laws_album"))) {
            Store.FileRec rec = s.files.get(J.toInt(id, -1));
            if (rec == null) {
                return J.err("1000", "图片不存在");
            }
            if (!f.album.contains(rec.id) && !add.contains(rec.id)) {
                add.add(rec.id);
            }
        }
        if (add.isEmpty()) {
            return J.err("1000", "请选择图片");
        }
        if (f.album.size() + add.size() > ALBUM_MAX) {
            return J.err("1000", "相册最多" + ALBUM_MAX + "张图片");
        }
        f.album.addAll(add);
        return J.ok("1024", "上传成功");
    }

    static Object albumDelete(Req r) {
        Store.User u = r.user();
        Store.Firm f = adminFirm(r, u, "laws_id");
        Integer id = J.toInt(r.p("img_id"), -1);
        if (!f.album.remove(id)) {
            return J.err("1000", "图片不存在");
        }
        return J.ok("1024", "删除成功");
    }
}
