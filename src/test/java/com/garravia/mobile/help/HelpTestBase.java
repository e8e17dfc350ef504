package com.garravia.mobile.help;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import android.content.Intent;

import com.garravia.mobile.AppTest;

import jp.wasabeef.richeditor.RichEditor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the home and help-request tests: other users acting through the backend replacement's
 * own endpoints (as their phones would), and list reading/scrolling on the app's screens.
 */
public abstract class HelpTestBase extends AppTest {

    /** A user known to the server with a session of its own (not the app's logged-in user). */
    protected String otherUser(String role) {
        String tel = newPhone();
        Store.User u = store().createUser(tel);
        u.role = role;
        u.token = "t" + tel;
        return tel;
    }

    /** POSTs a form to the backend replacement as the given user and returns the JSON text. */
    protected static String call(String tel, String path, String... kv) {
        try {
            StringBuilder b = new StringBuilder();
            Store.User u = server.store().userByTel(tel);
            b.append("accid=").append(tel).append("&token=").append(URLEncoder.encode(u.token, "UTF-8"));
            for (int i = 0; i + 1 < kv.length; i += 2) {
                if (kv[i + 1] == null) {
                    continue;
                }
                b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream o = c.getOutputStream()) {
                o.write(b.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The value of the first "key":"value" pair in a JSON text. */
    protected static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\":\"([^\"]*)\"").matcher(json);
        if (!m.find()) {
            throw new AssertionError(key + " not in " + json);
        }
        return m.group(1);
    }

    /** Posts a help request as tel through Content/help_send_v4; returns its id. */
    protected static String help(String tel, String title, String majors) {
        return field(call(tel, "Content/help_send_v4", "title", title, "content", "<p>" + title + "的详情</p>",
                "majors", majors, "is_nym", "0"), "cid");
    }

    /** Answers a help request (or comments on answer pid) as tel; returns the comment id. */
    protected static String answer(String tel, String rid, String pid, String text) {
        return field(call(tel, "Content/comment_posts", "rid", rid, "pid", pid, "content", text,
                "is_nym", "0", "type", "0"), "id");
    }

    /** Data rows of a list (headers and footers left out). */
    protected static int rows(ListView lv) {
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The row view of data position i (laid out through the list's adapter). */
    protected static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
    }

    /** What a pull on a refresh layout starts (as a finger pulling it down would). */
    protected static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout srl) {
        try {
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            return (SwipeRefreshLayout.OnRefreshListener) f.get(srl);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Every text shown under a view, in layout order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Forgets every screen started so far (next() then reports only what follows). */
    protected static void drain(android.app.Activity a) {
        while (next(a) != null) {
            // dropped
        }
    }

    /** Hands the result a started screen set back to the screen that started it for that request. */
    protected static void deliver(android.app.Activity caller, Intent started, android.app.Activity callee) {
        org.robolectric.shadows.ShadowActivity sc = shadowOf(callee);
        shadowOf(caller).receiveResult(started, sc.getResultCode(), sc.getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Answers a screen's request as the picker it started would (its result code and data). */
    protected static void answer(android.app.Activity caller, Intent started, int code, Intent data) {
        shadowOf(caller).receiveResult(started, code, data);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The rich editor's page has loaded (a WebView reports it to its client). */
    protected static void editorReady(RichEditor e) {
        shadowOf(e).getWebViewClient().onPageFinished(e, "file:///android_asset/editor.html");
    }

    /** The rich editor's page reports its html after the user wrote it, as its script does. */
    protected static void editorWrote(RichEditor e, String html) {
        try {
            shadowOf(e).getWebViewClient().shouldOverrideUrlLoading(e, "re-callback://" + URLEncoder.encode(html, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException x) {
            throw new AssertionError(x);
        }
    }

    /** A real PNG picture in a temporary file (what a gallery pick hands over). */
    protected static String picture(int w, int h) {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    img.setRGB(x, y, (x * 255 / w) << 16 | (y * 255 / h) << 8 | 0x40);
                }
            }
            java.io.File f = java.io.File.createTempFile("pick", ".png");
            f.deleteOnExit();
            javax.imageio.ImageIO.write(img, "png", f);
            return f.getAbsolutePath();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The newest content item of a kind the user posted (null when none). */
    protected Store.Content lastContent(String tel, String kind) {
        Store.Content found = null;
        synchronized (store()) {
            for (Store.Content c : store().contents.values()) {
                if (c.author == store().userByTel(tel).id && kind.equals(c.kind)) {
                    found = c;
                }
            }
        }
        return found;
    }

    /** A content item of the backend replacement by its id. */
    protected Store.Content content(String id) {
        return store().contents.get(Integer.parseInt(id));
    }

    /** A comment (answer) of the backend replacement by its id. */
    protected Store.Comment comment(String id) {
        return store().comments.get(Integer.parseInt(id));
    }

    /** The first shown view under root whose text is exactly text (null when none). */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Taps a view and lets the main loop run; ButterKnife's click guard only lets the next click
     * through after its re-enable message ran.
     */
    protected static void tap(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
