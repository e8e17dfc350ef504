// Stand-in for the app's REST backend (stubs/server): SMS login, accounts, profiles, certification,
// majors, evaluations and the "my records" lists.
package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Users {
    private Users() {
    }

    static void routes(Map<String, Server.Handler> r) {
        r.put("login/loginV4", Users::sendLoginCode);
        r.put("login/sendCode", Users::sendRegisterCode);
        r.put("login/checkSMS", Users::checkSms);
        r.put("login/register", Users::register);
        r.put("login/resetPwd", Users::resetPwd);
        r.put("User/change_mobile", Users::changeMobile);
        r.put("User/user_info", Users::userInfo);
        r.put("Detail/other_info", Users::otherInfo);
        r.put("User/myProfile", Users::myProfile);
        r.put("User/uploadPicture", q -> uploadPicture(q, false));
        r.put("User/upload_bgimg", q -> uploadPicture(q, true));
        r.put("User/editOnline", Users::editOnline);
        r.put("User/hide_mobile", Users::hideMobile);
        r.put("User/auth_check", Users::authCheck);
        r.put("User/checkRreview", Users::checkReview);
        r.put("Index/getMajor", Users::majors);
        r.put("Detail/evaluate_view", Users::evaluations);
        r.put("User/evaluate_add", Users::addEvaluation);
        r.put("User/my_question", Users::myQuestions);
        r.put("User/my_reply", Users::myReplies);
        r.put("User/my_posts", Users::myPosts);
        r.put("User/my_comment", Users::myComments);
        r.put("User/my_favorite", Users::myFavorites);
        r.put("User/my_activity", Users::myActivities);
    }

    // ---------------------------------------------------------------- account / SMS

    /** GET (login, withdrawal) answers 1013 when asked again within 60 s; POST (forgot password) 1009. */
    static Object sendLoginCode(Req r) {
        String tel = r.need("tel");
        if (r.store.issueSms(tel) == null) {
            return J.err(r.get ? "1013" : "1009", "请求过于频繁，请稍后再试");
        }
        return J.ok("1006", "验证码已发送");
    }

    static Object sendRegisterCode(Req r) {
        String tel = r.need("tel");
        if (r.store.issueSms(tel) == null) {
            return J.err("1009", "请求过于频繁，请稍后再试");
        }
        return J.ok("1006", "验证码已发送");
    }

    /** GET logs in (creating the account on first use); POST only checks the code. */
    static Object checkSms(Req r) {
        Store s = r.store;
        String tel = r.need("tel");
        if (!s.checkSms(tel, r.p("code"), r.get)) {
            return J.err("1013", "验证码错误");
        }
        if (!r.get) {
            return J.ok("1020", "验证码正确");
        }
        Store.User u = s.userByTel(tel);
        if (u == null) {
            u = s.createUser(tel);
        }
        u.token = Store.randomToken();
        return J.ok("1004", loginData(s, u));
    }

    static Map<String, Object> loginData(Store s, Store.User u) {
        Map<String, Object> d = J.obj("token", u.token, "uid", J.s(u.id), "role", u.role, "is_hide", u.isHide,
                "credit", J.s(u.credit), "accid", u.tel);
        Map<String, Object> law = Views.lawInfo(s, u);
        if (law != null) {
            d.put("law", J.s(u.law));
            d.put("law_info", law);
        }
        return d;
    }

    static Object register(Req r) {
        Store s = r.store;
        String tel = r.need("tel");
        if (s.userByTel(tel) != null && !s.userByTel(tel).password.isEmpty()) {
            return J.err("1001", "手机号已存在");
        }
        if (!s.checkSms(tel, r.p("code"), true)) {
            return J.err("1013", "验证码错误");
        }
        Store.User u = s.userByTel(tel);
        if (u == null) {
            u = s.createUser(tel);
        }
        u.password = r.need("password");
        return J.ok("1024", "注册成功");
    }

    /** 1016 done, 1015 unknown phone; any other answer carries "message". */
    static Object resetPwd(Req r) {
        Store s = r.store;
        String tel = r.t("tel");
        Store.User u = s.userByTel(tel);
        if (u == null) {
            Map<String, Object> m = J.err("1015", "该手机号未注册");
            m.put("message", "该手机号未注册");
            return m;
        }
        if (!J.has(r.p("password"))) {
            Map<String, Object> m = J.err("1000", "请输入新密码");
            m.put("message", "请输入新密码");
            return m;
        }
        if (!s.checkSms(tel, r.p("code"), true)) {
            Map<String, Object> m = J.err("1013", "验证码错误");
            m.put("message", "验证码错误");
            return m;
        }
        u.password = r.t("password");
        Map<String, Object> m = J.ok("1016", "密码修改成功");
        m.put("message", "密码修改成功");
        return m;
    }

    /** Moves the account to a new phone (code sent to it); the old token ends, so the user logs in again. */
    static Object changeMobile(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        String tel = r.t("tel");
        if (!tel.matches("\\d{11}")) {
            return J.err("1000", "手机号填写不正确");
        }
        Store.User other = s.userByTel(tel);
        if (other != null) {
            return J.err("1001", other == u ? "新手机号与原手机号相同" : "该手机号已注册");
        }
        if (!s.checkSms(tel, r.p("code"), true)) {
            return J.err("1013", "验证码错误");
        }
        u.tel = tel;
        u.token = "";
        return J.ok("1024", J.obj("tel", tel));
    }

    // ---------------------------------------------------------------- profile

    static Object userInfo(Req r) {
        Store.User me = r.user();
        Store.User u = me;
        if (r.has("uid")) {
            u = "1".equals(r.t("type")) ? r.store.userByTel(r.t("uid")) : r.store.userByRef(r.t("uid"));
        }
        if (u == null) {
            return J.err("1000", "用户不存在");
        }
        Map<String, Object> d = Views.userFull(r.store, u);
        if (u != me) {
            d.put("wallet", "");   // nobody else's balance is shown
        }
        return J.ok("1020", d);
    }

    static Object otherInfo(Req r) {
        Store s = r.store;
        Store.User u = "1".equals(r.t("type")) ? s.userByTel(r.t("uid")) : s.userByRef(r.t("uid"));
        if (u == null) {
            return J.err("1000", "用户不存在");
        }
        Map<String, Object> d = Views.userFull(s, u);
        d.put("hide_mobile", u.tel);
        d.put("wallet", "");   // no credentials here: a balance is shown only by User/user_info and Money/wallet
        int answers = 0;
        Map<Integer, Store.Comment> firstPerHelp = new LinkedHashMap<>();
        for (Store.Comment c : s.comments.values()) {
            Store.Content ct = s.contents.get(c.cid);
            if (c.uid == u.id && c.pid == 0 && ct != null && "help".equals(ct.kind)) {
                answers++;
                if (!firstPerHelp.containsKey(ct.id)) {
                    firstPerHelp.put(ct.id, c);
                }
            }
        }
        int good = 0;
        int bad = 0;
        for (Store.Eval e : s.evals) {
            if (e.to == u.id) {
                if ("0".equals(e.type)) {
                    good++;
                } else {
                    bad++;
                }
            }
        }
        d.put("answerCount", J.s(answers));
        d.put("goodAnswerCount", J.s(good));
        d.put("badAnswerCount", J.s(bad));
        d.put("majors", Views.majors(s, u.specialty));
        List<Map<String, Object>> goodContent = new ArrayList<>();
        for (Store.Comment c : firstPerHelp.values()) {
            Store.Content ct = s.contents.get(c.cid);
            goodContent.add(J.obj("id", J.s(ct.id), "title", ct.title, "commentInfo", java.util.Collections.singletonList(
                    J.obj("id", J.s(c.id), "time", J.s(c.time), "type", c.type,
                            "content", Contents.commentText(s, c), "image", c.image,
                            "commentCount", J.obj("count", J.s(Contents.replies(s, c.id)))))));
        }
        Views.newestFirst(goodContent);
        d.put("goodContent", goodContent);
        return J.ok("1020", d);
    }

    static Object myProfile(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        String role = r.t("role");
        if (!role.matches("[1-5]")) {
            return J.err("1000", "身份不正确");
        }
        if (!role.equals(u.role)) {
            u.role = role;
            u.status = "0";
        }
        if (r.has("gender")) {
            u.gender = r.t("gender");
        }
        if (r.has("city")) {
            List<String> parts = J.csv(r.t("city"));
            u.province = parts.size() > 0 ? parts.get(0) : "";
            u.city = parts.size() > 1 ? parts.get(1) : "";
            u.town = parts.size() > 2 ? parts.get(2) : "";
        }
        if (r.has("major")) {
            u.specialty = J.join(J.csv(r.t("major")));
        }
        if (r.has("uname")) {
            u.uname = r.t("uname");
        }
        if (r.has("icon")) {
            u.icon = r.t("icon");
        }
        if (r.has("bj_img")) {
            u.bjImg = r.t("bj_img");
        }
        if (r.has("remark")) {
            u.remark = r.t("remark");
        }
        if (r.has("age")) {
            u.birth = r.t("age");
        }
        if (r.has("diploma")) {
            u.hightDiploma = r.t("diploma");
        }
        if (r.has("email")) {
            u.email = r.t("email");
        }
        if ("1".equals(role)) {
            if (r.has("law")) {
                joinFirm(s, u, r.i("law", -1));
            }
            if (r.has("years")) {
                u.years = Math.max(0, r.i("years", 0));
            }
            if (r.has("id_number")) {
                u.lawyerNum = r.t("id_number");
            }
            if (r.has("price")) {
                u.price = Math.max(0, J.cents(r.t("price")));
            }
            if (r.has("education")) {
                u.education = r.t("education");
            }
            if (r.has("professional")) {
                u.professional = r.t("professional");
            }
            if (r.has("prize")) {
                u.prize = r.t("prize");
            }
            if (r.has("case_price")) {
                u.casePrice = Math.max(0, J.cents(r.t("case_price")));
            }
            if (r.has("direct_price")) {
                u.directPrice = Math.max(0, J.cents(r.t("direct_price")));
            }
        } else {
            if (u.law != 0) {
                joinFirm(s, u, -1);
            }
            if (r.has("job")) {
                u.position = r.t("job");
            }
            if ("3".equals(role)) {
                if (r.has("school")) {
                    u.school = r.t("school");
                }
            } else if (r.has("firm")) {
                u.company = r.t("firm");
            }
        }
        return J.ok("1024", "保存成功");
    }

    /** Moves a user into firm lid (or out of any firm when lid is not a firm). */
    static void joinFirm(Store s, Store.User u, int lid) {
        Store.Firm old = s.firms.get(u.law);
        if (old != null && old.id != lid && old.admin == u.id) {
            old.admin = 0;
            for (Store.User m : s.users.values()) {
                if (m.law == old.id && m.id != u.id) {
                    old.admin = m.id;
                    break;
                }
            }
        }
        Store.Firm f = s.firms.get(lid);
        u.law = f == null ? 0 : f.id;
        if (f != null && f.admin == 0) {
            f.admin = u.id;
        }
    }

    static Object uploadPicture(Req r, boolean background) throws IOException {
        Store.User u = r.user();
        File f = r.files.get("filename");
        if (f == null || !f.isFile()) {
            return J.err("1021", "请选择图片");
        }
        if (f.length() > 10L * 1024 * 1024 || !isImage(f)) {
            return J.err("1021", "图片过大或格式不正确");
        }
        Store.FileRec rec = r.store.saveFile(f, r.fileNames.getOrDefault("filename", "image.jpg"), u.id);
        String url = r.store.fileUrl(rec);
        if (background) {
            u.bjImg = url;
        }
        return J.ok("1022", J.obj("path", url, "file_id", J.s(rec.id)));
    }

    /** JPEG, PNG, GIF, WebP or BMP by their first bytes. */
    static boolean isImage(File f) throws IOException {
        byte[] h = new byte[12];
        int n;
        try (InputStream in = new FileInputStream(f)) {
            n = in.read(h);
        }
        if (n < 4) {
            return false;
        }
        return (h[0] == (byte) 0xFF && h[1] == (byte) 0xD8)
                || (h[0] == (byte) 0x89 && h[1] == 'P' && h[2] == 'N' && h[3] == 'G')
                || (h[0] == 'G' && h[1] == 'I' && h[2] == 'F')
                || (h[0] == 'B' && h[1] == 'M')
                || (n >= 12 && h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F'
                && h[8] == 'W' && h[9] == 'E' && h[10] == 'B' && h[11] == 'P');
    }

    static Object editOnline(Req r) {
        Store.User u = r.user();
        String st = r.t("online_status");
        if (!st.equals("1") && !st.equals("2")) {
            return J.err("1000", "状态不正确");
        }
        u.onlineStatus = st;
        return J.ok("1024", J.obj("online_status", st));
    }

    static Object hideMobile(Req r) {
        Store.User u = r.user();
        u.isHide = "1".equals(r.t("is_hide")) ? "1" : "0";
        return J.ok("1024", J.obj("is_hide", u.isHide));
    }

    static Object authCheck(Req r) {
        Store.User u = r.user();
        if (r.has("num_img")) {
            u.numImg = r.t("num_img");
        }
        if (u.numImg.isEmpty()) {
            return J.err("1000", "请上传证件照片");
        }
        if ("2".equals(u.status)) {
            return J.err("1029", "账号已被禁用");
        }
        u.status = "4";
        return J.ok("1024", J.obj("num_img", u.numImg, "status", u.status));
    }

    static Object checkReview(Req r) {
        Store.User u = r.user();
        return J.ok("1020", J.obj("status", u.status, "num_img", u.numImg));
    }

    static Object majors(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        String mid = r.t("mid");
        for (String[] m : r.store.majors) {
            if (mid.isEmpty() || m[0].equals(mid)) {
                out.add(J.obj("id", m[0], "major_name", m[1]));
            }
        }
        return J.ok("1020", out);
    }

    // ---------------------------------------------------------------- evaluations

    static Object evaluations(Req r) {
        Store s = r.store;
        Store.User u = s.userByRef(r.t("uid"));
        if (u == null) {
            return J.ok("1020", new ArrayList<>());
        }
        String type = r.t("type");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Eval e : s.evals) {
            if (e.to == u.id && (type.isEmpty() || type.equals(e.type))) {
                Store.User from = s.users.get(e.from);
                out.add(J.obj("author_info", J.obj("icon", from == null ? "" : from.icon,
                        "uname", from == null ? "" : from.uname, "id", J.s(e.from)),
                        "content", e.content, "time", J.s(e.time), "type", e.type));
            }
        }
        return J.ok("1020", r.page(Views.newestFirst(out), 10));
    }

    static Object addEvaluation(Req r) {
        Store s = r.store;
        Store.User me = r.user();
        Store.User lawyer = s.userByRef(r.t("uid"));
        if (lawyer == null || lawyer.id == me.id) {
            return J.err("1000", "评价对象不存在");
        }
        String type = "1".equals(r.t("type")) ? "1" : "0";
        Store.Eval e = new Store.Eval();
        e.from = me.id;
        e.to = lawyer.id;
        e.content = r.t("content");
        e.type = type;
        e.direct = Math.max(0, r.i("direct", 0));
        e.time = J.now();
        s.evals.add(e);
        lawyer.directTime += e.direct;
        return J.ok("1024", "评价成功");
    }

    // ---------------------------------------------------------------- my records (tid = someone else's)

    static Store.User subject(Req r) {
        Store.User me = r.user();
        if (r.has("tid")) {
            Store.User other = r.store.userByRef(r.t("tid"));
            if (other == null) {
                throw J.fail("用户不存在");
            }
            return other;
        }
        return me;
    }

    static Object myQuestions(Req r) {
        Store s = r.store;
        Store.User me = r.user();
        Store.User u = subject(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Content c : s.contents.values()) {
            if ("help".equals(c.kind) && c.author == u.id && (c.published || u == me)
                    && !("1".equals(c.isNym) && u != me)) {
                out.add(Views.item(s, c, me));
            }
        }
        return J.ok("1020", J.obj("answer", r.page(Views.newestFirst(out), 10)));
    }

    static Object myReplies(Req r) {
        Store s = r.store;
        Store.User me = r.user();
        Store.User u = subject(r);
        Map<Integer, List<Map<String, Object>>> byHelp = new LinkedHashMap<>();
        for (Store.Comment c : s.comments.values()) {
            Store.Content ct = s.contents.get(c.cid);
            if (c.uid == u.id && c.pid == 0 && ct != null && "help".equals(ct.kind)
                    && !("1".equals(c.isNym) && u != me)) {
                byHelp.remove(ct.id);   // re-insert: the latest answer decides the order
                byHelp.computeIfAbsent(ct.id, k -> new ArrayList<>());
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Integer hid : byHelp.keySet()) {
            Store.Content ct = s.contents.get(hid);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Store.Comment c : Views.answers(s, hid)) {
                if (c.uid == u.id) {
                    mine.add(J.obj("id", J.s(c.id), "type", c.type, "content", Contents.commentText(s, c),
                            "video_type", c.type.equals("1") ? "1" : "", "image", c.image, "time", J.s(c.time)));
                }
            }
            Map<String, Object> item = Views.item(s, ct, me);
            item.put("comm_list", mine);
            out.add(item);
        }
        return J.ok("1020", J.obj("answer", r.page(Views.newestFirst(out), 10)));
    }

    static Object myPosts(Req r) {
        Store s = r.store;
        Store.User me = r.user();
        Store.User u = subject(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Content c : s.contents.values()) {
            if ("post".equals(c.kind) && c.author == u.id && !("1".equals(c.isNym) && u != me)) {
                out.add(Views.item(s, c, me));
            }
        }
        return J.ok("1020", r.page(Views.newestFirst(out), 10));
    }

    static Object myComments(Req r) {
        Store s = r.store;
        Store.User me = r.user();
        Store.User u = subject(r);
        Map<Integer, List<Map<String, Object>>> byNews = new LinkedHashMap<>();
        for (Store.Comment c : s.comments.values()) {
            Store.Content ct = s.contents.get(c.cid);
            if (c.uid == u.id && ct != null && "news".equals(ct.kind)) {
                List<Map<String, Object>> list = byNews.remove(ct.id);
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(J.obj("content", c.content, "time", J.s(c.time)));
                byNews.put(ct.id, list);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<Integer, List<Map<String, Object>>> e : byNews.entrySet()) {
            Store.Content ct = s.contents.get(e.getKey());
            Map<String, Object> item = Views.news(s, ct);
            item.put("comm_list", e.getValue());
            out.add(item);
        }
        return J.ok("1020", r.page(Views.newestFirst(out), 10));
    }

    static Object myFavorites(Req r) {
        Store s = r.store;
        Store.User me = r.user();
        Store.User u = subject(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Fav f : u.favs) {
            Map<String, Object> item = favItem(s, f, me);
            if (item != null) {
                out.add(item);
            }
        }
        return J.ok("1020", J.obj("answer", r.page(Views.newestFirst(out), 10)));
    }

    static Map<String, Object> favItem(Store s, Store.Fav f, Store.User viewer) {
        Map<String, Object> item;
        if ("3".equals(f.type)) {
            Store.Act a = s.acts.get(f.id);
            if (a == null) {
                return null;
            }
            item = J.obj("id", J.s(a.id), "title", a.title, "content", a.remark, "send_time", J.s(a.sendTime),
                    "imgs", a.imgs, "is_nym", "0", "author_info", Views.author(s, s.users.get(a.author)),
                    "reward_money", "0.00", "comment_sums", J.counts(a.comments.size()), "views", J.s(a.views),
                    "tag_major", "", "major", new ArrayList<>());
        } else if ("4".equals(f.type)) {
            Store.Video v = s.videos.get(f.id);
            if (v == null) {
                return null;
            }
            item = J.obj("id", J.s(v.id), "title", v.title, "content", v.remark, "send_time", J.s(v.sendTime),
                    "imgs", v.titleImg, "is_nym", "0", "author_info", Views.author(s, s.users.get(v.speaker)),
                    "reward_money", "0.00", "comment_sums", J.counts(v.comments.size()), "views", J.s(v.views),
                    "tag_major", "", "major", new ArrayList<>());
        } else {
            Store.Content c = s.contents.get(f.id);
            if (c == null) {
                return null;
            }
            item = Views.item(s, c, viewer);
            if ("news".equals(c.kind)) {
                item.put("imgs", c.titleImg);
            }
        }
        item.put("type", f.type);
        if (item.get("author_info") == null) {
            item.put("author_info", J.obj("uname", "", "icon", "", "status", "0", "type", ""));
        }
        return item;
    }

    static Object myActivities(Req r) {
        Store s = r.store;
        r.user();
        Store.User u = subject(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Act a : s.acts.values()) {
            if (a.author == u.id || a.parts.contains(u.id)) {
                out.add(Activities.listItem(s, a));
            }
        }
        return J.ok("1020", r.page(Views.newestFirst(out), 10));
    }
}
