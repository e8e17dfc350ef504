/*
 * Runs the circle screens against the stub backend. Posts are first sent through WorldDataClient
 * by one logged-in user. A second user then opens WorldTabsFragment in a bare FragmentActivity
 * host and checks the listed titles, the end of paging and the Intent that opens a post. Another
 * test drives AddWorldActivity's two ViewPager pages and decodes the JSON list it returns. The
 * last test recreates both screens before checking them.
 */
package com.garravia.mobile.world;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.fragment.world.activity.AddWorldActivity;
import com.garravia.mobile.main.fragment.world.activity.PostsDetailActivity;
import com.garravia.mobile.main.fragment.world.data.WorldDataClient;
import com.garravia.mobile.main.fragment.world.fragment.WorldTabsFragment;
import com.garravia.mobile.utils.GsonUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CirclesTest extends WorldBase {

    /**
     * Sends a post as the logged-in user, with the title plus a full-width question mark as its
     * content. It then finds the post in the backend store by title and returns its id as a
     * string. Titles must differ within a test, or findFirst may pick another post; get() throws
     * if the send left nothing in the store.
     */
    private String post(String title, String major, String city) {
        answer(cb -> WorldDataClient.getInstance().sendPost(Preferences.getUserAccount(), Preferences.getUserToken(),
                title, title + "？", major, city, "", "0", cb));
        return String.valueOf(store().contents.values().stream()
                .filter(c -> title.equals(c.title)).findFirst().get().id);
    }

    /** A circle's post list, after its first load. */
    private static ListView circle(WorldTabsFragment f) {
        ListView lv = (ListView) f.getView().findViewById(R.id.lv);
        // awaitLater moves the main looper's clock on while polling, so a first load posted with a
        // delay also gets to run before rows are counted.
        awaitLater(() -> rows(lv) > 0);
        return lv;
    }

    private static String title(ListView lv, int position) {
        // Position counts header rows, as row() does; the tests read position 1 as the first post.
        return ((TextView) row(lv, position).findViewById(R.id.title)).getText().toString();
    }

    /**
     * A circle (nothing shows WorldTabsFragment) lists the posts of its city or field and opens one;
     * past its last page it asks for no more.
     */
    @Test
    public void circlesByCityAndByFieldListTheirPosts() {
        loginAs("1");
        String macau = post("澳门商事仲裁", "7", "澳门");
        String tibet = post("高原工程纠纷", "11", "西藏");
        enterAs("5");

        // A city circle: empty first argument, the city name, and type "ct".
        WorldTabsFragment byCity = WorldTabsFragment.getInstance("", "澳门", "ct");
        FragmentActivity host = host(byCity);
        ListView lv = circle(byCity);
        assertEquals("澳门商事仲裁", title(lv, 1));
        // rows() leaves out headers while positions count them, so 1 to rows(lv) inclusive walks
        // every post row behind the one header.
        for (int i = 1; i <= rows(lv); i++) {
            assertFalse("高原工程纠纷".equals(title(lv, i)));
        }
        scrollToEnd(lv);                                // past the last page …
        // The toast comes from a page request that finishes after delayed work, so awaitLater is
        // used rather than a single check.
        awaitLater(() -> "已经是最后一条了".equals(ShadowToast.getTextOfLatestToast()));
        scrollToEnd(lv);
        assertFalse(loadingMore(lv));                   // … nothing more is asked for
        clickItem(lv, 1);
        // started() passes over anything the host started earlier; the detail screen gets the post
        // id as the string extra "id", the same value post() returned.
        assertEquals(macau, started(host, PostsDetailActivity.class).getStringExtra("id"));

        // A field circle of type "mj". Its id "11" matches the major the 高原工程纠纷 post was sent
        // with, and that post is expected here although the name differs.
        WorldTabsFragment byField = WorldTabsFragment.getInstance("11", "行政诉讼", "mj");
        // A fresh host, so started() on it sees only what this fragment starts.
        host = host(byField);
        lv = circle(byField);
        assertEquals("高原工程纠纷", title(lv, 1));
        clickItem(lv, 1);
        assertEquals(tibet, started(host, PostsDetailActivity.class).getStringExtra("id"));
    }

    private static ListView page(AddWorldActivity a, int index) {
        Fragment f = a.getSupportFragmentManager().getFragments().get(index);
        return (ListView) f.getView().findViewById(R.id.lv);
    }

    /** Picking circles (nothing starts AddWorldActivity): the ones already chosen are left out. */
    @Test
    public void pickCirclesOfBothKinds() {
        enterAs("5");
        // One "ct" entry chosen by name and one "mj" entry with id and name. The picker leaves
        // these out, so position 0 on each page is the next entry.
        String chosen = "[{\"type\":\"ct\",\"name\":\"北京市\"},{\"type\":\"mj\",\"id\":\"1\",\"name\":\"民事诉讼\"}]";
        AddWorldActivity a = start(AddWorldActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddWorldActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("mySelectDatas", chosen));
        assertEquals("添加圈子", text(a, R.id.title));
        clickItem(page(a, 0), 0);                      // 上海市 (北京市 is left out)
        // The tab views sit inside the first child of the tabs view; clicking child 1 switches the
        // ViewPager, and idle() lets that settle.
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(0);
        strip.getChildAt(1).performClick();            // the 专业圈子 tab
        idle();
        assertEquals(1, ((android.support.v4.view.ViewPager) a.findViewById(R.id.vp)).getCurrentItem());
        clickItem(page(a, 1), 0);                      // 刑事辩护 (民事诉讼 is left out)
        clickItem(page(a, 1), 2);                      // 劳动争议
        // Tapping position 2 again deselects it, so from this page only 刑事辩护 is returned.
        clickItem(page(a, 1), 2);                      // … and off again
        click(a, R.id.btn_validation);
        // The screen sets result code 10008 along with its "data" extra.
        assertEquals(10008, shadowOf(a).getResultCode());
        // Gson turns the JSON into a list of string maps. The field pick comes first and the city
        // pick second; 刑事辩护 is returned with id "2".
        List<Map<String, String>> data = GsonUtils.fromJson(shadowOf(a).getResultIntent().getStringExtra("data"), List.class);
        assertEquals(2, data.size());
        assertEquals("mj", data.get(0).get("type"));
        assertEquals("2", data.get(0).get("id"));
        assertEquals("ct", data.get(1).get("type"));
        assertEquals("上海市", data.get(1).get("name"));

        // with no fields cached yet, the field page lists none
        Hawk.delete("Major");
        // With the "Major" cache deleted, the field page gets no rows at all.
        AddWorldActivity none = start(AddWorldActivity.class, new Intent().putExtra("mySelectDatas", "[]"));
        assertEquals(0, rows(page(none, 1)));
    }

    /** Turning the phone keeps a circle's posts, and circles can still be picked. */
    @Test
    public void circlesSurviveARotation() {
        loginAs("1");
        post("澳门仲裁旋转", "7", "澳门");
        enterAs("5");
        // Built by hand rather than through host(), so the controller is kept for recreate().
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WorldTabsFragment.getInstance("", "澳门", "ct")).commitNow();
        // recreate() rebuilds the activity and its fragment manager restores the fragment. The new
        // instance is therefore fetched from getFragments rather than reusing the old reference.
        host.recreate();
        idle();
        WorldTabsFragment byCity = (WorldTabsFragment) host.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals("澳门仲裁旋转", title(circle(byCity), 1));

        ActivityController<AddWorldActivity> pick = Robolectric.buildActivity(AddWorldActivity.class,
                new Intent().putExtra("mySelectDatas", "[]")).setup();
        // Recreated before any tap; with an empty selection, position 0 of the city page is 北京市.
        pick.recreate();
        AddWorldActivity a = pick.get();
        clickItem(page(a, 0), 0);                      // 北京市
        click(a, R.id.btn_validation);
        List<Map<String, String>> data = GsonUtils.fromJson(shadowOf(a).getResultIntent().getStringExtra("data"), List.class);
        assertEquals("北京市", data.get(0).get("name"));
    }
}
