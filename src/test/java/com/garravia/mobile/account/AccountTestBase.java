package com.garravia.mobile.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.AppTest;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.login.CreateLawFirmActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the account screens' tests: dialogs, pickers and results of sub-screens. */
public abstract class AccountTestBase extends AppTest {

    /** Taps the view showing exactly this text in the latest dialog (a picker's "确定", a dialog button). */
    protected static void tapInDialog(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        View v = find(d.getWindow().getDecorView(), label);
        assertNotNull("no '" + label + "' in the dialog", v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View hit = find(g.getChildAt(i), label);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The device loses its network: the app's connection checks answer "not connected". */
    protected static void offline() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** loginAs, then forgets the screens the login started (the tests open them themselves). */
    protected String logIn(String role) {
        String tel = loginAs(role);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
        return tel;
    }

    /** Waits (idling the main looper) until the given one starts an Activity of this type; returns its Intent. */
    protected static Intent awaitNext(Activity from, Class<?> type) {
        await(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && type.getName().equals(i.getComponent().getClassName());
        });
        return next(from);
    }

    /** Asserts the next Activity the given one started is of this type and returns its Intent. */
    protected static Intent nextOf(Activity from, Class<?> type) {
        Intent i = next(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * The caller started a screen for a result (of the given type): runs that screen from its Intent
     * through pick, then hands its result back to the caller as Android would.
     */
    protected static <T extends Activity> void forResult(Activity caller, Class<T> type, Picker<T> pick) {
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", r);
        assertEquals(type.getName(), r.intent.getComponent().getClassName());
        T screen = start(type, r.intent);
        pick.run(screen);
        assertEquals(true, screen.isFinishing());
        shadowOf(caller).receiveResult(r.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row pos of the list as a user would (the row view the adapter makes for it). */
    protected static void clickRow(ListView list, int pos) {
        View row = list.getAdapter().getView(pos, null, list);
        list.performItemClick(row, pos, list.getAdapter().getItemId(pos));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates a law firm through the app's own form as the logged-in user; returns the screen. */
    protected CreateLawFirmActivity createFirm(String name, String phone) {
        CreateLawFirmActivity c = start(CreateLawFirmActivity.class, new android.content.Intent());
        type(c, R.id.law_name, name);
        type(c, R.id.law_phone, phone);
        click(c, R.id.law_location);
        tapInDialog("确定");
        click(c, R.id.btn_validation);
        return c;
    }

    protected interface Picker<T> {
        void run(T screen);
    }
}
