package com.garravia.mobile.im;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.main.activity.p2p.EvaActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.widget.AddFriendDialog;
import com.garravia.mobile.main.widget.LiveDialog;
import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nim.avchatkit.constant.CallPayListenerUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoCallTest extends ImTest {

    /**
     * The call listeners are a static list and the profile screens of earlier tests are never
     * destroyed, so their registrations are dropped first.
     */
    @Before
    public void forgetEarlierCallListeners() throws Exception {
        Field f = CallPayListenerUtils.class.getDeclaredField("resultList");
        f.setAccessible(true);
        ((List<?>) f.get(null)).clear();
    }

    /**
     * A friend lawyer online with a fee; the call is limited to the minutes the wallet pays
     * for, every started minute is charged to the lawyer, MainActivity brings the running call back,
     * and the evaluation is stored once however often submit is tapped.
     */
    @Test
    public void paidCallChargesEachMinuteThenTakesTheEvaluation() throws InterruptedException {
        String me = loginAs("5");
        store().credit(me, "10.00");
        Store.User lawyer = lawyer("1", 300);
        befriend(lawyer.tel);
        NewOtherProfileActivity card = card(lawyer);

        click(card, R.id.live_btn);
        await(() -> ShadowDialog.getLatestDialog() instanceof LiveDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertShows(dialog.getWindow().getDecorView(), "余额(10.00元)");
        tap(dialog.findViewById(R.id.livebtn));
        Intent call = next(card);
        assertEquals(AVChatActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(lawyer.tel, call.getStringExtra(AVChatActivity.KEY_ACCOUNT));
        assertEquals(180, call.getIntExtra(AVChatActivity.KEY_MAX_SECONDS, 0));

        AVChatActivity screen = start(AVChatActivity.class, call);
        await(() -> "7.00".equals(store().balance(me)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        await(() -> "4.00".equals(store().balance(me)));
        MainActivity back = start(MainActivity.class, new Intent().putExtra("INTENT_ACTION_AVCHAT", true));
        assertEquals(AVChatActivity.class.getName(), next(back).getComponent().getClassName());
        tap(find(screen, Button.class, "挂断"));
        assertEquals("6.00", store().balance(lawyer.tel));

        Intent evaluate = next(card);
        assertEquals(EvaActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals("6.00", evaluate.getStringExtra("pay"));
        assertEquals(65, evaluate.getIntExtra("seconds", 0));
        EvaActivity eva = start(EvaActivity.class, evaluate);
        assertEquals("01:05", text(eva, R.id.live_time_txt));
        int evals = store().evals.size();
        click(eva, R.id.submit_btn);
        awaitToast("请填写直连评价");
        assertEquals(evals, store().evals.size());
        type(eva, R.id.evaedit, "讲得很清楚");
        click(eva, R.id.i2);
        View submit = eva.findViewById(R.id.submit_btn);
        submit.performClick();
        if (submit.isEnabled()) {   // a second tap before the answer, taken only by an enabled button
            submit.performClick();
        }
        awaitToast("评价成功");
        settle();
        assertEquals(evals + 1, store().evals.size());
        Store.Eval stored = store().evals.get(store().evals.size() - 1);
        assertEquals(lawyer.id, stored.to);
        assertEquals("1", stored.type);
        assertEquals("讲得很清楚", stored.content);
        assertEquals(65, lawyer.directTime);
    }

    /** A call is refused to a non-friend, an offline lawyer, one without a fee, and with too little money. */
    @Test
    public void callIsRefusedUntilEveryGatePasses() {
        String me = loginAs("5");
        NewOtherProfileActivity card = card(lawyer("1", 300));
        click(card, R.id.live_btn);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AddFriendDialog);

        Store.User offline = lawyer("2", 300);
        befriend(offline.tel);
        click(card(offline), R.id.live_btn);
        awaitToast("对方为离线状态,暂不能视频直连");

        Store.User free = lawyer("1", 0);
        befriend(free.tel);
        click(card(free), R.id.live_btn);
        awaitToast("对方未设置直连费用,暂不能视频直连");

        store().credit(me, "2.00");
        Store.User dear = lawyer("1", 300);
        befriend(dear.tel);
        NewOtherProfileActivity dearCard = card(dear);
        click(dearCard, R.id.live_btn);
        await(() -> ShadowDialog.getLatestDialog() instanceof LiveDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.livebtn));
        awaitToast("您的余额不足,不能进行直连");
        assertNull(next(dearCard));
    }

    /** A certified lawyer with online status online ("1" online, "2" offline) and this fee per minute in cents. */
    private Store.User lawyer(String online, long fee) {
        Store.User u = user("1");
        u.status = "1";
        u.onlineStatus = online;
        u.directPrice = fee;
        return u;
    }

    /** The lawyer's card as a shared card opens it, once the profile has loaded. */
    private static NewOtherProfileActivity card(Store.User lawyer) {
        NewOtherProfileActivity card = start(NewOtherProfileActivity.class,
                new Intent().putExtra("accid", String.valueOf(lawyer.id)).putExtra("type", 2));
        await(() -> lawyer.uname.equals(text(card, R.id.name_txt)));
        shadowOf(card).clearNextStartedActivities();
        return card;
    }
}
