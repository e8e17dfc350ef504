// Stand-in for the app's REST backend (stubs/server): the JSON views of users and content that many endpoints share.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Views {
    private Views() {
    }

    /** law_info of a user: {law_name, uadmin} or null when the user has no firm. */
    static Map<String, Object> lawInfo(Store s, Store.User u) {
        Store.Firm f = s.firmOf(u);
        if (f == null) {
            return null;
        }
        return J.obj("law_name", f.name, "uadmin", f.admin == u.id ? "1" : "0", "id", J.s(f.id));
    }

    static String lawName(Store s, Store.User u) {
        Store.Firm f = s.firmOf(u);
        return f == null ? "" : f.name;
    }

    /** Where the user works, as one line: firm, company or school by role. */
    static String unit(Store s, Store.User u) {
        if ("1".equals(u.role)) {
            return lawName(s, u);
        }
        if ("3".equals(u.role)) {
            return u.school;
        }
        return u.company;
    }

    /** The author card of list items: {id, uname, icon, type, status, law_name, company, school, mobile}. */
    static Map<String, Object> author(Store s, Store.User u) {
        if (u == null) {
            return null;
        }
        return J.obj("id", J.s(u.id), "uname", u.uname, "icon", u.icon, "type", u.role, "status", u.status,
                "law_name", lawName(s, u), "company", u.company, "school", u.school, "mobile", u.tel,
                "credit", J.s(u.credit));
    }

    /** [{id, major_name}] for a comma list of major ids. */
    static List<Map<String, Object>> majors(Store s, String csv) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : J.csv(csv)) {
            String name = s.majorName(id);
            if (!name.isEmpty()) {
                out.add(J.obj("id", id, "major_name", name));
            }
        }
        return out;
    }

    static String majorNames(Store s, String csv) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> m : majors(s, csv)) {
            names.add((String) m.get("major_name"));
        }
        return J.join(names);
    }

    /** Everything User/user_info and Detail/other_info show of a user. */
    static Map<String, Object> userFull(Store s, Store.User u) {
        Store.Firm f = s.firmOf(u);
        return J.obj(
                "id", J.s(u.id), "uname", u.uname, "icon", u.icon, "mobile", u.tel, "gender", u.gender,
                "province", u.province, "city", u.city, "town", u.town, "specialty", u.specialty,
                "type", u.role, "status", u.status, "online_status", u.onlineStatus,
                "company", u.company, "school", u.school, "position", u.position,
                "law", f == null ? "0" : J.s(f.id), "law_info", lawInfo(s, u),
                "lawyer_num", u.lawyerNum, "work_life", J.s(u.years), "years", u.years,
                "price", J.money(u.price), "case_price", J.money(u.casePrice),
                "direct_price", J.money(u.directPrice), "direct_time", J.s(u.directTime),
                "integral", J.s(u.integral), "wallet", J.money(u.wallet), "credit", J.s(u.credit),
                "is_hide", u.isHide, "bj_img", u.bjImg, "remark", u.remark, "email", u.email,
                "birth", u.birth, "education", u.education, "hight_diploma", u.hightDiploma,
                "professional", u.professional, "prize", u.prize, "create_at", J.s(u.createAt));
    }

    /** Comments at top level (answers) of a content item that are still there. */
    static List<Store.Comment> answers(Store s, int cid) {
        List<Store.Comment> out = new ArrayList<>();
        for (Store.Comment c : s.comments.values()) {
            if (c.cid == cid && c.pid == 0) {
                out.add(c);
            }
        }
        return out;
    }

    static int commentCount(Store s, int cid) {
        int n = 0;
        for (Store.Comment c : s.comments.values()) {
            if (c.cid == cid) {
                n++;
            }
        }
        return n;
    }

    /** The list item most help/post/news lists share (DataEntity). */
    static Map<String, Object> item(Store s, Store.Content c, Store.User viewer) {
        Store.User a = s.users.get(c.author);
        return J.obj(
                "id", J.s(c.id), "my_id", viewer == null ? "" : J.s(viewer.id), "title", c.title,
                "content", c.content, "is_nym", c.isNym, "author_info", author(s, a),
                "tag_major", c.tagMajor, "major_name", majorNames(s, c.tagMajor), "send_time", J.s(c.sendTime),
                "views", J.s(c.views), "comment_sums", J.counts(commentCount(s, c.id)),
                "is_reward", c.reward ? "1" : "0", "reward_money", J.money(c.rewardMoney),
                "major", majors(s, c.tagMajor), "imgs", c.imgs, "citys", c.citys);
    }

    /** News list item (news_list, news_search). */
    static Map<String, Object> news(Store s, Store.Content c) {
        Store.User a = s.users.get(c.author);
        return J.obj(
                "id", J.s(c.id), "author_info", author(s, a), "is_admin", c.isAdmin,
                "title_img", c.titleImg, "is_money", c.isMoney, "post_amount", J.money(c.postAmount),
                "send_time", J.s(c.sendTime), "title", c.title, "views", J.s(c.views),
                "comment_sums", J.counts(commentCount(s, c.id)), "tag_major", c.tagMajor,
                "major_name", majorNames(s, c.tagMajor), "sort", c.sort);
    }

    /** Newest first. */
    static <T> List<T> newestFirst(List<T> list) {
        java.util.Collections.reverse(list);
        return list;
    }
}
