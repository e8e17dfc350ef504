/*
 * Checks that both activity list fragments fill from the backend and open the detail screen for a
 * tapped row. As user "1" it publishes a free and a paid activity with ActivitiesTest.publish. As
 * user "5" it hosts each fragment in turn and reads row text through cell. The paid one, published
 * second, must appear in row 0.
 */
package com.garravia.mobile.activitys;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.fragment.activitys.activity.ActivityDetailActivity;
import com.garravia.mobile.main.fragment.activitys.fragment.ActivityTabsFragment;
import com.garravia.mobile.main.fragment.information.fragment.ActiviteFragment;
import com.garravia.mobile.world.WorldBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ActivityListsTest extends WorldBase {

    static String cell(ListView lv, int position, int id) {
        return ((TextView) row(lv, position).findViewById(id)).getText().toString();
    }

    /** Both list fragments (nothing shows them) list the activities newest first and open one. */
    @Test
    public void activityListsShowTheActivitiesAndOpenOne() {
        loginAs("1");
        String first = ActivitiesTest.publish("刑事辩护讲座", "0", "");
        ActivitiesTest.publish("公司合规论坛", "50", "");
        loginAs("5");
        for (Fragment f : new Fragment[]{ActivityTabsFragment.getInstance(), new ActiviteFragment()}) {
            FragmentActivity host = host(f);
            View root = f.getView();
            ListView lv = (ListView) root.findViewById(R.id.lv);
            await(() -> rows(lv) >= 2);
            assertEquals("公司合规论坛", cell(lv, 0, R.id.title));
            // The lists show the price "50" as "50.0", and "0/30" reflects publish's default 30
            // places.
            assertEquals("50.0", cell(lv, 0, R.id.consume));
            assertEquals("报名中", cell(lv, 0, R.id.status));
            assertEquals("0/30", cell(lv, 0, R.id.person_num));
            assertEquals("刑事辩护讲座", cell(lv, 1, R.id.title));
            assertEquals("免费", cell(lv, 1, R.id.consume));
            clickItem(lv, 1);
            Intent detail = started(host, ActivityDetailActivity.class);
            // Row 1 is the first-published activity, so its aid is the one passed on.
            assertEquals(first, detail.getStringExtra("aid"));
        }
    }
}
