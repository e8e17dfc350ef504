package com.garravia.mobile.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garravia.mobile.AppTest;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.main.activity.self.SelfActivity;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the profile tests: dialogs, pickers, child screens' results, a test picture. */
abstract class ProfileBase extends AppTest {
    /** Ids of the records these tests put into the backend replacement (far above its own). */
    private static int ids = 900000;

    /** loginAs, then forgets the screens the login started. */
    protected String login(String role) {
        String tel = loginAs(role);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return tel;
    }

    /**
     * Opens the personal centre the way the home screen's menu icon does, once the home screen has
     * cached the majors list (the profile screens read it).
     */
    protected static SelfActivity openCentre() {
        MainActivity m = start(MainActivity.class, new Intent());
        await(() -> Hawk.get("Major") != null);
        click(m, R.id.menu);
        return follow(m, SelfActivity.class, new Intent[1]);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest AlertDialog's message. */
    protected static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE ...) of the latest AlertDialog. */
    protected static void alertButton(int which) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(which).performClick();
        idle();
    }

    protected static void alertOk() {
        alertButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** Turns the latest picker dialog's first column to the option and taps its OK. */
    protected static void pick(String option) {
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        NumberPicker column = find(root, NumberPicker.class, null);
        assertNotNull(column);
        int index = Arrays.asList(column.getDisplayedValues()).indexOf(option);
        column.setValue(column.getMinValue() + index);
        find(root, TextView.class, "确定").performClick();
        idle();
    }

    /** Starts the screen the given one started next, checking its class. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type, Intent[] started) {
        Intent i = next(from);
        assertNotNull(i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        started[0] = i;
        return start(type, i);
    }

    /** Hands the child's result to the parent that started it with the given intent. */
    protected static void returnResult(Activity parent, Intent started, Activity child) {
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** A firm in the backend replacement (firms are otherwise created through the app's own firm screens). */
    protected Store.Firm newFirm(String name) {
        Store.Firm f = new Store.Firm();
        synchronized (store()) {
            f.id = ++ids;
            f.name = name;
            store().firms.put(f.id, f);
        }
        return f;
    }

    /** Another account in the backend replacement. */
    protected Store.User otherUser(String role) {
        Store.User u = store().createUser(newPhone());
        u.role = role;
        return u;
    }

    /** An evaluation ("0" good, "1" bad) written by from about to. */
    protected void evaluation(Store.User from, Store.User to, String type, String content) {
        Store.Eval e = new Store.Eval();
        e.from = from.id;
        e.to = to.id;
        e.type = type;
        e.content = content;
        e.time = System.currentTimeMillis() / 1000;
        synchronized (store()) {
            store().evals.add(e);
        }
    }

    /** A help request by asker with a text answer by who; returns the answer. */
    protected Store.Comment answeredHelp(Store.User asker, Store.User who, String title, String answer) {
        Store.Content c = new Store.Content();
        Store.Comment a = new Store.Comment();
        synchronized (store()) {
            c.id = ++ids;
            c.kind = "help";
            c.author = asker.id;
            c.title = title;
            c.sendTime = System.currentTimeMillis() / 1000;
            store().contents.put(c.id, c);
            a.id = ++ids;
            a.cid = c.id;
            a.uid = who.id;
            a.content = answer;
            a.time = c.sendTime;
            store().comments.put(a.id, a);
        }
        return a;
    }

    /** A small real PNG file, as the image picker leaves one. */
    protected static File png() throws IOException {
        int w = 4;
        int h = 4;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int i = 0; i < raw.length; i++) {
            raw[i] = (byte) (i % (1 + w * 3) == 0 ? 0 : 0x80);
        }
        Deflater z = new Deflater();
        z.setInput(raw);
        z.finish();
        byte[] buf = new byte[1024];
        int n = z.deflate(buf);
        File f = File.createTempFile("pick", ".png");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", Arrays.copyOf(buf, n));
            chunk(out, "IEND", new byte[0]);
        }
        return f;
    }

    private static void chunk(FileOutputStream out, String type, byte[] data) throws IOException {
        out.write(int32(data.length));
        byte[] t = type.getBytes("US-ASCII");
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int32((int) crc.getValue()));
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }
}
