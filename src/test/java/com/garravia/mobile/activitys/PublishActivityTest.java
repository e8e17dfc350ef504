/*
 * Fills in the activity publishing form through its real pickers and one-field editors, then
 * checks what the backend stored. It also checks the form's refusals in the order they surface,
 * and the separate type-and-address screen. pickTime, pickOption and edit each drive one kind of
 * form row. at builds the times, and lastActOf reads back the user's stored activity.
 */
package com.garravia.mobile.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.fragment.activitys.activity.CommitActActivity;
import com.garravia.mobile.main.fragment.activitys.activity.SelectActPriceActivity;
import com.garravia.mobile.main.fragment.activitys.activity.SelectActTypeActivity;
import com.garravia.mobile.world.WorldBase;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishActivityTest extends WorldBase {

    /** Picks a date and then a time in the two pickers the row opens. */
    static void pickTime(CommitActActivity a, int rowId, Calendar when) {
        click(a, rowId);
        // The row opens the date picker under tag "a"; its OK opens the time picker under tag "b",
        // and the idle in between lets it appear.
        DatePickerDialog date = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("a");
        date.onDayOfMonthSelected(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        idle();
        DialogFragment time = (DialogFragment) a.getFragmentManager().findFragmentByTag("b");
        View dialog = time.getDialog().getWindow().getDecorView();
        ((RadialPickerLayout) dialog.findViewById(com.wdullaer.materialdatetimepicker.R.id.time_picker))
                .setTime(new Timepoint(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE)));
        dialog.findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        idle();
    }

    /** Turns the wheel of the option picker the row opens to index and taps OK. */
    static void pickOption(Activity a, int rowId, int index) {
        click(a, rowId);
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) d.findViewById(android.R.id.content);
        find(root, NumberPicker.class).setValue(index);
        // Every text view labelled 确定 is tapped, which confirms the wheel's choice.
        for (TextView t : all(root)) {
            if ("确定".contentEquals(t.getText())) {
                t.performClick();
            }
        }
        idle();
    }

    /** Opens the one-field editor from the row, types the text and confirms; returns the editor. */
    static SelectActPriceActivity edit(CommitActActivity a, int rowId, String text) {
        click(a, rowId);
        Intent request = started(a, SelectActPriceActivity.class);
        SelectActPriceActivity e = start(SelectActPriceActivity.class, request);
        type(e, R.id.et_cp, text);
        click(e, R.id.btn_validation);
        // The editor finishes only when it accepts the text, and only then is its result passed
        // back. An empty group number leaves it open.
        if (e.isFinishing()) {
            returnResult(a, request, e);
        }
        return e;
    }

    /**
     * Seconds and milliseconds are zeroed and the minute is fixed at 30. A picked date, hour and
     * minute then equal this Calendar exactly once divided down to seconds.
     */
    static Calendar at(int daysFromToday, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 30);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    Store.Act lastActOf(String tel) {
        int uid = store().userByTel(tel).id;
        // reduce keeps the last match in the map's iteration order; the result is null when the
        // user has none.
        return store().acts.values().stream().filter(x -> x.author == uid).reduce((x, y) -> y).orElse(null);
    }

    @Test
    public void publishAnActivityFromTheReleaseMenu() throws Exception {
        String tel = enterAs("1");
        click(main, R.id.release_view);
        // The release menu sets up its buttons later, so the click waits until activity_btn has a
        // listener.
        awaitLater(() -> main.findViewById(R.id.activity_btn).hasOnClickListeners());
        click(main, R.id.activity_btn);
        CommitActActivity a = start(CommitActActivity.class, started(main, CommitActActivity.class));

        pickImages(a, R.id.icon_hb, png("poster", 0xC62828));
        type(a, R.id.et_act_title, "青年律师执业培训");
        pickTime(a, R.id.ks_view, at(3, 9));
        pickTime(a, R.id.js_view, at(3, 17));
        pickTime(a, R.id.jz_view, at(2, 18));
        // Wheel index 29 shows "30 人", and index 2 shows "20元" as the asserts below confirm.
        pickOption(a, R.id.yqrs_view, 29);
        pickOption(a, R.id.rjxf_view, 2);
        pickOption(a, R.id.hdfs_view, 1);
        assertEquals("30 人", text(a, R.id.yqrs_txt));
        assertEquals("20元", text(a, R.id.rjxf_txt));
        edit(a, R.id.cbdw_view, "京城律师协会");
        edit(a, R.id.hdjs_view, "执业技能与职业规划");
        edit(a, R.id.hddz_view, "北京市东城区东长安街1号");
        edit(a, R.id.hdqh_view, "6600456");
        click(a, R.id.create_act);
        awaitToast("发布成功");
        assertTrue(a.isFinishing());

        Store.Act act = lastActOf(tel);
        assertNotNull(act);
        assertEquals("青年律师执业培训", act.title);
        // The backend stores the picked times as epoch seconds.
        assertEquals(at(3, 9).getTimeInMillis() / 1000, act.star);
        assertEquals(at(3, 17).getTimeInMillis() / 1000, act.end);
        assertEquals(at(2, 18).getTimeInMillis() / 1000, act.deadline);
        assertEquals(30, act.number);
        // The 20元 chosen shows up stored as 2000.
        assertEquals(2000, act.amount);
        assertEquals("1", act.type);
        assertEquals("京城律师协会", act.sponsor);
        assertEquals("执业技能与职业规划", act.remark);
        assertEquals("北京市东城区东长安街1号", act.address);
        assertEquals("6600456", act.group);
        assertTrue(act.imgs.startsWith("http"));
    }

    @Test
    public void publishChecksTimesCountsPosterAndType() throws Exception {
        String tel = loginAs("1");
        CommitActActivity a = start(CommitActActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommitActActivity.class));
        type(a, R.id.et_act_title, "规则检查");
        click(a, R.id.create_act);
        // With no times picked, the first refusal is still the start-after-end message.
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        pickTime(a, R.id.ks_view, at(3, 17));
        pickTime(a, R.id.js_view, at(3, 9));
        click(a, R.id.create_act);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        // Starting at 8:30 before the 9:30 end clears that check, but the missing deadline is
        // refused next.
        pickTime(a, R.id.ks_view, at(3, 8));
        click(a, R.id.create_act);
        assertEquals("请填写完整的时间", ShadowToast.getTextOfLatestToast());
        // A deadline of day 3 at 9:30 equals the end, and even equality gets the
        // deadline-after-end refusal.
        pickTime(a, R.id.jz_view, at(3, 9));
        click(a, R.id.create_act);
        assertEquals("截止时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        pickTime(a, R.id.jz_view, at(2, 9));
        click(a, R.id.create_act);
        assertEquals("请填写活动参加人数", ShadowToast.getTextOfLatestToast());
        pickOption(a, R.id.yqrs_view, 9);
        click(a, R.id.create_act);
        assertEquals("请选择活动图片", ShadowToast.getTextOfLatestToast());
        pickImages(a, R.id.icon_hb, png("poster2", 0x283593));
        click(a, R.id.create_act);
        // The type check answers asynchronously, so its toast is awaited.
        awaitToast("请选择活动类型");
        SelectActPriceActivity e = edit(a, R.id.hdqh_view, "");
        assertEquals("群号不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!e.isFinishing());
        assertEquals(null, lastActOf(tel));
    }

    /** The type-and-address screen (nothing starts it) answers the choice as JSON. */
    @Test
    public void chooseTheActivityTypeAndAddress() {
        loginAs("1");
        SelectActTypeActivity t = start(SelectActTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectActTypeActivity.class));
        type(t, R.id.et_address, "上海市\"静安\"区");
        // The eight characters of 上海市"静安"区, both quotes included, show as 8 of 100.
        assertEquals("8/100字", text(t, R.id.tip_label));
        // Wheel index 0 is the online type; it hides content_view and is sent as type "2".
        pickOption(t, R.id.type_view, 0);
        assertEquals("活动类型：线上活动", text(t, R.id.type_txt));
        assertEquals(View.GONE, t.findViewById(R.id.content_view).getVisibility());
        click(t, R.id.btn_validation);
        // The choice comes back with result code 10000, as JSON whose address keeps the quotes
        // escaped.
        assertEquals(10000, shadowOf(t).getResultCode());
        assertEquals("{\"type\":\"2\",\"address\":\"上海市\\\"静安\\\"区\"}",
                shadowOf(t).getResultIntent().getStringExtra("data"));
    }
}
