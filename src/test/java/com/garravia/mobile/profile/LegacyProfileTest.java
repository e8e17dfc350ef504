/*
 * Tests the legacy profile of another user, started directly from an intent carrying the account
 * and a type. One test checks that another lawyer's details are shown and that a friend request
 * can be sent. After the local IM server accepts the request, it reopens the profile as a friend.
 * There it toggles blacklist and message notifications, follows the record, firm and chat links,
 * and deletes the friend. The results are checked through the IM server's FriendService.
 */
package com.garravia.mobile.profile;

import android.content.Intent;
import android.view.View;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.my.MyRecordActivity;
import com.garravia.mobile.main.activity.self.OtherUserProfileActivity;
import com.garravia.mobile.main.search.activity.LawDetailActivity;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.friend.FriendService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The legacy user profile: nothing in the app starts it, so it is started by the Intent its start() builds. */
public class LegacyProfileTest extends ProfileBase {

    /**
     * The profile reads the account from "accid" and a mode from "type".
     */
    private static OtherUserProfileActivity open(String accid, int type) {
        Intent i = new Intent();
        i.setClass(RuntimeEnvironment.getApplication(), OtherUserProfileActivity.class);
        i.putExtra("accid", accid);
        i.putExtra("type", type);
        return start(OtherUserProfileActivity.class, i);
    }

    @Test
    public void legacyProfileShowsTheUserAndManagesTheFriend() {
        login("5");
        Store.User b = otherUser("1");
        b.uname = "赵律师";
        b.status = "1";
        b.gender = "1";
        b.years = 5;
        b.lawyerNum = "L-77";
        b.law = newFirm("旧版律所").id;
        FriendService friends = LocalImServer.get().getService(FriendService.class);

        OtherUserProfileActivity a = open(b.tel, 1);
        await(() -> "赵律师".equals(text(a, R.id.user_name_txt)));
        // Status "1" is shown as a certified lawyer, gender "1" as male and the years with a unit.
        assertEquals("认证律师", text(a, R.id.id_type_txt));
        assertEquals("旧版律所", text(a, R.id.law_firm_txt));
        assertEquals("男", text(a, R.id.sex_txt));
        assertEquals("5 年", text(a, R.id.time_txt));
        assertEquals("L-77", text(a, R.id.number_txt));
        assertEquals(b.tel, text(a, R.id.phone_txt));
        // A non-friend sees the not-friend layout with the add button.
        assertEquals(View.VISIBLE, a.findViewById(R.id.is_myfriend_no).getVisibility());
        click(a, R.id.add_friend_btn);
        awaitToast("添加好友请求发送成功");
        // The request only reaches the local IM server; accepting it there makes the users
        // friends.
        assertTrue(LocalImServer.get().acceptFriendRequest(b.tel));

        // Opened again so it reloads the friend state.
        OtherUserProfileActivity f = open(b.tel, 1);
        await(() -> "赵律师".equals(text(f, R.id.user_name_txt)));
        assertEquals(View.VISIBLE, f.findViewById(R.id.is_myfriend_yes).getVisibility());
        click(f, R.id.blacklist_check);
        click(f, R.id.message_check);
        // The toggles are applied after the main looper runs.
        idle();
        assertTrue(friends.isInBlackList(b.tel));
        assertFalse(friends.isNeedMessageNotify(b.tel));
        click(f, R.id.ta_record);
        Intent record = next(f);
        assertEquals(MyRecordActivity.class.getName(), record.getComponent().getClassName());
        // The record screen gets the user's numeric id.
        assertEquals(b.id, record.getIntExtra("uid", -1));
        click(f, R.id.law_firm_txt);
        Intent firm = next(f);
        assertEquals(LawDetailActivity.class.getName(), firm.getComponent().getClassName());
        // The firm screen gets the firm id as a string.
        assertEquals(String.valueOf(b.law), firm.getStringExtra("lid"));
        click(f, R.id.chat_btn);
        Intent chat = next(f);
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        click(f, R.id.delete_friend_btn);
        // Deleting asks for confirmation first.
        alertOk();
        awaitToast("删除好友成功");
        assertTrue(f.isFinishing());
        assertFalse(friends.isMyFriend(b.tel));
    }
}
