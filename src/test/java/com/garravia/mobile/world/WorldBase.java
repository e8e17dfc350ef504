package com.garravia.mobile.world;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.AppTest;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the world/post and activity screens: taps on list rows, images picked through the
 * app's picker screen, and results of a started screen handed back to the screen that started it.
 */
public abstract class WorldBase extends AppTest {
    /** The main screen enterAs opened last. */
    protected MainActivity main;

    /**
     * Logs a new user in through the login screen and opens the main screen as the login does
     * (it loads what the other screens read, such as the cached major list); returns the phone.
     */
    protected String enterAs(String role) {
        String tel = loginAs(role);
        main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        await(() -> Hawk.contains("Major"));
        return tel;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Like await, but the main looper's clock moves on while waiting, so work the screens post
     * with a delay (refreshes after 0.5 s or 1 s) runs too.
     */
    protected static void awaitLater(Callable<Boolean> condition) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    /**
     * Shows a fragment that no screen of the app hosts in a plain FragmentActivity, as Android
     * hosts any fragment: added to the activity's content view.
     */
    protected static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return host;
    }

    /** The first view of the type in the tree (depth first), or null. */
    protected static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Every TextView in the tree. */
    protected static List<TextView> all(View v) {
        List<TextView> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Data rows of a list (its header and footer rows not counted). */
    protected static int rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return a == null ? 0 : a.getCount();
    }

    /** The row view at position (header rows counted), laid out on screen. */
    protected static View row(ListView lv, int position) {
        idle();
        lv.setSelection(position);
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 1920);
        View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
        assertNotNull("row " + position, row);
        return row;
    }

    /** Taps the row at position (header rows counted) as a user would. */
    protected static void clickItem(ListView lv, int position) {
        lv.performItemClick(row(lv, position), position, lv.getItemIdAtPosition(position));
        idle();
    }

    /** Taps a view inside the row at position. */
    protected static void clickIn(ListView lv, int position, int viewId) {
        row(lv, position).findViewById(viewId).performClick();
        idle();
    }

    /** The Intent that started a screen of the given type (screens started before it are passed over). */
    protected static Intent started(Activity from, Class<? extends Activity> type) {
        Intent i = next(from);
        while (i != null && (i.getComponent() == null || !type.getName().equals(i.getComponent().getClassName()))) {
            i = next(from);
        }
        assertNotNull(type.getSimpleName() + " not started", i);
        return i;
    }

    /** Checks that no screen of the given type was started (passing over all started ones). */
    protected static void assertNotStarted(Activity from, Class<? extends Activity> type) {
        for (Intent i = next(from); i != null; i = next(from)) {
            assertFalse(type.getName() + " started", i.getComponent() != null
                    && type.getName().equals(i.getComponent().getClassName()));
        }
    }

    /** Hands the result a started screen set back to the screen that started it with request. */
    protected static void returnResult(Activity from, Intent request, Activity started) {
        ShadowActivity s = shadowOf(started);
        shadowOf(from).receiveResult(request, s.getResultCode(), s.getResultIntent());
        idle();
    }

    /** A small PNG file in the app's cache folder. */
    protected static File png(String name, int rgb) throws Exception {
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF000000 | rgb);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Taps the view that opens the app's image picker, picks the files in the system's chooser
     * and hands the picker's answer back to the screen.
     */
    protected static void pickImages(Activity host, int viewId, File... files) {
        click(host, viewId);
        Intent request = started(host, PickImageActivity.class);
        PickImageActivity picker = start(PickImageActivity.class, request);
        Intent chooser = next(picker);
        Intent data = new Intent();
        ClipData clip = ClipData.newRawUri("images", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        data.setClipData(clip);
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, data);
        idle();
        returnResult(host, request, picker);
    }

    /**
     * Sends one request through one of the app's own clients (for a test's setup) and returns the
     * server's answer once it arrives.
     */
    protected static String answer(Consumer<MyCallBack<String>> request) {
        final String[] out = new String[1];
        request.accept(new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                out[0] = result;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                out[0] = "error: " + ex;
            }
        });
        await(() -> out[0] != null);
        return out[0];
    }
}
