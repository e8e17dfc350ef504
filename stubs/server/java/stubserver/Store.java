// Stand-in for the app's REST backend (stubs/server): the in-memory store every answer is computed from.
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Users, firms, content (help requests, world posts and news share one id sequence), comments,
 * activities, videos, uploaded files, wallets with their ledger, orders, red envelopes, messages.
 * All handlers run under this object's lock, so every money move is atomic.
 */
public class Store {
    static final SecureRandom RANDOM = new SecureRandom();
    /** SMS codes live this long and may be re-sent after this many seconds. */
    static final long SMS_TTL = 600;
    /** Seconds before a phone may get another code (tests may lower it). */
    public long smsResend = 60;
    /** Credit below this cannot answer, comment, join or order. */
    static final int MIN_CREDIT = 60;
    /** Red envelopes not fully opened within this time are refunded. */
    static final long BONUS_TTL = 24 * 3600;
    static final long MIN_WITHDRAW = 100;

    // ---------------------------------------------------------------- records

    public static class User {
        public int id;
        public String tel = "";
        public String token = "";
        public String password = "";
        public String payPassword = "";
        public String role = "4";
        public String uname = "";
        public String icon = "";
        public String gender = "";
        public String province = "";
        public String city = "";
        public String town = "";
        public String specialty = "";
        /** Certification: 0 none, 1 approved, 2 banned, 3 rejected, 4 pending. */
        public String status = "0";
        public String numImg = "";
        public String onlineStatus = "2";
        public String company = "";
        public String school = "";
        public String position = "";
        public int law;
        public String lawyerNum = "";
        public int years;
        public long price;
        public long casePrice;
        public long directPrice;
        public int directTime;
        public int integral;
        public long wallet;
        public int credit = 100;
        public String isHide = "0";
        public String bjImg = "";
        public String remark = "";
        public String email = "";
        public String birth = "";
        public String education = "";
        public String hightDiploma = "";
        public String professional = "";
        public String prize = "";
        public long createAt;
        public String withdrawAccount = "";
        public String majorTags = "";
        public String cityTags = "";
        public boolean sawPopAd;
        public final List<Fav> favs = new ArrayList<>();
    }

    public static class Fav {
        public String type;
        public int id;
        public long time;
    }

    public static class Firm {
        public int id;
        public String name = "";
        public String phone = "";
        public String address = "";
        public String province = "";
        public String city = "";
        public String town = "";
        public String email = "";
        public String profile = "";
        public String logo = "";
        public String bgImg = "";
        public int admin;
        public long created;
        public final List<Integer> album = new ArrayList<>();
    }

    public static class FileRec {
        public int id;
        public int owner;
        public File file;
        public String name;
        public String mime;
    }

    /** A help request ("help"), a world post ("post") or a news item ("news"). */
    public static class Content {
        public int id;
        public String kind;
        public int author;
        public String title = "";
        public String content = "";
        public String imgs = "";
        public String tagMajor = "";
        public String citys = "";
        public String isNym = "0";
        public String sort = "1";
        public String titleImg = "";
        public String isAdmin = "0";
        public String isMoney = "0";
        public long postAmount;
        public int views;
        public long sendTime;
        public boolean reward;
        public long rewardMoney;
        public boolean rewardPaid;
        public boolean settled;
        public boolean published = true;
        public int adopted;
        public int unread;
        public long lastReply;
        public final List<String> tels = new ArrayList<>();
        public final Set<Integer> likes = new HashSet<>();
        public final Set<Integer> dislikes = new HashSet<>();
    }

    public static class Comment {
        public int id;
        public int cid;
        public int pid;
        public int uid;
        public String content = "";
        public String type = "0";
        public int video;
        public String image = "";
        public String isNym = "0";
        public long time;
        public long userReward;
        public boolean adopted;
        public final Set<Integer> likes = new HashSet<>();
        public final Set<Integer> dislikes = new HashSet<>();
    }

    /** A comment on an activity or a video. */
    public static class Note {
        public int uid;
        public String content;
        public long time;
    }

    public static class Act {
        public int id;
        public int author;
        public String title = "";
        public String remark = "";
        public String address = "";
        public String type = "1";
        public String sponsor = "";
        public String group = "";
        public String imgs = "";
        public int number;
        public long amount;
        public long star;
        public long end;
        public long deadline;
        public long sendTime;
        public boolean deleted;
        public int views;
        public long lastJoin;
        public final List<Integer> parts = new ArrayList<>();
        public final Set<Integer> paid = new HashSet<>();
        public final List<Note> comments = new ArrayList<>();
    }

    public static class Video {
        public int id;
        public String title = "";
        public String titleImg = "";
        public String path = "";
        public String remark = "";
        public String cateId = "";
        public String tags = "";
        public long amount;
        public int speaker;
        public String speakerInfo = "";
        public int views;
        public long sendTime;
        public final Set<Integer> paid = new HashSet<>();
        public final List<Note> comments = new ArrayList<>();
    }

    /** A live room: the IM chat room roomId; free when amount is 0. */
    public static class Live {
        public int id;
        public String title = "";
        public String titleImg = "";
        public String roomId = "";
        /** "3" on air (the feed labels only that). */
        public String liveStatus = "3";
        public long amount;
        public long sendTime;
        public final Set<Integer> paid = new HashSet<>();
    }

    public static class Order {
        public int id;
        public String sn;
        public int uid;
        /** recharge, activity, video, live, help, tip, bonus */
        public String type;
        public int objectId;
        public int toUid;
        public long amount;
        public boolean paid;
        public long created;
    }

    public static class Bonus {
        public int id;
        public boolean person;
        public int from;
        public int to;
        public String groupId = "";
        /** "0" person, "1" random split, "2" the same amount each. */
        public String redpackType = "0";
        public int count = 1;
        public long total;
        public String remark = "";
        public boolean paid;
        public boolean refunded;
        public long created;
        public int orderId;
        public final List<Long> shares = new ArrayList<>();
        public final List<Grab> grabs = new ArrayList<>();
    }

    public static class Grab {
        public int uid;
        public long money;
        public long time;
    }

    public static class Ledger {
        public int uid;
        public String type;
        public String trade;
        public long money;
        public long withdrawal;
        public long time;
    }

    public static class SysMsg {
        public int id;
        public int uid;
        public String title;
        public String content;
        public long time;
    }

    public static class Eval {
        public int from;
        public int to;
        public String content;
        public String type;
        public int direct;
        public long time;
    }

    public static class Sms {
        public String code;
        public long sentAt;
        public long expiresAt;
    }

    // ---------------------------------------------------------------- state

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<Integer, Firm> firms = new LinkedHashMap<>();
    public final Map<Integer, FileRec> files = new LinkedHashMap<>();
    public final Map<Integer, Content> contents = new LinkedHashMap<>();
    public final Map<Integer, Comment> comments = new LinkedHashMap<>();
    public final Map<Integer, Act> acts = new LinkedHashMap<>();
    public final Map<Integer, Video> videos = new LinkedHashMap<>();
    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    public final Map<Integer, Bonus> bonuses = new LinkedHashMap<>();
    public final List<Ledger> ledger = new ArrayList<>();
    public final List<SysMsg> sysMsgs = new ArrayList<>();
    public final List<Eval> evals = new ArrayList<>();
    public final List<Map<String, String>> reports = new ArrayList<>();
    public final List<Map<String, String>> feedback = new ArrayList<>();
    public final Map<String, Sms> sms = new HashMap<>();
    /** Video upload slots: slot key → user id. */
    public final Map<String, Integer> uploadSlots = new HashMap<>();
    /** The latest video each user uploaded through a slot (file id). */
    public final Map<Integer, Integer> lastVideo = new HashMap<>();

    // Admin content, filled by Seed.
    public final List<String[]> majors = new ArrayList<>();
    public final List<String[]> videoCategories = new ArrayList<>();
    public final List<String[]> videoTags = new ArrayList<>();
    public final List<Map<String, Object>> banners = new ArrayList<>();
    public final Map<Integer, Live> lives = new LinkedHashMap<>();
    public final List<String[]> webLinks = new ArrayList<>();
    public final Map<String, Object> popAd = new LinkedHashMap<>();
    public final Map<String, Object> version = new LinkedHashMap<>();
    public final Map<String, Object> invite = new LinkedHashMap<>();

    private int nextId = 1;
    final File dir;
    String baseUrl = "http://127.0.0.1/";

    Store(File dir) {
        this.dir = dir;
    }

    int newId() {
        return nextId++;
    }

    // ---------------------------------------------------------------- users

    public synchronized User userByTel(String tel) {
        for (User u : users.values()) {
            if (u.tel.equals(tel)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User user(int id) {
        return users.get(id);
    }

    /** A user named by id when the text is one, else by phone. */
    public synchronized User userByRef(String ref) {
        if (ref == null) {
            return null;
        }
        String r = ref.trim();
        if (r.length() < 11) {
            User u = users.get(J.toInt(r, -1));
            if (u != null) {
                return u;
            }
        }
        return userByTel(r);
    }

    public synchronized User createUser(String tel) {
        User u = new User();
        u.id = newId();
        u.tel = tel;
        u.uname = tel.length() >= 4 ? "用户" + tel.substring(tel.length() - 4) : tel;
        u.createAt = J.now();
        users.put(u.id, u);
        return u;
    }

    static String randomToken() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    // ---------------------------------------------------------------- SMS codes

    /** Issues a new code for tel and logs it; null while the last one is younger than 60 s. */
    synchronized String issueSms(String tel) {
        long now = J.now();
        Sms old = sms.get(tel);
        if (old != null && now - old.sentAt < smsResend) {
            return null;
        }
        Sms s = new Sms();
        s.code = String.format("%04d", RANDOM.nextInt(10000));
        s.sentAt = now;
        s.expiresAt = now + SMS_TTL;
        sms.put(tel, s);
        System.out.println("SMS to " + tel + ": " + s.code);
        return s.code;
    }

    /** True when code is the live code for tel; consume removes it. */
    synchronized boolean checkSms(String tel, String code, boolean consume) {
        Sms s = sms.get(tel);
        if (s == null || code == null || J.now() > s.expiresAt || !s.code.equals(code.trim())) {
            return false;
        }
        if (consume) {
            s.code = "used-" + randomToken();
        }
        return true;
    }

    /** For tests: the code last sent to tel that is still usable, or null. */
    public synchronized String smsCode(String tel) {
        Sms s = sms.get(tel);
        if (s == null || s.code.startsWith("used-") || J.now() > s.expiresAt) {
            return null;
        }
        return s.code;
    }

    // ---------------------------------------------------------------- files

    synchronized FileRec saveFile(File source, String clientName, int owner) throws IOException {
        FileRec f = new FileRec();
        f.id = newId();
        f.owner = owner;
        String ext = extension(clientName);
        f.name = f.id + ext;
        f.file = new File(dir, f.name);
        Files.copy(source.toPath(), f.file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        f.file.deleteOnExit();
        f.mime = mime(ext);
        files.put(f.id, f);
        return f;
    }

    /** Saves data as a file the server serves (a new release's apk, say) and returns its URL. */
    public synchronized String publish(byte[] data, String ext) throws IOException {
        return fileUrl(saveBytes(data, ext, 0));
    }

    synchronized FileRec saveBytes(byte[] data, String ext, int owner) throws IOException {
        FileRec f = new FileRec();
        f.id = newId();
        f.owner = owner;
        f.name = f.id + ext;
        f.file = new File(dir, f.name);
        Files.write(f.file.toPath(), data);
        f.file.deleteOnExit();
        f.mime = mime(ext);
        files.put(f.id, f);
        return f;
    }

    static String extension(String name) {
        if (name == null) {
            return ".bin";
        }
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot).toLowerCase() : "";
        return ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".bin";
    }

    static String mime(String ext) {
        switch (ext) {
            case ".jpg":
            case ".jpeg":
                return "image/jpeg";
            case ".png":
                return "image/png";
            case ".gif":
                return "image/gif";
            case ".webp":
                return "image/webp";
            case ".mp4":
                return "video/mp4";
            case ".3gp":
                return "video/3gpp";
            case ".mov":
                return "video/quicktime";
            default:
                return "application/octet-stream";
        }
    }

    String fileUrl(FileRec f) {
        return baseUrl + "files/" + f.name;
    }

    /** A video's play address: the file, named for the LeCloud player by its vu= id. */
    String playUrl(FileRec f) {
        return fileUrl(f) + "?vu=" + f.id + "&pu=1";
    }

    String fileUrl(int id) {
        FileRec f = files.get(id);
        return f == null ? "" : fileUrl(f);
    }

    /** URLs of a comma list of file ids (unknown ids skipped). */
    List<String> fileUrls(String ids) {
        List<String> out = new ArrayList<>();
        for (String id : J.csv(ids)) {
            FileRec f = files.get(J.toInt(id, -1));
            if (f != null) {
                out.add(fileUrl(f));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- money

    /** Moves cents into a wallet and writes the ledger row (trade "1" income). */
    synchronized void income(User u, long cents, String type) {
        u.wallet += cents;
        addLedger(u, type, "1", cents, 0);
    }

    /** Takes cents out of a wallet (checked first) and writes the ledger row (trade "2" expense). */
    synchronized void expense(User u, long cents, String type, long withdrawal) {
        if (u.wallet < cents) {
            throw J.fail("余额不足");
        }
        u.wallet -= cents;
        addLedger(u, type, "2", cents, withdrawal);
    }

    private void addLedger(User u, String type, String trade, long cents, long withdrawal) {
        Ledger l = new Ledger();
        l.uid = u.id;
        l.type = type;
        l.trade = trade;
        l.money = cents;
        l.withdrawal = withdrawal;
        l.time = J.now();
        ledger.add(l);
    }

    /** For tests: credits a wallet (a top-up, ledger type 1) without any payment gateway. */
    public synchronized void credit(String tel, String amount) {
        User u = userByTel(tel);
        long c = J.cents(amount);
        if (u == null || c < 0) {
            throw new IllegalArgumentException("no user " + tel + " or bad amount " + amount);
        }
        income(u, c, "1");
    }

    /** For tests: a wallet balance as "0.00". */
    public synchronized String balance(String tel) {
        User u = userByTel(tel);
        return u == null ? null : J.money(u.wallet);
    }

    /** Checks the pay password the app sends against the one set with Money/updatePayPassword. */
    static void checkPayPassword(User u, String given) {
        if (u.payPassword.isEmpty()) {
            throw J.fail("请先设置支付密码");
        }
        if (given == null || !u.payPassword.equals(given.trim())) {
            throw J.fail("支付密码错误");
        }
    }

    synchronized Order newOrder(User u, String type, int objectId, long amount) {
        Order o = new Order();
        o.id = newId();
        o.sn = "SN" + J.now() + o.id;
        o.uid = u.id;
        o.type = type;
        o.objectId = objectId;
        o.amount = amount;
        o.created = J.now();
        orders.put(o.id, o);
        return o;
    }

    synchronized Order orderBySn(String sn) {
        for (Order o : orders.values()) {
            if (o.sn.equals(sn)) {
                return o;
            }
        }
        return null;
    }

    synchronized Order orderByRef(String ref) {
        Order o = orderBySn(ref);
        return o != null ? o : orders.get(J.toInt(ref, -1));
    }

    /** For tests: an activity the user with this phone published (as Content/activity_send stores it). */
    public synchronized Act addActivity(String tel, String title) {
        Act a = new Act();
        a.id = newId();
        a.author = userByTel(tel).id;
        a.title = title;
        a.number = 10;
        a.sendTime = J.now();
        a.star = a.sendTime + 86400;
        a.end = a.star + 7200;
        acts.put(a.id, a);
        return a;
    }

    /** For tests (course videos have no upload endpoint): a playable video of a category at a price ("0" free). */
    public synchronized Video addVideo(String title, String cateId, String price) {
        Video v = new Video();
        v.id = newId();
        v.title = title;
        v.cateId = cateId;
        v.amount = J.cents(price);
        try {
            v.path = playUrl(saveBytes(Seed.video(), ".mp4", 0));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        v.remark = title;
        v.sendTime = J.now();
        videos.put(v.id, v);
        return v;
    }

    /** For tests: a help request of asker answered with a video by answerer (as Content/comment_posts type 1 stores it). */
    public synchronized Comment addVideoAnswer(String askerTel, String answererTel, String question) {
        Content help = new Content();
        help.id = newId();
        help.kind = "help";
        help.author = userByTel(askerTel).id;
        help.title = question;
        help.sendTime = J.now();
        contents.put(help.id, help);
        Comment c = new Comment();
        c.uid = userByTel(answererTel).id;
        try {
            c.video = saveBytes(Seed.video(), ".mp4", c.uid).id;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        c.id = newId();
        c.cid = help.id;
        c.type = "1";
        c.time = J.now();
        comments.put(c.id, c);
        return c;
    }

    /** For tests (news has no admin endpoint): a platform article; a reward makes it a red-envelope article. */
    public synchronized Content addNews(String title, String html, String reward) {
        Content c = new Content();
        c.id = newId();
        c.kind = "news";
        c.isAdmin = "1";
        c.title = title;
        c.content = html;
        c.postAmount = J.cents(reward);
        c.isMoney = c.postAmount > 0 ? "1" : "0";
        c.sendTime = J.now();
        contents.put(c.id, c);
        return c;
    }

    // ---------------------------------------------------------------- messages

    synchronized void sysMsg(int uid, String title, String content) {
        SysMsg m = new SysMsg();
        m.id = newId();
        m.uid = uid;
        m.title = title;
        m.content = content;
        m.time = J.now();
        sysMsgs.add(m);
    }

    /**
     * For tests (certification has no app endpoint for its decision): approve or reject a pending
     * certification; the user gets a system message.
     */
    public synchronized void decideCertification(String tel, boolean approved) {
        User u = userByTel(tel);
        if (u == null) {
            throw new IllegalArgumentException("no user " + tel);
        }
        u.status = approved ? "1" : "3";
        sysMsg(u.id, "认证结果", approved ? "您的身份认证已通过" : "您的身份认证未通过，请重新提交");
    }

    // ---------------------------------------------------------------- lookups

    String majorName(String id) {
        for (String[] m : majors) {
            if (m[0].equals(id)) {
                return m[1];
            }
        }
        return "";
    }

    /**
     * For tests (firms are made during another user's profile setup): a firm whose admin and
     * members are the given users (the first one the admin).
     */
    public synchronized Firm createFirm(String name, String... memberTels) {
        Firm f = new Firm();
        f.id = newId();
        f.name = name;
        f.created = J.now();
        firms.put(f.id, f);
        for (String tel : memberTels) {
            User u = userByTel(tel);
            if (u == null) {
                throw new IllegalArgumentException("no user " + tel);
            }
            Users.joinFirm(this, u, f.id);
        }
        return f;
    }

    Firm firmOf(User u) {
        return u == null ? null : firms.get(u.law);
    }

    Content content(String id) {
        return contents.get(J.toInt(id, -1));
    }
}
