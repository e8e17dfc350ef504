/*
 * Tests the video channels of the 资讯 (information) tab. The pager has the recommended feed at
 * position 0 and then one page per cached video category, in the store's order. The test finds the
 * page for category "103" and checks that every item there belongs to that category. Tapping a
 * free video opens the player, and tapping an unpaid one opens the pay dialog instead.
 */
package com.garravia.mobile.information;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.fragment.InformationFragment;
import com.garravia.mobile.main.fragment.information.fragment.VideoFragment;
import com.garravia.mobile.video.activity.VideoPlayerActivity;

import org.junit.Test;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** One 资讯 tab per cached video category, each listing that category's videos. */
public class VideoChannelTest extends FeedTestBase {

    @Test
    public void channelTabsListTheirCategorysVideos() {
        loginAs("1");
        Store.Video free = store().addVideo("知识产权侵权判定", "103", "0");
        Store.Video paid = store().addVideo("商标异议实务", "103", "19.90");
        InformationFragment inf = openInformationTab();
        ViewPager vp = inf.getView().findViewById(R.id.viewPager);
        // One page for the feed plus one for each category.
        assertEquals(1 + store().videoCategories.size(), vp.getAdapter().getCount());
        assertEquals("精选推荐", vp.getAdapter().getPageTitle(0));
        int position = 0;
        for (int p = 1; p < vp.getAdapter().getCount(); p++) {
            assertEquals(store().videoCategories.get(p - 1)[1], vp.getAdapter().getPageTitle(p));
            // Element 0 of a category entry is its id and element 1 its title; the position of the
            // last entry with id "103" is kept, and it stays 0 if none matches.
            position = "103".equals(store().videoCategories.get(p - 1)[0]) ? p : position;
        }
        ListView lv = page(inf, position, VideoFragment.class).getView().findViewById(R.id.lv);
        // Waits until the list has loaded from the server.
        await(() -> rowOf(lv, paid.title) >= 0);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item != null) {   // header/footer rows hold none
                // The item's class is not used directly; Gson turns it into JSON to read its id
                // field, which the store then maps back to a video.
                String id = new com.google.gson.Gson().toJsonTree(item).getAsJsonObject().get("id").getAsString();
                assertEquals("103", store().videos.get(Integer.parseInt(id)).cateId);
            }
        }

        tapRow(lv, free.title);
        Intent i = next(inf.getActivity());
        assertEquals(VideoPlayerActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(String.valueOf(free.id), i.getStringExtra("vid"));
        // The player gets the video's id and title as string extras.
        assertEquals(free.title, i.getStringExtra("title"));

        // an unpaid video goes to payment instead
        tapRow(lv, paid.title);
        assertNotNull(dialogWith(R.id.submit_layout));
        // Paying first means no activity starts.
        assertEquals(null, next(inf.getActivity()));
    }
}
