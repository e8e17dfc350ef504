package com.garravia.mobile.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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

    private static final String EXTRA_ID = "EXTRA_ID";

    private static final int CODE_TEAM_NOT_EXIST = 803;

    private String teamId;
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
        setContentView(buildView());
        teamId = getIntent().getStringExtra(EXTRA_ID);
        if (TextUtils.isEmpty(teamId)) {
            T.showShort(this, "参数错误:id");
            finish();
            return;
        }
        idView.setText("群号：" + teamId);
        requestTeamInfo();
    }

    private void requestTeamInfo() {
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
        nameView.setText(TextUtils.isEmpty(team.getName()) ? teamId : team.getName());
        memberCountView.setText(team.getMemberCount() + "人");
        introduceView.setText(TextUtils.isEmpty(team.getIntroduce()) ? "暂无群介绍" : team.getIntroduce());
        joinButton.setText(team.isMyTeam() ? "进入群聊" : "申请加入");
        joinButton.setEnabled(true);
    }

    private void onJoinClick() {
        if (team == null) {
            return;
        }
        if (team.isMyTeam()) {
            openChat();
            return;
        }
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
        SessionHelper.startTeamSession(this, teamId);
        finish();
    }

    private View buildView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF2F2F2);

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(0xFFFFFFFF);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setPadding(dp(16), dp(14), dp(16), dp(14));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addView(back);
        TextView title = new TextView(this);
        title.setText("加入群聊");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        View spacer = new View(this);
        titleBar.addView(spacer, new LinearLayout.LayoutParams(dp(56), 1));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout info = new LinearLayout(this);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setBackgroundColor(0xFFFFFFFF);
        info.setPadding(dp(16), dp(16), dp(16), dp(16));
        nameView = addText(info, 18, 0xFF333333);
        idView = addText(info, 14, 0xFF999999);
        memberCountView = addText(info, 14, 0xFF999999);
        introduceView = addText(info, 14, 0xFF666666);
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        infoParams.topMargin = dp(12);
        root.addView(info, infoParams);

        joinButton = new Button(this);
        joinButton.setText("申请加入");
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onJoinClick();
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(dp(16), dp(24), dp(16), 0);
        root.addView(joinButton, buttonParams);
        return root;
    }

    private TextView addText(LinearLayout parent, int sizeSp, int color) {
        TextView text = new TextView(this);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        text.setTextColor(color);
        text.setPadding(0, dp(4), 0, dp(4));
        parent.addView(text);
        return text;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
