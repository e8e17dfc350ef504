/*
 * Robolectric tests of sharing content from detail screens through the share board. Content goes
 * to a friend or a team as an IM card, and to outside apps as text or mail; the file also covers
 * the refusal for a paid video and the reporting of a video. Each test seeds or picks records in
 * the stub server's Store, opens the detail screen with open, chooses a target with board and a
 * recipient with pick, and checks the result. Card checks read the last message held by the local
 * IM server through lastCard and assertCard. Outside apps and mail clients are made present or
 * absent through Robolectric's package manager and its activity checking.
 */
package com.garravia.mobile.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.im.ImTest;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.fragment.activitys.activity.ActivityDetailActivity;
import com.garravia.mobile.main.fragment.help.activity.HelpDetailActivity;
import com.garravia.mobile.main.fragment.information.activity.InformationDetailActivity;
import com.garravia.mobile.main.search.activity.LawDetailActivity;
import com.garravia.mobile.session.extension.ShareAttachment;
import com.garravia.mobile.video.activity.VideoPlayerActivity;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends ImTest {

    /** The share card last sent in the session. */
    static ShareAttachment lastCard(String session, SessionTypeEnum type) {
        // Reads what the local IM server holds for the session, so a card is seen only after the
        // app has sent it.
        List<IMMessage> sent = LocalImServer.get().getMessages(session, type);
        // The last message is taken as the newest; the cast fails the test if it is not a share
        // card, and an empty session fails on index -1.
        return (ShareAttachment) sent.get(sent.size() - 1).getAttachment();
    }

    /**
     * A card is checked by its kind code, the shared record's id as a string and its title.
     */
    private static void assertCard(String ctype, String id, String title, ShareAttachment card) {
        assertEquals(ctype, card.getCtype());
        assertEquals(id, card.getId());
        assertEquals(title, card.getTitle());
    }

    /** Content of each kind is shared through the board to a friend, who gets its card. */
    @Test
    public void eachKindIsSharedToAFriend() {
        loginAs("5");
        Store.User peer = user("1");
        // The peer is made a friend first, since every kind below is shared through the friend
        // target.
        befriend(peer.tel);
        Store s = store();
        // Ids are spaced by ten per run, so the records added as base+1, base+2 and base+3 stay
        // apart from another run's: a remainder of 347 gives base 903470 and ids 903471 to 903473.
        int base = 900000 + (int) (System.nanoTime() % 1000) * 10;

        Store.Act act = new Store.Act();
        act.id = base + 1;
        act.author = peer.id;
        act.title = "合同法沙龙";
        act.remark = "线下交流";
        // All four times are set to one day ahead, in seconds, so the activity lies in the future
        // when it is shared.
        act.star = act.end = act.deadline = act.sendTime = System.currentTimeMillis() / 1000 + 86400;
        act.number = 10;
        s.acts.put(act.id, act);
        Store.Content help = new Store.Content();
        help.id = base + 2;
        help.kind = "help";
        help.author = peer.id;
        help.title = "借款纠纷如何起诉";
        help.content = "<p>朋友借钱不还，有欠条。</p>";
        help.sendTime = System.currentTimeMillis() / 1000;
        s.contents.put(help.id, help);
        Store.Firm firm = new Store.Firm();
        firm.id = base + 3;
        firm.name = "明理律师事务所";
        firm.admin = peer.id;
        s.firms.put(firm.id, firm);
        // News and a free video are not created but taken from the seeded Store: the first news
        // item found and the first video with amount 0.
        Store.Content news = null;
        for (Store.Content c : s.contents.values()) {
            if ("news".equals(c.kind) && news == null) {
                news = c;
            }
        }
        Store.Video video = null;
        for (Store.Video v : s.videos.values()) {
            if (v.amount == 0 && video == null) {
                video = v;
            }
        }

        Activity host = open(NewOtherProfileActivity.class, new Intent().putExtra("accid", peer.tel).putExtra("type", 1),
                peer.uname, R.id.btn_r, false);
        board(FRIEND);
        pick(host, 10, peer.uname);
        // Each kind has its own code, from "1" for a personal card to "6" for a law firm, and
        // every title except the personal card's is the record's title after a kind prefix.
        assertCard("1", String.valueOf(peer.id), "个人名片", lastCard(peer.tel, SessionTypeEnum.P2P));

        host = open(ActivityDetailActivity.class, new Intent().putExtra("aid", String.valueOf(act.id)),
                act.title, R.id.btn_r, false);
        board(FRIEND);
        pick(host, 10, peer.uname);
        assertCard("2", String.valueOf(act.id), "活动：" + act.title, lastCard(peer.tel, SessionTypeEnum.P2P));

        host = open(HelpDetailActivity.class, new Intent().putExtra("rid", String.valueOf(help.id)),
                help.title, R.id.btn_validation, true);
        board(FRIEND);
        pick(host, 10, peer.uname);
        assertCard("3", String.valueOf(help.id), "求助：" + help.title, lastCard(peer.tel, SessionTypeEnum.P2P));

        host = open(InformationDetailActivity.class, new Intent().putExtra("cid", String.valueOf(news.id)),
                news.title, R.id.help_share_img, false);
        board(FRIEND);
        pick(host, 10, peer.uname);
        assertCard("4", String.valueOf(news.id), "资讯：" + news.title, lastCard(peer.tel, SessionTypeEnum.P2P));

        host = open(VideoPlayerActivity.class, new Intent().putExtra("vid", String.valueOf(video.id))
                .putExtra("play_url", video.path).putExtra("title", video.title), video.remark, R.id.btn_more, true);
        board(FRIEND);
        pick(host, 10, peer.uname);
        assertCard("5", String.valueOf(video.id), "视频：" + video.title, lastCard(peer.tel, SessionTypeEnum.P2P));

        host = open(LawDetailActivity.class, new Intent().putExtra("lid", String.valueOf(firm.id)),
                firm.name, R.id.law_detail_share, false);
        board(FRIEND);
        pick(host, 10, peer.uname);
        assertCard("6", String.valueOf(firm.id), "律所：" + firm.name, lastCard(peer.tel, SessionTypeEnum.P2P));
        // Only one success toast is awaited, after the last share.
        awaitToast("分享成功");
    }

    /** The first seeded news item. */
    private Store.Content news() {
        for (Store.Content c : store().contents.values()) {
            if ("news".equals(c.kind)) {
                return c;
            }
        }
        throw new AssertionError("no news");
    }

    /** The board's other targets: WeChat and mail apps, a team; missing apps are reported. */
    @Test
    public void boardSharesToAppsAndATeam() {
        String me = loginAs("5");
        Store.Content news = news();
        // The address expected for a shared news item; it forms the tail of both the shared text
        // and the mail body below.
        String url = "http://www.news-share.example/Share/news?p=" + news.id;
        InformationDetailActivity host = open(InformationDetailActivity.class,
                new Intent().putExtra("cid", String.valueOf(news.id)), news.title, R.id.help_share_img, false);
        // The summary is read back from the screen, so the expected text uses whatever the app
        // displays.
        String info = text(host, R.id.content_txt);
        board(SINA);
        // No app is registered for the first target, so the board reports it as not installed.
        awaitToast("您还没有安装新浪微博客户端");
        // The share button is clicked again before every target choice.
        click(host, R.id.help_share_img);
        board(WEIXIN);
        // The second target has no app yet either; only the start of the failure toast is checked.
        await(() -> ShadowToast.getTextOfLatestToast().startsWith(" 分享失败了"));

        // Registering a sharer under that package lets the next share resolve to it.
        MainPromptsTest.installSharer("com.tencent.mm");
        click(host, R.id.help_share_img);
        board(CIRCLE);
        Intent sent = next(host);
        assertEquals("com.tencent.mm", sent.getPackage());
        // The shared text puts the title, the summary and the address on three lines.
        assertEquals(news.title + "\n" + info + "\n" + url, sent.getStringExtra(Intent.EXTRA_TEXT));
        awaitToast(" 分享成功了");

        click(host, R.id.help_share_img);
        board(EMAIL);
        Intent mail = next(host);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(news.title, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail body puts the address after the summary, two line breaks and a dash.
        assertEquals(info + " \n\n  ——" + url, mail.getStringExtra(Intent.EXTRA_TEXT));
        // With activity checking on, Robolectric makes starting an Intent that no activity
        // resolves throw, so the mail share fails and the app shows its no-mail-app toast; the
        // check is turned off again afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(host, R.id.help_share_img);
        board(EMAIL);
        awaitToast("您还没有安装邮箱类型APP");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // A team owned by the peer, with the logged-in user as its only listed member, gives the
        // team target an entry to pick.
        LocalImServer.get().addTeam("7001", "律师交流群", TeamTypeEnum.Advanced, user("1").tel,
                Collections.singletonList(me));
        click(host, R.id.help_share_img);
        board(TEAM);
        pick(host, 20, "律师交流群");
        // The team gets the same news card that a friend would.
        assertCard("4", String.valueOf(news.id), "资讯：" + news.title, lastCard("7001", SessionTypeEnum.Team));
    }

    /** A paid video cannot be shared. */
    @Test
    public void paidVideoIsNotShared() {
        loginAs("5");
        Store.Video paid = null;
        // Keeps the last paid video found.
        for (Store.Video v : store().videos.values()) {
            if (v.amount > 0) {
                paid = v;
            }
        }
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        open(VideoPlayerActivity.class, new Intent().putExtra("vid", String.valueOf(paid.id))
                .putExtra("title", paid.title), paid.remark, R.id.btn_more, true);
        awaitToast("付费视频不能分享");
        // An unchanged latest dialog shows that the share board never opened.
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A video is reported with the reason chosen; without a reason nothing is sent. */
    @Test
    public void videoIsReported() {
        Store.User me = store().userByTel(loginAs("5"));
        Store.Video video = store().videos.values().iterator().next();
        VideoPlayerActivity host = open(VideoPlayerActivity.class, new Intent().putExtra("vid", String.valueOf(video.id))
                .putExtra("title", video.title), video.remark, R.id.btn_more, false);
        // The more button opens a popup window rather than a dialog, so its report entry is
        // reached through Robolectric's latest popup.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.report_layout));
        Dialog report = ShadowDialog.getLatestDialog();
        int before = store().reports.size();
        // Submitting with no reason chosen only shows a toast and sends nothing.
        tap(report.findViewById(R.id.report));
        awaitToast("请选择举报原因");
        ListView reasons = (ListView) report.findViewById(R.id.listview);
        // The reason at position 1 is chosen, and the server records it with tag "2" and its text
        // as the reason.
        tap(find(reasons.getAdapter().getView(1, null, reasons), TextView.class, "广告骚扰"));
        tap(report.findViewById(R.id.report));
        awaitToast("举报成功");
        assertEquals(before + 1, store().reports.size());
        // The new report is appended at index before.
        Map<String, String> sent = store().reports.get(before);
        assertEquals(String.valueOf(me.id), sent.get("uid"));
        assertEquals("2", sent.get("tag"));
        assertEquals("广告骚扰", sent.get("reason"));
        assertEquals(String.valueOf(video.id), sent.get("obj_id"));
    }
}
