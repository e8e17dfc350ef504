/*
 * Robolectric tests drive the video player screen against the Store, the in-process server data.
 * Each test seeds a video in the Store, and sometimes users and comments too. It then opens
 * VideoPlayerActivity with that video's id through watch and checks the list header, the popup
 * menu or the comment screen. playable registers the video's file with ShadowMediaPlayer so the
 * player can load it. watch waits until the remark reaches the header, which shows that the
 * details request has answered. headerText and labels read text by building fresh header views or
 * by walking the player's view tree.
 */
package com.garravia.mobile.video;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.player.alivcplayerexpand.widget.AliyunRenderView;
import com.garravia.mobile.R;
import com.garravia.mobile.information.FeedTestBase;
import com.garravia.mobile.main.activity.CommentActivity;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.video.activity.VideoPlayerActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Watching a video in the Aliyun-based player, its favourite, commenting on it. */
public class VideoPlayerTest extends FeedTestBase {

    /**
     * A video the test may play: Robolectric's MediaPlayer plays only media registered with it, so
     * the file the server serves is registered (2 s long), as the Aliyun stand-in's notes say.
     */
    static Store.Video playable(Store s, String title) {
        // The two string arguments are passed as they stand; the returned Video holds the path the
        // server serves, which the next line registers.
        Store.Video v = s.addVideo(title, "101", "0");
        // The data source is built from that same Uri with an empty header map, so it matches what
        // the player opens. MediaInfo gives a 2000 ms duration and no preparation delay, which is
        // why both player labels later read 00:02.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(v.path), new HashMap<>()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        return v;
    }

    /** Opens the player as the feeds do and waits for the details header. */
    private VideoPlayerActivity watch(Store.Video v) {
        VideoPlayerActivity a = start(VideoPlayerActivity.class,
                new Intent().putExtra("vid", String.valueOf(v.id)).putExtra("title", v.title));
        advance(1000);                                  // the details are asked for a second after opening
        // The remark reaching the expandable text is the sign that the details answer has been
        // bound, so tests must set remark before calling watch.
        await(() -> v.remark.equals(headerText(a, R.id.expandableTextView)));
        return a;
    }

    /**
     * Position 0 of the adapter is the details header, built fresh with no recycled view so its
     * text reflects the adapter's current data. When the id names a container, the text of a
     * TextView that find returns under it is used.
     */
    private static String headerText(VideoPlayerActivity a, int id) {
        ListView lv = a.findViewById(R.id.lv);
        View header = lv.getAdapter().getView(0, null, lv);
        View v = header.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString()
                : String.valueOf(find(v, TextView.class, null).getText());
    }

    @Test
    public void watchAVideoWithItsDetailsAndComments() {
        loginAs("1");
        start(MainActivity.class, new Intent());        // caches the majors the header names tags with
        // The Major entry must be cached before the player opens, or the tag ids set below have no
        // names to be shown with.
        await(() -> Hawk.get("Major") != null);
        Store.Video v = playable(store(), "董事责任与公司治理");
        // Tag ids are in display order: 6 fills tag_1 and 5 fills tag_2.
        v.tags = "6,5";
        v.remark = "董事的忠实义务与勤勉义务。";
        Store.User other = store().createUser(newPhone());
        other.position = "合伙人";
        v.speaker = other.id;
        Store.Note n = new Store.Note();
        n.uid = other.id;
        n.content = "讲得很透彻";
        // Note times are in seconds, hence the millisecond clock divided by 1000.
        n.time = System.currentTimeMillis() / 1000;
        v.comments.add(n);

        VideoPlayerActivity a = watch(v);
        assertEquals(v.title, headerText(a, R.id.title));
        assertEquals(String.valueOf(v.views), headerText(a, R.id.view_num));
        // The count follows from the single note added above.
        assertEquals("(1条)", headerText(a, R.id.pl_sum));
        assertEquals(other.uname, headerText(a, R.id.speaker_name));
        assertEquals("合伙人", headerText(a, R.id.type));
        // Tag names come through the cached majors, so they are awaited rather than asserted with
        // the rest of the header.
        await(() -> "合同纠纷".equals(headerText(a, R.id.tag_1)) && "公司法务".equals(headerText(a, R.id.tag_2)));
        ListView lv = a.findViewById(R.id.lv);
        // A row index above zero places the comment below the header at position 0.
        assertTrue(rowOf(lv, "讲得很透彻") > 0);

        // the player plays the server's file to its end: position and length both read 00:02
        AliyunRenderView player = a.findViewById(R.id.video_view);
        // Once the duration is known, at least one label shows 00:02. After 2.5 s more, past the 2
        // s end, the position label reads 00:02 too, making two.
        await(() -> labels(player, "00:02") >= 1);
        advance(2500);
        assertEquals(2, labels(player, "00:02"));
    }

    /**
     * Counts, depth first, each TextView in the subtree whose text equals text, v itself included.
     */
    private static int labels(View v, String text) {
        int n = v instanceof TextView && text.equals(((TextView) v).getText().toString()) ? 1 : 0;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                n += labels(((android.view.ViewGroup) v).getChildAt(i), text);
            }
        }
        return n;
    }

    @Test
    public void playerRejectsAMissingVideo() {
        loginAs("1");
        VideoPlayerActivity a = start(VideoPlayerActivity.class, new Intent());
        awaitToast("VID不能为空");
        assertTrue(a.isFinishing());

        Store.Video v = store().addVideo("无片源视频", "101", "0");
        // An empty path makes the player report a playback error and finish.
        v.path = "";
        VideoPlayerActivity b = start(VideoPlayerActivity.class, new Intent().putExtra("vid", String.valueOf(v.id)));
        awaitToast("视频播放出现错误");
        assertTrue(b.isFinishing());
    }

    @Test
    public void favouriteAndUnfavouriteAVideo() {
        Store.User me = store().userByTel(loginAs("1"));
        Store.Video v = playable(store(), "仲裁程序要点");
        VideoPlayerActivity a = watch(v);
        click(a, R.id.btn_more);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("收藏", ((TextView) menu.getContentView().findViewById(R.id.favorite_txt)).getText().toString());
        menu.getContentView().findViewById(R.id.favorite_layout).performClick();
        // One server answer with this body confirms the favourite was stored before the Store is
        // checked.
        awaitAnswers("{\"is_favorite\":\"1\"}", 1);
        assertTrue(me.favs.stream().anyMatch(f -> f.id == v.id && "4".equals(f.type)));
        // The menu is dismissed, so the next tap builds a new one whose label reflects the saved
        // favourite.
        menu.dismiss();

        click(a, R.id.btn_more);
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("已收藏", ((TextView) menu.getContentView().findViewById(R.id.favorite_txt)).getText().toString());
        menu.getContentView().findViewById(R.id.favorite_layout).performClick();
        awaitAnswers("{\"is_favorite\":\"0\"}", 1);
        assertTrue(me.favs.isEmpty());
    }

    @Test
    public void commentOnAVideo() {
        Store.User me = store().userByTel(loginAs("1"));
        Store.Video v = playable(store(), "劳动仲裁举证责任");
        VideoPlayerActivity a = watch(v);
        click(a, R.id.btn_comment);
        // The Intent the player started carries the id and type the comment screen posts against.
        Intent i = next(a);
        assertEquals(String.valueOf(v.id), i.getStringExtra("id"));
        assertEquals("2", i.getStringExtra("type"));
        CommentActivity c = follow(i);
        click(c, R.id.btn_validation);
        awaitToast("评论不能为空");
        type(c, R.id.et_content, "实务性很强");
        click(c, R.id.btn_validation);
        awaitToast("评论成功");
        assertTrue(c.isFinishing());
        // The video had no comments before, so the new note sits at index 0.
        assertEquals(me.id, v.comments.get(0).uid);
        assertEquals("实务性很强", v.comments.get(0).content);

        // the player reloads its comments when the comment screen reports success
        shadowOf(a).receiveResult(i, shadowOf(c).getResultCode(), null);
        advance(500);
        ListView lv = a.findViewById(R.id.lv);
        await(() -> rowOf(lv, "实务性很强") > 0);
    }

    @Test
    public void visitorsCannotComment() {
        loginAs("4");
        VideoPlayerActivity a = watch(playable(store(), "法律检索方法"));
        // Drains every start recorded so far, so assertNull below sees only what the comment tap
        // starts.
        while (next(a) != null) {
            // the login's next screen
        }
        click(a, R.id.btn_comment);
        awaitToast("游客身份不能使用该功能，请先登录并完善身份信息");
        assertNull(next(a));
    }
}
