/*
 * Tests the firm page, LawDetailActivity, as seen by a member and by the admin. They cover the
 * member list, editing the phone, area and email, filling and pruning the album, kicking a member
 * out and handing over the admin role. Each test first calls firmOfTwo to fill the shared admin,
 * member and firm fields. It then signs in and checks both the screens and the Store records. Some
 * steps change Store objects directly while a screen is open, which stands for changes made from
 * another phone. The server's refusals must then show as failure toasts and leave the records as
 * they were.
 */
package com.garravia.mobile.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.fragment.activitys.activity.MoreJoinerActivity;
import com.garravia.mobile.main.search.activity.EditLawInfoActivity;
import com.garravia.mobile.main.search.activity.LawAlbumActivity;
import com.garravia.mobile.main.search.activity.LawDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LawFirmTest extends Steps {
    /**
     * Set by firmOfTwo at the start of each test, and read afterwards to check what the backend
     * stored.
     */
    private Store.User admin;
    private Store.User member;
    private Store.Firm firm;

    /**
     * Two role "1" users get names ending in their phone tails so grid rows can be found by name.
     * createFirm is given the admin's tel first and the member's second, and the admin-only tests
     * below sign in as the first.
     */
    private void firmOfTwo() {
        admin = user("1");
        admin.uname = "管理员" + admin.tel.substring(7);
        member = user("1");
        member.uname = "成员" + member.tel.substring(7);
        firm = store().createFirm("青法律所" + admin.tel.substring(7), admin.tel, member.tel);
        firm.phone = "0971-1234567";
        firm.profile = "专注民商事诉讼";
        firm.province = "青海省";
        firm.city = "西宁市";
    }

    /**
     * lid travels as a String. The page counts as loaded once its name matches the Store record.
     */
    private LawDetailActivity openFirm() {
        LawDetailActivity d = start(LawDetailActivity.class, new Intent().putExtra("lid", String.valueOf(firm.id)));
        await(() -> text(d, R.id.law_detail_name).equals(firm.name));
        return d;
    }

    /** A member opens the firm from the drawer and sees what Detail/laws holds, without admin entries. */
    @Test
    public void memberViewsTheFirmFromTheDrawer() {
        firmOfTwo();
        signIn(member.tel);
        MainActivity m = start(MainActivity.class, new Intent());
        forgetStarted(m);
        click(m, R.id.firm_op_view);
        Intent i = next(m);
        assertEquals(LawDetailActivity.class.getName(), i.getComponent().getClassName());
        LawDetailActivity d = start(LawDetailActivity.class, i);
        await(() -> text(d, R.id.law_detail_name).equals(firm.name));
        assertEquals("0971-1234567", text(d, R.id.law_detail_phone));
        assertEquals("专注民商事诉讼", text(d, R.id.law_detail_profile));
        assertEquals("青海省 西宁市", text(d, R.id.law_detail_area));
        // The count covers both people: the admin and the member.
        assertEquals("律所成员(2)", text(d, R.id.law_detail_members_row));
        // A member sees neither the phone edit mark nor the kick entry.
        assertEquals(View.GONE, d.findViewById(R.id.law_detail_phone_edit).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.law_detail_kick).getVisibility());
        click(d, R.id.law_detail_phone_row);
        // Tapping the phone row as a member must start nothing.
        assertNull(next(d));

        click(d, R.id.law_detail_members_row);
        i = next(d);
        // type "none" opens MoreJoinerActivity as a plain member list, not a kick or admin-change
        // list.
        assertEquals("none", i.getStringExtra("type"));
        MoreJoinerActivity j = start(MoreJoinerActivity.class, i);
        assertEquals("律所成员", text(j, R.id.title));
        GridView gv = (GridView) j.findViewById(R.id.gv);
        assertTrue(rows(gv, R.id.name).containsAll(Arrays.asList(admin.uname, member.uname)));
        // The row is looked up by name because the grid order is not asserted.
        tapRow(gv, rows(gv, R.id.name).indexOf(admin.uname));
        i = next(j);
        assertEquals(NewOtherProfileActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(String.valueOf(admin.id), i.getStringExtra("accid"));
    }

    /** The admin edits the phone and the area; the firm page shows the new values. */
    @Test
    public void adminEditsFirmInfo() {
        firmOfTwo();
        signIn(admin.tel);
        LawDetailActivity d = openFirm();
        assertEquals(View.VISIBLE, d.findViewById(R.id.law_detail_phone_edit).getVisibility());

        click(d, R.id.law_detail_phone_row);
        Intent i = next(d);
        // The phone row opens the editor with type 1.
        assertEquals(1, i.getIntExtra("type", 0));
        EditLawInfoActivity e = start(EditLawInfoActivity.class, i);
        // Saving with the field still empty must only show the fill-in toast.
        click(e, R.id.save);
        awaitToast("请填写内容");
        type(e, R.id.et, "0971-7654321");
        click(e, R.id.save);
        awaitToast("律所信息修改成功");
        assertEquals("0971-7654321", firm.phone);
        // The profile is unchanged, so the save touched only the phone.
        assertEquals("专注民商事诉讼", firm.profile);
        await(() -> text(d, R.id.law_detail_phone).equals("0971-7654321"));

        click(d, R.id.law_detail_area_row);
        EditLawInfoActivity area = start(EditLawInfoActivity.class, next(d));
        click(area, R.id.save);
        awaitToast("请选择地址");
        // The address picker is a popup window rather than a dialog, so its wheels are found
        // through the application's latest popup. Three wheels are set: province, city and
        // district.
        click(area, R.id.address);
        pickIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                "甘肃省", "兰州市", "城关区");
        click(area, R.id.save);
        awaitToast("律所信息修改成功");
        assertEquals(Arrays.asList("甘肃省", "兰州市", "城关区"), Arrays.asList(firm.province, firm.city, firm.town));
        await(() -> text(d, R.id.law_detail_area).equals("甘肃省 兰州市 城关区"));

        // The admin role passed to the member (on his phone) while this edit page was open.
        click(d, R.id.law_detail_email_row);
        EditLawInfoActivity late = start(EditLawInfoActivity.class, next(d));
        // The admin moves to the member after the page opened. The save must then fail and email
        // keep its empty value.
        firm.admin = member.id;
        type(late, R.id.et, "law@qf.example");
        click(late, R.id.save);
        awaitToast("律所信息修改失败");
        assertEquals("", firm.email);
    }

    /**
     * Writes n 40×40 JPEG files named pick0 to pick(n-1) into the cache dir and returns their
     * absolute paths. Adding k to the fill colour makes each file's pixels differ. A later call
     * with the same k overwrites the earlier file.
     */
    private ArrayList<String> pictures(int n) throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        for (int k = 0; k < n; k++) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + k + ".jpg");
            Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xFF336699 + k);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(f.getAbsolutePath());
        }
        return paths;
    }

    /** The picker's answer, as it returns it to the album screen. */
    private static void picked(Activity album, ArrayList<String> paths) {
        // Answers the Intent the album screen just started, marking the photos as local files, as
        // the picker would when returning them.
        Intent pick = next(album);
        Intent result = new Intent().putExtra("from_local", true).putStringArrayListExtra("photos", paths);
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, result);
    }

    /** The admin fills the empty album, then deletes a picture in management mode. */
    @Test
    public void adminManagesTheAlbum() throws IOException {
        firmOfTwo();
        signIn(admin.tel);
        LawDetailActivity d = openFirm();
        click(d, R.id.law_detail_album_row);
        Intent i = next(d);
        // The detail page passes isAdmin true only for the admin, and that opens the album with
        // add and manage controls.
        assertTrue(i.getBooleanExtra("isAdmin", false));
        LawAlbumActivity a = start(LawAlbumActivity.class, i);
        awaitToast("律所相册内没有图片");
        GridView grid = (GridView) a.findViewById(R.id.album_grid_view);

        click(a, R.id.add_photo_layout);
        // Ten paths, one more than the nine allowed, must be refused before any upload.
        picked(a, pictures(10));
        // said at once; the album it reloads next would say "律所相册内没有图片" again
        assertEquals("图片最多上传9张", ShadowToast.getTextOfLatestToast());
        click(a, R.id.add_photo_layout);
        picked(a, pictures(2));
        awaitToast("上传成功");
        // Two pictures are accepted, and the Store album now lists two ids.
        assertEquals(2, firm.album.size());
        // the grid first holds the picked files, then the album the server lists after the upload
        awaitTime(() -> grid.getAdapter().getCount() == 2 && String.valueOf(grid.getAdapter().getItem(0)).startsWith("http"));

        // The second id is read before deleting, so the remaining list can be checked.
        Integer second = firm.album.get(1);
        // Entering management mode turns the action label into 完成. Tapping a picture in this mode
        // deletes it, so tapping row 0 leaves only the second id.
        click(a, R.id.setting_action);
        assertEquals("完成", text(a, R.id.action_txt));
        tapRow(grid, 0);
        awaitToast("删除成功");
        assertEquals(Arrays.asList(second), firm.album);
        awaitTime(() -> grid.getAdapter().getCount() == 1);
    }

    /** The admin kicks a member out, then hands the admin role to another member. */
    @Test
    public void adminKicksOutAndHandsOver() {
        firmOfTwo();
        // The third member joins by setting law on the Store record directly, which makes the page
        // count three.
        Store.User third = user("1");
        third.uname = "新人" + third.tel.substring(7);
        third.law = firm.id;
        signIn(admin.tel);
        LawDetailActivity d = openFirm();
        assertEquals("律所成员(3)", text(d, R.id.law_detail_members_row));

        click(d, R.id.law_detail_kick);
        MoreJoinerActivity kick = start(MoreJoinerActivity.class, next(d));
        assertEquals("踢出成员", text(kick, R.id.title));
        GridView gv = (GridView) kick.findViewById(R.id.gv);
        // Confirming with nobody selected must fail.
        click(kick, R.id.btn_validation);
        awaitToast("踢出失败");
        tapRow(gv, rows(gv, R.id.name).indexOf(member.uname));
        // A tap on a member only selects him after the dialog's 选择 is confirmed.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择");
        click(kick, R.id.btn_validation);
        await(kick::isFinishing);
        // Being kicked clears the member's law to 0, and the refreshed page shows two members.
        assertEquals(0, member.law);
        await(() -> text(d, R.id.law_detail_members_row).equals("律所成员(2)"));

        click(d, R.id.law_detail_change_admin);
        Intent change = next(d);
        MoreJoinerActivity ca = start(MoreJoinerActivity.class, change);
        assertEquals("变更管理员", text(ca, R.id.title));
        GridView g2 = (GridView) ca.findViewById(R.id.gv);
        tapRow(g2, rows(g2, R.id.name).indexOf(third.uname));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择");
        click(ca, R.id.btn_validation);
        await(ca::isFinishing);
        assertEquals(third.id, firm.admin);
        // Once the role has passed to the third member, the page hides the admin's kick entry.
        await(() -> d.findViewById(R.id.law_detail_kick).getVisibility() == View.GONE);

        // The change screen once more, now that I am no longer the admin: the server refuses.
        MoreJoinerActivity stale = start(MoreJoinerActivity.class, change);
        GridView g3 = (GridView) stale.findViewById(R.id.gv);
        tapRow(g3, rows(g3, R.id.name).indexOf(third.uname));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择");
        click(stale, R.id.btn_validation);
        // Reusing the change Intent after the handover, the server refuses, and firm.admin still
        // names the third member.
        awaitToast("操作失败");
        assertEquals(third.id, firm.admin);
    }
}
