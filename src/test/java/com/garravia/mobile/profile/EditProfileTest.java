/*
 * Tests editing the user's own profile through the personal centre. openEditor opens the editor
 * and waits for the loaded role. edit drives one sub-screen: it fills in the field, confirms it
 * and returns the result by hand only when the sub-screen finishes. save taps save and expects the
 * editor to finish with RESULT_OK. The tests cover saving fields and the avatar, refusing bad
 * input, switching identity and consulting fees. They check the stub store, the values cached in
 * Hawk and the personal centre's refreshed labels.
 */
package com.garravia.mobile.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.login.EditCompanyActivity;
import com.garravia.mobile.main.activity.login.EditDutyActivity;
import com.garravia.mobile.main.activity.login.EditNameActivity;
import com.garravia.mobile.main.activity.login.EditNumberActivity;
import com.garravia.mobile.main.activity.login.EditPayNumberActivity;
import com.garravia.mobile.main.activity.login.SelectMajorActivity;
import com.garravia.mobile.main.activity.self.MUserProfileActivity;
import com.garravia.mobile.main.activity.self.SelfActivity;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit my profile, switch identity, consulting fees. */
public class EditProfileTest extends ProfileBase {

    /**
     * Kept from openEditor so a test can hand the editor's result back to the centre that started
     * it.
     */
    private SelfActivity centre;
    /**
     * The intent that started the editor, needed to return its result to the centre.
     */
    private Intent editorStarted;

    /** Opens the editor from the personal centre, as a user does, and waits for the loaded role. */
    private MUserProfileActivity openEditor(String roleLabel) {
        centre = openCentre();
        click(centre, R.id.self_lyt);
        Intent[] started = new Intent[1];
        MUserProfileActivity p = follow(centre, MUserProfileActivity.class, started);
        // follow fills the array with the intent it started.
        editorStarted = started[0];
        await(() -> roleLabel.equals(text(p, R.id.id_type)));
        return p;
    }

    /** Taps a row of the editor, fills the sub-screen's field, confirms it and hands back its result. */
    private <T extends Activity> T edit(Activity p, int row, Class<T> screen, int field, String value) {
        click(p, row);
        Intent[] started = new Intent[1];
        T child = follow(p, screen, started);
        type(child, field, value);
        click(child, R.id.btn_validation);
        // A sub-screen refusing empty input stays open, so no result is returned and the caller
        // can check the refusal.
        if (child.isFinishing()) {
            returnResult(p, started[0], child);
        }
        return child;
    }

    private static void save(MUserProfileActivity p) {
        click(p, R.id.rightbtn);
        // The save is asynchronous; the editor finishes only after the server accepts it.
        await(() -> p.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
    }

    private Store.User lawyer(String tel) {
        Store.User u = store().userByTel(tel);
        // Fills in firm, licence number, region and specialty, so a lawyer's save passes the
        // required-field check.
        u.law = newFirm("测试律所").id;
        u.lawyerNum = "A123";
        u.province = "北京市";
        u.city = "北京市";
        u.specialty = "1";
        return u;
    }

    @Test
    public void editAndSaveMyProfile() throws Exception {
        String tel = login("2");
        Store.User u = store().userByTel(tel);
        u.province = "上海市";
        u.city = "上海市";
        u.specialty = "1";
        MUserProfileActivity p = openEditor("法务");
        click(p, R.id.ava);
        Intent pickStarted = next(p);
        assertEquals(PickImageActivity.class.getName(), pickStarted.getComponent().getClassName());
        shadowOf(p).receiveResult(pickStarted, Activity.RESULT_OK,
                new Intent().putExtra("file_path", png().getAbsolutePath()));
        edit(p, R.id.user_name, EditNameActivity.class, R.id.ed_number_text, "王律");
        edit(p, R.id.zhiwei_txt, EditDutyActivity.class, R.id.ed_duty_text, "法务总监");
        edit(p, R.id.company, EditCompanyActivity.class, R.id.ed_company_text, "某某科技");
        click(p, R.id.address);
        // pick chooses Beijing, and the address row shows it as province and city.
        pick("北京市");
        assertEquals("北京市,北京市", text(p, R.id.address));
        save(p);
        assertEquals("王律", u.uname);
        assertEquals("法务总监", u.position);
        assertEquals("某某科技", u.company);
        assertEquals("北京市", u.province);
        // The avatar picked earlier is uploaded on save and stored under the server's files/ path.
        assertTrue(u.icon, u.icon.startsWith(server.baseUrl() + "files/"));
        assertEquals("2", Hawk.get("myRole"));
        // The role and profile are also cached in Hawk.
        assertTrue(Hawk.get("partInfo").toString().contains("王律"));
        // The centre refreshes its name and firm labels once the editor's result comes back.
        returnResult(centre, editorStarted, p);
        await(() -> "王律".equals(text(centre, R.id.name_txt)));
        assertEquals("某某科技", text(centre, R.id.law_name_txt));
    }

    @Test
    public void avatarThatIsNoPictureIsRefused() throws Exception {
        String tel = login("5");
        store().userByTel(tel).province = "北京市";
        MUserProfileActivity p = openEditor("普通用户");
        File notAPicture = File.createTempFile("head", ".jpg");
        notAPicture.deleteOnExit();
        // A .jpg file holding only text, so the upload fails.
        Files.write(notAPicture.toPath(), "not a picture".getBytes("UTF-8"));
        click(p, R.id.ava);
        shadowOf(p).receiveResult(next(p), Activity.RESULT_OK, new Intent().putExtra("file_path", notAPicture.getAbsolutePath()));
        click(p, R.id.rightbtn);
        awaitToast("头像上传失败");
        assertTrue(!p.isFinishing());
        // The save is dropped and no icon is stored.
        assertEquals("", store().userByTel(tel).icon);
    }

    @Test
    public void requiredFieldsAndEmptyEntries() {
        login("1");
        MUserProfileActivity p = openEditor("律师");
        click(p, R.id.rightbtn);
        // A lawyer with no firm or licence number can't save.
        assertEquals("必填信息没有填写完善哦，快填写吧", ShadowToast.getTextOfLatestToast());
        assertTrue(!p.isFinishing());
        // Empty input keeps the sub-screen open with a toast.
        Activity number = edit(p, R.id.law_number, EditNumberActivity.class, R.id.ed_number_text, "");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!number.isFinishing());
        click(p, R.id.id_type);
        pick("法务");
        click(p, R.id.rightbtn);
        assertEquals("必填信息没有填写完善哦，快填写吧", ShadowToast.getTextOfLatestToast());
        Activity duty = edit(p, R.id.zhiwei_txt, EditDutyActivity.class, R.id.ed_duty_text, "");
        // The duty and company screens use their own message for empty input.
        assertEquals("请正确输入", ShadowToast.getTextOfLatestToast());
        assertTrue(!duty.isFinishing());
        Activity company = edit(p, R.id.company, EditCompanyActivity.class, R.id.ed_company_text, "");
        assertEquals("请正确输入", ShadowToast.getTextOfLatestToast());
        assertTrue(!company.isFinishing());
    }

    @Test
    public void switchIdentity() {
        String tel = login("5");
        Store.User u = store().userByTel(tel);
        u.status = "1";
        u.province = "北京市";
        u.city = "北京市";
        MUserProfileActivity p = openEditor("普通用户");
        // The company row shows only for legal staff, not ordinary users.
        assertEquals(View.GONE, p.findViewById(R.id.company_layout).getVisibility());
        click(p, R.id.id_type);
        pick("法务");
        assertEquals("法务", text(p, R.id.id_type));
        assertEquals(View.VISIBLE, p.findViewById(R.id.company_layout).getVisibility());
        click(p, R.id.rightbtn);
        // Legal staff need a field before saving.
        assertEquals("必填信息没有填写完善哦，快填写吧", ShadowToast.getTextOfLatestToast());
        click(p, R.id.major);
        Intent[] started = new Intent[1];
        SelectMajorActivity m = follow(p, SelectMajorActivity.class, started);
        ListView lv = (ListView) m.findViewById(R.id.lv_major);
        await(() -> lv.getAdapter().getCount() > 1);
        // Picks the list's row 1, then confirms.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        click(m, R.id.btn_validation);
        returnResult(p, started[0], m);
        save(p);
        assertEquals("2", u.role);
        // Saving the new role resets status from "1" to "0".
        assertEquals("0", u.status);
        assertEquals("2", Hawk.get("myRole"));
    }

    @Test
    public void setConsultingFees() {
        String tel = login("1");
        Store.User u = lawyer(tel);
        MUserProfileActivity p = openEditor("律师");
        assertEquals("通过认证律师可设置", ((android.widget.TextView) p.findViewById(R.id.zlsf_txt)).getHint().toString());
        click(p, R.id.zlsf_txt);
        // Direct-connection fees need certification first.
        assertEquals("您需要认证律师才可设置", ShadowToast.getTextOfLatestToast());
        EditPayNumberActivity e = edit(p, R.id.ajsf_txt, EditPayNumberActivity.class, R.id.ed_number_text, "300");
        assertEquals("案件收费", text(e, R.id.title));
        edit(p, R.id.jssf_txt, EditPayNumberActivity.class, R.id.ed_number_text, "150.5");
        // The row shows the hourly fee with a per-hour suffix.
        assertEquals("150.5/时", text(p, R.id.jssf_txt));
        save(p);
        // Fees are stored in hundredths: 300 becomes 30000 and 150.5 becomes 15050.
        assertEquals(30000, u.casePrice);
        assertEquals(15050, u.price);

        store().decideCertification(tel, true);
        MUserProfileActivity q = openEditor("律师");
        e = edit(q, R.id.zlsf_txt, EditPayNumberActivity.class, R.id.ed_number_text, "2");
        assertEquals("直连收费", text(e, R.id.title));
        save(q);
        // After approval the direct fee can be set: 2 becomes 200, and the case fee is unchanged.
        assertEquals(200, u.directPrice);
        assertEquals(30000, u.casePrice);
    }

    @Test
    public void feeRules() {
        login("5");
        MUserProfileActivity p = openEditor("普通用户");
        for (int id : new int[]{R.id.ajsf_txt, R.id.jssf_txt, R.id.zlsf_txt}) {
            assertEquals("通过认证律师可设置", ((android.widget.TextView) p.findViewById(id)).getHint().toString());
        }
        // The "xiaoshi" title key selects the hourly-fee title.
        Intent i = new Intent(p, EditPayNumberActivity.class).putExtra("title", "xiaoshi");
        EditPayNumberActivity e = start(EditPayNumberActivity.class, i);
        assertEquals("小时计费", text(e, R.id.title));
        click(e, R.id.btn_validation);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(e, R.id.ed_number_text, "12.345");
        // The input allows at most two decimals, so 12.345 is cut to 12.34.
        assertEquals("12.34", text(e, R.id.ed_number_text));
        type(e, R.id.ed_number_text, "05");
        // A leading zero can't be followed by a digit, so 05 stays 0.
        assertEquals("0", text(e, R.id.ed_number_text));
        type(e, R.id.ed_number_text, "12.");
        click(e, R.id.btn_validation);
        // A trailing point is dropped from the returned number.
        assertEquals("12", shadowOf(e).getResultIntent().getStringExtra("number"));
    }
}
