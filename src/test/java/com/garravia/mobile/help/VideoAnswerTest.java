/*
 * Tests answering a help request with a video as a certified user. It covers picking a clip from
 * the phone's video list, recording one with the camera, and the reply screen's failure cases. A
 * fake media store, registered as the MediaStore provider, supplies the videos the app queries.
 * The metadata retriever shadow is given a first frame for each clip, so a thumbnail can be made.
 * Uploads are checked through the stub server's upload slots, stored files and comments.
 */
package com.garravia.mobile.help;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.fragment.help.activity.CommentListActivity;
import com.garravia.mobile.main.fragment.help.activity.HelpDetailActivity;
import com.garravia.mobile.main.fragment.help.activity.VideoListActivity;
import com.garravia.mobile.main.fragment.help.activity.VideoReplyActivity;
import com.garravia.mobile.player.le.activity.LeTvPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoAnswerTest extends HelpTestBase {

    @Before
    public void media() {
        // The fake store's video list is static, so it is emptied before each test and the
        // provider is registered again.
        FakeMediaStore.VIDEOS.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** A short clip recorded on the phone (its first frame known to the media decoder). */
    private static String clip(String name) throws Exception {
        File f = File.createTempFile(name, ".mp4");
        f.deleteOnExit();
        // Exactly 40000 bytes are written; the upload check later compares the stored file against
        // this length.
        byte[] data = new byte[40000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31);
        }
        Files.write(f.toPath(), data);
        // Registers a 64×36 frame for this path, so frame extraction on the clip returns a bitmap.
        ShadowMediaMetadataRetriever.addFrame(f.getPath(), 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        return f.getPath();
    }

    private HelpDetailActivity openAsCertifiedLawyer(String rid) {
        String me = loginAs("1");
        // Certification is approved in the store before the screen opens. The test then waits for
        // the video entry in the header to become visible.
        store().decideCertification(me, true);
        HelpDetailActivity d = start(HelpDetailActivity.class, new Intent().putExtra("rid", rid));
        ListView lv = d.findViewById(R.id.lv);
        // The header is built from the adapter at position 0 instead of being read from the list's
        // children.
        View head = lv.getAdapter().getView(0, null, lv);
        await(() -> head.findViewById(R.id.videolayout).getVisibility() == View.VISIBLE);
        drain(d);
        return d;
    }

    @Test
    public void answerWithAPickedVideo() throws Exception {
        String rid = help(otherUser("2"), "视频回答这个问题", "1");
        String path = clip("answer");
        // Durations are in milliseconds: the 30 s clip is listed and the 90 s one is left out, so
        // the list below shows one entry.
        FakeMediaStore.add(path, "我的回答视频", 30000);
        FakeMediaStore.add(clip("long"), "太长的视频", 90000);
        HelpDetailActivity d = openAsCertifiedLawyer(rid);
        ListView lv = d.findViewById(R.id.lv);
        tap(lv.getAdapter().getView(0, null, lv).findViewById(R.id.videolayout));
        Dialog choose = ShadowDialog.getLatestDialog();
        tap(choose.findViewById(R.id.dt_album));
        ShadowActivity.IntentForResult pick = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(VideoListActivity.class.getName(), pick.intent.getComponent().getClassName());

        // the list of the phone's videos up to 60 s
        VideoListActivity list = start(VideoListActivity.class, pick.intent);
        ListView videos = list.findViewById(R.id.listview);
        assertEquals(1, videos.getCount());
        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
        // Choosing the clip closes the list with result code 102, which is then delivered to the
        // detail screen with the request intent.
        assertEquals(102, shadowOf(list).getResultCode());
        deliver(d, pick.intent, list);

        ShadowActivity.IntentForResult reply = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(VideoReplyActivity.class.getName(), reply.intent.getComponent().getClassName());
        assertEquals(path, reply.intent.getStringExtra("videopath"));
        // The slot count is read before the reply screen starts. Starting it requests one upload
        // slot, which is awaited before publishing.
        int slots = store().uploadSlots.size();
        VideoReplyActivity v = start(VideoReplyActivity.class, reply.intent);
        await(() -> store().uploadSlots.size() == slots + 1);
        click(v, R.id.btn_validation);
        await(v::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The answer is the comment whose cid equals the request id; type "1" marks it as a video
        // answer.
        Store.Comment answer = store().comments.values().stream().filter(x -> x.cid == Integer.parseInt(rid)).findFirst().get();
        assertEquals("1", answer.type);
        Store.FileRec video = store().files.get(answer.video);
        // The stored video has the same 40000 bytes that were written, and the thumbnail is served
        // from the server's files path.
        assertTrue(Files.readAllBytes(video.file.toPath()).length == 40000);
        assertTrue(answer.image.startsWith(server.baseUrl() + "files/"));

        // Delivering the reply result makes the detail list reload with one answer row that shows
        // its video.
        deliver(d, reply.intent, v);
        await(() -> rows(lv) == 1);
        View row = row(lv, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.content_video).getVisibility());
        lv.performItemClick(row, 1, 0);
        CommentListActivity c = start(CommentListActivity.class, next(d));
        View head = ((ListView) c.findViewById(R.id.lv)).getAdapter().getView(0, null, null);
        tap(head.findViewById(R.id.content_img));
        Intent play = next(c);
        assertEquals(LeTvPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player gets a vid ending in "?vu=" plus the stored video's file id.
        assertTrue(play.getStringExtra("vid").endsWith("?vu=" + answer.video));
    }

    @Test
    public void recordAVideoForTheAnswer() throws Exception {
        String rid = help(otherUser("2"), "录一段视频回答", "1");
        String path = clip("recorded");
        // The fake store returns the URI of the added entry, used below as the camera's result
        // data.
        Uri recorded = FakeMediaStore.add(path, "录像", 12000);
        HelpDetailActivity d = openAsCertifiedLawyer(rid);
        ListView lv = d.findViewById(R.id.lv);
        tap(lv.getAdapter().getView(0, null, lv).findViewById(R.id.videolayout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dt_camera));
        ShadowActivity.IntentForResult cam = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, cam.intent.getAction());
        // The camera is asked for at most 60 seconds, the same limit as the picked-video list.
        assertEquals(60, cam.intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        answer(d, cam.intent, Activity.RESULT_OK, new Intent().setData(recorded));
        Intent reply = next(d);
        assertEquals(VideoReplyActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(rid, reply.getStringExtra("rid"));
        // The reply screen receives the file path resolved from the returned URI, plus the request
        // id.
        assertEquals(path, reply.getStringExtra("videopath"));
    }

    @Test
    public void videoAnswerChecks() throws Exception {
        String rid = help(otherUser("2"), "视频回答的检查", "1");
        String me = loginAs("1");
        // The path does not exist, so compression fails with a toast and the screen stays open.
        Intent gone = new Intent().putExtra("rid", rid).putExtra("videopath", "/sdcard/DCIM/gone.mp4");
        VideoReplyActivity v = start(VideoReplyActivity.class, gone);
        click(v, R.id.btn_validation);
        awaitToast("压缩失败");
        assertTrue(!v.isFinishing());

        // A credit of 30 is refused by the server. The screen shows the low-credit toast and
        // closes, and no comment is stored for the request.
        store().userByTel(me).credit = 30;
        VideoReplyActivity low = start(VideoReplyActivity.class, new Intent().putExtra("rid", rid).putExtra("videopath", clip("low")));
        click(low, R.id.btn_validation);
        await(low::isFinishing);
        assertEquals("信用分过低,不能参与评论", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store().comments.values().stream().filter(x -> x.cid == Integer.parseInt(rid)).count());
    }
}
