// Stand-in for the NIM UIKit's MsgViewHolderBase: one row of a chat message list, built in code:
// the sender's avatar (and name in teams) beside a bubble (contentContainer) that the subclass
// fills from getContentResId() / inflateContentView() and shows the message in with
// bindContentView(). A tap on the bubble calls onItemClick().
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    /** The whole row. */
    protected View view;
    protected IMMessage message;
    /** The bubble the content goes into. */
    protected FrameLayout contentContainer;
    protected TextView nameTextView;
    protected HeadImageView avatarLeft;
    protected HeadImageView avatarRight;
    private LinearLayout line;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    /** Layout inflated into contentContainer, or 0 when inflateContentView builds the content. */
    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    /** Bubble background of a received message; 0 for the default. */
    protected int leftBackground() {
        return 0;
    }

    /** Bubble background of a sent message; 0 for the default. */
    protected int rightBackground() {
        return 0;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    public BaseMultiItemFetchLoadAdapter getAdapter() {
        return adapter;
    }

    /** Builds the row view once; the chat list calls it when it needs a new row. */
    public final View createItemView(ViewGroup parent) {
        context = parent.getContext();
        int pad = dp(8);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad / 2, pad, pad / 2);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        nameTextView = new TextView(context);
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        nameTextView.setTextColor(0xFF999999);
        nameTextView.setPadding(dp(48), 0, 0, dp(2));
        root.addView(nameTextView);

        line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        avatarLeft = new HeadImageView(context);
        avatarRight = new HeadImageView(context);
        contentContainer = new FrameLayout(context);
        contentContainer.setPadding(dp(10), dp(8), dp(10), dp(8));
        LinearLayout.LayoutParams bubble = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bubble.leftMargin = bubble.rightMargin = dp(6);
        line.addView(avatarLeft, new LinearLayout.LayoutParams(dp(40), dp(40)));
        line.addView(contentContainer, bubble);
        line.addView(avatarRight, new LinearLayout.LayoutParams(dp(40), dp(40)));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (getContentResId() != 0) {
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        }
        inflateContentView();
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        view = root;
        return root;
    }

    /** Shows a message in the row built by createItemView. */
    public final void bindMessage(IMMessage item) {
        message = item;
        boolean received = isReceivedMessage();
        line.setGravity(received ? Gravity.START : Gravity.END);
        avatarLeft.setVisibility(received ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(received ? View.GONE : View.VISIBLE);
        (received ? avatarLeft : avatarRight).loadBuddyAvatar(item.getFromAccount());
        if (received && item.getSessionType() == SessionTypeEnum.Team) {
            nameTextView.setVisibility(View.VISIBLE);
            nameTextView.setText(TeamDataCache.getInstance().getTeamMemberDisplayName(item.getSessionId(),
                    item.getFromAccount()));
        } else {
            nameTextView.setVisibility(View.GONE);
        }
        int background = received ? leftBackground() : rightBackground();
        if (background != 0) {
            contentContainer.setBackgroundResource(background);
        } else {
            GradientDrawable bubble = new GradientDrawable();
            bubble.setCornerRadius(dp(6));
            bubble.setColor(received ? 0xFFFFFFFF : 0xFFB2E281);
            bubble.setStroke(1, 0xFFDDDDDD);
            contentContainer.setBackground(bubble);
        }
        bindContentView();
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
