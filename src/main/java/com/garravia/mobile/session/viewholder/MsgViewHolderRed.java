/*
 * Shows a red-packet chat message and runs the claim flow when it is tapped. bindContentView
 * copies the title, packet id, packet type and claimed flag from the attachment into fields.
 * onItemClick then asks the server for the packet's status and opens the result screen, a claim
 * dialog or a finished-packet dialog. Claiming goes through p2pRedHttp for type 0 and teamRedHttp
 * for types 1 and 2. The fields belong to the holder, so every action uses the message most
 * recently bound to it.
 */
package com.garravia.mobile.session.viewholder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.wallet.http.WalletDataClient;
import com.garravia.mobile.red.activity.RedInfoActivity;
import com.garravia.mobile.red.http.RedDataClient;
import com.garravia.mobile.session.extension.RedAttachment;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.cache.TeamDataCache;

import java.util.Map;

public class MsgViewHolderRed extends MsgViewHolderBase {

    /**
     * Looked up once in inflateContentView and filled with the packet title on every bind.
     */
    private TextView titleTxt;
    /**
     * Packet id from the attachment; onItemClick shows a toast and stops when it is null or empty.
     */
    private String rid;
    /**
     * Packet type from the attachment. It picks "person" or "group" for the status check and picks
     * which claim request and dialog label are used.
     */
    private int rtype;
    private String redStatus;
    /**
     * Sender account and display name are filled in onItemClick, not at bind time, and are then
     * read by both dialogs and the result screen.
     */
    private String fromAccid;
    private String fromName;
    /**
     * Starts from the attachment's flag on bind and is set to true in this holder after a
     * successful claim response.
     */
    private boolean isGet = false;
    private String titleStr;

    /**
     * When this is set, the progress dialogs' cancel listeners clear it and dismiss the progress
     * dialog.
     */
    Http.Helper helper;

    /**
     * dialog holds the latest claim dialog and is dismissed when a claim request finishes;
     * overDialog holds the finished-packet dialog and is dismissed by its own button.
     */
    Dialog dialog, overDialog;

    public MsgViewHolderRed(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // Bubble layout that contains red_title_txt, which inflateContentView looks up.
        return R.layout.share_my_test_layout;
    }

    @Override
    protected int leftBackground() {
        // Red-packet bubble backgrounds for incoming and outgoing messages.
        return R.mipmap.nim_message_left_red_bg;
    }

    @Override
    protected int rightBackground() {
        return R.mipmap.nim_message_right_red_bg;
    }

    @Override
    protected void onItemClick() {
        // Without a packet id, neither the status check nor a claim can be sent.
        if (TextUtils.isEmpty(rid)) {
            com.garravia.mobile.utils.T.showShort(context, "红包ID为空");
            return;
        }
        fromAccid = message.getFromAccount();
        // The sender's name is resolved as a team member of this session, so the dialogs and the
        // result screen show the name used in that team.
        fromName = TeamDataCache.getInstance().getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount());
        //先检查是否已经领取过
        {
            // Any progress dialog already on screen is closed first, so only one is shown while
            // the status request runs.
            DialogMaker.dismissProgressDialog();
            DialogMaker.showProgressDialog(context, null, "加载中", true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (helper != null) {
                        if (helper.getCancelable().isCancelled()) {
                            helper.getCancelable().cancel();
                        }
                        helper = null;
                        DialogMaker.dismissProgressDialog();
                    }
                }
            }).setCanceledOnTouchOutside(false);
            String type = "person";
            // Type 0 (or any value below 1) is checked as "person", and any type of 1 or more as
            // "group". For example, rtype 2 sends "group".
            if (rtype >= 1) {
                type = "group";
            }
            WalletDataClient.getInstance().checkRedStatus(type, rid, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // The response is parsed into a raw Map. Only msg values "success" and "error"
                    // are acted on; any other value leaves just onFinished closing the progress
                    // dialog.
                    Map ret = GsonUtils.fromJson(result, Map.class);
                    String msg = ret.get("msg").toString();
                    if (msg.equals("success")) {
                        // Gson maps JSON numbers in a raw Map to Double, so the equals("0") and
                        // equals("1") checks below only match when the server sends these fields
                        // as JSON strings. Otherwise the flow takes the else branches.
                        Map data = (Map) ret.get("data");
                        switch (rtype) {
                            case 0:
                                // The sender of a one-to-one packet cannot claim it, so the sender
                                // goes straight to the result screen.
                                if (message.getFromAccount().equals(Preferences.getUserAccount())) {
                                    goRedResult();
                                } else if (data.get("status").equals("0")) {
                                    showCheckRedDialog(context, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            p2pRedHttp();
                                        }
                                    });
                                } else {
                                    goRedResult();
                                }
                                break;
                            // Types 1 and 2 both use the group check, and their claim goes through
                            // teamRedHttp.
                            case 1:
                            case 2:
                                // In a group, a user who already has a share ("1") sees the result
                                // screen. Otherwise, status "1" shows the finished dialog and any
                                // other status offers the claim dialog.
                                if (data.get("is_get_bonus").equals("1")) {
                                    goRedResult();
                                } else {
                                    if (data.get("status").equals("1")) {
                                        showOverRedDialog(context);
                                    }else{
                                        showCheckRedDialog(context, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                teamRedHttp();
                                            }
                                        });
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    } else if (msg.equals("error")) {
                        // On "error", the server's data field is shown as the toast text.
                        com.garravia.mobile.utils.T.showShort(context, ret.get("data").toString());
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // Network or callback failures only show a toast; the packet state is not
                    // changed.
                    com.garravia.mobile.utils.T.showShort(context, "ERROR:" + ex.getMessage());
                }

                @Override
                public void onFinished() {
                    // Runs after both success and error, so the progress dialog is closed whatever
                    // the outcome.
                    DialogMaker.dismissProgressDialog();
                }
            });
        }

    }

    /**
     * Opens the packet's result screen with the bound id, type and title plus the sender captured
     * in onItemClick, so it is only meaningful after a click.
     */
    void goRedResult() {
        // 启动红包
        RedInfoActivity.start(context, rid, rtype, titleStr, fromName, fromAccid);

    }

    /**
     * Claims a one-to-one packet. It shows a "claiming" progress dialog, sends the packet id, and
     * routes the response to the result screen or the finished dialog.
     */
    private void p2pRedHttp() {
        {
            DialogMaker.dismissProgressDialog();
            DialogMaker.showProgressDialog(context, null, "领取中", true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (helper != null) {
                        if (helper.getCancelable().isCancelled()) {
                            helper.getCancelable().cancel();
                        }
                        helper = null;
                        DialogMaker.dismissProgressDialog();
                    }
                }
            }).setCanceledOnTouchOutside(false);
        }
        RedDataClient.getInstance().getP2pRed(rid, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map ret = GsonUtils.fromJson(result, Map.class);
                if (ret.get("msg").toString().equals("success")) {
                    isGet = true;
                    Map data = (Map) ret.get("data");

                    // In the claim response, status "0" opens the result screen and any other
                    // status shows the finished dialog.
                    if (data.get("status").equals("0")) {
                        goRedResult();
                    } else {
                        showOverRedDialog(context);
                    }
                } else if (ret.get("msg").toString().equals("error")) {
                    com.garravia.mobile.utils.T.showShort(context, ret.get("data").toString());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                com.garravia.mobile.utils.T.showShort(context, "ERROR:" + ex.getMessage());
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The claim dialog is closed on success and on failure alike, once the request
                // completes.
                if (dialog != null) {
                    dialog.dismiss();
                }
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * Claims a group packet. It sends the packet id, the session id as the team id, and the type
     * as a string (rtype 2 becomes "2").
     */
    private void teamRedHttp() {
        {
            DialogMaker.dismissProgressDialog();
            DialogMaker.showProgressDialog(context, null, "领取中", true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (helper != null) {
                        if (helper.getCancelable().isCancelled()) {
                            helper.getCancelable().cancel();
                        }
                        helper = null;
                        DialogMaker.dismissProgressDialog();
                    }
                }
            }).setCanceledOnTouchOutside(false);
        }
        String tid = message.getSessionId();
        RedDataClient.getInstance().getTeamRed(rid, tid, rtype + "", new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map ret = GsonUtils.fromJson(result, Map.class);
                if (ret.get("msg").toString().equals("success")) {
                    isGet = true;
                    Map data = (Map) ret.get("data");
                    // Here status "1" means the finished dialog is shown; the claim dialog is
                    // dismissed first so the two do not overlap. Any other status opens the result
                    // screen.
                    if (data.get("status").equals("1")) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        showOverRedDialog(context);
                    } else {
                        goRedResult();
                    }
                } else if (ret.get("msg").toString().equals("error")) {
                    com.garravia.mobile.utils.T.showShort(context, ret.get("data").toString());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                com.garravia.mobile.utils.T.showShort(context, "ERROR:" + ex.getMessage());
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Also closes the claim dialog after errors and "error" responses, where the
                // success branch above never ran.
                if (dialog != null) {
                    dialog.dismiss();
                }
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * A new dialog is built on every call and replaces the reference in dialog, so the claim
     * requests dismiss the most recent one. Tapping red_lyt runs the claim listener passed in.
     */
    private void showCheckRedDialog(Context context, View.OnClickListener listener) {
        dialog = new Dialog(context, R.style.dialog_default_style);
        View layout = LayoutInflater.from(dialog.getContext()).inflate(R.layout.red_check_pop, null, false);
        HeadImageView redHeadImg = (HeadImageView) layout.findViewById(R.id.red_head_img);
        TextView nameTxt = (TextView) layout.findViewById(R.id.name_txt);
        TextView redTypeTxt = (TextView) layout.findViewById(R.id.red_type_txt);
        RelativeLayout redLyt = (RelativeLayout) layout.findViewById(R.id.red_lyt);
        TextView redTitleTxt = (TextView) layout.findViewById(R.id.red_title_txt);
        redTitleTxt.setText(titleStr);
        nameTxt.setText(fromName);
        redHeadImg.loadBuddyAvatar(fromAccid);
        String typeStr = "";
        // Types 0 and 1 share the first label and type 2 gets the second; any other type leaves
        // the label empty.
        switch (rtype) {
            case 0:
            case 1:
                typeStr = "这是一个手气红包";
                break;
            case 2:
                typeStr = "这是一个普通红包";
                break;
            default:
                break;
        }
        redTypeTxt.setText(typeStr);
        redLyt.setOnClickListener(listener);
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Shows the sender's avatar and name. Its red_type_txt view works as a button that closes this
     * dialog and then opens the result screen.
     */
    private void showOverRedDialog(Context context) {
        overDialog = new Dialog(context, R.style.dialog_default_style);
        View layout = LayoutInflater.from(overDialog.getContext()).inflate(R.layout.red_over_pop, null, false);
        HeadImageView redHeadImg = (HeadImageView) layout.findViewById(R.id.red_head_img);
        TextView nameTxt = (TextView) layout.findViewById(R.id.name_txt);
        TextView redTypeTxt = (TextView) layout.findViewById(R.id.red_type_txt);
        nameTxt.setText(fromName);
        redHeadImg.loadBuddyAvatar(fromAccid);
        redTypeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overDialog.dismiss();
                goRedResult();
            }
        });
        overDialog.setContentView(layout);
        overDialog.show();
    }

    @Override
    protected void inflateContentView() {
        // If the container is missing, titleTxt stays unset for bindView.
        if (contentContainer != null) {
            titleTxt = (TextView) contentContainer.findViewById(R.id.red_title_txt);
        }
    }

    @Override
    protected void bindContentView() {
        // The cast assumes the attachment is a RedAttachment; any other attachment type throws
        // ClassCastException here.
        RedAttachment attachment = (RedAttachment) message.getAttachment();
        bindView(attachment);
    }

    /**
     * Each bind overwrites every packet field, including isGet. A recycled holder therefore never
     * keeps another message's id or type.
     */
    private void bindView(RedAttachment attachment) {
        titleTxt.setText(attachment.getTitle());
        titleStr = attachment.getTitle();
        rid = attachment.getrId();
        rtype = attachment.getrType();
        isGet = attachment.isGet();
    }
}
