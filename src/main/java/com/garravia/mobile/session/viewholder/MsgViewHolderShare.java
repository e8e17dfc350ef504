/*
 * Shows a shared-content card with a fixed logo, a title and an info line, and opens the matching
 * detail screen when tapped. bindContentView stores the attachment's id and content-type code for
 * onItemClick. Codes "1" to "7" each start one screen, and any other code does nothing. The bubble
 * layout comes from MsgViewHolderShareBase.
 */
package com.garravia.mobile.session.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garravia.mobile.R;
import com.garravia.mobile.chatroom.activity.ChatRoomActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.fragment.activitys.activity.ActivityDetailActivity;
import com.garravia.mobile.main.fragment.help.activity.HelpDetailActivity;
import com.garravia.mobile.main.fragment.information.activity.InformationDetailActivity;
import com.garravia.mobile.main.search.activity.LawDetailActivity;
import com.garravia.mobile.player.le.activity.LePlayActivity;
import com.garravia.mobile.session.extension.ShareAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class MsgViewHolderShare extends MsgViewHolderShareBase {
    private ImageView logo;
    private TextView title;
    private TextView info;
    private String id;
    private String ctype;


    public MsgViewHolderShare(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void onItemClick() {
        // A null or empty code means there is no target, so the tap is ignored.
        if (TextUtils.isEmpty(ctype)) {
            return;
        }
        // The id is passed either directly or as an Intent extra whose key the target screen reads
        // ("aid", "vid" or "lid"). Codes outside "1" to "7" match no case and nothing opens.
        switch (ctype) {
            case "1"://用户详情
                NewOtherProfileActivity.start(context, id, 2);
                break;
            case "2"://活动详情
                Intent activityUserDetail = new Intent();
                activityUserDetail.putExtra("aid", id);
                ActivityDetailActivity.start(context, activityUserDetail);
                break;
            case "3"://互助需求详情
                HelpDetailActivity.start(context, id, null);
                break;
            case "4"://文章详情
                InformationDetailActivity.start(context, id);
                break;
            case "5"://视频详情
                Intent videoUserDetail = new Intent();
                videoUserDetail.putExtra("vid", id);
                LePlayActivity.start(context, videoUserDetail);
                break;
            case "6"://法律百科详情
                Intent lawUserDetail = new Intent();
                lawUserDetail.putExtra("lid", id);
                LawDetailActivity.start(context, lawUserDetail);
                break;
            case "7"://直播室
                ChatRoomActivity.start(context, id);
                break;
        }
    }

    @Override
    protected void inflateContentView() {
        if (contentContainer != null) {
            logo = (ImageView) contentContainer.findViewById(R.id.logo);
            title = (TextView) contentContainer.findViewById(R.id.title);
            info = (TextView) contentContainer.findViewById(R.id.info);
        }
    }

    @Override
    protected void bindContentView() {
        ShareAttachment attachment = (ShareAttachment) message.getAttachment();
        bindView(attachment);
    }

    private void bindView(ShareAttachment attachment) {
        // The logo is always the app's own icon resource, not an image from the shared item.
        // Placeholder and error use the same icon, so the card looks the same even when loading
        // fails.
        Glide.with(context).
                load(R.mipmap.icon_logo_head)
                .error(R.mipmap.icon_logo_head)
                .placeholder(R.mipmap.icon_logo_head).into(logo);
        title.setText(attachment.getTitle());
        info.setText(attachment.getInfo());
        // Stored only for onItemClick; each rebind replaces them with the new message's values.
        id = attachment.getId();
        ctype = attachment.getCtype();
    }

    /**
     * On a 1080-pixel-wide screen this gives 0.515625 × 1080 = 556.875, truncated to 556.
     */
    public static int getImageMaxEdge() {
        return (int) (0.515625 * ScreenUtil.screenWidth);
    }

    /**
     * On a 1080-pixel-wide screen this gives 0.2375 × 1080 = 256.5, truncated to 256.
     */
    public static int getImageMinEdge() {
        return (int) (0.2375 * ScreenUtil.screenWidth);
    }

    private int maskBg() {
        return R.drawable.nim_message_item_round_bg;
    }
}
