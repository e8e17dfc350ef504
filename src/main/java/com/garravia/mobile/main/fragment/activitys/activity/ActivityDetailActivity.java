/*
 * Shows one activity's detail page: a list header with times, place, fee, sign-up state,
 * participants and group, above a paged list of comments. It also handles sign-up, payment,
 * sharing and commenting. The aid from the starting intent keys every request; shuaxing reloads
 * page 1, replaces the comments and rebuilds the header through bindData, while xiala appends
 * later pages. Paid sign-up goes through gopay, which creates an order and opens a payment-type
 * dialog leading to balance, WeChat or Alipay payment. After a balance payment, an Alipay success
 * or a return from WeChat, shuaxing runs again so the header shows the new state.
 */
package com.garravia.mobile.main.fragment.activitys.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.jungly.gridpasswordview.GridPasswordView;
import com.garravia.mobile.AppCache;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.CommentActivity;
import com.garravia.mobile.main.activity.PinchImageActivity;
import com.garravia.mobile.main.activity.self.MUserProfileActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.activity.wallet.UpdatePayPwdActivity;
import com.garravia.mobile.main.activity.wallet.http.WalletDataClient;
import com.garravia.mobile.main.fragment.activitys.adapter.ActivitysAdapter;
import com.garravia.mobile.main.fragment.activitys.data.ActDataClient;
import com.garravia.mobile.main.fragment.activitys.entity.ActivityDetailEntity;
import com.garravia.mobile.main.fragment.information.http.InformationDataClient;
import com.garravia.mobile.main.viewholder.PayKeyBordViewHolder;
import com.garravia.mobile.main.viewholder.PayTypePopViewHolder;
import com.garravia.mobile.team.activity.AdvancedTeamJoinActivity;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.ShareUtils;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.TimeUtils;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.garravia.mobile.utils.pay.PayListenerUtils;
import com.garravia.mobile.utils.pay.PayUtils;
import com.garravia.mobile.utils.pay.listener.PayResultListener;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zzhoujay.glideimagegetter.GlideImageGetter;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityDetailActivity extends BaseActivity implements PayResultListener {

    RelativeLayout back;
    TextView title;
    ImageView rIcon;
    RelativeLayout btnR;
    ListView lv;
    Button signBtn;
    /**
     * One-based comment page last requested; shuaxing resets it to 1 and xiala increments it, and
     * both restore the old value when a request fails.
     */
    private int page = 1;
    /**
     * Starts false and no shown code assigns it, so joinActivity takes its sign-up branch; when
     * true the same button deletes the activity instead.
     */
    private Boolean isAuthor = false;
    private String AID;
    /**
     * Last successful detail response; bindData, the header click handlers and the share action
     * all read through it, so it is null until the first load succeeds.
     */
    private ActivityDetailEntity datas;
    private View header;
    /**
     * Passes no extras, so no aid reaches the new screen and its parseIntent closes it again.
     */
    public static void start(Activity activity) {
        start(activity, null);
    }

    /**
     * Started for result with request code 10002, and FLAG_ACTIVITY_SINGLE_TOP reuses an instance
     * already at the top of the task instead of stacking a second one.
     */
    public static void start(Activity activity, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(activity, ActivityDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, 10002);
    }

    /**
     * Context variant for callers that are not activities; it uses plain startActivity, so no
     * result comes back.
     */
    public static void start(Context activity, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(activity, ActivityDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    SwipeRefreshLayout swipeRefreshLayout;
    private CommonAdapter commonAdapter;
    RelativeLayout commentLyt;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Backing list of the comment adapter; refresh and load-more mutate it in place, because the
     * adapter keeps this same list object.
     */
    private List<ActivityDetailEntity.DataBean.CommListBean> commList = new ArrayList<>();
    /**
     * Single main-thread handler that posts shuaxing and xiala; onDestroy removes both from it.
     */
    private Handler hanlder = new Handler();
    /**
     * iswxPay and isaliPay record which external payment was started last; each payment path sets
     * one and clears the other, and onResume or onPaySuccess clears it again after scheduling a
     * refresh.
     */
    private boolean iswxPay = false;
    private boolean isaliPay = false;
    private CommonAdapter commonAdapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detail);
        // Must run before anything touches lv or swipeRefreshLayout, which stay null until bound.
        ButterKnife.bind(this);
        // Registers for payment results; onDestroy removes the same listener.
        PayListenerUtils.getInstance(this).addListener(this);

        parseIntent();
        // The header is added before lv.setAdapter further down, as older ListView versions
        // require headers to be added before the adapter is set.
        initHeadView();
        initData();
        // Renders each comment with name, text, relative time and avatar; the avatar falls back to
        // icon_head while loading or on error.
        commonAdapter=new CommonAdapter<ActivityDetailEntity.DataBean.CommListBean>(this,R.layout.video_detail_item_layout,commList) {
            @Override
            public void convert(ViewHolder viewHolder, final ActivityDetailEntity.DataBean.CommListBean item, int position) {
                viewHolder.setText(R.id.name,item.getUname());
                viewHolder.setText(R.id.content,item.getContent());
                viewHolder.setText(R.id.time, TimeUtil.getFavoriteCollectTime(TimeUtils.toLong(item.getTime())));
                Glide.with(ActivityDetailActivity.this).load(item.getIcon()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(((ImageView)viewHolder.getView(R.id.icon)));
                viewHolder.setOnClickListener(R.id.icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the viewer's own avatar opens their own profile; any other uid
                        // opens the other-user profile with mode 2.
                        if (item.getUid().equals(Preferences.getUserId())){
                            MUserProfileActivity.start(ActivityDetailActivity.this);
                        }else {
                            NewOtherProfileActivity.start(ActivityDetailActivity.this,item.getUid(),2);
                        }
                    }
                });
            }
        };
        lv.setAdapter(commonAdapter);
    }



    /**
     * Sends the favourite option for this aid; a success only runs the base callback, so no view
     * changes here.
     */
    private void favorOp(int option) {


        ActDataClient.getInstance().actFavorite(AID,option, new MyCallBack<String>() {
            @Override
            public void onSuccess(String info) {
                super.onSuccess(info);
            }
        });
    }

    private void parseIntent() {
        // finish only schedules the close, so when aid is missing onCreate still runs the rest of
        // its setup with a null AID.
        this.AID = getIntent().getStringExtra("aid");
        if (Utils.isEmpty(AID)) {
            Toast.makeText(AppCache.getContext(), "aid不能为空", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    private void initHeadView() {
        // Inflated with a null parent, so the header's own root layout parameters are not applied;
        // lv supplies list layout parameters when it adds the view.
        header = LayoutInflater.from(this).inflate(R.layout.activity_detail_header2, null);
        lv.addHeaderView(header);
    }


    /**
     * Re-run after every successful refresh, so it resets texts, visibility and click listeners on
     * the same header views and rebuilds the participant grid adapter each time.
     */
    private void bindData() {
        if (datas != null) {
            title.setText(datas.getData().getTitle());
            // is_money 0 shows the free label; any other value shows the amount followed by the
            // yuan unit.
            if (datas.getData().getIs_money() == 0) {
                ((TextView) header.findViewById(R.id.consume)).setText("免费");
            } else {
                ((TextView) header.findViewById(R.id.consume)).setText(datas.getData().getAmount() + "" +
                        "元");
            }
            signBtn = ((Button) header.findViewById(R.id.sign_btn));
            // Visitors are stopped here and again inside joinActivity, so the visitor check runs
            // twice on this path.
            signBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isVisitors(ActivityDetailActivity.this)) {
                        return;
                    }
                    joinActivity();
                }
            });
            // Integer.parseInt throws NumberFormatException for a missing or non-numeric status.
            // Values 0 to 4 each set the button text; any other value leaves the button as it was.
            int status = Integer.parseInt(datas.getData().getStatus());
            if (status == 0) {
                signBtn.setEnabled(false);
                signBtn.setText("活动已删除");
            } else if (status == 1) {
                if (datas.getData().getIs_part()) {
                    signBtn.setEnabled(false);
                    signBtn.setText("已报名");
                } else {
                    signBtn.setEnabled(true);
                    signBtn.setText("我要报名");
                }
                // When a paid activity reports is_pay 1 but the user is not yet a participant,
                // sign-up is sent automatically on every bind without a tap.
                if (!datas.getData().getIs_part()&&datas.getData().getIs_money() == 1
                        && datas.getData().getIs_pay() == 1) {
                    joinAct();
                }

            } else if (status == 2) {
                signBtn.setEnabled(false);
                signBtn.setText("活动已结束");
            } else if (status == 3) {
                signBtn.setEnabled(false);
                signBtn.setText("报名已截止");
            } else if (status == 4) {
                signBtn.setEnabled(false);
                signBtn.setText("活动报名已满");
            }


            // Type "2" shows the online block and hides the offline one; any other type shows the
            // offline block, filling in the address only when it is non-empty.
            if (datas.getData().getType().equals("2")) {
                ((RelativeLayout) header.findViewById(R.id.adh_xianshang)).setVisibility(View.VISIBLE);
                ((RelativeLayout) header.findViewById(R.id.adh_xianxia)).setVisibility(View.GONE);
            } else {
                ((RelativeLayout) header.findViewById(R.id.adh_xianshang)).setVisibility(View.GONE);
                ((RelativeLayout) header.findViewById(R.id.adh_xianxia)).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(datas.getData().getAddress())) {
                    ((TextView) header.findViewById(R.id.addr)).setText(datas.getData().getAddress());
                }

            }


            ((TextView) header.findViewById(R.id.starTime)).setText(TimeUtils.timeParse(datas.getData().getStar_time()));
            ((TextView) header.findViewById(R.id.endTime)).setText(TimeUtils.timeParse(datas.getData().getEnd_time()));

            // With no image URL the bundled default header image is shown instead.
            if (!TextUtils.isEmpty(this.datas.getData().getImgs())) {
                Glide.with(this).load(datas.getData().getImgs()).into((ImageView) header.findViewById(R.id.icon));
            } else {
                Glide.with(this).load(R.mipmap.activity_headimg).into((ImageView) header.findViewById(R.id.icon));
            }
            showImgTextContent(datas.getData().getRemark(), (TextView) header.findViewById(R.id.expandableTextView));

            // The group number is shown in full to participants and masked by
            // userNameReplaceWithStar to everyone else; an empty group or "0" leaves the label
            // untouched.
            if (!TextUtils.isEmpty(datas.getData().getGroup())&&!datas.getData().getGroup().equals("0")) {
                if (datas.getData().getIs_part()) {
                    ((TextView) header.findViewById(R.id.group_number)).setText(datas.getData().getGroup());
                } else {
                    ((TextView) header.findViewById(R.id.group_number)).setText(Utils.userNameReplaceWithStar(datas.getData().getGroup()));
                }


            }
            // The paid and free branches below behave the same: a non-participant gets a sign-up
            // prompt and a participant looks up the group by number.
            header.findViewById(R.id.btn_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(datas.getData().getGroup())){
                        if (datas.getData().getIs_money()==1){
                            if (!datas.getData().getIs_part()) {
                                T.showShort(ActivityDetailActivity.this,"暂无进群权限,请您先报名活动");
                            } else {
                                queryTeamById(datas.getData().getGroup());
                            }
                        }else {
                            if (!datas.getData().getIs_part()) {
                                T.showShort(ActivityDetailActivity.this,"暂无进群权限,请您先报名活动");
                            } else {
                                queryTeamById(datas.getData().getGroup());
                            }
                        }

                    }else {
                        Toast.makeText(ActivityDetailActivity.this, "没有群可加入", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // Shows "count/limit", e.g. counts "3" and number 20 give "3/20"; without a count it
            // shows "0/20".
            if (datas.getData().getPart_sums() != null && datas.getData().getPart_sums().getCounts() != null) {
                ((TextView) header.findViewById(R.id.person_num)).setText(datas.getData().getPart_sums().getCounts()
                        + "/" + datas.getData().getNumber());
            } else {
                ((TextView) header.findViewById(R.id.person_num)).setText("0" + "/" + (datas.getData().getNumber()));
            }

            if (Utils.isEmpty(datas.getData().getSponsor())) {
                ((TextView) header.findViewById(R.id.ls)).setText("个人承办");
            } else {
                ((TextView) header.findViewById(R.id.ls)).setText(datas.getData().getSponsor());
            }
            final TextView signTxt = (TextView) header.findViewById(R.id.sign_txt);
            final RelativeLayout signLyt = (RelativeLayout) header.findViewById(R.id.sign_lyt);
            // The sign-up strip is hidden when there is no count, an empty count or "0"; otherwise
            // it opens MoreJoinerActivity with the participant list passed as JSON.
            if (datas.getData().getPart_sums() == null || TextUtils.isEmpty(datas.getData().getPart_sums().getCounts()) || datas.getData().getPart_sums().getCounts().equals("0")) {
                header.findViewById(R.id.sign_lyt).setVisibility(View.GONE);

            } else {
                header.findViewById(R.id.sign_lyt).setVisibility(View.VISIBLE);
                signLyt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String json = GsonUtils.toJson(datas.getData().getPart_info());
                        MoreJoinerActivity.start(ActivityDetailActivity.this, new Intent().
                                putExtra("data", json));
                    }
                });
                signTxt.setText(datas.getData().getPart_sums().getCounts() + "人已报名");

                TextView moreTxt = (TextView) header.findViewById(R.id.more_txt);
                // Extra participants beyond the four shown, e.g. counts "7" gives 3 and the label
                // "+3"; counts of 4 or less hide the label.
                int a = Integer.parseInt(datas.getData().getPart_sums().getCounts()) - 4;
                if (a > 0) {
                    moreTxt.setText("+" + a);
                    moreTxt.setVisibility(View.VISIBLE);
                } else {
                    moreTxt.setVisibility(View.GONE);
                }
                // A new list is built on each bind and filled from part_info, so the grid shows a
                // fresh list each time it is rebound.
                list = new ArrayList<>();
                list.clear();
                list.addAll(datas.getData().getPart_info());
                commonAdapter1 = new CommonAdapter<ActivityDetailEntity.DataBean.PartInfoBean>(ActivityDetailActivity.this, R.layout.index_head_item, list) {
                    @Override
                    protected void convert(ViewHolder viewHolder, ActivityDetailEntity.DataBean.PartInfoBean item, int position) {
                        ImageView imageView = viewHolder.getView(R.id.head_view);
                        Glide.with(ActivityDetailActivity.this).load(item.getIcon()).error(R.mipmap.icon_head).into(imageView);
                    }
                };
                GridView gv = (GridView) header.findViewById(R.id.head_grid_view);
                gv.setAdapter(commonAdapter1);

            }

            TextView comCouintTxt = (TextView) header.findViewById(R.id.com_count_txt);
            // When commt_sums is null the comment count label keeps its previous text; a
            // non-numeric count throws in parseInt.
            if (datas.getData().getCommt_sums() != null) {
                int num = Integer.parseInt(datas.getData().getCommt_sums().getCounts());
                if (num != 0) {
                    comCouintTxt.setText("评论(" + num + "条)");
                } else {
                    comCouintTxt.setText("暂无评论");
                }
            }
        }
    }
    /**
     * Participant list backing the grid adapter created in bindData.
     */
    List<ActivityDetailEntity.DataBean.PartInfoBean> list;

    /**
     * Looks the group up through the NIM team service; success opens the join screen, code 803
     * shows the team-not-found string and other codes or exceptions show a toast with the code or
     * message.
     */
    private void queryTeamById(String id){
        NIMClient.getService(TeamService.class).searchTeam(id).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                updateTeamInfo(team);
            }

            @Override
            public void onFailed(int code) {
                if (code == 803) {
                    Toast.makeText(ActivityDetailActivity.this, R.string.team_number_not_exist, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ActivityDetailActivity.this, "search team failed: " + code, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                Toast.makeText(ActivityDetailActivity.this, "search team exception：" + throwable.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Renders the HTML remark into the text view, loading images through Glide with a placeholder
     * and an error image. Tapping an image opens it alone in PinchImageActivity, by the URL at the
     * tapped position.
     */
    private void showImgTextContent(String contentHtml, TextView textView) {
        RichText.fromHtml(contentHtml)
                .imageGetter(new GlideImageGetter())
                .noImage(false)
                .autoFix(true)
                .placeHolder(R.drawable.nim_default_img)
                .error(R.mipmap.delete)
                .imageClick(new OnImageClickListener() {
                    @Override
                    public void imageClicked(List<String> imageUrls, int position) {
                        PinchImageActivity.start(ActivityDetailActivity.this, imageUrls.get(position));
                    }
                })
                .into(textView);
    }

    /**
     * Replaces HTML entities in one pass. "&amp;" is handled after "&lt;" and "&gt;", so
     * "&amp;lt;" becomes "&lt;", not "<".
     */
    private String translation(String object) {
        object = object.replace("&lt;", "<");
        object = object.replace("&gt;", ">");
        object = object.replace("&amp;", "&");
        object = object.replace("&quot;", "\"");
        object = object.replace("&copy;", "©");
        return object;
    }

    /**
     * Only the team id is passed on; the join screen works from that id.
     */
    private void updateTeamInfo(Team team) {
        AdvancedTeamJoinActivity.start(ActivityDetailActivity.this, team.getId());

    }

    /**
     * Non-authors sign up and authors delete. Sign-up stops for visitors and once the current time
     * has reached the end time; a paid activity with is_pay 0 goes to gopay, and any other case
     * sends the join request directly.
     */
    private void joinActivity() {

        if (!isAuthor) {
            if (Utils.isVisitors(ActivityDetailActivity.this)) {
                return;
            }
            long time = System.currentTimeMillis();
            // Compares epoch milliseconds with the end time converted by ActivitysAdapter.toLong,
            // so sign-up closes at that exact moment.
            if (time >= ActivitysAdapter.toLong(datas.getData().getEnd_time())) {
                Toast.makeText(AppCache.getContext(), "活动已经结束", Toast.LENGTH_SHORT).show();
                return;
            }
            if (datas.getData().getIs_money() == 1) {
                if (datas.getData().getIs_pay() == 0) {
                    gopay("activity", datas.getData().getId
                            (), datas.getData().getAmount());
                } else {
                    ActDataClient.getInstance().joinActivity(AID, new MyCallBack<String>() {
                        @Override
                        public void onSuccess(String info) {
                            super.onSuccess(info);
                            // Codes 1024 and 1030 mark the button as signed up and reload after
                            // 500 ms; 1035 marks it without reloading; 1029 shows the low credit
                            // score message; any other code shows a failure toast.
                            Map<String, String> maps = GsonUtils.fromJson(info, Map.class);
                            if (maps.get("code").equals("1024") || maps.get("code").equals("1030")) {
                                signBtn.setEnabled(false);
                                signBtn.setText("已报名");
                                hanlder.postDelayed(shuaxing, 500);
                            }else if (maps.get("code").equals("1035")){
                                signBtn.setEnabled(false);
                                signBtn.setText("已报名");
                            }else if (maps.get("code").equals("1029")){
                                Toast.makeText(AppCache.getContext(), "信用分过低,不能参加活动", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(AppCache.getContext(), "报名失败啦", Toast.LENGTH_SHORT).show();
                            }


                        }
                    });
                }
            } else {
                // Free activities skip payment and send the same join request, with the same
                // handling of the reply codes.
                ActDataClient.getInstance().joinActivity(AID, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String info) {
                        super.onSuccess(info);
                        Map<String, String> maps = GsonUtils.fromJson(info, Map.class);
                        if (maps.get("code").equals("1024") || maps.get("code").equals("1030")) {
                            signBtn.setEnabled(false);
                            signBtn.setText("已报名");
                            hanlder.postDelayed(shuaxing, 500);
                        }else if (maps.get("code").equals("1035")){
                            signBtn.setEnabled(false);
                            signBtn.setText("已报名");
                        }else if (maps.get("code").equals("1029")){
                            Toast.makeText(AppCache.getContext(), "信用分过低,不能参加活动", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(AppCache.getContext(), "报名失败啦", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
            }

        } else {
            ActDataClient.getInstance().deleteActivity(AID, new MyCallBack<String>() {


                @Override
                public void onSuccess(String info) {
                    super.onSuccess(info);
                    Map<String, String> maps = GsonUtils.fromJson(info, Map.class);
                    // Code 1020 means the deletion succeeded; the screen returns result 10000 to
                    // its caller and closes.
                    if (maps.get("code").equals("1020")) {
                        Toast.makeText(AppCache.getContext(), "删除活动成功。", Toast.LENGTH_SHORT).show();
                        setResult(10000);
                        finish();
                    } else {
                        Toast.makeText(AppCache.getContext(), "删除活动失败。", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable e, boolean isOnCallback) {
                    super.onError(e, isOnCallback);
                    Toast.makeText(AppCache.getContext(), "删除活动失败。", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Used by bindData for the automatic sign-up of a paid activity; it handles the reply codes
     * the same way joinActivity does.
     */
    private void joinAct() {
        ActDataClient.getInstance().joinActivity(AID, new MyCallBack<String>() {
            @Override
            public void onSuccess(String info) {
                super.onSuccess(info);
                Map<String, String> maps = GsonUtils.fromJson(info, Map.class);
                if (maps.get("code").equals("1024") || maps.get("code").equals("1030")) {
                    signBtn.setEnabled(false);
                    signBtn.setText("已报名");
                    hanlder.postDelayed(shuaxing, 500);
                }else if (maps.get("code").equals("1035")){
                    signBtn.setEnabled(false);
                    signBtn.setText("已报名");
                }else if (maps.get("code").equals("1029")){
                    Toast.makeText(AppCache.getContext(), "信用分过低,不能参加活动", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(AppCache.getContext(), "报名失败啦", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }


    private void initData() {
        // The helper wraps swipeRefreshLayout and adds load-more on top of pull-to-refresh.
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);

        // Posted so the automatic refresh starts after the layout is attached; by then the refresh
        // listener set below is already in place.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });

        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                // Both loaders go through the handler, so onDestroy can remove any that are still
                // waiting.
                hanlder.postDelayed(shuaxing, 0);
            }
        });
        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                hanlder.postDelayed(xiala, 0);

            }
        });
    }

    /**
     * Reloads page 1 with five comments per page. On code 1020 it replaces datas and the comment
     * list and rebinds the header; other codes only show a toast.
     */
    private Runnable shuaxing = new Runnable() {
        @Override
        public void run() {
            // temp keeps the page in use before the reset, e.g. 3, so onError can restore 3 if the
            // reload fails.
            final int temp = page;
            page = 1;
            ActDataClient.getInstance().actDetail(AID, page, 5, new MyCallBack<String>() {
                @Override
                public void onSuccess(String info) {
                    super.onSuccess(info);
                    ActivityDetailEntity entity = GsonUtils.fromJson(info, ActivityDetailEntity.class);
                    if (entity.getCode().equals("1020")) {
                        datas = entity;
                        // A null comment list leaves the comments already shown in place, while
                        // the header is still rebound.
                        if (entity.getData().getComm_list() != null) {
                            commList.clear();
                            commList.addAll(entity.getData().getComm_list());

                            commonAdapter.notifyDataSetChanged();
                        }

                        bindData();
                    } else {
                        Toast.makeText(AppCache.getContext(), "加载数据失败", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onError(Throwable e, boolean isOnCallback) {
                    super.onError(e, isOnCallback);

                    page = temp;

                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // Runs after success or failure, ending the refresh animation and enabling
                    // load-more again.
                    mSwipeRefreshHelper.refreshComplete();
                    mSwipeRefreshHelper.setLoadMoreEnable(true);
                }
            });
        }
    };

    /**
     * Loads the next page of five comments and appends them. On code 1020 it also replaces datas,
     * but it does not rebind the header.
     */
    private Runnable xiala = new Runnable() {
        @Override
        public void run() {
            final int temp = page;
            // page moves from 2 to 3, for example, before the request; any non-1020 reply or error
            // sets it back to 2, so the next scroll asks for page 3 again.
            page++;
            ActDataClient.getInstance().actDetail(AID, page, 5, new MyCallBack<String>() {
                @Override
                public void onSuccess(String info) {
                    super.onSuccess(info);
                    ActivityDetailEntity entity = GsonUtils.fromJson(info, ActivityDetailEntity.class);
                    if (entity.getCode().equals("1020")) {
                        datas = entity;
                        if (entity.getData().getComm_list() != null) {
                            commList.addAll(entity.getData().getComm_list());
                            // An empty or null comment list marks the end, so the helper stops
                            // offering more pages until shuaxing enables load-more again.
                            if (entity.getData().getComm_list().size() == 0) {
                                mSwipeRefreshHelper.setNoMoreData();
                            } else {
                                mSwipeRefreshHelper.loadMoreComplete(true);
                            }
                            commonAdapter.notifyDataSetChanged();
                        } else {
                            mSwipeRefreshHelper.setNoMoreData();
                        }

                    } else {
                        page = temp;
                        mSwipeRefreshHelper.loadMoreComplete(true);
                        Toast.makeText(AppCache.getContext(), "加载数据失败", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onError(Throwable e, boolean isOnCallback) {
                    super.onError(e, isOnCallback);
                    page = temp;
                    mSwipeRefreshHelper.loadMoreComplete(true);

                }

                @Override
                public void onFinished() {
                    super.onFinished();
                }
            });
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10001 under request code 10001 triggers the delayed reload; other
        // results are ignored.
        if (requestCode == 10001 && resultCode == 10001) {
            hanlder.postDelayed(shuaxing, 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnables stops a queued reload from running against a destroyed
        // screen; the pay listener added in onCreate is removed here too.
        hanlder.removeCallbacks(shuaxing);
        hanlder.removeCallbacks(xiala);
        PayListenerUtils.getInstance(this).removeListener(this);
    }

    /**
     * Shared handler for the three views wired by the ViewBinder.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_r:
                // Fills the inherited share fields and then shares title, remark and the URL built
                // by getShareUrl; datas must already be loaded, since every value comes from it.
                shareBean.setTitle("活动：" + datas.getData().getTitle());
                shareBean.setCtype("2");
                shareBean.setId(""+AID);
                shareBean.setInfo(datas.getData().getTitle());
                shareBean.setPath("");
                shareUrl = "http://www.app-share.example/Share/activity?p=";
                shareId = ""+AID;
                new ShareUtils(this).share(datas.getData().getTitle(),datas.getData().getRemark(),getShareUrl(AID));
                break;
            case R.id.comment_lyt:
                // Visitors are stopped before the comment screen opens; it receives this aid and
                // the activity comment type as a string.
                if (Utils.isVisitors(ActivityDetailActivity.this)) {
                    return;
                }
                CommentActivity.start(ActivityDetailActivity.this, new Intent().putExtra("id", AID).putExtra("type", "" +
                        CommentActivity.ACTIVITY));
                break;
        }
    }




    /**
     * Order state from the last gopay response, read later by the payment dialogs and by the three
     * payment requests.
     */
    String order_id;
    String order_sn;
    String payType;
    double yue;
    double amount;
    /**
     * isSetpaypasswd picks which half of the password dialog is shown; isEnough decides whether
     * balance payment may go on.
     */
    boolean isSetpaypasswd = true;
    boolean isEnough = true;
    String objectId;
    /**
     * The request currently in flight; each progress dialog's cancel listener cancels it and
     * clears it.
     */
    Http.Helper helper;
    /**
     * Creates an order for type and id and then shows the payment choice. Any progress dialog left
     * open is dismissed first, so only one is shown; it cannot be closed by an outside touch, but
     * cancelling it aborts the order request.
     */
    private void gopay(String type, String ids, final String money) {
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(this, null, "跳转支付", true, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (helper != null) {
                    if (!helper.getCancelable().isCancelled()) {
                        helper.getCancelable().cancel();
                    }
                    helper = null;
                    DialogMaker.dismissProgressDialog();
                }
            }
        }).setCanceledOnTouchOutside(false);
        objectId=ids;
        helper = InformationDataClient.getInstance().ceateOrder(type, ids, new MyCallBack<String>() {
            @Override
            public void onSuccess(String info) {
                super.onSuccess(info);
                Map<String, Object> mapDate = GsonUtils.fromJson(info, Map.class);

                // Only a "success" msg carries data; without a msg field the equals call throws,
                // and a data map missing any of these keys throws as well.
                if (mapDate.get("msg").equals("success")) {
                    Map<String, Object> mapData = (Map<String, Object>) mapDate.get("data");

                    order_id = mapData.get("order_id").toString();
                    order_sn = mapData.get("order_sn").toString();
                    isSetpaypasswd = (boolean) mapData.get("is_paypasswd");
                    yue = Double.parseDouble(mapData.get("money").toString());
                    amount = Double.parseDouble(money);
                    // Balance 10.0 and amount 15 give -5, so isEnough is false; equal values count
                    // as enough.
                    if (yue - amount < 0) {
                        isEnough = false;
                    } else {
                        isEnough = true;
                    }

                    payType = type;
                    String remark;
                    // The remark names the kind of paid content and is later sent with the WeChat
                    // or Alipay order; this screen always passes "activity".
                    if (payType.equals("videos")) {
                        remark = "收费视频";
                    } else if (payType.equals("live")) {
                        remark = "收费直播";
                    } else if (payType.equals("activity")) {
                        remark = "收费活动";
                    } else {
                        remark = "收费内容";
                    }

                    showPayTypeDialog(remark);
                }else if (mapDate.get("code").equals("1029")){
                    Toast.makeText(AppCache.getContext(), "信用分过低,不能参加活动", Toast.LENGTH_SHORT).show();
                } else {
                    T.showShort(ActivityDetailActivity.this, mapDate.get("msg").toString());
                    finish();
                }
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after success or failure, so the progress dialog never stays open once the
                // request ends.
                DialogMaker.dismissProgressDialog();
            }
        });

    }

    /**
     * Lets the user pick balance, WeChat or Alipay. Tapping a row toggles its checkbox, and the
     * checked-change listener unchecks the other two, so at most one is selected.
     */
    private void showPayTypeDialog(final String remark) {

        final Dialog dlg = new Dialog(ActivityDetailActivity.this, R.style.dialog_default_style);
        final View view = LayoutInflater.from(dlg.getContext()).inflate(R.layout.red_pay_pop, null, false);
        final PayTypePopViewHolder viewHolder = new PayTypePopViewHolder(view);
        View.OnClickListener redOnclik = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.yue_lyt:
                        viewHolder.redTypeYueCbx.toggle();
                        break;
                    case R.id.wechat_lyt:
                        viewHolder.redTypeWechatCbx.toggle();
                        break;
                    case R.id.zhifu_lyt:
                        viewHolder.redTypeZhifuCbx.toggle();
                        break;
                }
            }
        };
        viewHolder.yueMathTxt.setText("(" + yue + "元)");
        viewHolder.yueLyt.setOnClickListener(redOnclik);
        viewHolder.wechatLyt.setOnClickListener(redOnclik);
        viewHolder.zhifuLyt.setOnClickListener(redOnclik);
        CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()) {
                    case R.id.red_type_yue_cbx:
                        if (isChecked) {
                            viewHolder.redTypeWechatCbx.setChecked(false);
                            viewHolder.redTypeZhifuCbx.setChecked(false);
                        }
                        break;
                    case R.id.red_type_wechat_cbx:
                        if (isChecked) {
                            viewHolder.redTypeYueCbx.setChecked(false);
                            viewHolder.redTypeZhifuCbx.setChecked(false);
                        }
                        break;
                    case R.id.red_type_zhifu_cbx:
                        if (isChecked) {
                            viewHolder.redTypeYueCbx.setChecked(false);
                            viewHolder.redTypeWechatCbx.setChecked(false);
                        }
                        break;
                }
            }
        };
        viewHolder.redTypeYueCbx.setOnCheckedChangeListener(checkedListener);
        viewHolder.redTypeWechatCbx.setOnCheckedChangeListener(checkedListener);
        viewHolder.redTypeZhifuCbx.setOnCheckedChangeListener(checkedListener);
        viewHolder.redMoneyAgainTxt.setText("￥" + amount);
        viewHolder.submitAgainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With balance checked and too little money a second dialog opens over this one,
                // which stays open; with nothing checked submit does nothing.
                if (viewHolder.redTypeYueCbx.isChecked()) {
                    if (!isEnough) {
                        showPayNoYueDialog();
                    } else {
                        dlg.dismiss();
                        showPayKeyBordDialog(isSetpaypasswd);
                    }
                } else if (viewHolder.redTypeWechatCbx.isChecked()) {
                    dlg.dismiss();
                    CreateWxpayOrder(amount + "", order_id, remark);
                } else if (viewHolder.redTypeZhifuCbx.isChecked()) {
                    dlg.dismiss();
                    CreateAlipayOrder(amount + "", order_id, remark);
                }
            }
        });
        // Dismissing this dialog also dismisses any progress dialog still open from gopay.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogMaker.dismissProgressDialog();
            }
        });
        dlg.setContentView(view);
        dlg.show();

    }

    /**
     * Only displays the low-balance layout; it sets no listeners here.
     */
    private void showPayNoYueDialog() {
        Dialog dlg = new Dialog(ActivityDetailActivity.this, R.style.dialog_default_style);
        final View view = LayoutInflater.from(dlg.getContext()).inflate(R.layout.red_pay_noyue_pop, null, false);
        dlg.setContentView(view);
        dlg.show();
    }

    /**
     * With a pay password set, entering all its digits dismisses the dialog and pays; without one,
     * the dialog only offers the link to set it. Either link opens UpdatePayPwdActivity and closes
     * the dialog.
     */
    private void showPayKeyBordDialog(boolean is_setpaypasswd) {

        final Dialog dlg = new Dialog(ActivityDetailActivity.this, R.style.dialog_default_style);
        final View view = LayoutInflater.from(dlg.getContext()).inflate(R.layout.red_pay_keybord_pop, null, false);
        PayKeyBordViewHolder viewHolder = new PayKeyBordViewHolder(view);
        viewHolder.redMoneyTxt.setText("￥" + amount);
        if (is_setpaypasswd) {
            viewHolder.bottomNohaveLyt.setVisibility(View.GONE);
            viewHolder.bottomHaveLyt.setVisibility(View.VISIBLE);
            viewHolder.forgetPaypwdLyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    UpdatePayPwdActivity.start(ActivityDetailActivity.this);
                }
            });
            //设置密码改变监听
            viewHolder.pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                @Override
                public void onTextChanged(String psw) {
                }

                @Override
                public void onInputFinish(String psw) {
                    dlg.dismiss();
                    pay(psw);
                }
            });

        } else {
            viewHolder.bottomNohaveLyt.setVisibility(View.VISIBLE);
            viewHolder.bottomHaveLyt.setVisibility(View.GONE);
            viewHolder.setPwdLyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    UpdatePayPwdActivity.start(ActivityDetailActivity.this);
                }
            });
        }
        dlg.setContentView(view);
        dlg.show();
    }


    @Override
    public void onPaySuccess() {
        if (isaliPay&&!iswxPay){
            isaliPay=false;
            hanlder.postDelayed(shuaxing,500);
        }
    }

    @Override
    public void onPayError() {
        Toast.makeText(ActivityDetailActivity.this, "支付失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPayCancel() {
        Toast.makeText(ActivityDetailActivity.this, "支付取消", Toast.LENGTH_LONG).show();
    }

    String alipayOrderInfo;
    /**
     * Asks the server for a signed Alipay order string and hands it to PayUtils with channel 2.
     * The result later arrives through onPaySuccess, onPayError or onPayCancel.
     */
    private void CreateAlipayOrder(String money,String orderId,String info){
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(this, null, "支付中", true, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (helper != null) {
                    if (!helper.getCancelable().isCancelled()) {
                        helper.getCancelable().cancel();
                    }
                    helper = null;
                    DialogMaker.dismissProgressDialog();
                }
            }
        }).setCanceledOnTouchOutside(false);

        helper = WalletDataClient.getInstance().makeAliPay(order_sn, orderId, info, info, money, new MyCallBack<String>() {
            @Override
            public void onSuccess(String info) {
                super.onSuccess(info);
                Map<String, String> dataMapInfo = GsonUtils.fromJson(info, Map.class);
                if (dataMapInfo.get("msg").equals("success")) {
                    alipayOrderInfo = dataMapInfo.get("data");
                    // Marks Alipay as the pending channel so only onPaySuccess, not onResume,
                    // triggers the reload.
                    iswxPay=false;
                    isaliPay=true;
                    // PayUtils is given this activity before the static pay call uses it.
                    PayUtils.getInstance(ActivityDetailActivity.this);
                    PayUtils.pay(2,alipayOrderInfo);
                }

            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
            }

            @Override
            public void onFinished() {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * Requests a WeChat order and passes the whole response text to PayUtils with channel 1; a msg
     * other than "success" starts no payment.
     */
    private void CreateWxpayOrder(String money,String orderId,String info){
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(this, null, "支付中", true, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (helper != null) {
                    if (!helper.getCancelable().isCancelled()) {
                        helper.getCancelable().cancel();
                    }
                    helper = null;
                    DialogMaker.dismissProgressDialog();
                }
            }
        }).setCanceledOnTouchOutside(false);
        helper = WalletDataClient.getInstance().makeWxPay(order_sn, orderId, info, money, new MyCallBack<String>() {
            @Override
            public void onSuccess(String info) {
                super.onSuccess(info);
                Map<String, Object> dataMapInfo = GsonUtils.fromJson(info, Map.class);
                if (dataMapInfo.get("msg").equals("success")) {
                    Map<String, Object> mapData = (Map<String, Object>) dataMapInfo.get("data");
                    // Marks WeChat as pending, so the next onResume, after returning from the
                    // payment screen, reloads whatever the outcome was.
                    isaliPay=false;
                    iswxPay=true;
                    PayUtils.getInstance(ActivityDetailActivity.this);
                    PayUtils.pay(1,info);
                }
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
            }

            @Override
            public void onFinished() {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * Pays from the balance with the entered password and the order number from gopay; success
     * reloads after 500 ms, and an "error" msg shows the server's data text.
     */
    private void pay(String psw) {
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(this, null, "支付中", true, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (helper != null) {
                    if (!helper.getCancelable().isCancelled()) {
                        helper.getCancelable().cancel();
                    }
                    helper = null;
                    DialogMaker.dismissProgressDialog();
                }
            }
        }).setCanceledOnTouchOutside(false);

        helper = WalletDataClient.getInstance().yuePay(psw, order_sn, new MyCallBack<String>() {
            @Override
            public void onSuccess(String info) {
                super.onSuccess(info);
                Map<String, Object> mapDate = GsonUtils.fromJson(info, Map.class);
                if (mapDate.get("msg").toString().equals("success")) {
                    T.showShort(ActivityDetailActivity.this, "支付成功");
                    hanlder.postDelayed(shuaxing, 500);
                } else if (mapDate.get("msg").toString().equals("error")) {
                    String mapData = mapDate.get("data").toString();
                    T.showShort(ActivityDetailActivity.this, mapData);

                }
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
            }

            @Override
            public void onFinished() {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Consumed once: the flag is cleared before the reload is posted, so later resumes do not
        // reload again.
        if (iswxPay&&!isaliPay){
            iswxPay=false;
            hanlder.postDelayed(shuaxing,500);
        }
    }
}
