/*
 * Shows one answer to a help post as a list header, with the comments on that answer listed below
 * it, and supports pull-to-refresh and paged loading. The same screen also offers like, adopt and
 * paid-reward actions on that answer. The answer arrives as a Parcelable extra and is drawn by
 * initheadView. After adopting, a balance payment or a finished external payment, the code edits
 * that same bean and calls initheadView again to redraw. Comments are fetched page by page into
 * list, which the adapter renders. Requests share the helper field, so each new request replaces
 * the handle that the progress-dialog cancel listeners act on. External payment results come back
 * either through mHandler or through a payresult extra that onResume reads.
 */
package com.garravia.mobile.main.fragment.help.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.alipay.PayResult;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.self.MUserProfileActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.activity.wallet.UpdatePayPwdActivity;
import com.garravia.mobile.main.activity.wallet.http.WalletDataClient;
import com.garravia.mobile.main.fragment.help.bean.PostsCommte;
import com.garravia.mobile.main.fragment.help.data.HelpDataClient;
import com.garravia.mobile.main.viewholder.PayKeyBordViewHolder;
import com.garravia.mobile.main.viewholder.UserRewardPayViewHolder;
import com.garravia.mobile.main.widget.RoundAngleImageView;
import com.garravia.mobile.player.le.activity.LeTvPlayActivity;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.L;
import com.garravia.mobile.utils.PayUtil;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.TimeUtils;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.garravia.mobile.utils.tagview.Constants;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CommentListActivity extends BaseActivity implements SwipeRefreshHelper.OnSwipeRefreshListener, OnLoadMoreListener {

    SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * nowPage is the page most recently requested, starting at 1; num is the page size and also
     * the threshold: a response shorter than num means there are no further pages.
     */
    private int nowPage = 1, num = 10;
    List<PostsCommte.DataBean> list;
    CommonAdapter commonAdapter;

    /**
     * start writes these extra keys and initIntent reads them back, so both must keep using these
     * same constants.
     */
    private static final String intentStrA = "PostsDataBean";
    private static final String intentStrB = "isMy";
    private static final String intentStrE = "isfirstpwd";

    private PostsCommte.DataBean parDataBean;
    boolean isMy = false;

    private HeadViewHolder headViewHolder;
    /**
     * Request code used to open ReplyCommentActivity; a RESULT_OK reply under this code triggers
     * onfresh.
     */
    private static final int ACTIVITY_REFRSH = 20003;

    RelativeLayout back;
    TextView title;
    RelativeLayout btnValidation;
    RelativeLayout nav;
    ListView lvComm;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * reward is the amount picked in the reward dialog. The keyboard dialog, pay, mHandler's
     * success path and payEndUp all read it afterwards.
     */
    double reward;
    /**
     * When true, the keyboard dialog offers to set a pay password instead of showing the password
     * grid.
     */
    private boolean isFirstPwd;

    /**
     * rid and pid are copied from the answer bean each time initheadView runs. They are passed to
     * ReplyCommentActivity, and rid is also sent with adoptReply.
     */
    String rid;
    String pid;

    Dialog rewardDialog;
    Dialog keyBordDialog;
    String payresult;
    private String orderId;
    /**
     * isEnough is recomputed as yue >= reward whenever the balance or the amount changes; it
     * decides between the no-balance dialog and the password keyboard.
     */
    private boolean isEnough;
    private double yue;

    /**
     * Handle of the most recently started request. Cancel listeners and the like click cancel
     * through it, and every new request overwrites it.
     */
    private Http.Helper helper;

    String alipayOrderInfo;

    /**
     * parDataBean must arrive non-null because initheadView dereferences it straight away;
     * isFirstPwd defaults to true when the caller omits it.
     */
    private void initIntent() {
        parDataBean = (PostsCommte.DataBean) getIntent().getParcelableExtra(intentStrA);
        isMy = getIntent().getBooleanExtra(intentStrB, false);
        isFirstPwd = getIntent().getBooleanExtra(intentStrE, true);
    }

    /**
     * The bean is stored with putExtra as a Parcelable and read back with getParcelableExtra, so
     * PostsCommte.DataBean has to stay Parcelable for this entry point to work.
     */
    public static void start(Context context, PostsCommte.DataBean bean, boolean isMy, boolean isFirstPwd) {
        Intent intent = new Intent();
        intent.setClass(context, CommentListActivity.class);
        intent.putExtra(intentStrA, bean);
        intent.putExtra(intentStrB, isMy);
        intent.putExtra(intentStrE, isFirstPwd);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        // Binding must come before initView, which uses title, lvComm and swipeRefreshLayout.
        // initIntent must also come before initView because the header is drawn from parDataBean.
        ButterKnife.bind(this);
        initIntent();
        initView();
        // Starts the first page load once the views exist.
        doRefresh();

    }

    private void initView() {
        title.setText("回答详情");
        // The title's text is painted with the shader that Utils.getLin builds for this view.
        title.getPaint().setShader(Utils.getLin(title));

        // The header is inflated on its own and bound through HeadViewHolder, then added with
        // addHeaderView before setAdapter, the order older ListView versions require.
        View headView = View.inflate(this, R.layout.lv_help_commlist_head, null);
        headViewHolder = new HeadViewHolder(headView);

        initheadView(parDataBean);

        lvComm.addHeaderView(headView);

        initAdapter();

        lvComm.setAdapter(commonAdapter);

        //下拉刷新
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        //上拉加载更多
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
    }

    private void initAdapter() {
        // The adapter keeps this exact list object; onfresh and loadMore change it in place and
        // call notifyDataSetChanged, so the field must not be reassigned afterwards.
        list = new ArrayList<>();
        commonAdapter = new CommonAdapter<PostsCommte.DataBean>(this, R.layout.lv_help_comm_item, list) {
            @Override
            public void convert(ViewHolder holder, final PostsCommte.DataBean dataBean, int position) {
                RoundAngleImageView headImg = (RoundAngleImageView) holder.getView(R.id.head_circle_image);
                TextView headTxt = (TextView) holder.getView(R.id.head_name);
                TextView chengweiTxt = (TextView) holder.getView(R.id.id_text);
                // The user type must parse as an integer. The labels are 1 → 律师, 2 → 法务, 3 → 学者
                // and 5 → 普通用户, and any other number leaves the label empty.
                String txt = "";
                if (Integer.parseInt(dataBean.getUser_info().getType()) == 1) {
                    txt = "律师";
                } else if (Integer.parseInt(dataBean.getUser_info().getType()) == 2) {
                    txt = "法务";
                } else if (Integer.parseInt(dataBean.getUser_info().getType()) == 3) {
                    txt = "学者";
                } else if (Integer.parseInt(dataBean.getUser_info().getType()) == 5) {
                    txt = "普通用户";
                }
                // The anonymous branch resets the avatar, clears the click listener and empties
                // the label. ListView reuses row views, so without these resets a recycled row
                // would keep the previous commenter's data.
                if (dataBean.getIs_nym().equals("1")) { //1 是匿名 0 否
                    headTxt.setText("匿名");
                    Glide.with(CommentListActivity.this).load(R.mipmap.icon_head).into(headImg);
                    headImg.setOnClickListener(null);
                    chengweiTxt.setText("");
                } else {
                    headTxt.setText(dataBean.getUser_info().getUname());
                    Glide.with(CommentListActivity.this).load(dataBean.getUser_info().getIcon()).error(R.mipmap.icon_head).into(headImg);

                    headImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If the commenter's mobile equals the logged-in account, the user's
                            // own profile opens; otherwise the other user's profile opens with
                            // their id and mode 2.
                            if (dataBean.getUser_info().getMobile().equals(Preferences.getUserAccount())) {
                                //自己
                                MUserProfileActivity.start(CommentListActivity.this);
                            } else {
                                //他人
                                NewOtherProfileActivity.start(CommentListActivity.this, dataBean.getUser_info().getId(), 2);
                            }
                        }
                    });
                    chengweiTxt.setText(txt);
                }

                TextView timeTxt = (TextView) holder.getView(R.id.time_txt);
                try {
                    // The time field holds seconds as digits and is scaled to milliseconds, e.g.
                    // "90" becomes 90000 ms. Only the formatter's ParseException is caught here.
                    timeTxt.setText(TimeUtils.friendlyFormat(new Date(Long.parseLong(dataBean.getTime()) * 1000L)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                TextView contentTxt = (TextView) holder.getView(R.id.comm_content_txt);
                contentTxt.setText(dataBean.getContent());
            }
        };
    }

    /**
     * Sets each header element in both branches of every condition, visibility and listener alike,
     * so calling this again after the bean changes fully redraws the header.
     */
    private void initheadView(final PostsCommte.DataBean parDataBean) {
        rid = parDataBean.getRid();
        pid = parDataBean.getId();

        // Type "0" is a text answer; any other type is treated as video.
        if (parDataBean.getType().equals("0")) {
            headViewHolder.commContentLayout.setVisibility(View.VISIBLE);
            headViewHolder.videoRel.setVisibility(View.GONE);
            headViewHolder.videoLoadRel.setVisibility(View.GONE);
            headViewHolder.commContentTxt.setText(parDataBean.getContent());
        } else {
            headViewHolder.commContentLayout.setVisibility(View.GONE);

            // Video_type "1" shows the cover and plays the content value as the vid. Statuses 0,
            // 2, 3 and 4 show the status panel with their message, and any other value leaves
            // loadTxt's previous text.
            if (parDataBean.getVideo_type().equals("1")) {
                headViewHolder.videoRel.setVisibility(View.VISIBLE);
                headViewHolder.videoLoadRel.setVisibility(View.GONE);

                Glide.with(this).load(parDataBean.getImage()).into(headViewHolder.mVideoImg);
                headViewHolder.mVideoImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CommentListActivity.this, LeTvPlayActivity.class);
                        intent.putExtra("vid", parDataBean.getContent());
                        startActivity(intent);
                    }
                });
            } else {
                headViewHolder.videoLoadRel.setVisibility(View.VISIBLE);
                headViewHolder.videoRel.setVisibility(View.GONE);

                if (parDataBean.getVideo_type().equals("0")) {
                    headViewHolder.loadTxt.setText("视频转码中...");
                } else if (parDataBean.getVideo_type().equals("2")) {
                    headViewHolder.loadTxt.setText("转码失败");
                } else if (parDataBean.getVideo_type().equals("3")) {
                    headViewHolder.loadTxt.setText("审核失败");
                } else if (parDataBean.getVideo_type().equals("4")) {
                    headViewHolder.loadTxt.setText("片源错误");
                }
            }
        }
        // The name is set before the anonymity check and then set again in both branches.
        headViewHolder.headName.setText(parDataBean.getUser_info().getUname());
        String txt = "";
        if (Integer.parseInt(parDataBean.getUser_info().getType()) == 1) {
            txt = "律师";
        } else if (Integer.parseInt(parDataBean.getUser_info().getType()) == 2) {
            txt = "法务";
        } else if (Integer.parseInt(parDataBean.getUser_info().getType()) == 3) {
            txt = "学者";
        } else if (Integer.parseInt(parDataBean.getUser_info().getType()) == 5) {
            txt = "普通用户";
        }
        // An anonymous answer hides the author's unit and vip badge and uses the default avatar
        // with no profile link.
        if (parDataBean.getIs_nym().equals("1")) {//1 是匿名
            headViewHolder.headName.setText("匿名");
            headViewHolder.lawName.setVisibility(View.GONE);
            headViewHolder.lawName.setText("");
            headViewHolder.vip.setVisibility(View.GONE);

            Glide.with(this).load(R.mipmap.icon_head).into(headViewHolder.headCircleImage);
            headViewHolder.headCircleImage.setOnClickListener(null);
            headViewHolder.idText.setText("");
        } else {
            headViewHolder.headName.setText(parDataBean.getUser_info().getUname());
            headViewHolder.lawName.setVisibility(View.VISIBLE);
            headViewHolder.lawName.setText(parDataBean.getUser_info().getUnit());

            Glide.with(this).load(parDataBean.getUser_info().getIcon()).error(R.mipmap.icon_head).into(headViewHolder.headCircleImage);
            headViewHolder.headCircleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (parDataBean.getUser_info().getMobile().equals(Preferences.getUserAccount())) {
                        //自己
                        MUserProfileActivity.start(CommentListActivity.this);
                    } else {
                        //他人
                        NewOtherProfileActivity.start(CommentListActivity.this, parDataBean.getUser_info().getId(), 2);
                    }
                }
            });
            headViewHolder.idText.setText(txt);

            // Only a status of "1" shows the vip badge.
            if (parDataBean.getUser_info().getStatus().equals("1")) {//是1  就是vip
                headViewHolder.vip.setVisibility(View.VISIBLE);
            } else {
                headViewHolder.vip.setVisibility(View.GONE);
            }
        }
        try {
            headViewHolder.timeTxt.setText(TimeUtils.friendlyFormat(new Date(Long.parseLong(parDataBean.getTime()) * 1000L)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The count is written only when non-empty, so an empty value keeps whatever the view
        // already shows.
        if (!TextUtils.isEmpty(parDataBean.getComments().getCounts())) {
            headViewHolder.comCount.setText(parDataBean.getComments().getCounts());
        }
        headViewHolder.goodCount.setText(parDataBean.getLikes());

        // Visitors are stopped by Utils.isVisitors, and an existing like (user_like counts not
        // "0") is refused with a toast. Otherwise any pending request is cancelled and the icon,
        // count and bean are updated before the request is sent. For example, likes "7" becomes
        // "8", user_like becomes "1", and then doLike(id, "1") runs.
        headViewHolder.goodImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isVisitors(CommentListActivity.this)) {
                    return;
                }
                //点赞
                String likeStatus = parDataBean.getUser_like().getCounts();

                if (!likeStatus.equals("0")) {
                    Toast.makeText(CommentListActivity.this, "不能重复点赞", Toast.LENGTH_SHORT).show();
                    return;
                }

                String like = "0";
                int likeCount = 0;

                if (helper != null && !helper.getCancelable().isCancelled()) {
                    helper.getCancelable().cancel();
                }
                // likes must parse as an integer for the count arithmetic.
                likeCount = Integer.parseInt(parDataBean.getLikes());
                if (!likeStatus.equals("0")) {//取消点赞
                    Glide.with(CommentListActivity.this).load(R.mipmap.default_good).into(headViewHolder.goodImg);
                    headViewHolder.goodCount.setTextColor(getResources().getColor(R.color.enableColor));

                    like = "0";
                    likeCount--;
                } else {
                    Glide.with(CommentListActivity.this).load(R.mipmap.select_good).into(headViewHolder.goodImg);
                    headViewHolder.goodCount.setTextColor(getResources().getColor(R.color.defaultTextColor));

                    like = "1";
                    likeCount++;
                }

                // A fresh UserLikeBean replaces the old one, so later redraws and repeat clicks
                // see the new like state.
                PostsCommte.DataBean.UserLikeBean likeBean = new PostsCommte.DataBean.UserLikeBean();
                likeBean.setCounts(like);
                parDataBean.setUser_like(likeBean);
                parDataBean.setLikes("" + likeCount);

                headViewHolder.goodCount.setText("" + likeCount);
                doLike(parDataBean.getId(), like);
            }
        });
        // The initial icon shows liked only when user_like counts is non-empty and not "0"; an
        // empty value counts as not liked.
        if (!TextUtils.isEmpty(parDataBean.getUser_like().getCounts())) {
            if (!parDataBean.getUser_like().getCounts().equals("0")) {
                Glide.with(this).load(R.mipmap.select_good).into(headViewHolder.goodImg);
                headViewHolder.goodCount.setTextColor(getResources().getColor(R.color.defaultTextColor));
            } else {
                Glide.with(this).load(R.mipmap.default_good).into(headViewHolder.goodImg);//default_good
                headViewHolder.goodCount.setTextColor(getResources().getColor(R.color.enableColor));
            }
        } else {
            Glide.with(this).load(R.mipmap.default_good).into(headViewHolder.goodImg);//default_good
            headViewHolder.goodCount.setTextColor(getResources().getColor(R.color.enableColor));
        }

        // tbd "1" shows the adopted badge with its click removed. When tbd is not "1", only the
        // owner of the post (isMy) gets an adopt button, and other viewers see nothing.
        if (parDataBean.getTbd().equals("1")) {//1 是已经采纳
            headViewHolder.adoptLyt.setVisibility(View.VISIBLE);

            Glide.with(this).load(R.mipmap.icon_select_accept).into(headViewHolder.adoptImg);
            headViewHolder.adoptTxt.setText("已采纳");
            headViewHolder.adoptTxt.setTextColor(getResources().getColor(R.color.defaultTextColor));
            headViewHolder.adoptLyt.setOnClickListener(null);
        } else {//0 是未采纳
            if (isMy) {//我的帖子
                headViewHolder.adoptLyt.setVisibility(View.VISIBLE);
                headViewHolder.adoptTxt.setTextColor(getResources().getColor(R.color.enableColor));
                Glide.with(this).load(R.mipmap.icon_default_accept).into(headViewHolder.adoptImg);
                headViewHolder.adoptTxt.setText("采纳");
                headViewHolder.adoptLyt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        caina(parDataBean.getId());
                    }
                });
            } else {
                headViewHolder.adoptLyt.setVisibility(View.GONE);
            }
        }
        headViewHolder.mComments.setText("全部" + parDataBean.getComments().getCounts() + "个评论");

    }

    /**
     * The confirmation cannot be dismissed by back or outside touch, so the user must pick a
     * button; confirming passes the answer id to doAdopt.
     */
    private void caina(final String ids) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("您要采纳此回答吗？")
                .setMessage("每个求助只能采纳一条回答。")

                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })

                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //采纳
                        doAdopt(ids);
                    }
                })
                .show();
    }

    /**
     * The parameter shadows the rid field. adoptReply receives the field (the bean's getRid value)
     * followed by this answer id.
     */
    void doAdopt(String rid) {
        // Cancelling the progress dialog cancels whatever request helper currently holds.
        DialogMaker.showProgressDialog(this, null, "采纳中", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (helper != null) {
                    if (!helper.getCancelable().isCancelled()) {
                        helper.getCancelable().cancel();
                    }
                }
            }
        }).setCanceledOnTouchOutside(false);

        helper = HelpDataClient.getInstance().adoptReply(this.rid, rid, new MyCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                // The response is a JSON object with msg and data, parsed into a raw Map; any msg
                // other than "success" has its data shown as the error text.
                Map map = GsonUtils.fromJson(json, Map.class);
                Object msg = map.get("msg");
                if (msg.equals("success")) {
                    // Marking the bean adopted and redrawing turns the adopt button into the
                    // badge. setResult(RESULT_OK) tells a caller that used startActivityForResult
                    // that the answer changed.
                    parDataBean.setTbd("1");
                    initheadView(parDataBean);
                    setResult(RESULT_OK);
                } else {
                    String json1 = map.get("data").toString();
                    T.showShort(CommentListActivity.this, json1);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(CommentListActivity.this, "采纳失败");
                ex.printStackTrace();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    private void CreateRewardOrder(String answer_id, String type, String printType) {
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(this, null, "加载中", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (CommentListActivity.this.helper != null) {
                    if (!CommentListActivity.this.helper.getCancelable().isCancelled()) {
                        CommentListActivity.this.helper.getCancelable().cancel();
                    }
                    CommentListActivity.this.helper = null;
                    DialogMaker.dismissProgressDialog();
                }
            }
        }).setCanceledOnTouchOutside(false);
        helper = HelpDataClient.getInstance().answerReward(answer_id, type, printType, new MyCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                Map map = GsonUtils.fromJson(json, Map.class);
                Object msg = map.get("msg");

                if (msg.equals("success")) {
                    Map data = (Map) map.get("data");

                    if (data.get("money") != null && !TextUtils.isEmpty(data.get("money").toString())) {
                        yue = Double.parseDouble(data.get("money").toString());
                        if (yue - reward < 0) {
                            isEnough = false;
                        } else {
                            isEnough = true;
                        }
                    }
                    if (data.get("is_paypasswd") != null && !TextUtils.isEmpty(data.get("is_paypasswd").toString())) {
                        String flag = data.get("is_paypasswd").toString();
                        if (flag.equals("1")) {
                            isFirstPwd = false;
                        } else if (flag.equals("0")) {
                            isFirstPwd = true;
                        }
                    }
                    if (data.get("order_id") != null && !TextUtils.isEmpty(data.get("order_id").toString())) {
                        orderId = data.get("order_id").toString();
                    }
                    showRewardDialog();
                }
            }

            @Override
            public void onFinished() {
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }

    /**
     * Builds a new reward dialog on each call, showing the stored balance and two groups of
     * checkboxes: preset amounts and payment methods.
     */
    private void showRewardDialog() {
        rewardDialog = new Dialog(this, R.style.dialog_default_style);
        Context context = rewardDialog.getContext();
        View rewardView = LayoutInflater.from(context).inflate(R.layout.user_reward_pay_pop, null, false);
        final UserRewardPayViewHolder viewHolder = new UserRewardPayViewHolder(rewardView);//子布局的控件实例话

        viewHolder.yueTxt.setText("余额(" + yue + "元)");
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // A checked preset (5, 10, 20, 50 or 100) sets reward, or 0 when none is
                    // checked. A non-empty typed amount replaces the preset, but a typed 0 is
                    // refused. With nothing typed, a missing preset is refused. For example, 50
                    // checked and "30" typed gives reward 30, and a balance of 25 makes isEnough
                    // false.
                    case R.id.submit_layout:
                        if (viewHolder.reward5Cbx.isChecked()) {
                            reward = 5;
                        } else if (viewHolder.reward10Cbx.isChecked()) {
                            reward = 10;
                        } else if (viewHolder.reward20Cbx.isChecked()) {
                            reward = 20;
                        } else if (viewHolder.reward50Cbx.isChecked()) {
                            reward = 50;
                        } else if (viewHolder.reward100Cbx.isChecked()) {
                            reward = 100;
                        } else {
                            reward = 0;
                        }
                        if (!TextUtils.isEmpty(viewHolder.rewardEdt.getText())) {
                            // The typed text must parse as a double.
                            double re = Double.parseDouble(viewHolder.rewardEdt.getText().toString());
                            if (re == 0) {
                                T.showShort(rewardDialog.getContext(), "悬赏金额不能为0");
                                return;
                            } else {
                                reward = re;
                            }
                        } else {
                            if (reward == 0) {
                                T.showShort(rewardDialog.getContext(), "请输入或选择悬赏金额，会以输入金额为优先");
                                return;
                            }
                        }
                        if (yue - reward < 0) {
                            isEnough = false;
                        } else {
                            isEnough = true;
                        }
                        // Paying from the balance needs isEnough. When the balance is short, the
                        // no-balance dialog opens over this one. When it suffices, this dialog
                        // closes and the password keyboard opens.
                        if (viewHolder.typeYueCbx.isChecked()) {
                            //支付类型是余额
                            if (!isEnough) {
                                showPayNoYueDialog(); //弹出余额不足
                            } else {
                                rewardDialog.dismiss();
                                showPayKeyBordDialog(isFirstPwd);
                            }
                        } else if (viewHolder.typeWechatCbx.isChecked()) {
                            Constants.PAY_POSITION = 2;
                            // External methods send the amount as a double string, e.g. 30 becomes
                            // "30.0", with the orderId already stored in the field.
                            CreateWxpayOrder(reward + "", orderId);
                        } else if (viewHolder.typeZhifuCbx.isChecked()) {
                            Constants.PAY_POSITION = 2;
                            CreateAlipayOrder(reward + "", orderId);
                        } else {
                            T.showShort(CommentListActivity.this, "请选择支付方式");
                        }
                        break;
                    // Tapping a method row toggles its checkbox, which runs changeListener and so
                    // clears the other methods.
                    case R.id.yue_lyt:
                        viewHolder.typeYueCbx.toggle();
                        break;
                    case R.id.wechat_lyt:
                        viewHolder.typeWechatCbx.toggle();
                        break;
                    case R.id.zhifu_lyt:
                        viewHolder.typeZhifuCbx.toggle();
                        break;
                    default:
                        break;
                }
            }
        };
        viewHolder.submitLayout.setOnClickListener(clickListener);
        viewHolder.yueLyt.setOnClickListener(clickListener);
        viewHolder.wechatLyt.setOnClickListener(clickListener);
        viewHolder.zhifuLyt.setOnClickListener(clickListener);


        // Checked boxes get white text and unchecked ones black. Checking a box unchecks the
        // others in its group, so at most one amount and one method stay checked. Unchecking
        // re-enters this listener with isChecked false, which only recolours the box, so the calls
        // do not loop.
        CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    compoundButton.setTextColor(0xffffffff);
                } else {
                    compoundButton.setTextColor(0xff000000);
                }
                switch (compoundButton.getId()) {
                    case R.id.reward_5_cbx:
                        if (isChecked) {
                            viewHolder.reward10Cbx.setChecked(!isChecked);
                            viewHolder.reward20Cbx.setChecked(!isChecked);
                            viewHolder.reward50Cbx.setChecked(!isChecked);
                            viewHolder.reward100Cbx.setChecked(!isChecked);
                        }
                        break;
                    case R.id.reward_10_cbx:
                        if (isChecked) {
                            viewHolder.reward5Cbx.setChecked(!isChecked);
                            viewHolder.reward20Cbx.setChecked(!isChecked);
                            viewHolder.reward50Cbx.setChecked(!isChecked);
                            viewHolder.reward100Cbx.setChecked(!isChecked);
                        }
                        break;
                    case R.id.reward_20_cbx:
                        if (isChecked) {
                            viewHolder.reward5Cbx.setChecked(!isChecked);
                            viewHolder.reward10Cbx.setChecked(!isChecked);
                            viewHolder.reward50Cbx.setChecked(!isChecked);
                            viewHolder.reward100Cbx.setChecked(!isChecked);
                        }
                        break;
                    case R.id.reward_50_cbx:
                        if (isChecked) {
                            viewHolder.reward5Cbx.setChecked(!isChecked);
                            viewHolder.reward10Cbx.setChecked(!isChecked);
                            viewHolder.reward20Cbx.setChecked(!isChecked);
                            viewHolder.reward100Cbx.setChecked(!isChecked);
                        }
                        break;
                    case R.id.reward_100_cbx:
                        if (isChecked) {
                            viewHolder.reward5Cbx.setChecked(!isChecked);
                            viewHolder.reward10Cbx.setChecked(!isChecked);
                            viewHolder.reward20Cbx.setChecked(!isChecked);
                            viewHolder.reward50Cbx.setChecked(!isChecked);
                        }
                        break;
                    case R.id.type_yue_cbx:
                        if (isChecked) {
                            viewHolder.typeWechatCbx.setChecked(!isChecked);
                            viewHolder.typeZhifuCbx.setChecked(!isChecked);
                        }
                        break;
                    case R.id.type_wechat_cbx:
                        if (isChecked) {
                            viewHolder.typeYueCbx.setChecked(!isChecked);
                            viewHolder.typeZhifuCbx.setChecked(!isChecked);
                        }
                        break;
                    case R.id.type_zhifu_cbx:
                        if (isChecked) {
                            viewHolder.typeYueCbx.setChecked(!isChecked);
                            viewHolder.typeWechatCbx.setChecked(!isChecked);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        viewHolder.reward5Cbx.setOnCheckedChangeListener(changeListener);
        viewHolder.reward10Cbx.setOnCheckedChangeListener(changeListener);
        viewHolder.reward20Cbx.setOnCheckedChangeListener(changeListener);
        viewHolder.reward50Cbx.setOnCheckedChangeListener(changeListener);
        viewHolder.reward100Cbx.setOnCheckedChangeListener(changeListener);
        viewHolder.typeYueCbx.setOnCheckedChangeListener(changeListener);
        viewHolder.typeWechatCbx.setOnCheckedChangeListener(changeListener);
        viewHolder.typeZhifuCbx.setOnCheckedChangeListener(changeListener);
        rewardDialog.setContentView(rewardView);
        rewardDialog.show();
    }


    /**
     * Any earlier progress dialog is closed first so only one is shown. The order string returned
     * in data is handed to PayUtil.ailPay together with mHandler, which receives the outcome.
     */
    private void CreateAlipayOrder(String payPrice, String order) {
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(this, null, "支付中", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (CommentListActivity.this.helper != null) {
                    if (!CommentListActivity.this.helper.getCancelable().isCancelled()) {
                        CommentListActivity.this.helper.getCancelable().cancel();
                    }
                    CommentListActivity.this.helper = null;
                    DialogMaker.dismissProgressDialog();
                }
            }
        }).setCanceledOnTouchOutside(false);
        helper = WalletDataClient.getInstance().makeAliPay(order, "打赏回答", "打赏回答", payPrice, new MyCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                Map map = GsonUtils.fromJson(json, Map.class);
                if (map.get("msg").equals("success")) {
                    alipayOrderInfo = (String) map.get("data");
                    PayUtil.ailPay(CommentListActivity.this, alipayOrderInfo, mHandler);
                }
            }

            @Override
            public void onFinished() {
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

        });
    }

    /**
     * The data map from the server is passed to PayUtil.wxPay; this screen then learns the outcome
     * from the payresult extra that backIntent reads.
     */
    private void CreateWxpayOrder(String payPrice, String order) {
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(this, null, "支付中", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (CommentListActivity.this.helper != null) {
                    if (!CommentListActivity.this.helper.getCancelable().isCancelled()) {
                        CommentListActivity.this.helper.getCancelable().cancel();
                    }
                    CommentListActivity.this.helper = null;
                    DialogMaker.dismissProgressDialog();
                }
            }
        }).setCanceledOnTouchOutside(false);
        helper = WalletDataClient.getInstance().makeWxPay(order, "回复打赏", payPrice, new MyCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                Map map = GsonUtils.fromJson(json, Map.class);
                if (map.get("msg").equals("success")) {
                    Map mapData = (Map) map.get("data");
                    PayUtil.wxPay(CommentListActivity.this, mapData);
                }
            }

            @Override
            public void onFinished() {
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

        });
    }


    /**
     * Shows the no-balance layout in its own dialog; no listeners are attached here.
     */
    private void showPayNoYueDialog() {
        Dialog dialog = new Dialog(this, R.style.dialog_default_style);
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.red_pay_noyue_pop, null, false);
        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * 支付密码弹窗
     */
    private void showPayKeyBordDialog(boolean isFirstPwd) {
        // A new dialog is built on each call. It shows the amount, e.g. reward 30 as "￥30.0". When
        // no pay password exists yet it only offers to set one; otherwise the password grid is
        // shown along with a forgot-password link.
        keyBordDialog = new Dialog(CommentListActivity.this, R.style.dialog_default_style);
        Context context = keyBordDialog.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.red_pay_keybord_pop, null, false);

        final PayKeyBordViewHolder viewHolder = new PayKeyBordViewHolder(view);
        viewHolder.redMoneyTxt.setText("￥" + reward);

        if (isFirstPwd) {
            //没设置过
            viewHolder.bottomNohaveLyt.setVisibility(View.VISIBLE);
            viewHolder.bottomHaveLyt.setVisibility(View.GONE);
            viewHolder.setPwdLyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    keyBordDialog.dismiss();

                    UpdatePayPwdActivity.start(CommentListActivity.this);
                }
            });
        } else {
            //设置过
            viewHolder.bottomNohaveLyt.setVisibility(View.GONE);
            viewHolder.bottomHaveLyt.setVisibility(View.VISIBLE);
            viewHolder.forgetPaypwdLyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    keyBordDialog.dismiss();
                    UpdatePayPwdActivity.start(CommentListActivity.this);
                }
            });

            viewHolder.pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                @Override
                public void onTextChanged(String psw) {
                }

                @Override
                public void onInputFinish(String psw) {
                    keyBordDialog.dismiss();
                    pay(parDataBean.getUid(),parDataBean.getId(), psw);
                }
            });
        }
        keyBordDialog.setContentView(view);
        keyBordDialog.show();
    }

    /**
     * Pays reward from the balance as a "comment" reward. Success adds reward to the bean's
     * user_reward and redraws the header; msg "error" shows data as the message.
     */
    private void pay(String uid,String rid, String psw) {
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(this, null, "支付中", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (CommentListActivity.this.helper != null) {
                    if (!CommentListActivity.this.helper.getCancelable().isCancelled()) {
                        CommentListActivity.this.helper.getCancelable().cancel();
                    }
                    CommentListActivity.this.helper = null;
                    DialogMaker.dismissProgressDialog();
                }
            }
        }).setCanceledOnTouchOutside(false);

        helper = WalletDataClient.getInstance().rewardPay(uid,"comment", rid, reward+"", psw, new MyCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                Map map = GsonUtils.fromJson(json, Map.class);

                String flag = map.get("msg").toString();
                if (flag.equals("success")) {
                    T.showShort(CommentListActivity.this, "打赏成功");

                    // Same summing as payEndUp: "12.5" plus 5 gives "17.5", and an empty value
                    // becomes "5.0".
                    if (!TextUtils.isEmpty(parDataBean.getUser_reward())) {
                        double re = Double.parseDouble(parDataBean.getUser_reward());
                        re = re + reward;
                        parDataBean.setUser_reward("" + re);
                    } else {
                        parDataBean.setUser_reward(reward + "");
                    }
                    initheadView(parDataBean);
                } else if (flag.equals("error")) {
                    if (!TextUtils.isEmpty(map.get("data").toString())) {
                        T.showShort(CommentListActivity.this, map.get("data").toString());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(CommentListActivity.this, "ERROR:" + ex.getMessage());
            }

            @Override
            public void onFinished() {
                super.onFinished();
                keyBordDialog.dismiss();
                DialogMaker.dismissProgressDialog();
            }
        });
    }


    private void doRefresh() {
        // Posting waits until swipeRefreshLayout is attached and laid out before autoRefresh
        // starts the first load.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    /**
     * like is "1" to add a like; on success nothing changes locally because the click already
     * updated the bean and views.
     */
    void doLike(String id, String like) {
        helper = HelpDataClient.getInstance().likes(id, like, new MyCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(CommentListActivity.this, "点赞失败");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    // 秒级时间戳（可带小数部分）转为毫秒
    private long toLong(String time) {
        if (time.indexOf(".") != -1) {
            return Long.parseLong(time.substring(0, time.indexOf("."))) * 1000L;
        }
        return Long.parseLong(time) * 1000L;
    }

    /**
     * Reached from the ButterKnife click listeners. Back leaves the screen. The reply area
     * requires a logged-in user and a non-empty rid, then opens ReplyCommentActivity for a result
     * under ACTIVITY_REFRSH.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.help_com_layout:
                if (Utils.isVisitors(this)) {
                    return;
                }
                if (TextUtils.isEmpty(rid)) {
                    T.showShort(this, "参数错误:rid");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, ReplyCommentActivity.class);
                intent.putExtra("rid", rid);
                intent.putExtra("pid", pid);
                startActivityForResult(intent, ACTIVITY_REFRSH);
                break;
            default:
                break;
        }

    }

    @Override
    public void onfresh() {
        // Refresh always restarts from page 1.
        nowPage = 1;
        HelpDataClient.getInstance().commList(parDataBean.getRid(), parDataBean.getId(), nowPage, num, new MyCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);

                PostsCommte bean = new Gson().fromJson(json, PostsCommte.class);
                // A null or empty response leaves the current list as it is. Otherwise the list is
                // replaced, and load-more is enabled only for a full page: with num 10, 10 items
                // enable it and 4 disable it.
                if (bean.getData() != null && bean.getData().size() != 0) {
                    if (bean.getData().size() >= num) {
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                    } else {
                        mSwipeRefreshHelper.setLoadMoreEnable(false);
                    }
                    list.clear();
                    list.addAll(bean.getData());
                    commonAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The refresh indicator is stopped on both success and error.
                mSwipeRefreshHelper.refreshComplete();
            }
        });
    }

    @Override
    public void loadMore() {
        // The page number is raised before the request is sent. A short response marks the last
        // page, and its items are appended after the existing ones.
        nowPage++;
        HelpDataClient.getInstance().commList(parDataBean.getRid(), parDataBean.getId(), nowPage, num, new MyCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                L.i("PostsCommte", json);

                PostsCommte bean = new Gson().fromJson(json, PostsCommte.class);
                if (bean.getData().size() < num) {
                    mSwipeRefreshHelper.loadMoreComplete(false);//再无更多
                } else {
                    mSwipeRefreshHelper.loadMoreComplete(true);//还有更多
                }

                list.addAll(bean.getData());
                commonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                // Stepping back lets the next attempt ask for the same page: if page 3 fails,
                // nowPage returns to 2 and the next loadMore requests 3 again.
                nowPage--;
                mSwipeRefreshHelper.loadMoreComplete(true);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                mSwipeRefreshHelper.refreshComplete();
            }
        });
    }

    /**
     * The generated binder fills these fields, so they stay package-private and their names must
     * match its assignments.
     */
    static class HeadViewHolder {
        RoundAngleImageView headCircleImage;
        TextView headName;
        TextView idText;
        TextView timeTxt;
        RelativeLayout r1;
        TextView commContentTxt;
        RelativeLayout commContentLayout;
        RelativeLayout videoRel;
        ImageView mVideoImg;
        ImageView goodImg;
        TextView goodCount;
        ImageView comImg;
        TextView comCount;
        ImageView adoptImg;
        TextView adoptTxt;
        RelativeLayout adoptLyt;
        TextView lawName;
        ImageView vip;
        RelativeLayout videoLoadRel;
        TextView loadTxt;

        TextView mComments;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // After a reply is posted successfully, the comment list is reloaded from page 1.
        if (resultCode == RESULT_OK && requestCode == ACTIVITY_REFRSH) {
            onfresh();
        }
    }

    /**
     * Receives the payment outcome as a Map in msg.obj. On status "9000" it closes the reward
     * dialog and records the reward through payEndUp. Any other status is shown with its info, and
     * the dialog stays open.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            DialogMaker.dismissProgressDialog();
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                Toast.makeText(CommentListActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                DialogMaker.dismissProgressDialog();
                rewardDialog.dismiss();
                payEndUp();

            } else {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                Toast.makeText(CommentListActivity.this, "支付失败" + resultStatus + " " + resultInfo, Toast.LENGTH_SHORT).show();
            }
        }
    };


    //微信支付结果页面跳回
    private void backIntent(Intent intent) {
        // The extra is removed after reading, so later onResume calls on the same intent do not
        // apply the result twice. "ok" closes the dialogs and records the reward, "cancel" only
        // closes them, and other values are ignored. rewardDialog must already exist for either
        // value.
        payresult = intent.getStringExtra("payresult");
        intent.removeExtra("payresult");
        if (!TextUtils.isEmpty(payresult)) {
            if (payresult.equals("ok")) {//支付成功
                DialogMaker.dismissProgressDialog();
                rewardDialog.dismiss();
                payEndUp();
            } else if (payresult.equals("cancel")) { //cancel
                rewardDialog.dismiss();
                DialogMaker.dismissProgressDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getIntent returns the latest intent stored by onNewIntent, so a result delivered that
        // way is read here when the screen resumes.
        Intent intent = getIntent();
        if (intent != null) {
            backIntent(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Replacing the stored intent is what lets onResume see a payresult extra from a later
            // launch.
            setIntent(intent);
        }
    }

    void payEndUp() {
        // user_reward is a decimal string summed with reward, e.g. "12.5" plus 5 gives "17.5"; an
        // empty value becomes reward alone, such as "5.0". The header is then redrawn.
        if (!TextUtils.isEmpty(parDataBean.getUser_reward())) {
            double re = Double.parseDouble(parDataBean.getUser_reward());
            re = re + reward;
            parDataBean.setUser_reward("" + re);
        } else {
            parDataBean.setUser_reward(reward + "");
        }
        initheadView(parDataBean);
    }

}
