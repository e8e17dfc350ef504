/*
 * Tests the certification screen reached from the profile editor. A lawyer uploads a licence photo
 * through a simulated image picker. The test checks the pending state in the store and the
 * uploaded file's URL. After the store approves it, a restarted screen shows the approved state.
 * For the banned and refused states, the test checks the status text, the photo label and whether
 * uploading is allowed.
 */
package com.garravia.mobile.profile;

import android.app.Activity;
import android.content.Intent;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.self.CertHelpActivity;
import com.garravia.mobile.main.activity.self.CertificationActivity;
import com.garravia.mobile.main.activity.self.MUserProfileActivity;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Get certified. */
public class CertificationTest extends ProfileBase {

    /** Personal centre, then my profile, then its certification row. */
    private CertificationActivity openCertification() {
        // The path is personal centre, then profile, then the certification row.
        Activity s = openCentre();
        click(s, R.id.self_lyt);
        MUserProfileActivity p = follow(s, MUserProfileActivity.class, new Intent[1]);
        // Waits for the profile to load the user's role, so the rows act on loaded data.
        await(() -> "律师".equals(text(p, R.id.id_type)));
        click(p, R.id.t1);
        return follow(p, CertificationActivity.class, new Intent[1]);
    }

    /** Picks the file as the image picker would return it. */
    private static void pickImage(CertificationActivity c, File f) {
        click(c, R.id.img_lyt);
        Intent pick = next(c);
        assertEquals(PickImageActivity.class.getName(), pick.getComponent().getClassName());
        // Returns the file path as the "file_path" extra, the way the picker result is read.
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("file_path", f.getAbsolutePath()));
    }

    @Test
    public void uploadLicenceAndSeeTheDecision() throws Exception {
        String tel = login("1");
        Store.User u = store().userByTel(tel);
        u.law = newFirm("认证律所").id;
        CertificationActivity c = openCertification();
        await(() -> "您还未提交认证".equals(text(c, R.id.status_txt)));
        assertEquals("上传律师证件照片", text(c, R.id.type_txt));
        click(c, R.id.upload_btn);
        // Uploading with no picture chosen only shows a toast.
        assertEquals("请选择需要认证的图片哦", ShadowToast.getTextOfLatestToast());
        pickImage(c, png());
        click(c, R.id.upload_btn);
        await(() -> "您的认证正在处理".equals(text(c, R.id.status_txt)));
        // The upload sets the user's status to "4" and stores the image under the stub server's
        // files/ path.
        assertEquals("4", u.status);
        assertTrue(u.numImg, u.numImg.startsWith(server.baseUrl() + "files/"));

        store().decideCertification(tel, true);
        // Started again with the same intent so it reloads the decided status.
        CertificationActivity again = start(CertificationActivity.class, c.getIntent());
        await(() -> "您已通过认证".equals(text(again, R.id.status_txt)));
        // Once approved, the upload button can no longer be tapped.
        assertTrue(!again.findViewById(R.id.upload_btn).isClickable());
        click(again, R.id.help_img);
        assertEquals(CertHelpActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void refusedAndBannedStates() {
        String tel = login("2");
        Store.User u = store().userByTel(tel);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CertificationActivity.class).putExtra("id", 2);
        // Each entry holds a status code, the text it shows and whether uploading stays possible:
        // banned users can't re-upload, refused ones can.
        String[][] states = {{"2", "您已被禁止认证", "false"}, {"3", "认证申请被拒绝", "true"}};
        for (String[] st : states) {
            u.status = st[0];
            CertificationActivity c = start(CertificationActivity.class, i);
            await(() -> st[1].equals(text(c, R.id.status_txt)));
            // User "2" is asked for a legal-staff (法务) licence photo, not a lawyer's.
            assertEquals("上传法务证件照片", text(c, R.id.type_txt));
            assertEquals(Boolean.parseBoolean(st[2]), c.findViewById(R.id.upload_btn).isClickable());
        }
    }
}
