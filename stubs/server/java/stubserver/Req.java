// Stand-in for the app's REST backend (stubs/server): one request's parameters, files and caller.
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameters from the query string and the body (multipart or urlencoded) of any method, each
 * value decoded from the app's "sg1." form; file parts by their form field name.
 */
final class Req {
    static final String SIGN_PREFIX = "sg1.";

    final Store store;
    final String path;
    final boolean get;
    final Map<String, String> params = new LinkedHashMap<>();
    /** Form field name → temporary file of that part (valid while the request runs). */
    final Map<String, File> files = new LinkedHashMap<>();
    /** Form field name → the file name the client gave. */
    final Map<String, String> fileNames = new LinkedHashMap<>();

    Req(Store store, String path, boolean get) {
        this.store = store;
        this.path = path;
        this.get = get;
    }

    /** Undoes Utils.sign: strip "sg1." and Base64-URL-decode, as long as the prefix is there. */
    static String decode(String value) {
        String v = value;
        while (v != null && v.startsWith(SIGN_PREFIX)) {
            try {
                v = new String(Base64.getUrlDecoder().decode(v.substring(SIGN_PREFIX.length())),
                        StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                break;
            }
        }
        return v;
    }

    String p(String key) {
        return params.get(key);
    }

    String p(String key, String def) {
        String v = params.get(key);
        return v == null ? def : v;
    }

    /** Trimmed value, "" when absent. */
    String t(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    int i(String key, int def) {
        return J.toInt(params.get(key), def);
    }

    boolean has(String key) {
        return J.has(params.get(key));
    }

    /** Required parameter; answers an error naming it when it is missing. */
    String need(String key) {
        String v = params.get(key);
        if (!J.has(v)) {
            throw J.fail("缺少参数 " + key);
        }
        return v.trim();
    }

    /** The caller, from accid (phone) and token; answers "please log in again" otherwise. */
    Store.User user() {
        Store.User u = authed();
        if (u == null) {
            throw J.fail("1002", "请重新登录");
        }
        return u;
    }

    /** The caller when accid/token are valid, else null. */
    Store.User authed() {
        String accid = p("accid");
        String token = p("token");
        if (!J.has(accid) || !J.has(token)) {
            return null;
        }
        Store.User u = store.userByTel(accid.trim());
        if (u == null || u.token.isEmpty() || !u.token.equals(token.trim())) {
            return null;
        }
        return u;
    }

    /** Who is looking: the logged-in caller, else the user named by user_id, else nobody. */
    Store.User viewer() {
        Store.User u = authed();
        if (u == null && has("user_id")) {
            u = store.userByRef(t("user_id"));
        }
        return u;
    }

    int page() {
        return Math.max(1, i("nowpage", 1));
    }

    int num(int def) {
        int n = i("num", def);
        return n <= 0 ? def : Math.min(n, 100);
    }

    /** One page (nowpage, num) of a list. */
    <T> List<T> page(List<T> all, int defNum) {
        return slice(all, page(), num(defNum));
    }

    static <T> List<T> slice(List<T> all, int page, int num) {
        int from = (page - 1) * num;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + num)));
    }

    /** The file fields in upload order: filename, filename1, filename2 … (numbers compared as numbers). */
    List<String> fileFields() {
        List<String> names = new ArrayList<>(files.keySet());
        Collections.sort(names, (a, b) -> {
            String pa = a.replaceAll("\\d+$", "");
            String pb = b.replaceAll("\\d+$", "");
            if (!pa.equals(pb)) {
                return pa.compareTo(pb);
            }
            return Integer.compare(J.toInt(a.substring(pa.length()), -1), J.toInt(b.substring(pb.length()), -1));
        });
        return names;
    }
}
