package com.garravia.mobile.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garravia.mobile.AppTest;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.login.LoginActivity;
import com.garravia.mobile.red.activity.SendRedActivity;
import com.garravia.mobile.session.SessionHelper;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the wallet and red envelope tests: logging a known phone in again, chats, dialogs. */
public abstract class MoneyBase extends AppTest {

    /** Waits for the toast, telling which one was shown instead. */
    protected static void toast(String text) {
        try {
            awaitToast(text);
        } catch (AssertionError e) {
            throw new AssertionError("expected toast " + text + ", last was " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Waits (through the app's HTTP answers) until an Activity of the given type is started and
     * returns its Intent; starts of other screens seen meanwhile are dropped.
     */
    protected static Intent awaitStart(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The chat screen as SessionHelper opens it. */
    protected static MessageActivity openChat(String sessionId, SessionTypeEnum type) {
        if (type == SessionTypeEnum.Team) {
            SessionHelper.startTeamSession(RuntimeEnvironment.getApplication(), sessionId);
        } else {
            SessionHelper.startP2PSession(RuntimeEnvironment.getApplication(), sessionId);
        }
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return start(MessageActivity.class, i);
    }

    /** Taps the chat's red envelope action and opens the screen it starts. */
    protected static SendRedActivity openSendRed(MessageActivity chat) {
        String label = chat.getString(R.string.im_action_red_packet);
        View button = find(chat.getWindow().getDecorView(), label);
        button.performClick();
        return start(SendRedActivity.class, next(chat));
    }

    private static View find(View v, String label) {
        if (v instanceof Button && label.contentEquals(((Button) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Submits the envelope, picks balance payment and types the pay password on the keypad. */
    protected static void payFromBalance(SendRedActivity s, String password) {
        Dialog keypad = chooseBalance(s);
        ((EditText) ((ViewGroup) keypad.findViewById(R.id.pswView)).getChildAt(0)).setText(password);
        idle();
    }

    /** Submits the envelope and picks balance payment; returns the dialog that follows. */
    protected static Dialog chooseBalance(SendRedActivity s) {
        Dialog payType = payTypeDialog(s);
        clickIn(payType, R.id.yue_lyt);
        clickIn(payType, R.id.submit_layout);
        return ShadowDialog.getLatestDialog();
    }

    /** Submits the envelope; the server makes its order and the payment choice opens. */
    protected static Dialog payTypeDialog(SendRedActivity s) {
        click(s, R.id.submit_layout);
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.yue_lyt) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Whether a TextView under root shows the text. */
    protected static boolean hasText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (hasText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static void clickIn(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    protected static String textIn(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    protected static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static IMMessage lastMessage(MessageActivity chat) {
        List<IMMessage> all = chat.getMessages();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Taps the bubble of the chat's message at position. */
    protected static void tapBubble(MessageActivity chat, int position) {
        RecyclerView list = findList(chat.getWindow().getDecorView());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View title = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.red_title_txt);
        View v = title;
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView f = findList(((ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
