/*
 * Exercises the recommended feed on page 0 of the information tab's pager and the article screen,
 * InformationDetailActivity, against the stub Store. Feed tests tap rows found by their serialized
 * text and check the intent each tap starts. Article tests open the screen by cid through openNews
 * and compare what it shows with the Store's content, votes, favourites and comments. Server
 * answers are awaited either in the Store's state or, for favourites, by counting MyCallBack log
 * lines with awaitAnswers.
 */
package com.garravia.mobile.information;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garravia.mobile.R;
import com.garravia.mobile.chatroom.activity.ChatRoomActivity;
import com.garravia.mobile.main.fragment.help.newactivity.ReleaseHelpActivity;
import com.garravia.mobile.main.activity.wallet.RedEnvelopeExplainActivity;
import com.garravia.mobile.main.fragment.InformationFragment;
import com.garravia.mobile.main.fragment.activitys.activity.ActivityDetailActivity;
import com.garravia.mobile.main.fragment.information.activity.CommListActivity;
import com.garravia.mobile.main.fragment.information.activity.InformationDetailActivity;
import com.garravia.mobile.main.fragment.information.activity.ReplyInformationActivity;
import com.garravia.mobile.main.fragment.information.fragment.RecommendInformationFragment;
import com.garravia.mobile.video.activity.VideoPlayerActivity;

import org.junit.Test;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Recommended feed, a news article, the red-envelope explainer. */
public class NewsTest extends FeedTestBase {

    /**
     * Opens the article by its id and returns once the server's title is on screen, so later reads
     * see loaded content.
     */
    private InformationDetailActivity openNews(Store.Content c) {
        InformationDetailActivity a = start(InformationDetailActivity.class,
                new Intent().putExtra("cid", String.valueOf(c.id)));
        await(() -> c.title.equals(text(a, R.id.new_title)));
        return a;
    }

    /**
     * Page 0 of the pager is the recommended feed; page selects it and drains the looper before
     * the fragment is looked up.
     */
    private ListView feed(InformationFragment inf) {
        return page(inf, 0, RecommendInformationFragment.class).getView().findViewById(R.id.lv);
    }

    /**
     * One item of each kind is added, then each row's tap is checked for the screen it opens and
     * the key it passes.
     */
    @Test
    public void recommendedFeedOpensNewsVideosActivitiesAndLiveRooms() {
        String tel = loginAs("1");
        // live(false) takes the seeded free room and makes it the newest item so it shows in the
        // feed.
        Store.Live live = live(false);
        Store.Content news = store().addNews("最新司法解释解读", "<p>解读</p>", "0");
        Store.Act act = store().addActivity(tel, "青年律师沙龙");
        Store.Video v = store().addVideo("证据开示实务", "101", "0");
        InformationFragment inf = openInformationTab();
        ListView lv = feed(inf);

        tapRow(lv, news.title);
        Intent i = next(inf.getActivity());
        assertEquals(InformationDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(String.valueOf(news.id), i.getStringExtra("cid"));
        // A video passes both its id and its title.
        tapRow(lv, v.title);
        i = next(inf.getActivity());
        assertEquals(VideoPlayerActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(String.valueOf(v.id), i.getStringExtra("vid"));
        assertEquals(v.title, i.getStringExtra("title"));
        tapRow(lv, act.title);
        i = next(inf.getActivity());
        assertEquals(ActivityDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(String.valueOf(act.id), i.getStringExtra("aid"));
        // A live room opens the chat room by its room id.
        tapRow(lv, live.title);
        i = next(inf.getActivity());
        assertEquals(ChatRoomActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(live.roomId, i.getStringExtra("ROOM_ID"));
    }

    @Test
    public void visitorsCannotOpenFeedItems() {
        // This account gets the visitor toast, so tapping a feed row starts no screen.
        loginAs("4");
        Store.Video v = store().addVideo("庭审发问技巧", "101", "0");
        InformationFragment inf = openInformationTab();
        tapRow(feed(inf), v.title);
        awaitToast("游客身份不能使用该功能，请先登录并完善身份信息");
        assertNull(next(inf.getActivity()));
    }

    @Test
    public void readNewsShowsTheServersArticle() {
        loginAs("1");
        Store.Content news = store().addNews("仲裁时效新规", "<p>仲裁时效自知道权利受侵害之日起计算。</p>", "0");
        InformationDetailActivity a = openNews(news);
        // The article body arrives as HTML; only its text is checked.
        assertTrue(text(a, R.id.content_txt).contains("仲裁时效自知道权利受侵害之日起计算。"));
        assertEquals("0", text(a, R.id.good_count));
        assertEquals("0", text(a, R.id.bad_count));
        // An article with no reward hides the reward banner.
        assertEquals(View.GONE, a.findViewById(R.id.red_envelope_info_layout).getVisibility());
        // Opening the article once counts one view on the server.
        assertEquals(1, news.views);
        start(InformationDetailActivity.class, new Intent().putExtra("cid", "0"));
        awaitToast("error:1000");
    }

    @Test
    public void likeOrDislikeOnlyOnce() {
        Store.User me = store().userByTel(loginAs("1"));
        Store.Content news = store().addNews("律师执业规范修订", "<p>修订</p>", "0");
        InformationDetailActivity a = openNews(news);
        // The like is stored as the user's id in the article's likes.
        click(a, R.id.good_view);
        await(() -> news.likes.contains(me.id));
        assertEquals("1", text(a, R.id.good_count));
        // After the like, neither a dislike nor a second like changes a count.
        click(a, R.id.bad_view);
        click(a, R.id.good_view);
        assertEquals("1", text(a, R.id.good_count));
        assertEquals("0", text(a, R.id.bad_count));

        // a second visit reads the vote back from the server and still allows no other
        InformationDetailActivity again = openNews(news);
        // The new screen gets its like count back from the server.
        await(() -> "1".equals(text(again, R.id.good_count)));
        click(again, R.id.bad_view);
        assertEquals("0", text(again, R.id.bad_count));
        // The store keeps the single like and no dislike.
        assertTrue(news.dislikes.isEmpty());
        assertEquals(1, news.likes.size());
    }

    @Test
    public void favouriteAndUnfavouriteNews() {
        Store.User me = store().userByTel(loginAs("1"));
        Store.Content news = store().addNews("破产管理人实务", "<p>实务</p>", "0");
        InformationDetailActivity a = openNews(news);
        // The same icon toggles: the first tap's answer reports is_favorite 1 and stores a
        // favourite of type 1 for this article.
        click(a, R.id.help_favorite_img);
        awaitAnswers("{\"is_favorite\":\"1\"}", 1);
        assertTrue(me.favs.stream().anyMatch(f -> f.id == news.id && "1".equals(f.type)));
        // The second tap's answer reports 0 and removes it, leaving no favourites.
        click(a, R.id.help_favorite_img);
        awaitAnswers("{\"is_favorite\":\"0\"}", 1);
        assertTrue(me.favs.isEmpty());
    }

    @Test
    public void commentOnNewsAnonymouslyThenReadTheComments() {
        String tel = loginAs("1");
        Store.User me = store().userByTel(tel);
        Store.Content news = store().addNews("企业合规指引发布", "<p>指引</p>", "0");
        InformationDetailActivity a = openNews(news);
        click(a, R.id.add_com_view);
        ReplyInformationActivity r = follow(next(a));
        // Sending with an empty box is refused before anything is stored.
        click(r, R.id.btn_validation);
        awaitToast("不能为空");
        type(r, R.id.edt_replay, "很有参考价值");
        // Ticking this box marks the comment anonymous; it is stored with isNym 1.
        click(r, R.id.nym_check);
        click(r, R.id.btn_validation);
        // The reply screen finishes with RESULT_OK once the server has taken the comment.
        await(r::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(r).getResultCode());
        // The first stored comment on this article is the one just sent.
        Store.Comment c = store().comments.values().stream().filter(x -> x.cid == news.id).findFirst().get();
        assertEquals(me.id, c.uid);
        assertEquals("很有参考价值", c.content);
        assertEquals("1", c.isNym);

        click(a, R.id.com_list_view);
        CommListActivity l = follow(next(a));
        ListView lv = l.findViewById(R.id.lv_my_comments);
        await(() -> rowOf(lv, "很有参考价值") >= 0);
        View row = lv.getAdapter().getView(rowOf(lv, "很有参考价值"), null, lv);
        // An anonymous comment shows 匿名 in place of the author's name.
        assertEquals("匿名", ((android.widget.TextView) row.findViewById(R.id.head_name)).getText().toString());
    }

    @Test
    public void commentNeedsTheArticle() {
        loginAs("1");
        // Without a cid extra the request has no rid, which the error toast names, and the screen
        // stays open.
        ReplyInformationActivity r = start(ReplyInformationActivity.class, new Intent());
        type(r, R.id.edt_replay, "内容");
        click(r, R.id.btn_validation);
        awaitToast("参数错误:rid");
        assertFalse(r.isFinishing());
    }

    @Test
    public void redEnvelopeArticleLeadsToTheExplainerAndPublishing() {
        loginAs("1");
        // The third argument 5 is the reward, shown as 5.00 on the banner.
        Store.Content news = store().addNews("有奖征文：我的执业故事", "<p>征文</p>", "5");
        InformationDetailActivity a = openNews(news);
        assertEquals(View.VISIBLE, a.findViewById(R.id.red_envelope_info_layout).getVisibility());
        assertEquals("官方奖励5.00元", text(a, R.id.red_envelope_info_txt));
        // The banner opens the explainer, whose go button opens the publish screen and finishes
        // the explainer.
        click(a, R.id.red_envelope_info_layout);
        RedEnvelopeExplainActivity e = follow(next(a));
        click(e, R.id.go_btn);
        assertEquals(ReleaseHelpActivity.class.getName(), next(e).getComponent().getClassName());
        assertTrue(e.isFinishing());
    }
}
