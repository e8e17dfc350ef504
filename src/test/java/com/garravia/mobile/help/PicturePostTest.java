/*
 * Drives the two help-posting screens end to end against the stub server, then reads back what the
 * server stored. The first test walks the release form through each validation toast in turn. It
 * answers the major, image and contact pickers with prepared result intents, then checks the
 * stored title, content, major tag, image count and invitees. The second test starts the range
 * screen directly with prepared extras, so it checks which missing extra is reported first and
 * that the given values reach the server unchanged. Both tests log in before starting a screen and
 * read the newest help content of that login.
 */
package com.garravia.mobile.help;

import android.app.Activity;
import android.content.Intent;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.login.SelectMajorActivity;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.garravia.mobile.main.fragment.help.activity.PostRangeActivity;
import com.garravia.mobile.main.fragment.help.activity.ReleasePostsActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PicturePostTest extends HelpTestBase {

    /**
     * Builds an image picker result flagged as local photos, with every given path in one string
     * list under "photos".
     */
    private static Intent photos(String... paths) {
        return new Intent().putExtra("from_local", true).putStringArrayListExtra("photos", new ArrayList<>(Arrays.asList(paths)));
    }

    /**
     * Builds a contact picker result holding one account id and its display name, in two parallel
     * single-item lists.
     */
    private static Intent contacts(String accid, String name) {
        return new Intent().putStringArrayListExtra("RESULT_DATA", new ArrayList<>(Arrays.asList(accid)))
                .putStringArrayListExtra("displayName", new ArrayList<>(Arrays.asList(name)));
    }

    @Test
    public void postWithPicturesAndInvitees() {
        String friend = otherUser("1");
        String me = loginAs("1");
        ReleasePostsActivity a = start(ReleasePostsActivity.class, new Intent());
        drain(a);
        click(a, R.id.btn_validation);
        assertEquals("标题不能为空,长度不超过50", ShadowToast.getTextOfLatestToast());
        // Fifty-one characters: the ten-character run repeated five times makes 50, plus one more.
        // The title is one over the limit and is refused with the same toast as an empty title.
        type(a, R.id.title_edt, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        click(a, R.id.btn_validation);
        assertEquals("标题不能为空,长度不超过50", ShadowToast.getTextOfLatestToast());
        // Once the title is valid, the next missing field is reported, so the checks run title,
        // then content, then major.
        type(a, R.id.title_edt, "工伤认定材料");
        click(a, R.id.btn_validation);
        assertEquals("问题内容不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.content_edt, "需要准备哪些材料？");
        click(a, R.id.btn_validation);
        assertEquals("请选择至少一个专业领域", ShadowToast.getTextOfLatestToast());

        click(a, R.id.add_major);
        Intent major = next(a);
        assertEquals(SelectMajorActivity.class.getName(), major.getComponent().getClassName());
        ArrayList<Major.DataBean> majors = new ArrayList<>();
        majors.add(new Gson().fromJson("{\"id\":\"4\",\"major_name\":\"劳动争议\"}", Major.DataBean.class));
        answer(a, major, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("majorList", majors));

        click(a, R.id.add_img);
        Intent pick = next(a);
        // Three pictures go in first. The next batch of two would make five, over the limit of
        // four, so the limit toast appears.
        answer(a, pick, Activity.RESULT_OK, photos(picture(40, 30), picture(40, 30), picture(40, 30)));
        click(a, R.id.add_img);
        answer(a, next(a), Activity.RESULT_OK, photos(picture(40, 30), picture(40, 30)));
        assertEquals("图片最多上传4张", ShadowToast.getTextOfLatestToast());
        click(a, R.id.add_img);
        // After this last single picture, the stored request is expected to carry exactly four
        // images.
        answer(a, next(a), Activity.RESULT_OK, photos(picture(40, 30)));

        click(a, R.id.add_person);
        answer(a, next(a), Activity.RESULT_OK, contacts(friend, "同事"));

        click(a, R.id.btn_validation);
        await(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Store.Content c = lastContent(me, "help");
        assertEquals("工伤认定材料", c.title);
        assertEquals("需要准备哪些材料？", c.content);
        // The major picked with id "4" is stored as the tag string "4".
        assertEquals("4", c.tagMajor);
        assertEquals(4, c.imgs.split(",").length);
        assertEquals(Arrays.asList(friend), c.tels);
    }

    @Test
    public void postRangeSendsWhatItWasGiven() {
        String friend = otherUser("2");
        String me = loginAs("1");
        // With only a title given, the first refused extra is content. Once content is added, the
        // next refused extra is majorID.
        PostRangeActivity bad = start(PostRangeActivity.class, new Intent().putExtra("title", "x"));
        click(bad, R.id.btn_validation);
        assertEquals("参数错误:content", ShadowToast.getTextOfLatestToast());
        bad = start(PostRangeActivity.class, new Intent().putExtra("title", "x").putExtra("content", "y"));
        click(bad, R.id.btn_validation);
        assertEquals("参数错误:majorID", ShadowToast.getTextOfLatestToast());

        Intent i = new Intent().putExtra("title", "竞业限制补偿").putExtra("content", "公司未支付补偿金")
                .putExtra("isNym", 1).putExtra("majorID", "4,5")
                .putStringArrayListExtra("imgList", new ArrayList<>(Arrays.asList(picture(50, 50))));
        PostRangeActivity a = start(PostRangeActivity.class, i);
        drain(a);
        click(a, R.id.add_person);
        answer(a, next(a), Activity.RESULT_OK, contacts(friend, "朋友"));
        click(a, R.id.btn_validation);
        await(a::isFinishing);
        Store.Content c = lastContent(me, "help");
        assertEquals("竞业限制补偿", c.title);
        assertEquals("1", c.isNym);
        assertEquals("4,5", c.tagMajor);
        // The single image path is uploaded, and the stored imgs value is the id of that file in
        // the store, so it must parse as an int key of the files map.
        assertTrue(store().files.containsKey(Integer.parseInt(c.imgs)));
        assertEquals(Arrays.asList(friend), c.tels);
    }
}
