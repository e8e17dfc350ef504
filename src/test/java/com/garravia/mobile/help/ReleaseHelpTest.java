/*
 * Covers the rich-editor help request screen: field checks, the real major picker, an image
 * inserted into the web editor, mentioned contacts, and the reward and payment flow. Private
 * helpers split out steps that later tests reuse. form fills a valid request, reward sets an
 * amount on the reward dialog, submitAndPay submits and chooses a payment row, and keypad enters
 * the pay password. The reward tests call them in that order, because each step reads the dialog
 * the previous one left as the latest. Payment outcomes are checked on the stub server's stored
 * content and balance.
 */
package com.garravia.mobile.help;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.main.activity.login.SelectMajorActivity;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.garravia.mobile.main.activity.wallet.UpdatePayPwdActivity;
import com.garravia.mobile.utils.tagview.Constants;
import com.garravia.mobile.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.garravia.mobile.main.fragment.help.newactivity.ReleaseHelpActivity;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import jp.wasabeef.richeditor.RichEditor;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReleaseHelpTest extends HelpTestBase {

    /** Picks the fields at the given rows on the app's major picker and hands them back. */
    private void pickMajors(Activity caller, int... rows) {
        // The caller must already have opened the picker. Its launch intent is read back here and
        // must ask for at most three majors.
        Intent i = next(caller);
        assertEquals(SelectMajorActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3, i.getIntExtra("maxSize", 0));
        SelectMajorActivity sel = start(SelectMajorActivity.class, i);
        ListView lv = sel.findViewById(R.id.lv_major);
        // The picker fills its list from the server asynchronously, so the test waits for at least
        // twelve rows before clicking by position.
        await(() -> lv.getCount() >= 12);
        for (int r : rows) {
            // Each click goes through the list's item handler with a freshly built row view, the
            // same path a tap takes.
            lv.performItemClick(lv.getAdapter().getView(r, null, lv), r, 0);
        }
        click(sel, R.id.btn_validation);
        // The picker's result goes back to the caller together with the original request intent,
        // so the caller can match it to its request.
        deliver(caller, i, sel);
    }

    @Test
    public void postHelpWithInlineImageMajorsAndContacts() {
        String friend = otherUser("1");
        String me = loginAs("1");
        MainActivity home = start(MainActivity.class, new Intent());
        ListView feed = home.findViewById(R.id.lv);
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText("web", "<p>复制的<b>网页</b>文字</p>"));
        // The clipboard is read only after this screen starts, so starting the screen is what
        // replaces the copied markup with plain text.
        ReleaseHelpActivity a = start(ReleaseHelpActivity.class, new Intent());
        drain(a);
        // what is pasted into the editor comes without markup
        assertEquals("复制的网页文字", clip.getPrimaryClip().getItemAt(0).getText().toString());
        RichEditor editor = a.findViewById(R.id.content_editor);
        editorReady(editor);

        click(a, R.id.btn_validation);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.title_edt, "房屋买卖合同违约");
        click(a, R.id.btn_validation);
        assertEquals("求助内容不能为空", ShadowToast.getTextOfLatestToast());
        editorWrote(editor, "<p>卖方拒绝过户</p>");
        click(a, R.id.btn_validation);
        assertEquals("请选择问题专业", ShadowToast.getTextOfLatestToast());

        click(a, R.id.major_txt);
        // The test expects rows 5 and 7 to be stored as the major ids "6,8".
        pickMajors(a, 5, 7);

        click(a, R.id.add_lyt);
        Intent pick = next(a);
        assertEquals(PickImageActivity.class.getName(), pick.getComponent().getClassName());
        // The file count is taken before answering the picker, so the upload of the picked picture
        // shows up as exactly one new file.
        int files = store().files.size();
        answer(a, pick, Activity.RESULT_OK, new Intent().putExtra("file_path", picture(64, 48)));
        // The uploaded picture reaches the page as a script that calls insertImage. Once that
        // script appears, the upload has finished and its URL is known.
        await(() -> shadowOf(editor).getLastEvaluatedJavascript() != null && shadowOf(editor).getLastEvaluatedJavascript().contains("insertImage"));
        String url = server.baseUrl() + "files/";
        String js = shadowOf(editor).getLastEvaluatedJavascript();
        assertTrue(js, js.contains(url));
        assertEquals(files + 1, store().files.size());
        // The image URL is cut out of the script from the start of the server's files path up to
        // the next double quote.
        String img = js.substring(js.indexOf(url), js.indexOf('"', js.indexOf(url)));
        // The editor then reports content that holds that image, so the stored content can be
        // checked for the same URL.
        editorWrote(editor, "<p>卖方拒绝过户</p><img src=\"" + img + "\" style=\"width:100%;\" alt=\"alt\">");

        click(a, R.id.at_lyt);
        Intent at = next(a);
        assertEquals(ContactSelectActivity.class.getName(), at.getComponent().getClassName());
        answer(a, at, Activity.RESULT_OK, new Intent().putStringArrayListExtra("RESULT_DATA", new ArrayList<>(Arrays.asList(friend))));
        // One chosen contact shows as a mention count of "1".
        assertEquals("1", text(a, R.id.at_num_txt));

        click(a, R.id.btn_validation);
        await(a::isFinishing);
        // No reward was set, so submitting finishes the screen with RESULT_OK and the request is
        // stored as published without any payment step.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Store.Content c = lastContent(me, "help");
        assertEquals("房屋买卖合同违约", c.title);
        assertEquals("6,8", c.tagMajor);
        assertTrue(c.content.contains(img));
        assertEquals(Arrays.asList(friend), c.tels);
        assertTrue(c.published);
        // the home feed reloads by itself
        await(() -> rows(feed) > 0 && "房屋买卖合同违约".equals(((TextView) row(feed, 0).findViewById(R.id.title)).getText().toString()));
    }

    /** A filled-in help request form (fields answered as the major picker answers). */
    private ReleaseHelpActivity form(String title) {
        ReleaseHelpActivity a = start(ReleaseHelpActivity.class, new Intent());
        drain(a);
        RichEditor editor = a.findViewById(R.id.content_editor);
        editorReady(editor);
        type(a, R.id.title_edt, title);
        editorWrote(editor, "<p>" + title + "</p>");
        click(a, R.id.major_txt);
        ArrayList<Major.DataBean> majors = new ArrayList<>();
        majors.add(new Gson().fromJson("{\"id\":\"10\",\"major_name\":\"债权债务\"}", Major.DataBean.class));
        // The picker is not started. Its answer is built here as a parcelable list holding one
        // major with id "10", under the extra the picker returns.
        answer(a, next(a), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("majorList", majors));
        return a;
    }

    /** Sets the reward on the reward dialog: a preset box and/or a typed amount. */
    private static void reward(Activity a, int box, String typed) {
        click(a, R.id.reward_lyt);
        Dialog d = ShadowDialog.getLatestDialog();
        // A box of 0 ticks no preset, and a null amount leaves the typed field untouched, so a
        // call can set both, either or neither.
        if (box != 0) {
            ((CheckBox) d.findViewById(box)).setChecked(true);
        }
        if (typed != null) {
            ((EditText) d.findViewById(R.id.reward_edt)).setText(typed);
        }
        // Tapping submit applies the amount. A refused amount shows a toast and leaves the dialog
        // open, as the zero-reward tests rely on.
        tap(d.findViewById(R.id.submit_layout));
    }

    /** Submits the form and picks a payment method on the dialog that follows. */
    private static Dialog submitAndPay(Activity a, int methodRow) {
        click(a, R.id.btn_validation);
        // The payment dialog is recognised by its balance row. Waiting until it is also showing
        // avoids tapping an earlier dialog that is still the latest.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.yue_lyt) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.findViewById(methodRow));
        tap(d.findViewById(R.id.submit_layout));
        // Idling the main looper lets the payment request, and any dialog it opens, run before the
        // caller inspects them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return d;
    }

    /** Types six digits into the payment keypad dialog now shown. */
    private static void keypad(String pwd) {
        // The grid password view keeps its input in its first child. Setting six digits there
        // completes the entry, and idling lets the password check run.
        GridPasswordView v = ShadowDialog.getLatestDialog().findViewById(R.id.pswView);
        ((EditText) v.getChildAt(0)).setText(pwd);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void setPayPassword(String tel, String pwd) {
        // Logs in through the API first, then sets the pay password using the SMS code the store
        // holds for that phone.
        call(tel, "login/loginV4", "tel", tel);
        call(tel, "Money/updatePayPassword", "tel", tel, "code", store().smsCode(tel), "pay_password", pwd);
    }

    @Test
    public void payTheRewardFromTheBalance() {
        String me = loginAs("1");
        // Balance math: 30 is credited, and a wrong password leaves it at 30.00. The second
        // request pays the 20 preset, stored as 2000 in hundredths, leaving 30 − 20 = 10.00.
        store().credit(me, "30");
        setPayPassword(me, "246810");
        ReleaseHelpActivity a = form("悬赏求助余额支付");
        reward(a, R.id.reward_20_cbx, "12.5");
        Dialog pay = submitAndPay(a, R.id.yue_lyt);
        assertEquals("(30.0元)", ((TextView) pay.findViewById(R.id.yue_math_txt)).getText().toString());
        Store.Content c = lastContent(me, "help");
        // The request is already stored while the payment dialog is open, but it stays unpublished
        // until payment succeeds.
        assertFalse(c.published);
        keypad("135791");
        awaitToast("支付密码错误");
        assertFalse(c.published);
        assertEquals("30.00", store().balance(me));

        a = form("悬赏求助余额支付2");
        reward(a, R.id.reward_20_cbx, null);
        submitAndPay(a, R.id.yue_lyt);
        keypad("246810");
        await(a::isFinishing);
        Store.Content paid = lastContent(me, "help");
        assertEquals("悬赏求助余额支付2", paid.title);
        assertTrue(paid.published && paid.rewardPaid);
        assertEquals(2000, paid.rewardMoney);
        assertEquals("10.00", store().balance(me));
    }

    @Test
    public void weChatAndAlipayLeaveTheRewardUnpaid() {
        String me = loginAs("1");
        ReleaseHelpActivity a = form("悬赏求助微信支付");
        // a is reassigned below, so an effectively final copy is kept for the lambda.
        final ReleaseHelpActivity w = a;
        reward(a, R.id.reward_5_cbx, null);
        submitAndPay(a, R.id.wechat_lyt);
        Store.Content c = lastContent(me, "help");
        await(() -> Constants.PAY_POSITION == 1 && shadowOf(w).peekNextStartedActivity() != null);
        // WeChat answers through the app's pay entry screen, which brings the payer back
        Intent wx = next(a);
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        // Started with the captured callback intent, the pay entry screen starts the release
        // screen again with payresult "cancel".
        Intent back = next(start(WXPayEntryActivity.class, wx));
        assertEquals(ReleaseHelpActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("cancel", back.getStringExtra("payresult"));
        // back on screen, it asks the server about the order: still unpaid
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(a, back);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(a.isFinishing());
        assertFalse(c.published);

        a = form("悬赏求助支付宝");
        reward(a, 0, "8");
        submitAndPay(a, R.id.zhifu_lyt);
        Store.Content c2 = lastContent(me, "help");
        // The typed amount 8 is stored as 800, the same hundredths scale as the 20 preset stored
        // as 2000.
        assertEquals(800, c2.rewardMoney);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(a.isFinishing());
        assertFalse(c2.published || c2.rewardPaid);
    }

    /** A preset box with a typed zero, refused and closed with back, leaves the request without a reward. */
    @Test
    public void aRefusedZeroRewardClosedWithBackPostsNoReward() {
        String me = loginAs("1");
        ReleaseHelpActivity a = form("零元悬赏不收费");
        // A zero is typed next to a ticked preset, and the zero is what gets refused.
        reward(a, R.id.reward_20_cbx, "0");
        assertEquals("赏金不能为零元", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().onBackPressed();
        click(a, R.id.btn_validation);
        // With no reward there is no payment dialog, so submitting stores the request directly.
        // The test waits for it before reading.
        await(() -> lastContent(me, "help") != null);
        Store.Content c = lastContent(me, "help");
        assertEquals(0, c.rewardMoney);
        await(a::isFinishing);
        assertTrue(c.published);
    }

    @Test
    public void rewardAndBalanceChecks() {
        String me = loginAs("1");
        ReleaseHelpActivity a = form("悬赏检查");
        // With neither a box nor an amount, submitting only prompts for a reward.
        reward(a, 0, null);
        assertEquals("请输入或选择悬赏金额，会以输入金额为优先", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.reward_edt);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.reward_edt)).setText("0");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit_layout));
        assertEquals("赏金不能为零元", ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.reward_edt)).setText("50");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit_layout));
        // no money: the balance shortage dialog
        submitAndPay(a, R.id.yue_lyt);
        assertEquals("余额不足", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));

        // money but no pay password yet: the keypad offers to set one
        store().credit(me, "60");
        a = form("悬赏检查2");
        reward(a, R.id.reward_50_cbx, null);
        submitAndPay(a, R.id.yue_lyt);
        Dialog keys = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, keys.findViewById(R.id.bottom_nohave_lyt).getVisibility());
        tap(keys.findViewById(R.id.set_pwd_lyt));
        assertEquals(UpdatePayPwdActivity.class.getName(), next(a).getComponent().getClassName());
    }
}
