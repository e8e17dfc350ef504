// Stand-in for the NIM SDK's TeamService: teams and their members in the local IM store.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface TeamService {
    /** The logged-in account becomes the creator and a member, with the given members. */
    InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                  String postscript, List<String> members);

    /** Joins a known team (fails with 803 for an unknown one). */
    InvocationFuture<Team> applyJoinTeam(String tid, String postscript);

    /** Fails with 803 when no team has this id. */
    InvocationFuture<Team> searchTeam(String tid);

    /** The teams the logged-in account is a member of. */
    InvocationFuture<List<Team>> queryTeamList();

    /** Member accounts of a known team (fails with 803 for an unknown one). */
    InvocationFuture<List<String>> queryMemberAccounts(String tid);
}
