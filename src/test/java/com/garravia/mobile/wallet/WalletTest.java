/*
 * Robolectric tests cover the wallet screens: balance, bills, top-up, withdrawal and pay password,
 * each checked against the Store. openWallet reaches MyWalletActivity the way a user does, through
 * the "me" page once that page shows the Store's balance. Tests then follow next or awaitStart
 * into the screen under test. Most steps tap a button and wait for a toast, so step order mirrors
 * the order in which each screen validates its fields. Amounts are compared as the Store's
 * two-decimal strings, and orders are matched by amount in cents.
 */
package com.garravia.mobile.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.self.SelfActivity;
import com.garravia.mobile.main.activity.self.SettingActivity;
import com.garravia.mobile.main.activity.wallet.AccountRecordsActivity;
import com.garravia.mobile.main.activity.wallet.MyWalletActivity;
import com.garravia.mobile.main.activity.wallet.RechargeActivity;
import com.garravia.mobile.main.activity.wallet.TopUpActivity;
import com.garravia.mobile.main.activity.wallet.UpdatePayPwdActivity;
import com.garravia.mobile.wxapi.WXPayEntryActivity;

import com.garravia.mobile.utils.pay.PayListenerUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends MoneyBase {

    /** The wallet screen as the "me" page opens it, with the balance shown. */
    private MyWalletActivity openWallet(String tel) {
        SelfActivity self = start(SelfActivity.class, new Intent());
        await(() -> text(self, R.id.yue_txt).equals(store().balance(tel)));   // the centre has loaded
        click(self, R.id.yue_lyt);
        // Starting from the Intent the tap recorded gives the wallet the extras the "me" page put
        // in.
        MyWalletActivity w = start(MyWalletActivity.class, next(self));
        // The wallet prefixes the balance with ￥ and a space.
        await(() -> text(w, R.id.money_txt).equals("￥ " + store().balance(tel)));
        return w;
    }

    /** The user scrolls the list to its last row. */
    private static void scrollToEnd(ListView lv) {
        // Measuring and laying out at 1080×1920 puts rows on screen for the scroll listener to
        // inspect.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 1920);
        // The idle scroll state is passed to the listener directly, as at the end of a scroll
        // gesture.
        shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
    }

    private static String rowText(ListView lv, int position, int id) {
        View row = lv.getAdapter().getView(position, null, lv);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsTheBalance() {
        String tel = loginAs("1");
        store().credit(tel, "123.45");
        MyWalletActivity w = openWallet(tel);
        assertEquals("￥ 123.45", text(w, R.id.money_txt));
    }

    @Test
    public void billsListTheLedgerNewestFirst() {
        String tel = loginAs("1");
        MyWalletActivity w = openWallet(tel);
        click(w, R.id.btn_validation);
        start(AccountRecordsActivity.class, next(w));
        // An empty ledger makes the records screen toast that there is no data.
        toast("没有数据");

        store().credit(tel, "50");
        store().credit(tel, "7.5");
        // A new screen is started so the two credits load from the first page.
        AccountRecordsActivity a = start(AccountRecordsActivity.class, new Intent());
        ListView lv = a.findViewById(R.id.lv);
        // Footer rows are excluded, leaving one row per credit.
        await(() -> lv.getAdapter().getCount() - lv.getFooterViewsCount() == 2);
        // Newest first: the 7.5 credit is row 0 and shows +7.50, and the 50 credit is row 1.
        assertEquals("充值", rowText(lv, 0, R.id.typetxt));
        assertEquals("+7.50", rowText(lv, 0, R.id.money_action_txt));
        assertEquals("今天", rowText(lv, 0, R.id.date_txt));
        assertEquals("+50.00", rowText(lv, 1, R.id.money_action_txt));
        scrollToEnd(lv);
        // With every row loaded, reaching the end toasts that this is the last one.
        toast("已经是最后一条了");
    }

    @Test
    public void topUpMakesAnOrderButTheGatewaysLeaveItUnpaid() {
        String tel = loginAs("1");
        store().credit(tel, "10");
        MyWalletActivity w = openWallet(tel);
        click(w, R.id.charge_btn);
        RechargeActivity r = start(RechargeActivity.class, next(w));
        // 30.5 is held on the order as 3050 cents, the amount matched below.
        type(r, R.id.charge_money_edt, "30.5");
        click(r, R.id.zhifu_lyt);
        click(r, R.id.charge_btn);
        toast("充值失败");

        click(r, R.id.wx_lyt);
        click(r, R.id.charge_btn);
        start(WXPayEntryActivity.class, awaitStart(WXPayEntryActivity.class));
        toast("支付已取消");
        // A cancel restarts RechargeActivity with payresult cancel, and the top-up screen stays
        // open.
        assertEquals("cancel", awaitStart(RechargeActivity.class).getStringExtra("payresult"));
        assertEquals(false, r.isFinishing());
        assertEquals("10.00", store().balance(tel));
        int orders = 0;
        for (Store.Order o : store().orders.values()) {
            if (o.uid == store().userByTel(tel).id && "recharge".equals(o.type) && !o.paid && o.amount == 3050) {
                orders++;
            }
        }
        // One unpaid order per attempt, the failed one and the cancelled one, so two in all.
        assertEquals(2, orders);
    }

    /** A closed top-up screen is not told of a payment made later elsewhere in the app. */
    @Test
    public void aClosedTopUpScreenIgnoresALaterPayment() throws Exception {
        loginAs("1");
        // the screens of earlier tests are never destroyed, so their registrations are dropped first
        Field f = PayListenerUtils.class.getDeclaredField("resultList");
        // resultList is a static list of registered listeners; clearing it leaves only this test's
        // screen.
        f.setAccessible(true);
        ((List<?>) f.get(null)).clear();
        ActivityController<RechargeActivity> c = Robolectric.buildActivity(RechargeActivity.class).setup();
        // The screen is destroyed before any payment result arrives.
        c.pause().stop().destroy();
        // Toasts are reset so any toast after addSuccess could only come from that call.
        ShadowToast.reset();
        PayListenerUtils.getInstance(c.get()).addSuccess();
        // No toast means no screen reacted to the payment.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topUpChecksAmountAndPaymentMethod() {
        loginAs("1");
        RechargeActivity r = start(RechargeActivity.class, new Intent());
        click(r, R.id.charge_btn);
        toast("请输入充值金额");
        // 0.00 is not empty but is zero, so the second check refuses it.
        type(r, R.id.charge_money_edt, "0.00");
        click(r, R.id.charge_btn);
        toast("充值金额不能为零");
        type(r, R.id.charge_money_edt, "12.345");
        assertEquals("12.34", text(r, R.id.charge_money_edt));
        click(r, R.id.charge_btn);
        // With a valid amount, the missing payment method is what is reported.
        toast("请选择支付方式");
    }

    @Test
    public void withdrawWithTheSmsCode() {
        String tel = loginAs("1");
        store().credit(tel, "200");
        MyWalletActivity w = openWallet(tel);
        click(w, R.id.topup_btn);
        Intent withdraw = next(w);
        TopUpActivity t = start(TopUpActivity.class, withdraw);
        type(t, R.id.zhufubao_id_edt, "me@alipay.example");
        type(t, R.id.topup_money_edt, "150");
        click(t, R.id.topup_btn);
        // The confirmation dialog shows the logged-in phone the code goes to.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(tel, ((TextView) d.findViewById(R.id.number_txt)).getText().toString());
        // The reset makes the wait below match only a toast caused by the code request.
        ShadowToast.reset();
        d.findViewById(R.id.get_code_txt).performClick();
        // The code is read from the Store once the server has issued it.
        await(() -> store().smsCode(tel) != null);
        toast("发送验证码成功");
        ((TextView) d.findViewById(R.id.code_edt)).setText(store().smsCode(tel));
        d.findViewById(R.id.ok_btn).performClick();
        toast("提现成功，两个工作日内到账");
        assertEquals(true, t.isFinishing());
        // 200 minus 150 leaves 50.00, and the account typed is saved on the user.
        assertEquals("50.00", store().balance(tel));
        assertEquals("me@alipay.example", store().userByTel(tel).withdrawAccount);
        // Passing the withdraw screen's result back makes the wallet reload and show 50.00.
        shadowOf(w).receiveResult(withdraw, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        await(() -> text(w, R.id.money_txt).equals("￥ 50.00"));
    }

    @Test
    public void withdrawChecksAccountAmountAndCode() {
        String tel = loginAs("1");
        TopUpActivity t = start(TopUpActivity.class,
                new Intent().putExtra("money", "20.00").putExtra("miniMum", "1.00"));
        // Checks run in order: account, empty amount, zero, below minimum, above balance.
        click(t, R.id.topup_btn);
        toast("支付宝账号不能为空");
        type(t, R.id.zhufubao_id_edt, "me@alipay.example");
        click(t, R.id.topup_btn);
        toast("提现金额不能为空");
        type(t, R.id.topup_money_edt, "0");
        click(t, R.id.topup_btn);
        toast("提现金额不得为0");
        type(t, R.id.topup_money_edt, "0.5");
        click(t, R.id.topup_btn);
        // 0.5 is below the 1.00 minimum.
        toast("提现金额最低为1.00元");
        type(t, R.id.topup_money_edt, "20.01");
        click(t, R.id.topup_btn);
        // 20.01 is above the 20.00 balance passed in.
        toast("您的余额小于提现金额");

        // Crediting 20 makes the Store's balance match the money extra.
        store().credit(tel, "20");
        type(t, R.id.topup_money_edt, "20");
        click(t, R.id.topup_btn);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.ok_btn).performClick();
        toast("验证码不能为空");
        ((TextView) d.findViewById(R.id.code_edt)).setText("12");
        d.findViewById(R.id.ok_btn).performClick();
        toast("验证码为4位数字");
        // no code was sent for this withdrawal
        ((TextView) d.findViewById(R.id.code_edt)).setText("0000");
        d.findViewById(R.id.ok_btn).performClick();
        toast("验证码错误");
        // No withdrawal went through: the balance is still 20.00.
        assertEquals("20.00", store().balance(tel));
    }

    /** Withdrawing from a screen opened before the wallet's balance arrived asks for more balance. */
    @Test
    public void withdrawBeforeTheBalanceArrivedIsRefused() {
        loginAs("1");
        // A null money extra counts as less than any amount, so 10 is refused and the screen stays
        // open.
        TopUpActivity t = start(TopUpActivity.class, new Intent().putExtra("money", (String) null));
        type(t, R.id.zhufubao_id_edt, "me@alipay.example");
        type(t, R.id.topup_money_edt, "10");
        click(t, R.id.topup_btn);
        toast("您的余额小于提现金额");
        assertFalse(t.isFinishing());
    }

    @Test
    public void setThePayPasswordFromSettings() {
        String tel = loginAs("1");
        SettingActivity s = start(SettingActivity.class, new Intent());
        click(s, R.id.paypass);
        UpdatePayPwdActivity u = start(UpdatePayPwdActivity.class, next(s));
        type(u, R.id.phone_edt, tel);
        click(u, R.id.btn_getVf);
        await(() -> store().smsCode(tel) != null);
        toast("发送短信成功");
        type(u, R.id.code_edt, store().smsCode(tel));
        type(u, R.id.pwd_edt, "123456");
        type(u, R.id.pwd_again_edt, "123456");
        click(u, R.id.submit_btn);
        toast("密码设置成功");
        assertEquals(true, u.isFinishing());
        // The Store now holds the new password.
        assertEquals("123456", store().userByTel(tel).payPassword);
    }

    @Test
    public void payPasswordChecks() {
        String tel = loginAs("1");
        UpdatePayPwdActivity u = start(UpdatePayPwdActivity.class, new Intent());
        // Both submit and the code button check the phone first.
        click(u, R.id.submit_btn);
        toast("手机号不能为空");
        // The reset makes the identical toast from the code button count as new.
        ShadowToast.reset();
        click(u, R.id.btn_getVf);
        toast("手机号不能为空");
        // For a seven-digit number, submit reports it invalid while the code button reports a
        // length error.
        type(u, R.id.phone_edt, "1390000");
        click(u, R.id.submit_btn);
        toast("请输入有效手机号码");
        click(u, R.id.btn_getVf);
        toast("手机号码长度错误");
        type(u, R.id.phone_edt, tel);
        click(u, R.id.submit_btn);
        // An empty code fails the four-digit check.
        toast("验证码为为四位数字");
        type(u, R.id.code_edt, "1234");
        click(u, R.id.submit_btn);
        toast("支付密码不能为空");
        type(u, R.id.pwd_edt, "12345");
        click(u, R.id.submit_btn);
        // Five digits fail the six-digit rule.
        toast("支付密码为六位数字");
        type(u, R.id.pwd_edt, "123456");
        click(u, R.id.submit_btn);
        toast("请再次输入支付密码");
        type(u, R.id.pwd_again_edt, "654321");
        click(u, R.id.submit_btn);
        toast("输入的密码不一致");
        type(u, R.id.pwd_again_edt, "123456");
        click(u, R.id.submit_btn);
        // Every field passes locally, but the server refuses the code because none was requested.
        toast("验证码错误");
        // The pay password stays empty.
        assertEquals("", store().userByTel(tel).payPassword);
    }
}
