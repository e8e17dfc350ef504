// Stand-in for the app's REST backend (stubs/server): help requests, world posts, news, their
// comments, votes, favourites, adoption and searches.
package stubserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Contents {
    private Contents() {
    }

    static void routes(Map<String, Server.Handler> r) {
        r.put("Index/helps_list", Contents::helpsList);
        r.put("Content/condition_list", Contents::worldList);
        r.put("Content/save_tags", Contents::saveTags);
        r.put("Detail/posts_back", Contents::detail);
        r.put("Detail/comment_posts_v4", Contents::commentList);
        r.put("Content/comment_posts", Contents::comment);
        r.put("Content/likes", q -> vote(q, true));
        r.put("Content/dislikes", q -> vote(q, false));
        r.put("Content/favorite_topic", Contents::favorite);
        r.put("Content/adopt_reply", Contents::adopt);
        r.put("Content/help_send_v4", Contents::sendHelp);
        r.put("Content/topic_send", Contents::sendPost);
        r.put("Search/condition_list", Contents::search);
        r.put("Index/news_list", Contents::newsList);
        r.put("Search/news_search", Contents::newsSearch);
        r.put("Detail/news_detail", Contents::newsDetail);
        r.put("Content/news_send", Contents::sendNews);
        r.put("Content/news_likes", q -> newsVote(q, true));
        r.put("Content/news_dislikes", q -> newsVote(q, false));
    }

    // ---------------------------------------------------------------- helpers

    /** Published items of one kind, newest first. */
    static List<Store.Content> visible(Store s, String kind) {
        List<Store.Content> out = new ArrayList<>();
        for (Store.Content c : s.contents.values()) {
            if (kind.equals(c.kind) && c.published) {
                out.add(c);
            }
        }
        return Views.newestFirst(out);
    }

    static List<Map<String, Object>> items(Store s, List<Store.Content> list, Store.User viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Content c : list) {
            out.add(Views.item(s, c, viewer));
        }
        return out;
    }

    static boolean hasMajor(Store.Content c, String mid) {
        return J.csv(c.tagMajor).contains(mid);
    }

    static boolean inCity(Store.Content c, String city) {
        for (String name : J.csv(c.citys)) {
            if (name.contains(city) || city.contains(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * What a comment row shows as content: its text, or for a video answer its LeCloud play address
     * (the players take the video id after "vu=").
     */
    static String commentText(Store s, Store.Comment c) {
        return "1".equals(c.type) ? s.fileUrl(c.video) + "?vu=" + c.video : c.content;
    }

    static int replies(Store s, int commentId) {
        int n = 0;
        for (Store.Comment c : s.comments.values()) {
            if (c.pid == commentId) {
                n++;
            }
        }
        return n;
    }

    static Store.Content find(Req r, String key) {
        Store.Content c = r.store.content(r.p(key));
        if (c == null) {
            throw J.fail("内容不存在或已删除");
        }
        return c;
    }

    // ---------------------------------------------------------------- lists

    /**
     * All help requests; t=2 the viewer's "turf" (his specialties and city, or the tags he saved);
     * is_index=1 the world posts.
     */
    static Object helpsList(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        if ("1".equals(r.t("is_index"))) {
            return J.ok("1020", r.page(items(s, visible(s, "post"), u), 12));
        }
        List<Store.Content> list = visible(s, "help");
        if ("2".equals(r.t("t")) && !"1".equals(r.t("is_help"))) {
            Set<String> majors = new HashSet<>(J.csv(u.specialty));
            majors.addAll(J.csv(u.majorTags));
            List<String> cities = J.csv(u.cityTags);
            if (!u.city.isEmpty()) {
                cities.add(u.city);
            }
            if (!majors.isEmpty() || !cities.isEmpty()) {
                List<Store.Content> turf = new ArrayList<>();
                for (Store.Content c : list) {
                    boolean hit = false;
                    for (String m : majors) {
                        hit |= hasMajor(c, m);
                    }
                    for (String city : cities) {
                        hit |= inCity(c, city);
                    }
                    if (hit) {
                        turf.add(c);
                    }
                }
                list = turf;
            }
        }
        return J.ok("1020", r.page(items(s, list, u), 12));
    }

    /** World posts by city name or major id. */
    static Object worldList(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        String city = r.t("city_name");
        String mid = r.t("mid");
        List<Store.Content> out = new ArrayList<>();
        for (Store.Content c : visible(s, "post")) {
            if ((city.isEmpty() || inCity(c, city)) && (mid.isEmpty() || hasMajor(c, mid))) {
                out.add(c);
            }
        }
        return J.ok("1020", r.page(items(s, out, u), 10));
    }

    static Object saveTags(Req r) {
        Store.User u = r.user();
        u.majorTags = J.join(J.csv(r.t("major_tag")));
        u.cityTags = J.join(J.csv(r.t("city_tag")));
        return J.ok("1024", J.obj("major_tag", u.majorTags, "city_tag", u.cityTags));
    }

    /** t 1 world posts / 2 help requests, by keywords, major and city. */
    static Object search(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        String kind = "1".equals(r.t("t")) ? "post" : "help";
        String kw = r.t("keywords");
        String mid = r.t("mid");
        String city = r.t("city_name");
        List<Store.Content> out = new ArrayList<>();
        for (Store.Content c : visible(s, kind)) {
            if ((kw.isEmpty() || c.title.contains(kw) || c.content.contains(kw))
                    && (mid.isEmpty() || hasMajor(c, mid)) && (city.isEmpty() || inCity(c, city))) {
                out.add(c);
            }
        }
        return J.ok("1020", r.page(items(s, out, u), 10));
    }

    // ---------------------------------------------------------------- detail and comments

    static Object detail(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        Store.Content c = s.content(r.p("cid"));
        if (c == null || "news".equals(c.kind) || (!c.published && c.author != u.id)) {
            return J.ok("1020", null);
        }
        c.views++;
        if (c.author == u.id && ("1".equals(r.t("is_read")) || "1".equals(r.t("isread")))) {
            c.unread = 0;
        }
        boolean fav = false;
        for (Store.Fav f : u.favs) {
            fav |= f.id == c.id;
        }
        List<String> urls = s.fileUrls(c.imgs);
        Map<String, Object> d = Views.item(s, c, u);
        d.put("author", J.s(c.author));
        d.put("img_path", urls.size() > 4 ? urls.subList(0, 4) : urls);
        d.put("is_favorite", fav ? 1 : 0);
        d.put("user_type", u.role);
        d.put("user_status", u.status);
        d.put("adopted", c.adopted == 0 ? "0" : J.s(c.adopted));
        d.put("kind", c.kind);
        return J.ok("1020", d);
    }

    static Map<String, Object> commentRow(Store s, Store.Comment c, Store.User viewer, int pages) {
        Store.User a = s.users.get(c.uid);
        Store.FileRec video = s.files.get(c.video);
        return J.obj(
                "id", J.s(c.id), "my_id", viewer == null ? "" : J.s(viewer.id), "sums_page", pages,
                "uid", J.s(c.uid), "rid", J.s(c.cid), "pid", J.s(c.pid), "content", commentText(s, c),
                "type", c.type, "video_type", "1".equals(c.type) ? "1" : "", "image", c.image,
                "video_path", video == null ? "" : s.fileUrl(video),
                "likes", J.s(c.likes.size()), "dislikes", J.s(c.dislikes.size()), "tbd", c.adopted ? "1" : "0",
                "time", J.s(c.time), "is_nym", c.isNym, "status", "1", "post_amount", "0.00", "amount", "0.00",
                "author_reward", "0.00", "user_reward", J.money(c.userReward),
                "user_info", J.obj("id", J.s(a.id), "uname", a.uname, "mobile", a.tel, "icon", a.icon,
                        "type", a.role, "status", a.status, "unit", Views.unit(s, a)),
                "user_like", J.counts(viewer != null && c.likes.contains(viewer.id) ? 1 : 0),
                "user_dislike", J.counts(viewer != null && c.dislikes.contains(viewer.id) ? 1 : 0),
                "comments", J.counts(replies(s, c.id)));
    }

    /** Comments of a content item at one level (pid 0/absent: answers), adopted first, then oldest first. */
    static Object commentList(Req r) {
        Store s = r.store;
        Store.User viewer = r.viewer();
        Store.Content c = s.content(r.p("cid"));
        if (c == null) {
            return J.ok("1020", new ArrayList<>());
        }
        int pid = r.i("pid", 0);
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment x : s.comments.values()) {
            if (x.cid == c.id && x.pid == pid) {
                list.add(x);
            }
        }
        list.sort((a, b) -> Boolean.compare(b.adopted, a.adopted));
        int num = r.num(10);
        int pages = (list.size() + num - 1) / num;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Comment x : Req.slice(list, r.page(), num)) {
            out.add(commentRow(s, x, viewer, pages));
        }
        return J.ok("1020", out);
    }

    static Object comment(Req r) throws IOException {
        Store s = r.store;
        Store.User u = r.user();
        Store.Content c = find(r, "rid");
        if (!c.published) {
            return J.err("1000", "内容尚未发布");
        }
        if (u.credit < Store.MIN_CREDIT) {
            return J.err("1029", "信用分过低");
        }
        int pid = r.i("pid", 0);
        if (pid != 0) {
            Store.Comment parent = s.comments.get(pid);
            if (parent == null || parent.cid != c.id) {
                return J.err("1000", "回复的评论不存在");
            }
        }
        Store.Comment m = new Store.Comment();
        m.type = "1".equals(r.t("type")) ? "1" : "0";
        if ("1".equals(m.type)) {
            Integer video = s.lastVideo.get(u.id);
            if (video == null) {
                return J.err("1000", "请先上传视频");
            }
            File cover = r.files.get("video_image");
            if (cover != null && cover.isFile()) {
                m.image = s.fileUrl(s.saveFile(cover, r.fileNames.getOrDefault("video_image", "cover.jpg"), u.id));
            }
            s.lastVideo.remove(u.id);
            m.video = video;
        } else {
            m.content = r.t("content");
            if (m.content.isEmpty()) {
                return J.err("1000", "请输入内容");
            }
        }
        m.id = s.newId();
        m.cid = c.id;
        m.pid = pid;
        m.uid = u.id;
        m.isNym = "1".equals(r.t("is_nym")) ? "1" : "0";
        m.time = J.now();
        s.comments.put(m.id, m);
        if (pid == 0 && c.author != u.id && !"news".equals(c.kind)) {
            c.unread++;
            c.lastReply = m.time;
        }
        return J.ok("1024", J.obj("id", J.s(m.id)));
    }

    static Object vote(Req r, boolean like) {
        Store s = r.store;
        Store.User u = r.user();
        Store.Comment c = s.comments.get(J.toInt(r.p("cid"), -1));
        if (c == null) {
            return J.err("1000", "评论不存在");
        }
        Set<Integer> mine = like ? c.likes : c.dislikes;
        Set<Integer> other = like ? c.dislikes : c.likes;
        if ("0".equals(r.t("status"))) {
            mine.remove(u.id);
        } else {
            mine.add(u.id);
            other.remove(u.id);
        }
        return J.ok("1024", J.obj("likes", J.s(c.likes.size()), "dislikes", J.s(c.dislikes.size())));
    }

    /** status 1 adds, 2 removes (also used for news). */
    static Object favorite(Req r) {
        Store.User u = r.user();
        Store.Content c = find(r, "rid");
        return setFavorite(u, "news".equals(c.kind) ? "1" : "2", c.id, !"2".equals(r.t("status")));
    }

    static Object setFavorite(Store.User u, String type, int id, boolean on) {
        u.favs.removeIf(f -> f.id == id);
        if (on) {
            Store.Fav f = new Store.Fav();
            f.type = type;
            f.id = id;
            f.time = J.now();
            u.favs.add(f);
        }
        return J.ok("1024", J.obj("is_favorite", on ? "1" : "0"));
    }

    static Object adopt(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        Store.Content help = find(r, "hid");
        Store.Comment answer = s.comments.get(J.toInt(r.p("rid"), -1));
        if (help.author != u.id) {
            return J.err("1000", "只有提问者可以采纳");
        }
        if (help.adopted != 0) {
            return J.err("1000", "已经采纳过回答");
        }
        if (answer == null || answer.cid != help.id || answer.pid != 0) {
            return J.err("1000", "该回答不属于此求助");
        }
        if (answer.uid == u.id) {
            return J.err("1000", "不能采纳自己的回答");
        }
        answer.adopted = true;
        help.adopted = answer.id;
        Store.User answerer = s.users.get(answer.uid);
        String text = "您对「" + help.title + "」的回答被采纳";
        if (help.reward && help.rewardPaid && !help.settled) {
            s.income(answerer, help.rewardMoney, "4");
            help.settled = true;
            text += "，获得悬赏 " + J.money(help.rewardMoney) + " 元";
        }
        s.sysMsg(answerer.id, "回答被采纳", text);
        return J.ok("1024", "采纳成功");
    }

    // ---------------------------------------------------------------- publishing

    static Store.Content newContent(Req r, Store.User u, String kind) {
        Store s = r.store;
        Store.Content c = new Store.Content();
        c.id = s.newId();
        c.kind = kind;
        c.author = u.id;
        c.title = r.t("title");
        c.content = r.t("content");
        c.tagMajor = J.join(J.csv(r.t("majors")));
        c.citys = J.join(J.csv(r.t("citys")));
        List<String> imgs = new ArrayList<>();
        for (String id : J.csv(r.t("imgs"))) {
            if (s.files.containsKey(J.toInt(id, -1))) {
                imgs.add(id);
            }
        }
        c.imgs = J.join(imgs);
        c.isNym = "1".equals(r.t("is_nym")) ? "1" : "0";
        c.sendTime = J.now();
        return c;
    }

    static Object sendHelp(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        Store.Content c = newContent(r, u, "help");
        if (c.title.isEmpty()) {
            return J.err("1000", "请输入标题");
        }
        for (String tel : J.csv(r.t("tels"))) {
            Store.User invited = s.userByRef(tel);
            if (invited != null && invited.id != u.id && !c.tels.contains(invited.tel)) {
                c.tels.add(invited.tel);
            }
        }
        c.reward = "1".equals(r.t("is_reward"));
        if (c.reward) {
            c.rewardMoney = J.cents(r.t("reward_money"));
            if (c.rewardMoney <= 0) {
                return J.err("1000", "请输入悬赏金额");
            }
            c.published = false;
            s.contents.put(c.id, c);
            Store.Order o = s.newOrder(u, "help", c.id, c.rewardMoney);
            return J.ok("1024", J.obj("cid", J.s(c.id), "money", J.money(u.wallet),
                    "is_paypasswd", u.payPassword.isEmpty() ? "0" : "1", "order_id", J.s(o.id), "order_sn", o.sn));
        }
        s.contents.put(c.id, c);
        return J.ok("1024", J.obj("cid", J.s(c.id)));
    }

    static Object sendPost(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        Store.Content c = newContent(r, u, "post");
        if (c.title.isEmpty() && c.content.isEmpty()) {
            return J.err("1000", "请输入内容");
        }
        s.contents.put(c.id, c);
        return J.ok("1024", J.obj("cid", J.s(c.id)));
    }

    // ---------------------------------------------------------------- news

    static List<Map<String, Object>> newsItems(Store s, List<Store.Content> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Content c : list) {
            out.add(Views.news(s, c));
        }
        return out;
    }

    static Object newsList(Req r) {
        Store s = r.store;
        r.user();
        String sort = r.t("sort");
        List<Store.Content> out = new ArrayList<>();
        for (Store.Content c : visible(s, "news")) {
            if (sort.isEmpty() || sort.equals(c.sort)) {
                out.add(c);
            }
        }
        return J.ok("1020", r.page(newsItems(s, out), 10));
    }

    static Object newsSearch(Req r) {
        Store s = r.store;
        String sort = r.t("sort");
        String kw = r.t("keywords");
        String mid = r.t("mid");
        List<Store.Content> out = new ArrayList<>();
        for (Store.Content c : visible(s, "news")) {
            if ((sort.isEmpty() || sort.equals(c.sort)) && (mid.isEmpty() || hasMajor(c, mid))
                    && (kw.isEmpty() || c.title.contains(kw) || c.content.contains(kw))) {
                out.add(c);
            }
        }
        return J.ok("1020", r.page(newsItems(s, out), 10));
    }

    static Object newsDetail(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        Store.Content c = s.content(r.p("cid"));
        if (c == null || !"news".equals(c.kind)) {
            // the screen reads the whole answer into a bean whose data is an object
            return J.obj("code", "1000", "msg", "error", "data", J.obj());
        }
        c.views++;
        boolean fav = false;
        for (Store.Fav f : u.favs) {
            fav |= f.id == c.id;
        }
        Map<String, Object> d = Views.news(s, c);
        d.put("content", c.content);
        d.put("likes", J.s(c.likes.size()));
        d.put("dislikes", J.s(c.dislikes.size()));
        d.put("user_like", c.likes.contains(u.id) ? "1" : "0");
        d.put("user_dislike", c.dislikes.contains(u.id) ? "1" : "0");
        d.put("is_favorite", fav ? "1" : "0");
        return J.ok("1020", d);
    }

    static Object sendNews(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        Store.Content c = newContent(r, u, "news");
        if (c.title.isEmpty() || c.content.isEmpty()) {
            return J.err("1000", "请输入标题和内容");
        }
        String sort = r.t("sort");
        c.sort = sort.matches("[123]") ? sort : "1";
        List<String> urls = HtmlImages.find(c.content);
        c.titleImg = urls.isEmpty() ? "" : urls.get(0);
        s.contents.put(c.id, c);
        return J.ok("1024", J.obj("cid", J.s(c.id)));
    }

    static Object newsVote(Req r, boolean like) {
        Store.User u = r.user();
        Store.Content c = find(r, "rid");
        Set<Integer> mine = like ? c.likes : c.dislikes;
        Set<Integer> other = like ? c.dislikes : c.likes;
        if ("0".equals(r.t("status"))) {
            mine.remove(u.id);
        } else if (!other.contains(u.id)) {
            mine.add(u.id);
        } else {
            return J.err("1000", like ? "您已经踩过了" : "您已经赞过了");
        }
        return J.ok("1024", J.obj("likes", J.s(c.likes.size()), "dislikes", J.s(c.dislikes.size())));
    }

    /** The src of the <img> tags in an html text, in order. */
    static final class HtmlImages {
        static List<String> find(String html) {
            List<String> out = new ArrayList<>();
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"']", java.util.regex.Pattern.CASE_INSENSITIVE)
                    .matcher(html == null ? "" : html);
            while (m.find()) {
                out.add(m.group(1));
            }
            return Collections.unmodifiableList(out);
        }
    }
}
