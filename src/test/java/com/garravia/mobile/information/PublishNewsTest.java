/*
 * Tests publishing a news article from the phone. openEditor follows the user's path through the
 * publish menu, the help screen and its phone choice to the editor. It also checks the computer
 * choice's toast on the way. The tests then fill in the title, body, category and field and check
 * the result. Validation works in a fixed order: title, body, category, then field. A successful
 * publication ends up in the stub store's contents with its kind, author, sort and tag.
 */
package com.garravia.mobile.information;

import android.content.Intent;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.main.activity.login.SelectMajorActivity;
import com.garravia.mobile.main.fragment.information.activity.ReleaseInforBeforeActivity;
import com.garravia.mobile.main.fragment.information.activity.ReleaseInformationActivity;

import org.junit.Test;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a news article from the phone. */
public class PublishNewsTest extends FeedTestBase {

    /**
     * The editor is reached through the publish menu and the pre-release screen. The computer
     * button only shows a toast and keeps that screen open, while the phone button closes it and
     * starts the editor.
     */
    private ReleaseInformationActivity openEditor() {
        // the 资讯 tab is open, so it gets the refresh event a publication posts
        MainActivity m = (MainActivity) openInformationTab().getActivity();
        click(m, R.id.release_view);
        advance(2000);                                  // the publish menu's buttons fly in
        click(m, R.id.help_btn);
        ReleaseInforBeforeActivity b = follow(next(m));
        click(b, R.id.computer_btn);
        awaitToast("请用电脑输入该网址发布图文资讯");
        click(b, R.id.phone_btn);
        assertTrue(b.isFinishing());
        return follow(next(b));
    }

    private Store.Content published(String title) {
        // Finds the first stored content with this exact title, or null when none was published.
        return store().contents.values().stream().filter(c -> title.equals(c.title)).findFirst().orElse(null);
    }

    @Test
    public void publishAPracticeArticleWithItsField() {
        Store.User me = store().userByTel(loginAs("1"));
        ReleaseInformationActivity r = openEditor();
        type(r, R.id.title_edt, "建设工程优先受偿权");
        type(r, R.id.content_edt, "<p>优先受偿权的行使期限。</p>");
        click(r, R.id.add_type);
        pickOption(0);                                  // 实务
        click(r, R.id.add_major);
        Intent pick = next(r);
        // The field picker allows only one choice.
        assertEquals(1, pick.getIntExtra("maxSize", 0));
        SelectMajorActivity s = follow(pick);
        tapRow(s.findViewById(R.id.lv_major), "房产建筑");
        click(s, R.id.btn_validation);
        // Robolectric does not deliver the picker's result to the editor, so it is handed back by
        // hand.
        shadowOf(r).receiveResult(pick, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        click(r, R.id.btn_validation);
        awaitToast("发布成功");
        assertTrue(r.isFinishing());
        Store.Content c = published("建设工程优先受偿权");
        assertEquals("news", c.kind);
        assertEquals(me.id, c.author);
        // Category option 0 is stored as sort "1" and the chosen field as tag "8".
        assertEquals("1", c.sort);
        assertEquals("8", c.tagMajor);
        assertEquals("<p>优先受偿权的行使期限。</p>", c.content);
    }

    @Test
    public void titleBodyCategoryAndFieldAreChecked() {
        loginAs("1");
        ReleaseInformationActivity r = openEditor();
        click(r, R.id.btn_validation);
        // The checks run one at a time, each toast naming the first missing item.
        awaitToast("资讯标题不能为空");
        type(r, R.id.title_edt, "律所管理随笔");
        click(r, R.id.btn_validation);
        awaitToast("资讯内容不能为空");
        type(r, R.id.content_edt, "随笔");
        click(r, R.id.btn_validation);
        awaitToast("请选择一个文章分类");
        click(r, R.id.add_type);
        pickOption(0);                                  // 实务 needs a field
        click(r, R.id.add_type);
        // A second category is refused while one is chosen.
        awaitToast("只能选择一个文章分类");
        click(r, R.id.btn_validation);
        awaitToast("请选择至少一个专业领域");
        // The failed attempts stored nothing.
        assertEquals(null, published("律所管理随笔"));

        // tapping the chosen category drops it; 律圈 needs no field
        ((android.view.ViewGroup) r.findViewById(R.id.tagview_type)).getChildAt(0).performClick();
        click(r, R.id.add_type);
        pickOption(2);
        click(r, R.id.btn_validation);
        awaitToast("发布成功");
        assertEquals("3", published("律所管理随笔").sort);
        // Option 2 is stored as sort "3" with an empty field tag.
        assertEquals("", published("律所管理随笔").tagMajor);
    }
}
