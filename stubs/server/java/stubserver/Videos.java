// Stand-in for the app's REST backend (stubs/server): course videos, their comments and favourites,
// and the upload slot for video answers.
package stubserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Videos {
    /** Path of the upload slots Content/video_posts hands out: UPLOAD_PATH + slot key. */
    static final String UPLOAD_PATH = "upload/video/";

    private Videos() {
    }

    static void routes(Map<String, Server.Handler> r) {
        r.put("Detail/video_banner", Videos::banner);
        r.put("Detail/head_tags", Videos::tags);
        r.put("Detail/video_list_v4", Videos::list);
        r.put("Detail/video", Videos::detail);
        r.put("Content/favorite_video", Videos::favorite);
        r.put("Content/comment_video", Videos::comment);
        r.put("Content/video_posts", Videos::uploadSlot);
    }

    static boolean paidBy(Store.Video v, Store.User u) {
        return v.amount == 0 || (u != null && (v.paid.contains(u.id) || v.speaker == u.id));
    }

    static Store.Video find(Req r) {
        Store.Video v = r.store.videos.get(J.toInt(r.p("vid"), -1));
        if (v == null) {
            throw J.fail("视频不存在");
        }
        return v;
    }

    static List<Store.Video> newest(Store s) {
        return Views.newestFirst(new ArrayList<>(s.videos.values()));
    }

    /** The three newest videos with a cover. */
    static Object banner(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Video v : newest(r.store)) {
            if (!v.titleImg.isEmpty() && out.size() < 3) {
                out.add(J.obj("id", J.s(v.id), "title_img", v.titleImg, "title", v.title));
            }
        }
        return J.ok("1020", out);
    }

    static Object tags(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] t : r.store.videoTags) {
            out.add(J.obj("id", t[0], "major_name", t[1]));
        }
        return J.ok("1020", out);
    }

    static Map<String, Object> item(Store.Video v, Store.User viewer) {
        return J.obj("id", J.s(v.id), "title", v.title, "title_img", v.titleImg, "is_money", v.amount > 0 ? "1" : "0",
                "is_pay", paidBy(v, viewer), "amount", J.money(v.amount), "tag", v.tags, "views", J.s(v.views),
                "cate_id", v.cateId);
    }

    /** By cate_id: a category of Index/category or a tag of Detail/head_tags. */
    static Object list(Req r) {
        Store.User viewer = r.viewer();
        String cate = r.t("cate_id");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Video v : newest(r.store)) {
            if (cate.isEmpty() || cate.equals(v.cateId) || J.csv(v.tags).contains(cate)) {
                out.add(item(v, viewer));
            }
        }
        return J.ok("1020", r.page(out, 10));
    }

    static Object detail(Req r) {
        Store s = r.store;
        Store.User viewer = r.viewer();
        Store.Video v = find(r);
        v.views++;
        boolean fav = false;
        if (viewer != null) {
            for (Store.Fav f : viewer.favs) {
                fav |= f.id == v.id;
            }
        }
        Store.User sp = s.users.get(v.speaker);
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Store.Note n : v.comments) {
            Store.User p = s.users.get(n.uid);
            comments.add(J.obj("uid", J.s(p.id), "uname", p.uname, "icon", p.icon, "content", n.content,
                    "ctime", J.s(n.time)));
        }
        return J.ok("1020", J.obj("id", J.s(v.id), "title", v.title, "title_img", v.titleImg, "video_path", v.path,
                "remark", v.remark, "views", J.s(v.views), "is_money", v.amount > 0 ? "1" : "0",
                "amount", J.money(v.amount), "is_pay", paidBy(v, viewer),
                "is_favorite", fav ? "1" : "2", "speaker", sp == null ? "0" : J.s(sp.id),
                "speaker_user", sp == null ? null : J.obj("id", J.s(sp.id), "uname", sp.uname, "icon", sp.icon,
                        "position", sp.position, "company", Views.unit(s, sp)),
                "speaker_info", v.speakerInfo, "tags", v.tags,
                "comm_list", r.page(Views.newestFirst(comments), 5)));
    }

    static Object favorite(Req r) {
        Store.User u = r.user();
        Store.Video v = find(r);
        return Contents.setFavorite(u, "4", v.id, !"2".equals(r.t("status")));
    }

    static Object comment(Req r) {
        Store.User u = r.user();
        Store.Video v = find(r);
        String text = r.t("content");
        if (text.isEmpty()) {
            return J.err("1000", "请输入内容");
        }
        Store.Note n = new Store.Note();
        n.uid = u.id;
        n.content = text;
        n.time = J.now();
        v.comments.add(n);
        return J.ok("1024", "评论成功");
    }

    /** Opens an upload slot for a video answer; the app then posts the file to upload_url. */
    static Object uploadSlot(Req r) {
        Store s = r.store;
        Store.User u = r.user();
        String key = Store.randomToken();
        s.uploadSlots.put(key, u.id);
        return J.ok("1020", J.obj("upload_url", s.baseUrl + UPLOAD_PATH + key, "file_name", r.t("content")));
    }

    /** The upload target: one multipart part "video_file"; answers {"message":"Success"}. */
    static Object receiveUpload(Req r, String key) throws IOException {
        Store s = r.store;
        Integer uid = s.uploadSlots.get(key);
        if (uid == null) {
            return J.obj("message", "Fail", "data", "上传地址无效或已使用");
        }
        File f = r.files.get("video_file");
        if (f == null || !f.isFile() || f.length() == 0) {
            return J.obj("message", "Fail", "data", "没有收到视频文件");
        }
        String name = r.fileNames.getOrDefault("video_file", "video.mp4");
        Store.FileRec rec = s.saveFile(f, name, uid);
        if (rec.mime.equals("application/octet-stream")) {
            rec.mime = "video/mp4";
        }
        s.uploadSlots.remove(key);
        s.lastVideo.put(uid, rec.id);
        return J.obj("message", "Success", "video_id", J.s(rec.id), "video_path", s.fileUrl(rec));
    }
}
