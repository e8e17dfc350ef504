/*
 * Runs the post screens end to end against the stub backend. It writes a post through
 * PostsSendActivity with its major, city and image pickers, and opens one through MyPostsActivity
 * into PostsDetailActivity. It then votes on comments, toggles a favourite, comments through
 * ReplyEditorActivity, and checks the editor's input rules and what visitors may not do. Setup
 * data goes through the app's WorldDataClient and HelpDataClient as one logged-in user before
 * another enters with enterAs. Results are checked in the Store's contents, comments and users.
 * Each child screen is started from the Intent its parent fired, and its result is handed back
 * with returnResult.
 */
package com.garravia.mobile.world;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.my.MyPostsActivity;
import com.garravia.mobile.main.fragment.help.activity.ReplyEditorActivity;
import com.garravia.mobile.main.fragment.help.data.HelpDataClient;
import com.garravia.mobile.main.fragment.world.activity.PostsDetailActivity;
import com.garravia.mobile.main.fragment.world.data.WorldDataClient;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.SelectMajorActivity;
import com.garravia.mobile.main.fragment.world.activity.PostsSendActivity;
import com.garravia.mobile.main.fragment.world.activity.SelectCityActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostsTest extends WorldBase {

    /** The posts of a user in the backend, oldest first. */
    private List<Store.Content> postsOf(String tel) {
        // Only contents of kind "post" are kept, so comments by the same user are left out. An
        // empty list means the user has posted nothing, which postEditorChecksItsInput relies on.
        List<Store.Content> out = new ArrayList<>();
        int uid = store().userByTel(tel).id;
        for (Store.Content c : store().contents.values()) {
            if ("post".equals(c.kind) && c.author == uid) {
                out.add(c);
            }
        }
        return out;
    }

    private static PostsSendActivity openPostEditor() {
        // nothing in the app starts this screen: started by the Intent its own start() builds
        return start(PostsSendActivity.class, new Intent(RuntimeEnvironment.getApplication(), PostsSendActivity.class));
    }

    /** Picks majors (list positions) in the app's major picker opened from the post editor. */
    private static void pickMajors(PostsSendActivity a, int... positions) {
        // Each position is tapped in the given order once the list has loaded. The picker's result
        // code and Intent then go back to the editor under the original request.
        click(a, R.id.add_major);
        Intent request = started(a, SelectMajorActivity.class);
        SelectMajorActivity m = start(SelectMajorActivity.class, request);
        ListView lv = (ListView) m.findViewById(R.id.lv_major);
        // The major list fills after the screen starts, so rows are tapped only once the adapter
        // has entries.
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        for (int p : positions) {
            clickItem(lv, p);
        }
        click(m, R.id.btn_validation);
        returnResult(a, request, m);
    }

    private static void pickCities(PostsSendActivity a, int... positions) {
        click(a, R.id.add_city);
        Intent request = started(a, SelectCityActivity.class);
        SelectCityActivity c = start(SelectCityActivity.class, request);
        // No wait here, unlike pickMajors: the city rows must already be there when the screen
        // starts.
        for (int p : positions) {
            clickItem((ListView) c.findViewById(R.id.lv_city), p);
        }
        click(c, R.id.btn_validation);
        returnResult(a, request, c);
    }

    @Test
    public void writePostWithMajorsCitiesAndImages() throws Exception {
        String tel = loginAs("1");
        PostsSendActivity a = openPostEditor();
        type(a, R.id.title_edt, "合同违约如何举证");
        type(a, R.id.content_edt, "对方迟迟不付款，需要准备哪些证据？");
        // Here major positions 0 and 5 end up stored as "1,6"; city positions 0 and 8 end up as
        // "北京市,上海市".
        pickMajors(a, 0, 5);
        pickCities(a, 0, 8);
        pickImages(a, R.id.add_img, png("p1", 0x336699), png("p2", 0x993366));
        // One tap sets the post's isNym to "1".
        click(a, R.id.nym_check);
        click(a, R.id.btn_validation);
        awaitToast("发帖成功");
        // After the success toast the editor has already begun finishing.
        assertTrue(a.isFinishing());
        List<Store.Content> posts = postsOf(tel);
        assertEquals(1, posts.size());
        Store.Content p = posts.get(0);
        assertEquals("合同违约如何举证", p.title);
        assertEquals("对方迟迟不付款，需要准备哪些证据？", p.content);
        assertEquals("1,6", p.tagMajor);
        assertEquals("北京市,上海市", p.citys);
        // imgs holds one comma-separated entry for each uploaded image.
        assertEquals(2, p.imgs.split(",").length);
        assertEquals("1", p.isNym);
    }

    /** The logged-in user sends a post through the app's client; returns its id. */
    private String sendPost(String title, String content) {
        // Always sends major "2" and city 北京市. The lookup also filters on kind "post", so a
        // comment with the same text cannot match; get() throws if no post arrived.
        answer(cb -> WorldDataClient.getInstance().sendPost(Preferences.getUserAccount(), Preferences.getUserToken(),
                title, content, "2", "北京市", "", "0", cb));
        return String.valueOf(store().contents.values().stream()
                .filter(c -> "post".equals(c.kind) && title.equals(c.title)).findFirst().get().id);
    }

    /** The logged-in user comments on a post through the app's client. */
    private static void sendComment(String postId, String text) {
        answer(cb -> HelpDataClient.getInstance().postComment(postId, null, text, "0", "0", cb));
    }

    /** Opens a user's posts ("TA的帖子") and taps the first one. */
    private static PostsDetailActivity openFirstPostOf(int uid) {
        // The "tid" extra is the user's numeric id. This list has no header, so position 0 is that
        // user's first post.
        MyPostsActivity list = start(MyPostsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPostsActivity.class).putExtra("tid", uid));
        ListView lv = (ListView) list.findViewById(R.id.lv_my_posts);
        await(() -> rows(lv) > 0);
        clickItem(lv, 0);
        PostsDetailActivity d = start(PostsDetailActivity.class, started(list, PostsDetailActivity.class));
        // A non-empty title shows the detail has loaded from the server; each call opens fresh
        // screens, so state is read again.
        await(() -> text(d, R.id.title_text).length() > 0);
        return d;
    }

    private static ListView comments(PostsDetailActivity d) {
        return (ListView) d.findViewById(R.id.lv_posts_detail);
    }

    @Test
    public void readPostWithCommentsThenLikeDislikeAndFavourite() {
        String author = loginAs("1");
        String pid = sendPost("劳动仲裁时效", "离职一年后还能申请仲裁吗？");
        // User "3" writes the comment; reader "2" is a third user who votes on it.
        loginAs("3");
        sendComment(pid, "时效一般为一年，从知道权利被侵害之日起算。");
        String reader = enterAs("2");
        PostsDetailActivity d = openFirstPostOf(store().userByTel(author).id);
        assertEquals("劳动仲裁时效", text(d, R.id.title_text));
        assertEquals("离职一年后还能申请仲裁吗？", text(d, R.id.content_text));
        ListView lv = comments(d);
        await(() -> rows(lv) > 0);
        assertEquals("时效一般为一年，从知道权利被侵害之日起算。",
                ((android.widget.TextView) row(lv, 1).findViewById(R.id.comm_content_txt)).getText().toString());
        // A comment's cid holds the id of its post; this post has one comment.
        Store.Comment c = store().comments.values().stream().filter(x -> String.valueOf(x.cid).equals(pid)).findFirst().get();
        int me = store().userByTel(reader).id;

        clickIn(lv, 1, R.id.good_img);
        await(() -> c.likes.contains(me));
        clickIn(lv, 1, R.id.bad_img);             // a liked comment cannot be disliked
        clickIn(lv, 1, R.id.good_img);            // withdraw the like
        await(() -> c.likes.isEmpty());
        assertTrue(c.dislikes.isEmpty());
        // With the like withdrawn, the dislike now goes through and its counter shows 1.
        clickIn(lv, 1, R.id.bad_img);
        await(() -> c.dislikes.contains(me));
        assertEquals("1", ((android.widget.TextView) row(lv, 1).findViewById(R.id.bad_count)).getText().toString());

        Store.User u = store().userByTel(reader);
        click(d, R.id.lcd_favor_img);
        // Waits until the reader's favourites hold an entry whose id is this post.
        await(() -> u.favs.stream().anyMatch(f -> String.valueOf(f.id).equals(pid)));
        // opened again later, the post shows as a favourite and a tap removes it
        PostsDetailActivity again = openFirstPostOf(store().userByTel(author).id);
        // The highlighted icon on a newly opened screen shows the favourite state was read back
        // from the server.
        assertEquals(R.mipmap.favorite_hl_xxhdpi,
                shadowOf(((ImageView) again.findViewById(R.id.lcd_favor_img)).getDrawable()).getCreatedFromResId());
        click(again, R.id.lcd_favor_img);
        await(() -> u.favs.isEmpty());
    }

    /** Likes given quickly to two comments both reach the server. */
    @Test
    public void quickLikesOnTwoCommentsAreBothKept() {
        String author = loginAs("1");
        String pid = sendPost("民间借贷利率", "借款利息多少算合法？");
        loginAs("3");
        sendComment(pid, "不超过一年期LPR的四倍。");
        sendComment(pid, "超出部分不受法律保护。");
        String reader = enterAs("2");
        PostsDetailActivity d = openFirstPostOf(store().userByTel(author).id);
        ListView lv = comments(d);
        await(() -> rows(lv) == 2);
        int me = store().userByTel(reader).id;
        // row() lays the list out once. The two taps below then reach the rows through getChildAt
        // with no idle() between them, so both requests are in flight together.
        row(lv, 1);                                     // lays both rows out
        lv.getChildAt(1 - lv.getFirstVisiblePosition()).findViewById(R.id.good_img).performClick();
        lv.getChildAt(2 - lv.getFirstVisiblePosition()).findViewById(R.id.good_img).performClick();
        // allMatch over every comment of the post, so the wait ends only when both likes are
        // stored.
        await(() -> store().comments.values().stream().filter(x -> String.valueOf(x.cid).equals(pid))
                .allMatch(x -> x.likes.contains(me)));
    }

    @Test
    public void aPostThatIsGoneClosesItsScreen() {
        loginAs("1");
        PostsDetailActivity d = start(PostsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostsDetailActivity.class).putExtra("id", "999999"));
        awaitToast("该帖子已失效");
        assertTrue(d.isFinishing());
    }

    @Test
    public void commentOnAPostFromItsScreen() {
        // The author comments on their own post; the same user both posts and replies.
        String author = enterAs("5");
        String pid = sendPost("房屋租赁押金", "房东不退押金怎么办？");
        PostsDetailActivity d = openFirstPostOf(store().userByTel(author).id);
        click(d, R.id.replay_posts_layout);
        Intent request = started(d, ReplyEditorActivity.class);
        // The reply editor gets the post id as its "rid" extra.
        assertEquals(pid, request.getStringExtra("rid"));
        ReplyEditorActivity e = start(ReplyEditorActivity.class, request);
        type(e, R.id.edt_replay, "保留好租赁合同和转账记录，可以起诉。");
        click(e, R.id.btn_validation);
        awaitToast("发布成功");
        // Handing the result back makes the detail screen reload its comments and count.
        returnResult(d, request, e);
        ListView lv = comments(d);
        await(() -> rows(lv) > 0);
        assertEquals("保留好租赁合同和转账记录，可以起诉。",
                ((android.widget.TextView) row(lv, 1).findViewById(R.id.comm_content_txt)).getText().toString());
        assertEquals("1", text(d, R.id.myco_com_num));
    }

    private static void submitExpecting(PostsSendActivity a, String toast) {
        // The toast is read straight after the click without waiting, so each check must show its
        // toast at once.
        click(a, R.id.btn_validation);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postEditorChecksItsInput() throws Exception {
        String tel = loginAs("1");
        PostsSendActivity a = openPostEditor();
        // The checks fire in order: title, content, major, then city, each while the fields before
        // it are valid.
        submitExpecting(a, "标题不能为空,长度不超过50");
        // 51 copies of 题, one over the 50 allowed.
        type(a, R.id.title_edt, new String(new char[51]).replace('\0', '题'));
        submitExpecting(a, "标题不能为空,长度不超过50");
        type(a, R.id.title_edt, "公司股权转让");
        submitExpecting(a, "问题内容不能为空");
        type(a, R.id.content_edt, "需要其他股东同意吗？");
        submitExpecting(a, "请选择至少一个专业领域");
        pickMajors(a, 4);
        submitExpecting(a, "请选择至少一个发布的帖子地区城市");
        pickImages(a, R.id.add_img, png("c1", 0x111111), png("c2", 0x222222), png("c3", 0x333333));
        // Three images plus two more would pass the limit of 4. The toast appears and the grid
        // adapter still counts 3, so none of the second batch is added.
        pickImages(a, R.id.add_img, png("c4", 0x444444), png("c5", 0x555555));
        assertEquals("图片最多上传4张", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ((android.widget.GridView) a.findViewById(R.id.gv_img)).getAdapter().getCount());
        // None of the rejected submits reached the backend.
        assertTrue(postsOf(tel).isEmpty());
    }

    @Test
    public void visitorsCannotCommentOrVote() {
        // The author also writes the comment, so a comment row exists for the visitor to tap.
        String author = loginAs("1");
        String pid = sendPost("交通事故赔偿", "对方全责，误工费怎么算？");
        sendComment(pid, "按实际减少的收入计算。");
        // Role "4" is answered with the visitor toast below.
        String visitor = enterAs("4");
        PostsDetailActivity d = openFirstPostOf(store().userByTel(author).id);
        ListView lv = comments(d);
        await(() -> rows(lv) > 0);
        clickIn(lv, 1, R.id.good_img);
        assertEquals("游客身份不能使用该功能，请先登录并完善身份信息", ShadowToast.getTextOfLatestToast());
        click(d, R.id.replay_posts_layout);
        // assertNotStarted passes over every Intent the detail screen started so far.
        assertNotStarted(d, ReplyEditorActivity.class);
        // The visitor's id appears in no comment's likes.
        assertFalse(store().comments.values().stream().anyMatch(c -> c.likes.contains(store().userByTel(visitor).id)));
    }
}
