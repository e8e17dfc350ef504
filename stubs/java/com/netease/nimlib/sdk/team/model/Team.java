// Stand-in for the NIM SDK's Team: a team known to the local IM store.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import java.io.Serializable;

public interface Team extends Serializable {
    String getId();

    String getName();

    String getIntroduce();

    TeamTypeEnum getType();

    String getCreator();

    int getMemberCount();

    /** True while the logged-in account is a member. */
    boolean isMyTeam();
}
