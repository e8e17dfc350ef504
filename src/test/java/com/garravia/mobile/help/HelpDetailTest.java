/*
 * Drives the help request detail screen under Robolectric against the backend replacement: other
 * users post requests, answers and comments through `HelpTestBase`'s HTTP helpers, then the
 * logged-in user acts on the screen and each test checks both the views and the server's `Store`.
 * `open` starts the detail screen and waits until its header is shown and loading has stopped, and
 * `openAnswer` goes on from there to the answer screen. Editors started for a result are run as
 * separate activities, and `deliver` hands their result back so the calling list reloads. Paging,
 * favourites, likes, adoption, anonymous answers, credit refusals and role checks are covered.
 */
package com.garravia.mobile.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.fragment.help.activity.CommentListActivity;
import com.garravia.mobile.main.fragment.help.activity.HelpDetailActivity;
import com.garravia.mobile.main.fragment.help.activity.ReplyCommentActivity;
import com.garravia.mobile.main.fragment.help.activity.ReplyEditorActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpDetailTest extends HelpTestBase {

    /** Opens a help request as the screens that list it do. */
    private HelpDetailActivity open(String rid) {
        // The cast is needed because `putExtra` with a bare `null` matches several overloads and
        // would not compile.
        Intent i = new Intent().putExtra("rid", rid).putExtra("isread", (String) null);
        HelpDetailActivity d = start(HelpDetailActivity.class, i);
        // Adapter position 0 is the list header. It is taken once before waiting, and `await` then
        // polls that same view's visibility together with the refresh layout's state.
        View head = ((ListView) d.findViewById(R.id.lv)).getAdapter().getView(0, null, null);
        await(() -> head.getVisibility() == View.VISIBLE && !((android.support.v4.widget.SwipeRefreshLayout)
                d.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        // Drops every intent started while loading, so a later `next(d)` reports only what the
        // test's own taps start.
        drain(d);
        return d;
    }

    /**
     * Returns the list header, which holds the title, content, answer count, type and author
     * avatar.
     */
    private static View head(HelpDetailActivity d) {
        ListView lv = d.findViewById(R.id.lv);
        return lv.getAdapter().getView(0, null, lv);
    }

    /**
     * Positions count data rows only: `row` adds the header count itself.
     */
    private static String answerText(ListView lv, int i) {
        return ((TextView) row(lv, i).findViewById(R.id.comm_content_txt)).getText().toString();
    }

    @Test
    public void readAHelpRequestAndItsAnswers() {
        String asker = otherUser("2");
        String rid = help(asker, "公司股权转让纠纷", "5");
        // With 11 answers the first page shows 10 (checked below). Scrolling to the end loads the
        // eleventh, so this covers paging exactly one past a full page.
        for (int i = 1; i <= 11; i++) {
            answer(otherUser("1"), rid, null, "回答" + i);
        }
        loginAs("1");
        HelpDetailActivity d = open(rid);
        View head = head(d);
        assertEquals("公司股权转让纠纷", ((TextView) head.findViewById(R.id.help_title)).getText().toString());
        assertTrue(((TextView) head.findViewById(R.id.help_content_txt)).getText().toString().contains("公司股权转让纠纷的详情"));
        assertEquals("全部11个回答", ((TextView) head.findViewById(R.id.com_count_txt)).getText().toString());
        assertEquals("法务", ((TextView) head.findViewById(R.id.type_txt)).getText().toString());
        ListView lv = d.findViewById(R.id.lv);
        assertEquals(10, rows(lv));
        assertEquals("回答1", answerText(lv, 0));
        scrollToEnd(lv);
        await(() -> rows(lv) == 11);
        assertEquals("回答11", answerText(lv, 10));
        // Tapping the author's avatar starts the profile screen. Its `accid` extra must be the
        // asker's server id, not the phone number.
        tap(head.findViewById(R.id.head_view));
        Intent card = next(d);
        assertEquals(NewOtherProfileActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(String.valueOf(store().userByTel(asker).id), card.getStringExtra("accid"));
        // Opening the detail once is expected to raise the request's view count on the server to
        // 1.
        assertEquals(1, content(rid).views);
    }

    private static PopupWindow menu(HelpDetailActivity d) {
        // The button with this id opens a popup menu rather than validating anything. The menu is
        // read back as the application's latest popup window.
        click(d, R.id.btn_validation);
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aHelpRequestThatIsGoneSaysSo() {
        loginAs("1");
        // No request has this id. The screen must show the gone toast and must not leave the
        // refresh spinner running.
        HelpDetailActivity d = start(HelpDetailActivity.class, new Intent().putExtra("rid", "999999"));
        awaitToast("该贴已经不存在");
        assertFalse(((SwipeRefreshLayout) d.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void favouriteAHelpRequest() {
        String rid = help(otherUser("1"), "收藏这个求助", "2");
        String me = loginAs("1");
        HelpDetailActivity d = open(rid);
        PopupWindow m = menu(d);
        tap(m.getContentView().findViewById(R.id.favorite_layout));
        // The label changes at once on tap. The server's favourite list is checked separately, and
        // its single entry must carry this request's id.
        assertEquals("已收藏", ((TextView) m.getContentView().findViewById(R.id.favorite_txt)).getText().toString());
        await(() -> store().userByTel(me).favs.size() == 1);
        assertEquals(Integer.parseInt(rid), store().userByTel(me).favs.get(0).id);
        m.dismiss();
        // opened again, the screen knows it is a favourite; a second tap removes it
        HelpDetailActivity again = open(rid);
        PopupWindow m2 = menu(again);
        assertEquals("已收藏", ((TextView) m2.getContentView().findViewById(R.id.favorite_txt)).getText().toString());
        tap(m2.getContentView().findViewById(R.id.favorite_layout));
        await(() -> store().userByTel(me).favs.isEmpty());
        assertEquals("收藏", ((TextView) m2.getContentView().findViewById(R.id.favorite_txt)).getText().toString());
    }

    @Test
    public void answerWithText() {
        String rid = help(otherUser("2"), "租房押金不退", "1");
        String me = loginAs("1");
        HelpDetailActivity d = open(rid);
        tap(head(d).findViewById(R.id.txt_answer));
        // The answer editor is started for a result, so its outcome can later be delivered back to
        // this screen through `deliver`.
        org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(rid, req.intent.getStringExtra("rid"));
        ReplyEditorActivity e = start(ReplyEditorActivity.class, req.intent);
        type(e, R.id.edt_replay, "可以起诉要求返还押金");
        // This toggle makes the answer anonymous. The list then shows the anonymous name, and the
        // stored comment has `isNym` set to "1".
        click(e, R.id.nym_txt);
        click(e, R.id.btn_validation);
        await(e::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Delivering the editor's result makes the detail screen reload, so its list goes from 0
        // rows to 1.
        deliver(d, req.intent, e);
        ListView lv = d.findViewById(R.id.lv);
        await(() -> rows(lv) == 1);
        assertEquals("可以起诉要求返还押金", answerText(lv, 0));
        assertEquals("匿名", ((TextView) row(lv, 0).findViewById(R.id.head_name)).getText().toString());
        Store.Comment c = store().comments.values().stream().filter(x -> x.cid == Integer.parseInt(rid)).findFirst().get();
        assertEquals(store().userByTel(me).id, c.uid);
        assertEquals("1", c.isNym);
    }

    @Test
    public void answerChecksAndLowCredit() {
        String rid = help(otherUser("2"), "答题检查", "1");
        String me = loginAs("1");
        HelpDetailActivity d = open(rid);
        // `action1_layout` in the header also opens the answer editor, read through `next` here.
        tap(head(d).findViewById(R.id.action1_layout));
        Intent i = next(d);
        ReplyEditorActivity e = start(ReplyEditorActivity.class, i);
        click(e, R.id.btn_validation);
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        // An editor started without a `rid` extra refuses to post and names the missing parameter
        // in its toast.
        ReplyEditorActivity noRid = start(ReplyEditorActivity.class, new Intent());
        type(noRid, R.id.edt_replay, "回答");
        click(noRid, R.id.btn_validation);
        assertEquals("参数错误:rid", ShadowToast.getTextOfLatestToast());
        // The credit is lowered after the editor is open, so the refusal comes from the server.
        // The editor still finishes, and no answer is stored for this request.
        store().userByTel(me).credit = 40;
        type(e, R.id.edt_replay, "回答");
        click(e, R.id.btn_validation);
        await(e::isFinishing);
        assertEquals("信用分过低,不能参与评论", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store().comments.values().stream().filter(x -> x.cid == Integer.parseInt(rid)).count());
    }

    @Test
    public void likeAnAnswerOnce() {
        String rid = help(otherUser("2"), "点赞回答", "1");
        String aid = answer(otherUser("1"), rid, null, "值得点赞的回答");
        String me = loginAs("1");
        HelpDetailActivity d = open(rid);
        ListView lv = d.findViewById(R.id.lv);
        View row = row(lv, 0);
        assertEquals("0", ((TextView) row.findViewById(R.id.good_count)).getText().toString());
        tap(row.findViewById(R.id.good_img));
        // The count goes from 0 to 1 on the row before the server holds the like; the `await`
        // below waits for the server.
        assertEquals("1", ((TextView) row.findViewById(R.id.good_count)).getText().toString());
        await(() -> comment(aid).likes.contains(store().userByTel(me).id));
        // A second tap is refused on the screen with the repeat-like toast, and the server keeps
        // exactly one like.
        tap(row.findViewById(R.id.good_img));
        assertEquals("不能重复点赞", ShadowToast.getTextOfLatestToast());
        assertEquals(1, comment(aid).likes.size());
        // the server's count and the viewer's own like come back on the next visit
        HelpDetailActivity again = open(rid);
        View row2 = row((ListView) again.findViewById(R.id.lv), 0);
        assertEquals("1", ((TextView) row2.findViewById(R.id.good_count)).getText().toString());
        tap(row2.findViewById(R.id.good_img));
        assertEquals("不能重复点赞", ShadowToast.getTextOfLatestToast());
    }

    /** Likes given quickly to two answers both reach the server. */
    @Test
    public void quickLikesOnTwoAnswersAreBothKept() {
        String rid = help(otherUser("2"), "连续点赞两个回答", "1");
        String first = answer(otherUser("1"), rid, null, "第一个回答");
        String second = answer(otherUser("1"), rid, null, "第二个回答");
        int me = store().userByTel(loginAs("1")).id;
        ListView lv = open(rid).findViewById(R.id.lv);
        View a = row(lv, 0);
        View b = row(lv, 1);
        // `performClick` is used without running the main loop in between, so the second like is
        // sent before the first one's reply is handled. Both must still reach the server.
        a.findViewById(R.id.good_img).performClick();
        b.findViewById(R.id.good_img).performClick();
        await(() -> comment(first).likes.contains(me) && comment(second).likes.contains(me));
    }

    @Test
    public void adoptOneAnswer() {
        // The logged-in user is the asker here, so the adopt control is shown on the answers.
        String me = loginAs("1");
        String rid = help(me, "采纳哪个回答", "1");
        String first = answer(otherUser("1"), rid, null, "第一个回答");
        String second = answer(otherUser("1"), rid, null, "第二个回答");
        HelpDetailActivity d = open(rid);
        ListView lv = d.findViewById(R.id.lv);
        // Row 1 is the second answer. Adopting it must move it to row 0 after the reload.
        View row = row(lv, 1);
        assertEquals("采纳", ((TextView) row.findViewById(R.id.adopt_txt)).getText().toString());
        tap(row.findViewById(R.id.adopt_lyt));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("每个求助只能采纳一条回答。", shadowOf(confirm).getMessage().toString());
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> comment(second).adopted);
        assertEquals(Integer.parseInt(second), content(rid).adopted);
        // reloaded: the adopted answer comes first and no other can be adopted
        await(() -> "已采纳".equals(((TextView) row(lv, 0).findViewById(R.id.adopt_txt)).getText().toString()));
        assertEquals("第二个回答", answerText(lv, 0));
        // With one answer adopted, every other row hides its adopt control, and the first answer
        // stays unadopted on the server.
        assertEquals(View.GONE, row(lv, 1).findViewById(R.id.adopt_lyt).getVisibility());
        assertFalse(comment(first).adopted);
    }

    @Test
    public void othersCannotAdoptAndVisitorsCannotAnswerOrLike() {
        String rid = help(otherUser("1"), "别人的求助", "1");
        answer(otherUser("1"), rid, null, "一个回答");
        // Logged in with role "4" on someone else's request: adopt is hidden, answering is refused
        // with a toast and starts nothing, and a like tap leaves the count at "0".
        loginAs("4");
        HelpDetailActivity d = open(rid);
        ListView lv = d.findViewById(R.id.lv);
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.adopt_lyt).getVisibility());
        tap(head(d).findViewById(R.id.txt_answer));
        assertEquals("游客身份不能使用该功能，请先登录并完善身份信息", ShadowToast.getTextOfLatestToast());
        assertNull(next(d));
        tap(row(lv, 0).findViewById(R.id.good_img));
        assertEquals("0", ((TextView) row(lv, 0).findViewById(R.id.good_count)).getText().toString());
    }

    /** Taps an answer row of the help request screen and opens the answer screen it asks for. */
    private CommentListActivity openAnswer(HelpDetailActivity d, int i) {
        ListView lv = d.findViewById(R.id.lv);
        // The clicked position is i + 1 because the header takes list position 0. The answer
        // screen must be started for a result with request code 999.
        lv.performItemClick(row(lv, i), i + 1, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(CommentListActivity.class.getName(), req.intent.getComponent().getClassName());
        assertEquals(999, req.requestCode);
        CommentListActivity c = start(CommentListActivity.class, req.intent);
        await(() -> !((android.support.v4.widget.SwipeRefreshLayout) c.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        return c;
    }

    @Test
    public void oneAnswerWithItsCommentsLikeAndAdopt() {
        String me = loginAs("1");
        String rid = help(me, "答案详情", "1");
        String aid = answer(otherUser("3"), rid, null, "详细的回答");
        // Eleven comments under one answer: the answer row's count shows "11", and the answer
        // screen's first page holds 10 of them until a scroll loads the last.
        for (int i = 1; i <= 11; i++) {
            answer(otherUser("1"), rid, aid, "追问" + i);
        }
        HelpDetailActivity d = open(rid);
        assertEquals("11", ((TextView) row((ListView) d.findViewById(R.id.lv), 0).findViewById(R.id.com_count)).getText().toString());
        CommentListActivity c = openAnswer(d, 0);
        ListView lv = c.findViewById(R.id.lv);
        View head = lv.getAdapter().getView(0, null, lv);
        assertEquals("详细的回答", ((TextView) head.findViewById(R.id.comm_content_txt)).getText().toString());
        assertEquals("学者", ((TextView) head.findViewById(R.id.id_text)).getText().toString());
        assertEquals("全部11个评论", ((TextView) head.findViewById(R.id.com_count_txt)).getText().toString());
        assertEquals(10, rows(lv));
        assertEquals("追问1", ((TextView) row(lv, 0).findViewById(R.id.comm_content_txt)).getText().toString());
        scrollToEnd(lv);
        await(() -> rows(lv) == 11);

        // On the answer screen the like and adopt controls sit in its header. They follow the same
        // once-only and confirm-dialog rules as on the detail screen.
        tap(head.findViewById(R.id.good_img));
        assertEquals("1", ((TextView) head.findViewById(R.id.good_count)).getText().toString());
        await(() -> comment(aid).likes.size() == 1);
        tap(head.findViewById(R.id.good_img));
        assertEquals("不能重复点赞", ShadowToast.getTextOfLatestToast());

        tap(head.findViewById(R.id.adopt_lyt));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> "已采纳".equals(((TextView) head.findViewById(R.id.adopt_txt)).getText().toString()));
        assertTrue(comment(aid).adopted);
        // After adopting, the answer screen's result code is `RESULT_OK`, which is what `deliver`
        // would hand back to the detail screen.
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
    }

    @Test
    public void commentOnAnAnswer() {
        String rid = help(otherUser("2"), "评论回答", "1");
        String aid = answer(otherUser("1"), rid, null, "被评论的回答");
        String me = loginAs("5");
        // A role "5" user who did not ask sees no adopt control in the answer screen's header.
        CommentListActivity c = openAnswer(open(rid), 0);
        View head = ((ListView) c.findViewById(R.id.lv)).getAdapter().getView(0, null, null);
        assertEquals(View.GONE, head.findViewById(R.id.adopt_lyt).getVisibility());
        // The comment editor must receive both the request id and the answer id, the latter as
        // `pid`.
        click(c, R.id.help_com_layout);
        org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(ReplyCommentActivity.class.getName(), req.intent.getComponent().getClassName());
        assertEquals(rid, req.intent.getStringExtra("rid"));
        assertEquals(aid, req.intent.getStringExtra("pid"));
        ReplyCommentActivity r = start(ReplyCommentActivity.class, req.intent);
        click(r, R.id.btn_validation);
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        type(r, R.id.edt_replay, "请问证据怎么准备");
        click(r, R.id.btn_validation);
        await(r::isFinishing);
        deliver(c, req.intent, r);
        ListView lv = c.findViewById(R.id.lv);
        await(() -> rows(lv) == 1);
        assertEquals("请问证据怎么准备", ((TextView) row(lv, 0).findViewById(R.id.comm_content_txt)).getText().toString());
        // The new comment is found by its parent answer id and must belong to the logged-in user.
        Store.Comment sub = store().comments.values().stream().filter(x -> x.pid == Integer.parseInt(aid)).findFirst().get();
        assertEquals(store().userByTel(me).id, sub.uid);

        // The same editor intent is reused with credit lowered to 10. The server refuses and the
        // editor still finishes.
        store().userByTel(me).credit = 10;
        ReplyCommentActivity low = start(ReplyCommentActivity.class, req.intent);
        type(low, R.id.edt_replay, "再问一句");
        click(low, R.id.btn_validation);
        await(low::isFinishing);
        assertEquals("信用分过低,不能参与评论", ShadowToast.getTextOfLatestToast());
    }
}
