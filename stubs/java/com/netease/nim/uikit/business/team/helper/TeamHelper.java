// Stand-in for the NIM UIKit's TeamHelper: the contact selector option used to pick team members.
package com.netease.nim.uikit.business.team.helper;

import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;

import java.util.ArrayList;

public class TeamHelper {

    /**
     * Picks friends for a team of at most teamCapacity members; memberAccounts (may be null) are
     * already in it and are not offered.
     */
    public static ContactSelectActivity.Option getCreateContactSelectOption(ArrayList<String> memberAccounts,
                                                                            int teamCapacity) {
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.type = ContactSelectActivity.ContactSelectType.BUDDY;
        option.title = "邀请成员";
        option.multi = true;
        int existing = memberAccounts == null ? 0 : memberAccounts.size();
        option.maxSelectNum = Math.max(0, teamCapacity - existing);
        option.maxSelectedTip = "最多选择" + option.maxSelectNum + "人";
        if (memberAccounts != null) {
            option.itemFilter = new ArrayList<>(memberAccounts);
        }
        return option;
    }
}
