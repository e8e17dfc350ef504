package com.garravia.mobile.information;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garravia.mobile.AppTest;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.main.fragment.InformationFragment;
import com.orhanobut.hawk.Hawk;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the news and video tests: the 资讯 tab, list rows, the screens a tap opens. */
public abstract class FeedTestBase extends AppTest {

    /** Opens the main screen, waits for the cached video categories and shows the 资讯 tab. */
    protected InformationFragment openInformationTab() {
        MainActivity m = start(MainActivity.class, new Intent());
        await(() -> Hawk.get("live_tab_json") != null);
        click(m, R.id.informationView);
        while (next(m) != null) {
            // screens started before this one (login's next step) are not what a test looks for
        }
        return find(m, InformationFragment.class);
    }

    protected static <F extends Fragment> F find(FragmentActivity a, Class<F> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The index of the first row (header rows counted) whose item's toString holds text. */
    protected static int rowOf(AdapterView<?> lv, String text) {
        Adapter a = lv.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            Object item = a.getItem(i);
            if (item != null && new com.google.gson.Gson().toJson(item).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Waits until a row mentioning text appears and taps it as the list would. */
    protected static void tapRow(AdapterView<?> lv, String text) {
        await(() -> rowOf(lv, text) >= 0);
        int i = rowOf(lv, text);
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen the given intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Intent i) {
        try {
            return start((Class<T>) Class.forName(i.getComponent().getClassName()), i);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks option index in the latest wheel picker dialog and confirms it. */
    protected static void pickOption(int index) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(root, NumberPicker.class, null).setValue(index);
        find(root, TextView.class, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the latest dialog to show the view with this id and returns the dialog. */
    protected static Dialog dialogWith(int id) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    protected static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on (for work the screens post with a delay). */
    protected static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** The page of the 资讯 tab pager at this position (created by the pager's adapter). */
    protected static <F extends Fragment> F page(InformationFragment inf, int position, Class<F> type) {
        ViewPager vp = inf.getView().findViewById(R.id.viewPager);
        vp.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(inf.getChildFragmentManager().findFragmentByTag("android:switcher:" + vp.getId() + ":" + position));
    }

    /** The seeded free or paid live room, made the newest feed item (other tests add newer ones). */
    protected Store.Live live(boolean paid) {
        Store.Live l = store().lives.values().stream().filter(x -> x.amount > 0 == paid).findFirst().get();
        l.sendTime = java.time.Instant.now().getEpochSecond();
        return l;
    }

    /** Waits until the app has handled n server answers holding this text (MyCallBack logs each). */
    protected static void awaitAnswers(String part, int n) {
        await(() -> ShadowLog.getLogsForTag("MyCallBack").stream().filter(l -> l.msg.contains(part)).count() >= n);
    }
}
