/*
 * Both public entry points lead into create, which copies the member list, shows a progress dialog
 * and asks TeamService to create a team of the given type with an empty field map. The SDK
 * callback dismisses the dialog, shows a toast with the outcome, and then either hands the new id
 * back to the calling activity or opens the team chat through SessionHelper. It then passes the
 * same outcome to the optional callback. typeName only fills the dialog and toast texts.
 */
package com.garravia.mobile.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garravia.mobile.session.SessionHelper;
import com.garravia.mobile.utils.T;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates team chats from the members picked in the contact selector. The logged-in account
 * becomes the creator and a member. No name is sent: the IM service names a team created without
 * one after its members.
 */
public class TeamCreateHelper {

    /**
     * Result extra (isNeedBack): the id of the team just created.
     */
    public static final String RESULT_TEAM_ID = "teamId";

    /**
     * 讨论组. isNeedBack: the calling activity returns RESULT_OK with RESULT_TEAM_ID and closes;
     * otherwise the new team's chat opens. callback (may be null) gets the outcome as well.
     */
    public static void createNormalTeam(Context context, List<String> memberAccounts, boolean isNeedBack,
                                        RequestCallback<CreateTeamResult> callback) {
        create(context, memberAccounts, TeamTypeEnum.Normal, "讨论组", isNeedBack, callback);
    }

    /**
     * 高级群; its chat opens once it exists.
     */
    public static void createAdvancedTeam(Context context, List<String> memberAccounts) {
        create(context, memberAccounts, TeamTypeEnum.Advanced, "高级群", false, null);
    }

    private static void create(final Context context, List<String> memberAccounts, TeamTypeEnum type,
                               final String typeName, final boolean isNeedBack,
                               final RequestCallback<CreateTeamResult> callback) {
        // Empty map, so no name, introduction or other team field is set at creation.
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        // A copy, so a null list becomes an empty member list and later changes to the caller's
        // list cannot reach the request.
        List<String> members = memberAccounts == null ? new ArrayList<String>() : new ArrayList<>(memberAccounts);
        // Every branch of the callback below dismisses this dialog first; a new branch must do the
        // same or the dialog stays on screen.
        DialogMaker.showProgressDialog(context, "正在创建" + typeName + "...", false);
        NIMClient.getService(TeamService.class).createTeam(fields, type, "", members)
                .setCallback(new RequestCallback<CreateTeamResult>() {
                    @Override
                    public void onSuccess(CreateTeamResult result) {
                        DialogMaker.dismissProgressDialog();
                        // A success without a team counts as a failure: the user sees the failure
                        // toast and the callback gets onFailed(0), where 0 is not a server code.
                        Team team = result == null ? null : result.getTeam();
                        if (team == null) {
                            T.showShort(context, "创建" + typeName + "失败");
                            if (callback != null) {
                                callback.onFailed(0);
                            }
                            return;
                        }
                        T.showShort(context, "创建" + typeName + "成功");
                        // Handing the id back needs an Activity context; with isNeedBack true and
                        // a non-Activity context, the new chat opens instead.
                        if (isNeedBack && context instanceof Activity) {
                            Activity activity = (Activity) context;
                            Intent data = new Intent();
                            data.putExtra(RESULT_TEAM_ID, team.getId());
                            // The result is set before finish so the caller's onActivityResult
                            // receives RESULT_OK and the id under RESULT_TEAM_ID.
                            activity.setResult(Activity.RESULT_OK, data);
                            activity.finish();
                        } else {
                            SessionHelper.startTeamSession(context, team.getId());
                        }
                        // The callback runs after navigation, so the calling activity may already
                        // be finishing when it is told.
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();
                        // The user sees the same code that is passed on to the callback.
                        T.showShort(context, "创建" + typeName + "失败: " + code);
                        if (callback != null) {
                            callback.onFailed(code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                        // Exceptions get the generic failure text with no detail, while the
                        // callback still receives the exception itself.
                        T.showShort(context, "创建" + typeName + "失败");
                        if (callback != null) {
                            callback.onException(exception);
                        }
                    }
                });
    }
}
