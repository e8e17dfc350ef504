/*
 * Robolectric tests cover red envelopes sent and opened through the chat screens, checked against
 * the Store. sender funds an account and gives it a pay password. sendInTeam and the MoneyBase
 * helpers fill SendRedActivity, pay from balance and read the RedAttachment of the chat's last
 * message. receive signs another account in and opens its chat. grab taps the newest bubble, takes
 * the open button in the dialog and returns the RedInfoActivity Intent, and info starts that
 * screen and waits for its final line. Balances are read back as two-decimal strings, so each send
 * or grab is checked by its arithmetic.
 */
package com.garravia.mobile.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.wallet.UpdatePayPwdActivity;
import com.garravia.mobile.red.activity.RedInfoActivity;
import com.garravia.mobile.red.activity.SendRedActivity;
import com.garravia.mobile.session.extension.RedAttachment;
import com.garravia.mobile.wxapi.WXPayEntryActivity;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RedEnvelopeTest extends MoneyBase {

    /** A logged-in sender with a wallet and a pay password. */
    private String sender(String balance) {
        String tel = loginAs("1");
        store().credit(tel, balance);
        // 123456 is what each payFromBalance call types; later an empty value is set to reach the
        // set-password path.
        store().userByTel(tel).payPassword = "123456";
        return tel;
    }

    /** The sender's team chat: sends an envelope of count shares (lucky: money is the total) and returns it. */
    private RedAttachment sendInTeam(String tid, String count, String money, boolean lucky) {
        MessageActivity chat = openChat(tid, SessionTypeEnum.Team);
        SendRedActivity s = openSendRed(chat);
        // Checked, the entered money is the total to split; unchecked, it is each share's amount.
        if (lucky) {
            s.<CheckBox>findViewById(R.id.red_type_cbx).setChecked(true);
        }
        type(s, R.id.red_num_edt, count);
        type(s, R.id.red_money_edt, money);
        payFromBalance(s, "123456");
        // The send screen finishes only after payment and sending, so the attachment is read after
        // that.
        await(s::isFinishing);
        return (RedAttachment) lastMessage(chat).getAttachment();
    }

    /** Logs tel in and opens its chat, where the envelope sent to it waits. */
    private MessageActivity receive(String tel, String session, SessionTypeEnum type) {
        signIn(tel);
        return openChat(session, type);
    }

    /** Taps the newest bubble and takes the grab in the dialog that opens. */
    private static Intent grab(MessageActivity chat) {
        // Index size-1 is the newest message; tapBubble lays the list out first so its holder
        // exists.
        tapBubble(chat, chat.getMessages().size() - 1);
        // red_lyt is the open button; its presence shows a share can still be taken.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.red_lyt) != null);
        clickIn(ShadowDialog.getLatestDialog(), R.id.red_lyt);
        // Other screens started meanwhile are skipped, and only the RedInfoActivity start is
        // returned.
        return awaitStart(RedInfoActivity.class);
    }

    private static RedInfoActivity info(Intent i) {
        RedInfoActivity a = start(RedInfoActivity.class, i);
        // final_txt is shown once the details have loaded, so later reads see the server's values.
        await(() -> a.findViewById(R.id.final_txt).isShown());
        return a;
    }

    @Test
    public void sendAnEnvelopeInAP2pChat() {
        String to = loginAs("1");
        // The receiver account is made first; sender then logs in a second account with 100 in its
        // wallet.
        String from = sender("100");
        MessageActivity chat = openChat(to, SessionTypeEnum.P2P);
        SendRedActivity s = openSendRed(chat);
        type(s, R.id.red_money_edt, "12.5");
        type(s, R.id.red_title_edt, "新年快乐");
        payFromBalance(s, "123456");
        await(s::isFinishing);

        RedAttachment red = (RedAttachment) lastMessage(chat).getAttachment();
        assertEquals("新年快乐", red.getTitle());
        // Type 0 is a one-to-one envelope; team envelopes come back as 2 for equal shares and 1
        // for lucky.
        assertEquals(0, red.getrType());
        Store.Bonus b = store().bonuses.get(Integer.parseInt(red.getrId()));
        assertTrue(b.paid);
        assertEquals(store().userByTel(to).id, b.to);
        // 100 minus 12.5 leaves 87.50.
        assertEquals("87.50", store().balance(from));
    }

    @Test
    public void grabATeamEnvelopeOnceThenItIsOver() {
        String b = loginAs("1");
        String c = loginAs("1");
        String a = sender("20");
        // The sender owns team 7001, with b and c as its members.
        LocalImServer.get().addTeam("7001", "律所群", TeamTypeEnum.Advanced, a, Arrays.asList(b, c));
        RedAttachment red = sendInTeam("7001", "1", "5", false);
        assertEquals(2, red.getrType());
        // One equal share of 5: 20 minus 5 leaves 15.00.
        assertEquals("15.00", store().balance(a));

        MessageActivity chat = receive(b, "7001", SessionTypeEnum.Team);
        RedInfoActivity got = info(grab(chat));
        assertEquals("￥5.00", text(got, R.id.red_money_txt));
        assertEquals("已存入钱包", text(got, R.id.final_txt));
        assertEquals("5.00", store().balance(b));
        // Tapping again after grabbing goes straight to the details, with no open dialog.
        tapBubble(chat, 0);
        awaitStart(RedInfoActivity.class);

        MessageActivity late = receive(c, "7001", SessionTypeEnum.Team);
        tapBubble(late, 0);
        // For c the only share is gone. The dialog lacks red_lyt and offers red_type_txt, which
        // leads to the details instead.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.red_type_txt) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.red_lyt) == null);
        clickIn(ShadowDialog.getLatestDialog(), R.id.red_type_txt);
        awaitStart(RedInfoActivity.class);
        // No share was left, so c's balance stays 0.00.
        assertEquals("0.00", store().balance(c));
    }

    /** An equal-share team envelope of 3 × 0.7 shows and pays exactly 2.1. */
    @Test
    public void equalSharesMakeAnExactTotal() {
        String a = sender("20");
        LocalImServer.get().addTeam("7004", "律所群", TeamTypeEnum.Advanced, a,
                Arrays.asList(newPhone(), newPhone(), newPhone()));
        MessageActivity chat = openChat("7004", SessionTypeEnum.Team);
        SendRedActivity s = openSendRed(chat);
        type(s, R.id.red_num_edt, "3");
        type(s, R.id.red_money_edt, "0.7");
        // Equal shares: the total is count × share, 3 × 0.7 = 2.1.
        assertEquals("2.1", text(s, R.id.red_mainmoney_txt));
        payFromBalance(s, "123456");
        await(s::isFinishing);
        assertEquals(2, ((RedAttachment) lastMessage(chat).getAttachment()).getrType());
        // 20 minus 2.1 leaves 17.90.
        assertEquals("17.90", store().balance(a));
    }

    @Test
    public void p2pEnvelopeOpensForItsReceiverAndShowsTheSenderItWasTaken() {
        String b = loginAs("1");
        String a = sender("50");
        MessageActivity mine = openChat(b, SessionTypeEnum.P2P);
        SendRedActivity s = openSendRed(mine);
        type(s, R.id.red_money_edt, "12.5");
        payFromBalance(s, "123456");
        await(s::isFinishing);
        RedAttachment red = (RedAttachment) lastMessage(mine).getAttachment();

        MessageActivity chat = receive(b, a, SessionTypeEnum.P2P);
        // The receiver sees the same envelope id the sender's attachment holds.
        assertEquals(red.getrId(), ((RedAttachment) lastMessage(chat).getAttachment()).getrId());
        RedInfoActivity got = info(grab(chat));
        assertEquals("￥12.50", text(got, R.id.red_money_txt));
        assertEquals("12.50", store().balance(b));

        // Signed in as the sender again, tapping the only message (index 0) opens the details
        // directly.
        signIn(a);
        MessageActivity back = openChat(b, SessionTypeEnum.P2P);
        tapBubble(back, 0);
        RedInfoActivity sent = info(awaitStart(RedInfoActivity.class));
        assertEquals("红包已被领取", text(sent, R.id.final_txt));
        assertEquals("￥12.50", text(sent, R.id.red_money_txt));
    }

    @Test
    public void whoGotALuckyEnvelopeWithTheBestLuckMarked() {
        String b = loginAs("1");
        String c = loginAs("1");
        String a = sender("20");
        LocalImServer.get().addTeam("7002", "律所群", TeamTypeEnum.Advanced, a, Arrays.asList(b, c));
        // Lucky: 10 is the total, split into 2 shares.
        RedAttachment red = sendInTeam("7002", "2", "10", true);
        assertEquals(1, red.getrType());
        grab(receive(b, "7002", SessionTypeEnum.Team));
        grab(receive(c, "7002", SessionTypeEnum.Team));

        signIn(a);
        MessageActivity chat = openChat("7002", SessionTypeEnum.Team);
        tapBubble(chat, 0);
        // With both shares taken, the dialog offers only the details link.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.red_lyt) == null
                && ShadowDialog.getLatestDialog().findViewById(R.id.red_type_txt) != null);
        clickIn(ShadowDialog.getLatestDialog(), R.id.red_type_txt);
        RedInfoActivity who = info(awaitStart(RedInfoActivity.class));
        assertEquals("2个红包，共计10.00元", text(who, R.id.red_info_txt));
        ListView lv = who.findViewById(R.id.lv);
        // Data rows exclude headers and footers and must equal the two grabs.
        await(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2);
        long best = 0;
        // Grab amounts are in cents; the largest marks the best luck. For example, 734 becomes
        // 7.34 through BigDecimal.valueOf(best, 2).
        for (Store.Grab g : store().bonuses.get(Integer.parseInt(red.getrId())).grabs) {
            best = Math.max(best, g.money);
        }
        int marked = 0;
        // Each data row is built fresh after the headers. Exactly one may show red_lucky_img, and
        // that row must show the best amount.
        for (int row = 0; row < 2; row++) {
            View v = lv.getAdapter().getView(lv.getHeaderViewsCount() + row, null, lv);
            if (v.findViewById(R.id.red_lucky_img).getVisibility() == View.VISIBLE) {
                marked++;
                assertEquals(BigDecimal.valueOf(best, 2) + "元", ((TextView) v.findViewById(R.id.red_money_txt)).getText().toString());
            }
        }
        assertEquals(1, marked);
        // The two shares sum to the 10.00 sent, however it was split.
        assertEquals(new BigDecimal("10.00"), new BigDecimal(store().balance(b)).add(new BigDecimal(store().balance(c))));
    }

    @Test
    public void envelopeInputChecks() {
        // As on a device, a screen that finishes in onCreate is neither started nor resumed.
        SendRedActivity noId = Robolectric.buildActivity(SendRedActivity.class,
                new Intent().putExtra("sType", SessionTypeEnum.P2P.getValue())).create().get();
        // create() alone runs onCreate, where a missing id extra toasts and finishes.
        toast("参数错误:id");
        assertTrue(noId.isFinishing());

        sender("1");
        SendRedActivity p2p = start(SendRedActivity.class,
                new Intent().putExtra("sType", SessionTypeEnum.P2P.getValue()).putExtra("id", newPhone()));
        click(p2p, R.id.submit_layout);
        toast("请输入红包金额");
        // Zero passes the empty check but is refused by its own check.
        type(p2p, R.id.red_money_edt, "0");
        click(p2p, R.id.submit_layout);
        toast("红包金额不能为0");
        type(p2p, R.id.red_money_edt, "250");
        // One-to-one amounts are capped at 200, so 250 is rewritten.
        assertEquals("200", text(p2p, R.id.red_money_edt));
        type(p2p, R.id.red_money_edt, "12.345");
        // Decimals past two are cut, not rounded: 12.345 becomes 12.34.
        assertEquals("12.34", text(p2p, R.id.red_money_edt));

        LocalImServer.get().addTeam("7003", "律所群", TeamTypeEnum.Advanced, newPhone(), Arrays.asList(newPhone()));
        SendRedActivity team = start(SendRedActivity.class,
                new Intent().putExtra("sType", SessionTypeEnum.Team.getValue()).putExtra("id", "7003"));
        type(team, R.id.red_money_edt, "300");
        // An equal-share team amount is capped at 200 too.
        assertEquals("200", text(team, R.id.red_money_edt));
        click(team, R.id.submit_layout);
        toast("请输入红包个数");
        type(team, R.id.red_num_edt, "0");
        click(team, R.id.submit_layout);
        toast("红包个数不能为0");
        type(team, R.id.red_num_edt, "150");
        // The share count is capped at 100.
        assertEquals("100", text(team, R.id.red_num_edt));
        type(team, R.id.red_num_edt, "3");
        type(team, R.id.red_money_edt, "2");
        // Equal shares show count × amount: 3 × 2 = 6.0.
        assertEquals("6.0", text(team, R.id.red_mainmoney_txt));
        team.<CheckBox>findViewById(R.id.red_type_cbx).setChecked(true);
        // Lucky shows the entered amount itself as the total, 2.0.
        assertEquals("2.0", text(team, R.id.red_mainmoney_txt));
        type(team, R.id.red_money_edt, "30000");
        // With lucky checked, the cap is 20000.
        assertEquals("20000", text(team, R.id.red_money_edt));
        // three envelopes for a team of two: the server refuses the order
        click(team, R.id.submit_layout);
        toast("塞钱失败");
    }

    @Test
    public void payingNeedsBalanceAPayPasswordAndAPaidGateway() {
        String to = loginAs("1");
        String from = sender("5");
        // setup() brings the screen to resumed; the controller is kept so pause and resume can be
        // driven later.
        ActivityController<SendRedActivity> screen = Robolectric.buildActivity(SendRedActivity.class,
                new Intent().putExtra("sType", SessionTypeEnum.P2P.getValue()).putExtra("id", to)).setup();
        SendRedActivity s = screen.get();
        type(s, R.id.red_money_edt, "8");
        // A balance of 5 is below 8, so the dialog after choosing balance shows the shortage text.
        assertTrue(hasText(chooseBalance(s).getWindow().getDecorView(), "余额不足"));

        type(s, R.id.red_money_edt, "3");
        // Submitting the payment choice with no method picked is refused.
        clickIn(payTypeDialog(s), R.id.submit_layout);
        toast("请选择支付方式");

        // The wrong password is checked against the stored 123456.
        payFromBalance(s, "654321");
        toast("支付密码错误");

        Dialog pay = payTypeDialog(s);
        clickIn(pay, R.id.zhifu_lyt);
        clickIn(pay, R.id.submit_layout);
        // The failure toast is matched by its prefix only.
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("支付失败"));

        // An empty pay password makes the balance dialog show bottom_nohave_lyt, whose set_pwd_lyt
        // opens the password screen.
        store().userByTel(from).payPassword = "";
        Dialog keypad = chooseBalance(s);
        assertEquals(View.VISIBLE, keypad.findViewById(R.id.bottom_nohave_lyt).getVisibility());
        clickIn(keypad, R.id.set_pwd_lyt);
        awaitStart(UpdatePayPwdActivity.class);
        // None of the attempts moved money: the balance is still 5.00.
        assertEquals("5.00", store().balance(from));

        // WeChat (the stand-in cancels): back on the screen it asks the server for the order's state
        // on every resume, and sends the envelope once the order is paid
        pay = payTypeDialog(s);
        clickIn(pay, R.id.wechat_lyt);
        clickIn(pay, R.id.submit_layout);
        start(WXPayEntryActivity.class, awaitStart(WXPayEntryActivity.class));
        toast("支付已取消");
        // The restart Intent is delivered between pause and resume, in the order the system uses
        // for a new intent.
        screen.pause().newIntent(awaitStart(SendRedActivity.class)).resume();
        Store.Order order = null;
        // The loop keeps the last order it meets for the sender.
        for (Store.Order o : store().orders.values()) {
            if (o.uid == store().userByTel(from).id) {
                order = o;
            }
        }
        // the gateway's answer, set here as no gateway stand-in ever pays
        order.paid = true;
        // The envelope record is marked paid together with its order.
        store().bonuses.get(order.objectId).paid = true;
        // This resume makes the screen check the order again, now paid, and finish.
        screen.pause().resume();
        await(s::isFinishing);
        // The receiver's wallet is still 0, since the envelope was sent but not opened.
        assertEquals(0, store().userByTel(to).wallet);
    }

    @Test
    public void envelopeWithoutIdIsNotOpenedAndItsResultNeedsAnId() {
        loginAs("1");
        RedAttachment broken = new RedAttachment();
        // Parsing an empty JSON object leaves the attachment with no envelope id.
        broken.fromJson(new JSONObject());
        // Delivered from 70 into the one-to-one chat with 70, so it is that chat's only bubble.
        LocalImServer.get().deliverCustomMessage("70", SessionTypeEnum.P2P, "70", broken);
        tapBubble(openChat("70", SessionTypeEnum.P2P), 0);
        toast("红包ID为空");

        RedInfoActivity noId = Robolectric.buildActivity(RedInfoActivity.class,
                new Intent().putExtra("rtype", 0)).create().get();
        toast("参数错误");
        assertTrue(noId.isFinishing());
    }
}
