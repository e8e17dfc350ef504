/*
 * Checks one category's news list hosted in a bare FragmentActivity: its row filter, the reward
 * and tag links, the keyword search and a rotation. Each test first opens the information tab and
 * waits for the Major cache in Hawk, then adds news through the stub Store and waits for the rows.
 * Rows are tied back to Store contents by onlyRowsMatching, which reads each list item's id
 * through Gson. Screens a tap starts are taken with next and, where their content matters, started
 * with follow.
 */
package com.garravia.mobile.information;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.wallet.RedEnvelopeExplainActivity;
import com.garravia.mobile.main.fragment.information.activity.InformationDetailActivity;
import com.garravia.mobile.main.fragment.information.activity.InformationMajorActivity;
import com.garravia.mobile.main.fragment.information.activity.SearchInfomationActivity;
import com.garravia.mobile.main.fragment.information.fragment.InformationTypeFragment;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The news list of one category, its keyword search and its field lists. InformationFragment
 * declares the list fragment but never creates it, so it is hosted here as an activity would host it.
 */
public class NewsListsTest extends FeedTestBase {

    /**
     * Serializes each non-null adapter item to JSON, reads its id, looks up that content in the
     * store and tests it. The first failing row returns false; an empty list, or one holding only
     * null items, passes.
     */
    private static boolean onlyRowsMatching(ListView lv, java.util.function.Predicate<Store.Content> p, Store s) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item != null) {
                // The item is only an Object here, so Gson turns it into a tree to reach its id
                // field.
                String id = new com.google.gson.Gson().toJsonTree(item).getAsJsonObject().get("id").getAsString();
                if (!p.test(s.contents.get(Integer.parseInt(id)))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Category 2 list: rows of only that sort, the reward label and explainer, the detail and
     * major links, and a search that keeps to the category.
     */
    @Test
    public void categoryListSearchAndFieldLists() {
        loginAs("1");
        // humane and reward get sort 2, practice's sort is not set here; the third argument is the
        // reward, so reward's 8 shows as 8.00 below.
        Store.Content humane = store().addNews("律师的阅读清单", "<p>书单推荐</p>", "0");
        humane.sort = "2";
        humane.tagMajor = "7";
        Store.Content reward = store().addNews("有奖征集：我的第一案", "<p>征集</p>", "8");
        reward.sort = "2";
        Store.Content practice = store().addNews("诉讼时效中断的认定", "<p>书单之外</p>", "0");
        openInformationTab();                           // the main screen caches the majors the rows name
        await(() -> Hawk.get("Major") != null);

        // setup runs the host through create, start and resume so the fragment can be added at
        // once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InformationTypeFragment f = new InformationTypeFragment(2);
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        ListView lv = f.getView().findViewById(R.id.lv);
        // Rows arrive only after the server answers, so both sort 2 titles are awaited before the
        // list is checked.
        await(() -> rowOf(lv, humane.title) >= 0 && rowOf(lv, reward.title) >= 0);
        assertTrue(onlyRowsMatching(lv, c -> "2".equals(c.sort), store()));

        // getView builds a fresh row for the reward item so its label can be read and clicked.
        View row = lv.getAdapter().getView(rowOf(lv, reward.title), null, lv);
        assertEquals("官方奖励8.00元", ((android.widget.TextView) row.findViewById(R.id.red_envelope_info_txt)).getText().toString());
        row.findViewById(R.id.red_envelope_info_txt).performClick();
        assertEquals(RedEnvelopeExplainActivity.class.getName(), next(host).getComponent().getClassName());

        // Tapping the whole row opens the article with its id passed as cid.
        tapRow(lv, humane.title);
        Intent i = next(host);
        assertEquals(InformationDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(String.valueOf(humane.id), i.getStringExtra("cid"));

        // A fresh row for humane, whose first tag shows the name of its major 7 from the cached
        // majors.
        row = lv.getAdapter().getView(rowOf(lv, humane.title), null, lv);
        assertEquals("知识产权", ((android.widget.TextView) row.findViewById(R.id.tag_1)).getText().toString());
        row.findViewById(R.id.tag_1).performClick();
        i = next(host);
        // The tag link carries the major id and the list's sort, so the major list stays within
        // the category.
        assertEquals("7", i.getStringExtra("majorId"));
        assertEquals("2", i.getStringExtra("sort"));
        InformationMajorActivity m = follow(i);
        assertEquals("知识产权", text(m, R.id.title));
        ListView ml = m.findViewById(R.id.lv);
        await(() -> rowOf(ml, humane.title) >= 0);
        // Commas on both sides make the tag match whole ids: tagMajor 7,12 gives ,7,12, which
        // holds ,7,, while 17 gives ,17, which does not.
        assertTrue(onlyRowsMatching(ml, c -> "2".equals(c.sort) && ("," + c.tagMajor + ",").contains(",7,"), store()));

        EditText search = f.getView().findViewById(R.id.et_search);
        // A keyword made only of spaces starts no search.
        search.setText("  ");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertNull(next(host));
        search.setText("书单");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The search intent carries the category's sort and the keyword as typed.
        i = next(host);
        assertEquals("2", i.getStringExtra("sort"));
        assertEquals("书单", i.getStringExtra("keywords"));
        SearchInfomationActivity s = follow(i);
        ListView sl = s.findViewById(R.id.lv);
        await(() -> rowOf(sl, humane.title) >= 0);
        assertEquals(-1, rowOf(sl, practice.title));   // "书单" is in its text, but it is not 人文
        // Every result is in sort 2 and holds the keyword in its title or content.
        assertTrue(onlyRowsMatching(sl, c -> "2".equals(c.sort) && (c.title + c.content).contains("书单"), store()));
    }

    /** Turning the phone keeps a news tab's kind; past its last page nothing more is asked for. */
    @Test
    public void aNewsTabSurvivesARotationAndStopsAtItsLastPage() throws InterruptedException {
        loginAs("1");
        Store.Content academic = store().addNews("旋转后的学术栏目", "<p>论文</p>", "0");
        academic.sort = "3";
        openInformationTab();                           // the rows name majors, which it caches
        await(() -> Hawk.get("Major") != null);
        // The controller is kept so the host can be recreated, as a rotation does.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new InformationTypeFragment(3)).commitNow();
        // recreate destroys the activity and builds a new one; the fragment manager restores the
        // fragment, so the one read next is the restored instance, which must still list sort 3.
        host.recreate();
        InformationTypeFragment f = (InformationTypeFragment) host.get().getSupportFragmentManager().getFragments().get(0);
        ListView lv = f.getView().findViewById(R.id.lv);
        await(() -> rowOf(lv, academic.title) >= 0);
        assertTrue(onlyRowsMatching(lv, c -> "3".equals(c.sort), store()));
        // Scrolls and settles until the no-more toast appears, bounded at 50 rounds so a list that
        // never reports its end cannot loop forever.
        for (int i = 0; i < 50 && !"没有更多了".equals(ShadowToast.getTextOfLatestToast()); i++) {
            scrollToEnd(lv);
            settle();
        }
        // One more scroll past the last page must not start a load.
        scrollToEnd(lv);
        assertFalse(loadingMore(lv));
    }
}
