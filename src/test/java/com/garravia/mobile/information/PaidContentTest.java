/*
 * Tests buying paid content from the recommended feed. Each test logs in, seeds the stub store
 * with a balance, a pay password, a video or a live room, and taps a paid row to get the pay-type
 * dialog. It then picks balance, WeChat or Alipay and checks the dialogs, toasts, store balances,
 * orders and the activity that starts next. Only a balance payment with a pay password marks
 * content paid. Low balance, no password or a low credit score stops the payment.
 */
package com.garravia.mobile.information;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garravia.mobile.R;
import com.garravia.mobile.chatroom.activity.ChatRoomActivity;
import com.garravia.mobile.main.activity.wallet.UpdatePayPwdActivity;
import com.garravia.mobile.main.fragment.InformationFragment;
import com.garravia.mobile.main.fragment.information.fragment.RecommendInformationFragment;
import com.garravia.mobile.utils.pay.PayListenerUtils;
import com.garravia.mobile.video.activity.VideoPlayerActivity;
import com.garravia.mobile.wxapi.WXPayEntryActivity;
import com.jungly.gridpasswordview.GridPasswordView;

import org.junit.Test;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Buying a paid video or live room from the recommended feed. */
public class PaidContentTest extends FeedTestBase {

    /**
     * Set by each feed opening and read afterwards to find the activity whose next started intent
     * is checked.
     */
    private InformationFragment inf;

    /** Logs in, shows the feed and taps the paid video; returns the pay-type dialog. */
    private Dialog tapPaidVideo(Store.Video v) {
        inf = openInformationTab();
        // Page 0 of the tab's pager is the recommended feed.
        ListView lv = page(inf, 0, RecommendInformationFragment.class).getView().findViewById(R.id.lv);
        tapRow(lv, v.title);
        return dialogWith(R.id.submit_layout);
    }

    private Store.Order orderOf(Store.User u, Store.Video v) {
        // Uses get(), so it throws when no order for this user and video exists; calling it also
        // checks that one was created.
        return store().orders.values().stream().filter(o -> o.uid == u.id && o.objectId == v.id).findFirst().get();
    }

    @Test
    public void payForAVideoAndALiveRoomFromTheBalanceWithThePayPassword() {
        String tel = loginAs("1");
        Store.User me = store().userByTel(tel);
        // Enough for both purchases: 20.00 − 9.90 leaves 10.10, then 10.10 − 8.80 leaves 1.30.
        store().credit(tel, "20.00");
        // With a pay password set, the keyboard dialog shows the entry area (bottom_have_lyt)
        // rather than the set-password row.
        me.payPassword = "123456";
        Store.Live live = live(true);
        Store.Video v = store().addVideo("股权激励方案设计", "101", "9.90");
        Dialog types = tapPaidVideo(v);
        // The 9.90 price is shown without its trailing zero.
        assertEquals("￥9.9", ((android.widget.TextView) types.findViewById(R.id.red_money_again_txt)).getText().toString());
        tap(types, R.id.yue_lyt);
        tap(types, R.id.submit_layout);
        Dialog keys = dialogWith(R.id.pswView);
        assertEquals(View.VISIBLE, keys.findViewById(R.id.bottom_have_lyt).getVisibility());
        GridPasswordView psw = keys.findViewById(R.id.pswView);
        ((EditText) psw.getChildAt(0)).setText("123456");
        awaitToast("支付成功");
        assertTrue(v.paid.contains(me.id));
        assertTrue(orderOf(me, v).paid);
        assertEquals("10.10", store().balance(tel));
        // After paying, the player opens for this video.
        Intent i = next(inf.getActivity());
        assertEquals(VideoPlayerActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(String.valueOf(v.id), i.getStringExtra("vid"));

        // the paid live room: its price from the wallet, then the room; the feed shows it paid
        ListView lv = page(inf, 0, RecommendInformationFragment.class).getView().findViewById(R.id.lv);
        tapRow(lv, live.title);
        types = dialogWith(R.id.submit_layout);
        assertEquals("￥8.8", ((android.widget.TextView) types.findViewById(R.id.red_money_again_txt)).getText().toString());
        tap(types, R.id.yue_lyt);
        tap(types, R.id.submit_layout);
        ((EditText) ((GridPasswordView) dialogWith(R.id.pswView).findViewById(R.id.pswView)).getChildAt(0)).setText("123456");
        await(() -> live.paid.contains(me.id));
        // The live room cost 8.80 of the remaining 10.10.
        assertEquals("1.30", store().balance(tel));
        // The row is rebuilt from the adapter, because the paid room's "live now" label only shows
        // once the list reloads.
        await(() -> find(lv.getAdapter().getView(rowOf(lv, live.title), null, lv), android.widget.TextView.class, "正在直播") != null);
        i = next(inf.getActivity());
        assertEquals(ChatRoomActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(live.roomId, i.getStringExtra("ROOM_ID"));
        // a later payment elsewhere in the app (as WXPayEntryActivity reports one) opens nothing here
        PayListenerUtils.getInstance(inf.getContext()).addSuccess();
        advance(1000);
        assertNull(next(inf.getActivity()));
    }

    @Test
    public void balanceShortOrNoPayPasswordStopsTheBalancePayment() {
        String tel = loginAs("1");
        Store.User me = store().userByTel(tel);
        store().credit(tel, "5.00");
        Store.Video v = store().addVideo("执行异议之诉", "101", "9.90");
        Dialog types = tapPaidVideo(v);
        tap(types, R.id.yue_lyt);
        tap(types, R.id.submit_layout);
        // The insufficient-balance text appears in the newest dialog; 5.00 is below the 9.90
        // price.
        await(() -> find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                android.widget.TextView.class, "余额不足") != null);

        // The balance is now 15.00, enough to pay, but this user has no pay password.
        store().credit(tel, "10.00");
        types = tapPaidVideo(v);
        tap(types, R.id.yue_lyt);
        tap(types, R.id.submit_layout);
        // With no pay password, the keyboard dialog shows only the set-password row.
        Dialog keys = dialogWith(R.id.set_pwd_lyt);
        assertEquals(View.VISIBLE, keys.findViewById(R.id.bottom_nohave_lyt).getVisibility());
        assertEquals(View.GONE, keys.findViewById(R.id.bottom_have_lyt).getVisibility());
        tap(keys, R.id.set_pwd_lyt);
        assertEquals(UpdatePayPwdActivity.class.getName(), next(inf.getActivity()).getComponent().getClassName());
        assertFalse(v.paid.contains(me.id));
        // Nothing was charged on either attempt.
        assertEquals("15.00", store().balance(tel));
    }

    @Test
    public void weChatAndAlipayLeaveTheVideoUnpaid() {
        String tel = loginAs("1");
        Store.User me = store().userByTel(tel);
        Store.Video v = store().addVideo("合规审计要点", "101", "9.90");
        Dialog types = tapPaidVideo(v);
        tap(types, R.id.wechat_lyt);
        tap(types, R.id.submit_layout);
        awaitAnswers("wx-stand-in", 1);
        Intent i = next(inf.getActivity());
        assertEquals(WXPayEntryActivity.class.getName(), i.getComponent().getClassName());
        // The WeChat result screen finishes as soon as it starts, and it starts nothing after
        // itself.
        assertTrue(follow(i).isFinishing());
        assertNull(next(inf.getActivity()));

        types = tapPaidVideo(v);
        // The Alipay option.
        tap(types, R.id.zhifu_lyt);
        tap(types, R.id.submit_layout);
        awaitAnswers("out_trade_no", 1);
        assertNull(next(inf.getActivity()));
        assertFalse(v.paid.contains(me.id));
        // Neither route leaves a paid order for this user.
        assertTrue(store().orders.values().stream().noneMatch(o -> o.uid == me.id && o.paid));
    }

    @Test
    public void lowCreditCannotOrder() {
        String tel = loginAs("1");
        // A credit score of 50 blocks payment before any pay-type dialog appears.
        store().userByTel(tel).credit = 50;
        Store.Video v = store().addVideo("法律文书写作", "101", "9.90");
        inf = openInformationTab();
        ListView lv = page(inf, 0, RecommendInformationFragment.class).getView().findViewById(R.id.lv);
        tapRow(lv, v.title);
        awaitToast("信用分过低,不能进行支付操作");
        // No order is created for the video at all.
        assertTrue(store().orders.values().stream().noneMatch(o -> o.objectId == v.id));
    }
}
