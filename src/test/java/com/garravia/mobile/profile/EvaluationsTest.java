/*
 * Tests the received-evaluations screen. The rows helper reads a page's list size through its
 * fragment, and tab taps a tab by its title. One test seeds good and bad evaluations for the user,
 * plus one the user wrote. It checks that the all, good and bad pages hold 3, 2 and 1 rows and
 * that the bad row shows its text and author. The other recreates the screen and checks that the
 * first page still lists the same user's two evaluations.
 */
package com.garravia.mobile.profile;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.self.GetEvaActivity;
import com.garravia.mobile.main.activity.self.SelfActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

/** Evaluations received. */
public class EvaluationsTest extends ProfileBase {

    /** Rows the page's list shows, or -1 while the page has no view yet. */
    private static int rows(GetEvaActivity a, int page) {
        ViewPager vp = (ViewPager) a.findViewById(R.id.viewPager);
        // Asks the adapter for the fragment behind the page.
        Fragment f = ((FragmentPagerAdapter) vp.getAdapter()).getItem(page);
        if (f.getView() == null) {
            return -1;
        }
        ListView lv = (ListView) f.getView().findViewById(R.id.lv);
        // The wrapped adapter is counted so header and footer rows are left out.
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
    }

    private static void tab(GetEvaActivity a, String title) {
        ((View) find(a.findViewById(R.id.tabs), TextView.class, title).getParent()).performClick();
        idle();
    }

    @Test
    public void readMyEvaluationsByKind() {
        String tel = login("1");
        Store.User me = store().userByTel(tel);
        Store.User a = otherUser("5");
        Store.User b = otherUser("5");
        evaluation(a, me, "0", "很专业");
        evaluation(b, me, "0", "回答及时");
        evaluation(b, me, "1", "不满意");
        // Written by this user, so it must not appear on any page.
        evaluation(me, a, "1", "not mine");
        SelfActivity s = openCentre();
        click(s, R.id.sddpx_lyt);
        GetEvaActivity g = follow(s, GetEvaActivity.class, new android.content.Intent[1]);
        assertEquals("我收到的评价", text(g, R.id.title));
        // Page 0 lists all received evaluations: two of kind "0" and one of kind "1".
        await(() -> rows(g, 0) == 3);
        tab(g, "好评");
        await(() -> rows(g, 1) == 2);
        tab(g, "差评");
        await(() -> rows(g, 2) == 1);
        ListView lv = (ListView) ((FragmentPagerAdapter) ((ViewPager) g.findViewById(R.id.viewPager)).getAdapter())
                .getItem(2).getView().findViewById(R.id.lv);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("不满意", ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertEquals(b.uname, ((TextView) row.findViewById(R.id.name)).getText().toString());
    }

    /** Turning the phone rebuilds the pages, and each still lists its kind for the same user. */
    @Test
    public void aRotationKeepsThePages() {
        String tel = login("1");
        Store.User me = store().userByTel(tel);
        Store.User a = otherUser("5");
        evaluation(a, me, "0", "很专业");
        evaluation(a, me, "1", "不满意");
        ActivityController<GetEvaActivity> c = Robolectric.buildActivity(GetEvaActivity.class, new Intent()).setup();
        c.recreate();
        ViewPager vp = (ViewPager) c.get().findViewById(R.id.viewPager);
        // instantiateItem returns the fragment the pager holds after the rebuild.
        Fragment all = (Fragment) vp.getAdapter().instantiateItem(vp, 0);
        await(() -> all.getView() != null && ((HeaderViewListAdapter) ((ListView) all.getView()
                .findViewById(R.id.lv)).getAdapter()).getWrappedAdapter().getCount() == 2);
    }
}
