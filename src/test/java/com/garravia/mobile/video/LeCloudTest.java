/*
 * Robolectric tests of the video channel, the LeCloud player screens and a video answer opened
 * from the answer list. Videos are added to the stub Store, their streams are registered with
 * ShadowMediaPlayer under the stub server's files path, and the tests wait until the player inside
 * UIVodVideoView reaches STARTED. Navigation is checked through the Intents each screen starts,
 * which follow then launches. The private helpers read text from a list's header row and find the
 * grid's load-more footer.
 */
package com.garravia.mobile.video;

import android.media.MediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.information.FeedTestBase;
import com.garravia.mobile.main.activity.CommentActivity;
import com.garravia.mobile.main.activity.self.MyAnswerActivity;
import com.garravia.mobile.main.fragment.activitys.activity.VideoListActivity;
import com.garravia.mobile.main.fragment.activitys.fragment.VideoTabsFragment;
import com.garravia.mobile.player.le.activity.LePlayActivity;
import com.garravia.mobile.player.le.activity.LeTvPlayActivity;
import com.lecloud.skin.videoview.vod.UIVodVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The LeCloud player screen, a video answer, the video channel fragment. */
public class LeCloudTest extends FeedTestBase {

    /**
     * Reads a text view from the list's first row, which holds the video's title and comment
     * count.
     */
    private static String headerText(ListView lv, int id) {
        return ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(id)).getText().toString();
    }

    /** The grid's footer view (the cell holding it wraps it in a full-width row). */
    private static View footer(GridView gv) {
        // Searches from the last cell backwards, since the footer sits at the end of the grid.
        for (int p = gv.getAdapter().getCount() - 1; p >= 0; p--) {
            View cell = gv.getAdapter().getView(p, null, gv);
            TextView t = cell.findViewById(R.id.text);
            if (t != null && "加载更多".equals(t.getText().toString())) {
                // Returns the text's parent wrapper, which is the view clicked below.
                return (View) t.getParent();
            }
        }
        throw new AssertionError("no footer");
    }

    @Test
    public void videoChannelLeadsThroughATagListToTheLeCloudPlayer() {
        loginAs("1");
        // Setting tag "3" on the new video puts it in the tag list opened below.
        Store.Video v = store().addVideo("婚姻家庭纠纷调解", "103", "0");
        v.tags = "3";
        // VideoTabsFragment is never shown by the app: it is hosted as an activity would host it
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoTabsFragment f = VideoTabsFragment.getInstance();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        GridView gv = f.getView().findViewById(R.id.gv);
        View header = gv.getAdapter().getView(0, null, gv);
        GridView tags = header.findViewById(R.id.tag);
        // Waits both for the tag grid to hold every tag from the Store and for the new video to
        // appear in the main grid, since both load asynchronously.
        await(() -> tags.getAdapter().getCount() == store().videoTags.size() && rowOf(gv, v.title) >= 0);
        ViewPager banner = find(header.findViewById(R.id.banner), ViewPager.class, null);
        await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);

        // the "more" footer asks for the next page
        int shown = gv.getAdapter().getCount();
        footer(gv).performClick();
        // The branch assumes pages of ten: with more videos, the footer loads a further page;
        // otherwise it reports the end of the list.
        if (store().videos.size() > 10) {
            await(() -> gv.getAdapter().getCount() > shown);
        } else {
            awaitToast("已经是最后一条了");
        }

        // Ends as the last index whose tag id is "3", or -1 if there is none; with tag ids 1, 3, 5
        // it gives 1.
        int tag = -1;
        for (int i = 0; i < store().videoTags.size(); i++) {
            tag = "3".equals(store().videoTags.get(i)[0]) ? i : tag;
        }
        tags.performItemClick(tags.getAdapter().getView(tag, null, tags), tag, tag);
        Intent i = next(host);
        assertEquals("3", i.getStringExtra("mid"));
        // The tag's id is passed as mid, and its name becomes the list title.
        assertEquals("婚姻家庭", i.getStringExtra("title"));
        VideoListActivity list = follow(i);
        assertEquals("婚姻家庭", text(list, R.id.title));
        GridView lg = list.findViewById(R.id.gv);
        tapRow(lg, v.title);
        i = next(list);
        assertEquals(LePlayActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(String.valueOf(v.id), i.getStringExtra("vid"));
    }

    @Test
    public void leCloudPlayerShowsTheVideoAndTakesFavouritesAndComments() {
        Store.User me = store().userByTel(loginAs("1"));
        Store.Video v = store().addVideo("公司对外担保效力", "101", "0");
        v.remark = "越权担保的效力认定。";
        // The vuid lies between "vu=" and the first "&" of the play path: for ...?vu=abc&x=1 it is
        // abc, so the path must have a "&" after "vu=".
        String vuid = v.path.substring(v.path.indexOf("vu=") + 3, v.path.indexOf("&"));
        // Registers the stream the player will open, with a 2000 ms duration and no preparation
        // delay, so the shadow player can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "files/" + vuid + ".mp4"),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        LePlayActivity p = start(LePlayActivity.class, new Intent().putExtra("vid", String.valueOf(v.id)));
        advance(2000);                                  // the details are asked for two seconds after opening
        await(() -> v.title.equals(text(p, R.id.title_txt)));
        // The player is a private field of the LeCloud view, so it is read by reflection to check
        // its state.
        MediaPlayer player = ReflectionHelpers.getField(find(p.getWindow().getDecorView(), UIVodVideoView.class, null), "mPlayer");
        await(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED);
        ListView lv = p.findViewById(R.id.lv);
        assertEquals(v.title, headerText(lv, R.id.title));
        // A new video has no comments, so the header shows a count of zero.
        assertEquals("(0条)", headerText(lv, R.id.pl_sum));

        click(p, R.id.btn_more);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.favorite_layout).performClick();
        awaitAnswers("{\"is_favorite\":\"1\"}", 1);
        // The favourite is stored on the server-side user with type "4" for a video.
        assertTrue(me.favs.stream().anyMatch(f -> f.id == v.id && "4".equals(f.type)));
        menu.dismiss();

        click(p, R.id.btn_comment);
        Intent i = next(p);
        assertEquals(CommentActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(String.valueOf(v.id), i.getStringExtra("id"));
        // Comments on a video are opened with the video's id and type "2".
        assertEquals("2", i.getStringExtra("type"));
    }

    @Test
    public void leCloudPlayerNeedsAVid() {
        loginAs("1");
        LePlayActivity p = start(LePlayActivity.class, new Intent());
        awaitToast("VID不能为空");
        // Without a vid, the screen finishes right after the toast.
        assertTrue(p.isFinishing());
    }

    @Test
    public void aVideoAnswerGoesToTheLeCloudPlayerByItsVuid() {
        String asker = newPhone();
        // The asker is a separate new user, so the question comes from someone other than the
        // logged-in answerer.
        store().createUser(asker);
        String me = loginAs("1");
        Store.Comment answer = store().addVideoAnswer(asker, me, "试用期能否随意辞退？");
        MyAnswerActivity a = start(MyAnswerActivity.class, new Intent().putExtra("tid", -1));
        ListView lv = a.findViewById(R.id.lv);
        await(() -> rowOf(lv, "试用期能否随意辞退？") >= 0);
        View row = lv.getAdapter().getView(rowOf(lv, "试用期能否随意辞退？"), null, lv);
        row.findViewById(R.id.content_img).performClick();
        Intent i = next(a);
        assertEquals(LeTvPlayActivity.class.getName(), i.getComponent().getClassName());
        // The vid extra is a play address ending in vu= and the answer's video id, not the bare
        // id.
        assertTrue(i.getStringExtra("vid").endsWith("vu=" + answer.video));

        // the LeCloud view gets the vuid and plays the uploaded answer from the stream it names
        String stream = server.baseUrl() + "files/" + answer.video + ".mp4";
        // The stream is registered before the player screen starts, so it is already known when
        // the view opens it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(2000, 0));
        LeTvPlayActivity p = follow(i);
        UIVodVideoView view = find(p.getWindow().getDecorView(), UIVodVideoView.class, null);
        assertNotNull(view);
        MediaPlayer player = ReflectionHelpers.getField(view, "mPlayer");
        await(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED);
        // Confirms that the player opened the stream named by the vuid.
        assertEquals(DataSource.toDataSource(stream), shadowOf(player).getDataSource());
    }
}
