package com.garravia.mobile.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garravia.mobile.AppTest;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.login.LoginActivity;

import org.robolectric.shadows.ShadowDialog;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps the search, law firm, record and message tests share. */
public abstract class Steps extends AppTest {

    /** A user of the given role made on the backend (as if registered earlier). */
    protected Store.User user(String role) {
        Store.User u = store().createUser(newPhone());
        u.role = role;
        return u;
    }

    /**
     * What another user does from his own phone: one call to the backend (urlencoded, plain
     * values) with his account and token; the answer's JSON.
     */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> call(Store.User u, String path, String... keysAndValues) {
        if (u.token.isEmpty()) {
            u.token = "token" + u.tel;
        }
        try {
            StringBuilder body = new StringBuilder("accid=" + u.tel + "&token=" + u.token);
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                body.append('&').append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                Map<String, Object> answer = new Gson().fromJson(in.useDelimiter("\\A").next(), Map.class);
                assertEquals(path + " " + answer, "success", answer.get("msg"));
                return answer;
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The id the backend gave what the call made (data.cid / data.aid). */
    @SuppressWarnings("unchecked")
    protected String made(Map<String, Object> answer, String key) {
        return String.valueOf(((Map<String, Object>) answer.get("data")).get(key));
    }

    /** Like await, but lets the app's delayed posts (its 1 s refresh delays) run as time passes. */
    protected static void awaitTime(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    protected static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        fail("no " + type.getSimpleName());
        return null;
    }

    /** The texts of one view (by id) in every data row of a list or grid, in order. */
    protected static List<String> rows(AdapterView<?> list, int id) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        if (adapter == null) {
            return out;
        }
        int headers = list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0;
        int footers = list instanceof android.widget.ListView ? ((android.widget.ListView) list).getFooterViewsCount() : 0;
        for (int i = headers; i < adapter.getCount() - footers; i++) {
            View row = adapter.getView(i, null, (ViewGroup) list);
            out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Taps a data row as the user would. */
    protected static void tapRow(AdapterView<?> list, int position) {
        View row = ((ListAdapter) list.getAdapter()).getView(position, null, (ViewGroup) list);
        list.performItemClick(row, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * In the bottom picker now open, turns each wheel to the given entry (as a swipe would, so the
     * wheels below follow) and taps 确定.
     */
    protected static void pick(String... values) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        pickIn(d.getWindow().getDecorView(), values);
    }

    /** As pick, in the wheels under root (e.g. a popup window's content). */
    protected static void pickIn(View root, String... values) {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(root, NumberPicker.class, wheels);
        try {
            Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            turn.setAccessible(true);
            int w = 0;
            for (String v : values) {
                while (wheels.get(w).getVisibility() != View.VISIBLE) {
                    w++;
                }
                int i = Arrays.asList(wheels.get(w).getDisplayedValues()).indexOf(v);
                if (i < 0) {
                    fail("no " + v + " in " + Arrays.toString(wheels.get(w).getDisplayedValues()));
                }
                turn.invoke(wheels.get(w), i, true);
                w++;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        clickText(root, "确定");
    }

    /** Taps the first view showing exactly this text under root (or the tab around it that takes the tap). */
    protected static void clickText(View root, String text) {
        List<TextView> texts = new ArrayList<>();
        collect(root, TextView.class, texts);
        for (TextView t : texts) {
            if (text.equals(t.getText().toString())) {
                View target = t;
                while (!target.hasOnClickListeners() && target != root && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no view with text " + text);
    }

    protected static <V extends View> void collect(View v, Class<V> type, List<V> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** Forgets the screens started so far, so next() shows only what the following step starts. */
    protected static void forgetStarted(Activity a) {
        while (next(a) != null) {
            // drop
        }
    }
}
