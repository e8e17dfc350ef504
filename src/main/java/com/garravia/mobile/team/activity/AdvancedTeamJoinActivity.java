/*
 * Takes a team id from the intent, looks the team up with TeamService.searchTeam, then fills the
 * header views and makes the single button either enter the chat or apply to join. The button
 * stays disabled while a request is pending. Each SDK callback first checks isDestroyedCompatible,
 * so a late answer does not touch a closed screen. A failed lookup closes the screen, while a
 * failed join keeps it open for another try.
 */
package com.garravia.mobile.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.session.SessionHelper;
import com.garravia.mobile.utils.T;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * Shows a team found by its id (an activity's group) with a button to join it. A member goes
 * straight to the team chat from here; joining opens the chat too.
 */
public class AdvancedTeamJoinActivity extends BaseActivity {

    /**
     * Intent key written by start and read back in onCreate.
     */
    private static final String EXTRA_ID = "EXTRA_ID";

    /**
     * Error code that both callbacks check to show the team-does-not-exist message instead of the
     * raw code.
     */
    private static final int CODE_TEAM_NOT_EXIST = 803;

    private String teamId;
    /**
     * Null until searchTeam succeeds; onJoinClick does nothing while it is null.
     */
    private Team team;

    private TextView nameView;
    private TextView idView;
    private TextView memberCountView;
    private TextView introduceView;
    private Button joinButton;

    public static void start(Context context, String teamId) {
        Intent intent = new Intent();
        intent.setClass(context, AdvancedTeamJoinActivity.class);
        intent.putExtra(EXTRA_ID, teamId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_join);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        nameView = (TextView) findViewById(R.id.name);
        idView = (TextView) findViewById(R.id.team_id);
        memberCountView = (TextView) findViewById(R.id.member_count);
        introduceView = (TextView) findViewById(R.id.content);
        joinButton = (Button) findViewById(R.id.join_btn);
        joinButton.setOnClickListener(v -> onJoinClick());
        teamId = getIntent().getStringExtra(EXTRA_ID);
        // Without an id the screen closes before any lookup; the return stops requestTeamInfo from
        // running with no id.
        if (TextUtils.isEmpty(teamId)) {
            T.showShort(this, "参数错误:id");
            finish();
            return;
        }
        idView.setText("群号：" + teamId);
        requestTeamInfo();
    }

    private void requestTeamInfo() {
        // Stays disabled until updateTeamInfo runs; a failed lookup finishes the screen, so the
        // button is never re-enabled on that path.
        joinButton.setEnabled(false);
        NIMClient.getService(TeamService.class).searchTeam(teamId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team result) {
                if (isDestroyedCompatible()) {
                    return;
                }
                team = result;
                updateTeamInfo();
            }

            @Override
            public void onFailed(int code) {
                if (isDestroyedCompatible()) {
                    return;
                }
                // A lookup failure leaves nothing to show, so the screen closes after the message.
                // The known code gets the string resource, and any other code is shown as a
                // number.
                if (code == CODE_TEAM_NOT_EXIST) {
                    T.showShort(AdvancedTeamJoinActivity.this, getString(R.string.team_number_not_exist));
                } else {
                    T.showShort(AdvancedTeamJoinActivity.this, "查询群失败: " + code);
                }
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                if (isDestroyedCompatible()) {
                    return;
                }
                T.showShort(AdvancedTeamJoinActivity.this, "查询群失败");
                finish();
            }
        });
    }

    private void updateTeamInfo() {
        // Shows the id when the team has no name, and a placeholder text when it has no
        // introduction.
        nameView.setText(TextUtils.isEmpty(team.getName()) ? teamId : team.getName());
        memberCountView.setText(team.getMemberCount() + "人");
        introduceView.setText(TextUtils.isEmpty(team.getIntroduce()) ? "暂无群介绍" : team.getIntroduce());
        // The label follows membership, the same test onJoinClick uses to choose between opening
        // the chat and applying.
        joinButton.setText(team.isMyTeam() ? "进入群聊" : "申请加入");
        joinButton.setEnabled(true);
    }

    private void onJoinClick() {
        if (team == null) {
            return;
        }
        // A member goes straight to the chat without sending a join request.
        if (team.isMyTeam()) {
            openChat();
            return;
        }
        // Disabled so repeated taps cannot send several applications; only the failure paths
        // enable it again, because success leaves the screen.
        joinButton.setEnabled(false);
        NIMClient.getService(TeamService.class).applyJoinTeam(teamId, null).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team result) {
                if (isDestroyedCompatible()) {
                    return;
                }
                T.showShort(AdvancedTeamJoinActivity.this, "加入成功");
                openChat();
            }

            @Override
            public void onFailed(int code) {
                if (isDestroyedCompatible()) {
                    return;
                }
                // Enabled again so the user can retry from the same screen.
                joinButton.setEnabled(true);
                if (code == CODE_TEAM_NOT_EXIST) {
                    T.showShort(AdvancedTeamJoinActivity.this, getString(R.string.team_number_not_exist));
                } else {
                    T.showShort(AdvancedTeamJoinActivity.this, "加入失败: " + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (isDestroyedCompatible()) {
                    return;
                }
                joinButton.setEnabled(true);
                T.showShort(AdvancedTeamJoinActivity.this, "加入失败");
            }
        });
    }

    private void openChat() {
        // The screen finishes after starting the chat, so Back from the chat does not return to
        // this join page.
        SessionHelper.startTeamSession(this, teamId);
        finish();
    }
}
