// Stand-in for the NIM UIKit's TeamDataCache: teams and member names, read from the IM store.
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.team.model.Team;

public class TeamDataCache {
    private static final TeamDataCache instance = new TeamDataCache();

    public static TeamDataCache getInstance() {
        return instance;
    }

    /** Null when the store has no team with this id. */
    public Team getTeamById(String teamId) {
        return LocalImServer.get().getTeam(teamId);
    }

    /** The team name, else the id. */
    public String getTeamName(String teamId) {
        Team team = getTeamById(teamId);
        return team == null ? teamId : team.getName();
    }

    /** How a member is shown in the team: the member's display name. */
    public String getTeamMemberDisplayName(String teamId, String account) {
        return NimUserInfoCache.getInstance().getUserDisplayName(account);
    }
}
