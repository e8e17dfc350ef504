/*
 * Shows another user's profile card as a header above a list of that user's answered items.
 * onCreate reads the peer account and type from the intent, builds the header and list, then
 * auto-refreshes; each getUserInfo response flows through setViewByUserInfo into the header and
 * into list for commonAdapter. That load also fills shared fields (uid, accid, uname, isFriend,
 * online, callPrice, iconurl) that the share, friend and direct-call branches of onClick read, so
 * those actions assume a profile has loaded. A direct call runs through getMyWallet, livedialog
 * and AVChatActivity, after which the CallPayResultListener callbacks create one order per onPay
 * and open the evaluation screen from onEva.
 */
package com.garravia.mobile.main.activity.self;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.google.gson.Gson;
import com.garravia.mobile.AppCache;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.PinchImageActivity;
import com.garravia.mobile.main.activity.login.http.ProfileClient;
import com.garravia.mobile.main.activity.p2p.EvaActivity;
import com.garravia.mobile.main.activity.wallet.http.WalletDataClient;
import com.garravia.mobile.main.bean.OtherUserInfo;
import com.garravia.mobile.main.fragment.help.activity.HelpDetailActivity;
import com.garravia.mobile.main.fragment.information.http.InformationDataClient;
import com.garravia.mobile.main.widget.AddFriendDialog;
import com.garravia.mobile.main.widget.FlowLayout;
import com.garravia.mobile.main.widget.LiveDialog;
import com.garravia.mobile.main.widget.OnlineDialog;
import com.garravia.mobile.main.widget.RoundAngleImageView;
import com.garravia.mobile.main.widget.StaggeredGridLayout;
import com.garravia.mobile.player.le.activity.LeTvPlayActivity;
import com.garravia.mobile.utils.DialogUtils;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.L;
import com.garravia.mobile.utils.ShareUtils;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.TimeUtils;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.mabeijianxi.smallvideorecord2.Log;
import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nim.avchatkit.constant.CallPayListenerUtils;
import com.netease.nim.avchatkit.constant.CallPayResultListener;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 其他人的名片
 */

public class NewOtherProfileActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CallPayResultListener {

    /**
     * Order key rebuilt on each direct-call click; every per-minute order sent by callpay reuses
     * it until the next click.
     */
    private String randomnum = "";

    /**
     * Numeric user id from the profile response; it stays -1 until a response with a non-empty id
     * arrives, and it is sent with the share, answer, evaluation and order requests.
     */
    private int uid = -1;
    /**
     * accid holds the peer account read from the profile's hide_mobile and is what the friend and
     * call actions use; both fields stay empty until a profile loads, which the direct-call branch
     * checks.
     */
    private String accid = "", uname = "";
    /**
     * Cached friend state, set from FriendService on each profile load and changed elsewhere only
     * by a direct add or a successful removal.
     */
    Boolean isFriend = false;
    /**
     * Reads the extras written by start; type defaults to 2 when absent. An empty account only
     * shows a message, and the activity keeps running with it.
     */
    private void initIntent() {
        auid = this.getIntent().getStringExtra("accid");
        type = this.getIntent().getIntExtra("type", 2);
        if (TextUtils.isEmpty(auid)) {
            T.showShort(this, "错误参数");
        }
    }
/**
 * Avatar url from the last profile load, opened full screen from the avatar and passed on to the
 * evaluation screen.
 */
private String iconurl = "";
    /**
     * initIntent reads these extras under the same keys, so a key changed here must change there
     * too.
     */
    public static void start(Context context, String accid, int type) {
        Intent intent = new Intent();
        intent.setClass(context, NewOtherProfileActivity.class);
        intent.putExtra("accid", accid);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Bind(R.id.back)
    RelativeLayout back;                //返回
    @Bind(R.id.title)
    TextView title;                     //标题
    @Bind(R.id.r_icon)
    ImageView rIcon;                       //分享
    @Bind(R.id.btn_r)
    RelativeLayout btnR;                  //分享
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Created in initEven, so doRefresh and the refresh callbacks rely on initEven having run
     * first.
     */
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Backing list shared with commonAdapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    List<OtherUserInfo.DataBean.GoodContent> list;
    private CommonAdapter commonAdapter;
    View header;
    RoundAngleImageView mHeadImg;
    TextView mName;
    ImageView mRenZhenImg;
    RelativeLayout mShouFeiRel, mLawRel;
    LinearLayout mCityPhone, mZaiXian;
    Button mZhiLianBtn, mTaAnswerBtn, mAddFriendBtn;
    TextView mShenFen;
    LinearLayout mTaLin, mTaAnsLin, mTaGoodLin, mTaBadLin;
    TextView mTaAnswerTxt, mTaGoodTxt, mTaBadTxt;
    TextView mZhiLianNum, mArea, mJiShiShouFei, mCanYuAnLi, mPhoneNumber, mNone;
    LinearLayout mInfoLin, mZhiLianLin, mZhuanyeLinYuLin, mJiShiLin, mCanYuLin;
    TextView mShouFeiTxt, mLawTxt, mCity, mPhone, mZhiYeTime, mZaiXianStatus;
    RecyclerView mRecycleView;
    MajorAdapter mMajorAdapter;

    /**
     * This is the account sent with the profile request, separate from accid, which comes back in
     * the response.
     */
    private String auid;//对方的accid
    private int type;

    /**
     * Per-minute rate as text; an empty value blocks the direct call, and a non-empty value is
     * parsed as a BigDecimal in live and onEva.
     */
    private String callPrice = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_profile_list);
        // Must come first because initHeadView and initEven use lv, swipeRefreshLayout and title.
        ButterKnife.bind(this);
        // Registers for call pay events; onDestroy removes the same listener.
        CallPayListenerUtils.getInstance(this).addListener(this);
        initIntent();
        // Adds the header to lv before initEven calls setAdapter, and creates mNone before any
        // profile response can reach it.
        initHeadView();
        initEven();
        // Runs last because it uses mSwipeRefreshHelper, which initEven creates.
        doRefresh();

    }

    private void initEven() {
        title.setText("个人名片");
        list = new ArrayList<>();
        // Each row shows only the first comment of an answered item: its time, the item title, a
        // comment count, and either text or a video thumbnail.
        commonAdapter = new CommonAdapter<OtherUserInfo.DataBean.GoodContent>(getApplicationContext(), R.layout.taanswer_listview_item, list) {
            @Override
            protected void convert(ViewHolder viewHolder, final OtherUserInfo.DataBean.GoodContent item, int position) {
                TextView time = (TextView) viewHolder.getView(R.id.time_txt);
                TextView title = (TextView) viewHolder.getView(R.id.title);
                TextView content = (TextView) viewHolder.getView(R.id.content);
                RelativeLayout lyt = (RelativeLayout) viewHolder.getView(R.id.content_lyt);
                ImageView img = (ImageView) viewHolder.getView(R.id.content_img);
                TextView number = (TextView) viewHolder.getView(R.id.comment_sums);
                try {
                    // The time string is read as seconds and multiplied by 1000 for Date, so
                    // "1500000000" becomes 1500000000000 ms; the caught ParseException can only
                    // come from friendlyFormat.
                    time.setText(TimeUtils.friendlyFormat(new Date(Long.parseLong(item.getCommentInfo().get(0).getTime()) * 1000)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                title.setText(item.getTitle());
                // Comment type "0" shows the text and hides the image block; type "1" does the
                // reverse.
                if (item.getCommentInfo().get(0).getType().equals("0")) {
                    content.setVisibility(View.VISIBLE);
                    lyt.setVisibility(View.GONE);
                    content.setText(item.getCommentInfo().get(0).getContent());
                } else if (item.getCommentInfo().get(0).getType().equals("1")) {
                    content.setVisibility(View.GONE);
                    lyt.setVisibility(View.VISIBLE);
                    Glide.with(NewOtherProfileActivity.this).load(item.getCommentInfo().get(0).getImage()).into(img);
                    // For type "1" the content field holds the video id, handed to the player
                    // under "vid".
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //le视频跳转播放页面，getContent() 为视频播放id
                            Intent intent = new Intent(NewOtherProfileActivity.this, LeTvPlayActivity.class);
                            intent.putExtra("vid", item.getCommentInfo().get(0).getContent());
                            startActivity(intent);
                        }
                    });
                }
                number.setText(item.getCommentInfo().get(0).getCommentCount().getCount());
            }
        };
        // An empty footer; with the header it puts one extra list position at each end of list,
        // which onItemClick skips.
        lv.addFooterView(new View(this));
        lv.setAdapter(commonAdapter);
        lv.setOnItemClickListener(this);
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        // Load-more is off; each pull reloads the whole profile and answer list through
        // getUserInfo.
        mSwipeRefreshHelper.setLoadMoreEnable(false);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                getUserInfo();
            }
        });
    }

    /**
     * Handle of the latest profile request, kept so onDestroy can cancel it while it is still
     * running.
     */
    Http.Helper helper;

    /**
     * Requests the profile for auid and type; each call replaces helper, so onDestroy can only
     * cancel the most recent request.
     */
    private void getUserInfo() {
        helper = ProfileClient.getInstance().otherUserInfo(auid, type, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                L.i("result", result);
                OtherUserInfo otherUserInfo = new Gson().fromJson(result, OtherUserInfo.class);
                // Gson returns null for an empty body, in which case nothing on screen changes.
                if (otherUserInfo != null) {
                    setViewByUserInfo(otherUserInfo);
                    // An empty or null answer list clears the old rows and shows the
                    // "none" label.
                    if (otherUserInfo.getData().getGoodContent() != null && otherUserInfo.getData().getGoodContent().size() != 0) {
                        mNone.setVisibility(View.GONE);
                        list.clear();
                        list.addAll(otherUserInfo.getData().getGoodContent());
                        commonAdapter.notifyDataSetChanged();
                        if (list.size() == 0) {
                            return;
                        }
                    } else {
                        mNone.setVisibility(View.VISIBLE);
                        list.clear();
                        commonAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Stops the refresh spinner once the request has ended.
                mSwipeRefreshHelper.refreshComplete();
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
                e.printStackTrace();
                T.showShort(NewOtherProfileActivity.this, "获取信息失败");
                // A failed load closes the screen, since every action here reads profile data.
                finish();
            }
        });
    }

    /**
     * Inflates the profile header, looks up its views and makes this activity the click handler
     * for the avatar, call, answers, friend and count views; onClick tells them apart by id.
     */
    private void initHeadView() {
        // Shows the spinner at once, before the posted autoRefresh starts the first request.
        swipeRefreshLayout.setRefreshing(true);
        header = LayoutInflater.from(this).inflate(R.layout.activity_other_user_profile2, null);
        mHeadImg = (RoundAngleImageView) header.findViewById(R.id.icon);
        mHeadImg.setOnClickListener(this);
        mName = (TextView) header.findViewById(R.id.name_txt);
        mShenFen = (TextView) header.findViewById(R.id.shenfen);
        mRenZhenImg = (ImageView) header.findViewById(R.id.credit_img);
        mShouFeiRel = (RelativeLayout) header.findViewById(R.id.zhilianrel);
        mLawRel = (RelativeLayout) header.findViewById(R.id.aou_lawname);
        mCityPhone = (LinearLayout) header.findViewById(R.id.aou_city_phone);
        mZaiXian = (LinearLayout) header.findViewById(R.id.aou_zaixian);
        mZhiLianBtn = (Button) header.findViewById(R.id.live_btn);
        mZhiLianBtn.setOnClickListener(this);
        mTaAnswerBtn = (Button) header.findViewById(R.id.ta_an_btn);
        mTaAnswerBtn.setOnClickListener(this);
        mAddFriendBtn = (Button) header.findViewById(R.id.add_btn);
        mAddFriendBtn.setOnClickListener(this);
        mTaLin = (LinearLayout) header.findViewById(R.id.aou_ta_lin);
        mTaAnsLin = (LinearLayout) header.findViewById(R.id.aou_ta_anslin);
        mTaAnsLin.setOnClickListener(this);
        mTaGoodLin = (LinearLayout) header.findViewById(R.id.aou_ta_goodlin);
        mTaGoodLin.setOnClickListener(this);
        mTaBadLin = (LinearLayout) header.findViewById(R.id.aou_ta_badlin);
        mTaBadLin.setOnClickListener(this);
        mTaAnswerTxt = (TextView) header.findViewById(R.id.aou_ta_ans);
        mTaGoodTxt = (TextView) header.findViewById(R.id.aou_ta_good);
        mTaBadTxt = (TextView) header.findViewById(R.id.aou_ta_bad);
        mZhiLianNum = (TextView) header.findViewById(R.id.aou_zhiliantxt);
        mArea = (TextView) header.findViewById(R.id.aou_areatxt);
        mJiShiShouFei = (TextView) header.findViewById(R.id.aou_jishitxt);
        mCanYuAnLi = (TextView) header.findViewById(R.id.aou_anlitxt);
        mPhoneNumber = (TextView) header.findViewById(R.id.aou_phonetxt);
        mNone = (TextView) header.findViewById(R.id.aou_noneData);
        mInfoLin = (LinearLayout) header.findViewById(R.id.aou_infolin);
        mZhiLianLin = (LinearLayout) header.findViewById(R.id.aou_zhilianlin);
        mZhuanyeLinYuLin = (LinearLayout) header.findViewById(R.id.aou_zhuanyeLin);
        mJiShiLin = (LinearLayout) header.findViewById(R.id.aou_jishilin);
        mCanYuLin = (LinearLayout) header.findViewById(R.id.aou_canyulin);
        mShouFeiTxt = (TextView) header.findViewById(R.id.money_txt);
        mLawTxt = (TextView) header.findViewById(R.id.law_txt);
        mCity = (TextView) header.findViewById(R.id.city_txt);
        mPhone = (TextView) header.findViewById(R.id.phone_pt_txt);
        mZhiYeTime = (TextView) header.findViewById(R.id.job_time_txt);
        mZaiXianStatus = (TextView) header.findViewById(R.id.line_txt);
        mRecycleView = (RecyclerView) header.findViewById(R.id.aou_recycleview);
        // The header becomes list position 0.
        lv.addHeaderView(header);
    }

    FlowLayout flowLayout;

    private boolean pay = false;
    int paynum = 0;

    /**
     * Fills the header from one response. The switch on type sets a first visibility layout, and
     * later steps read type and status again and may override it, so their order matters. It also
     * stores uid, iconurl, online, accid and uname for the click handlers.
     */
    public void setViewByUserInfo(OtherUserInfo otherUserInfo) {
        // Balance from the profile; getMyWallet overwrites it with a fresh balance before a call.
        wallet = otherUserInfo.getData().getWallet();
        if (!TextUtils.isEmpty(otherUserInfo.getData().getId())) {
            // Integer.parseInt throws on a non-numeric id.
            uid = Integer.parseInt(otherUserInfo.getData().getId());
        }
        OtherUserInfo.DataBean dataBean = otherUserInfo.getData();
        // Types "1" to "5" each set a layout; any other value leaves the views as the layout file
        // or the previous load left them.
        switch (dataBean.getType()) {
            case "1":
                //律师
                mShenFen.setText("律师");
                mShouFeiRel.setVisibility(View.VISIBLE);
                mLawRel.setVisibility(View.VISIBLE);
                mCityPhone.setVisibility(View.GONE);
                mZaiXian.setVisibility(View.VISIBLE);
                mZhiLianBtn.setVisibility(View.VISIBLE);
                mAddFriendBtn.setVisibility(View.VISIBLE);
                mTaAnswerBtn.setVisibility(View.GONE);
                mTaLin.setVisibility(View.VISIBLE);
                // A rate of exactly "0.00" hides the rate row and leaves callPrice as it was,
                // empty on the first load, so the direct call then reports that no rate is set.
                if (String.valueOf(dataBean.getDirect_price()).equals("0.00")) {
                    mShouFeiRel.setVisibility(View.GONE);
                } else {
                    mShouFeiRel.setVisibility(View.VISIBLE);
                    mShouFeiTxt.setText(dataBean.getDirect_price() + "/分钟");
                    // For a rate of "3.00" the label shows the rate with the per-minute suffix and
                    // callPrice becomes "3.00".
                    callPrice = dataBean.getDirect_price();
                }
                break;
            case "2":
                //法务
                mShenFen.setText("法务");
                mShouFeiRel.setVisibility(View.GONE);
                mLawRel.setVisibility(View.VISIBLE);
                mCityPhone.setVisibility(View.GONE);
                mZaiXian.setVisibility(View.GONE);
                mZhiLianBtn.setVisibility(View.GONE);
                mAddFriendBtn.setVisibility(View.VISIBLE);
                mTaAnswerBtn.setVisibility(View.VISIBLE);
                mTaLin.setVisibility(View.GONE);
                // Types "2" and "3" also hide the direct-call, hourly and case rows of the info
                // block.
                mZhiLianLin.setVisibility(View.GONE);
                mJiShiLin.setVisibility(View.GONE);
                mCanYuLin.setVisibility(View.GONE);
                break;
            case "3":
                //学者
                mShenFen.setText("学者");
                mShouFeiRel.setVisibility(View.GONE);
                mLawRel.setVisibility(View.VISIBLE);
                mCityPhone.setVisibility(View.GONE);
                mZaiXian.setVisibility(View.GONE);
                mZhiLianBtn.setVisibility(View.GONE);
                mAddFriendBtn.setVisibility(View.VISIBLE);
                mTaAnswerBtn.setVisibility(View.VISIBLE);
                mTaLin.setVisibility(View.GONE);
                mZhiLianLin.setVisibility(View.GONE);
                mJiShiLin.setVisibility(View.GONE);
                mCanYuLin.setVisibility(View.GONE);
                break;
            case "4":
                //游客
                mShenFen.setText("游客");
                mShouFeiRel.setVisibility(View.GONE);
                mLawRel.setVisibility(View.GONE);
                mCityPhone.setVisibility(View.VISIBLE);
                mZaiXian.setVisibility(View.GONE);
                mZhiLianBtn.setVisibility(View.GONE);
                mAddFriendBtn.setVisibility(View.VISIBLE);
                mTaAnswerBtn.setVisibility(View.GONE);
                mTaLin.setVisibility(View.GONE);
                // Types "4" and "5" hide the whole info block and show the city and phone row
                // instead.
                mInfoLin.setVisibility(View.GONE);
                break;
            case "5":
                //普通用户
                mShenFen.setText("普通用户");
                mShouFeiRel.setVisibility(View.GONE);
                mLawRel.setVisibility(View.GONE);
                mCityPhone.setVisibility(View.VISIBLE);
                mZaiXian.setVisibility(View.GONE);
                mZhiLianBtn.setVisibility(View.GONE);
                mAddFriendBtn.setVisibility(View.VISIBLE);
                mTaAnswerBtn.setVisibility(View.GONE);
                mTaLin.setVisibility(View.GONE);
                mInfoLin.setVisibility(View.GONE);
                break;
        }
        iconurl = dataBean.getIcon();
        // Falls back to a bundled avatar when the icon url is empty or null.
        if (TextUtils.isEmpty(dataBean.getIcon())) {
            Glide.with(this).load(R.mipmap.icon_head).into(mHeadImg);
        } else {
            Glide.with(this).load(dataBean.getIcon()).into(mHeadImg);
        }
        mName.setText(dataBean.getUname());
        // Status "1" shows the verified badge; any other value hides it.
        if (dataBean.getStatus().equals("1")) {
            mRenZhenImg.setVisibility(View.VISIBLE);
        } else {
            mRenZhenImg.setVisibility(View.GONE);
        }
        // Type "1" shows the law firm name from law_info, and other types show company; both fall
        // back to an empty string.
        if (dataBean.getType().equals("1")) {
            if (dataBean.getLaw_info() != null) {
                mLawTxt.setText(dataBean.getLaw_info().getLaw_name());
            } else {
                mLawTxt.setText("");
            }
        } else {
            if (dataBean.getCompany() != null && !TextUtils.isEmpty(dataBean.getCompany())) {
                mLawTxt.setText(dataBean.getCompany());
            } else {
                mLawTxt.setText("");
            }
        }
        mCity.setText(dataBean.getProvince() + " " + dataBean.getCity() + " " + dataBean.getTown());
        mPhone.setText(dataBean.getMobile());
        mZhiYeTime.setText("执业：" + dataBean.getWork_life() + "年");

        // Runs after the switch on purpose: a type "1" profile whose status is not "1" loses the
        // online label, call button and count row, and gets the answers button instead.
        if (dataBean.getType().equals("1") && !dataBean.getStatus().equals("1")) {
            mZaiXianStatus.setVisibility(View.GONE);
            mZhiYeTime.setGravity(Gravity.LEFT);
            mTaLin.setVisibility(View.GONE);
            mZhiLianBtn.setVisibility(View.GONE);
            mTaAnswerBtn.setVisibility(View.VISIBLE);
        }
        online = dataBean.getOnline_status();
        // Any value other than "1" counts as offline; online keeps the raw value for the call
        // check in onClick.
        if (dataBean.getOnline_status().equals("1")) {
            mZaiXianStatus.setText("● 在线");
            mZaiXianStatus.setTextColor(Color.parseColor("#9E9AFF"));
        } else {
            mZaiXianStatus.setText("● 离线");
            mZaiXianStatus.setTextColor(Color.parseColor("#999999"));
        }

        // hide_mobile is the account used for the friend check, friend add and removal, and the
        // outgoing call.
        accid = dataBean.getHide_mobile();
        uname=dataBean.getUname();
        // Friend state comes from FriendService's local data at load time.
        isFriend = NIMClient.getService(FriendService.class).isMyFriend(accid);
        if (isFriend) {
            mAddFriendBtn.setText("删除好友");

        } else {
            mAddFriendBtn.setText("加好友");
        }

        mTaAnswerTxt.setText(dataBean.getAnswerCount());
        mTaGoodTxt.setText(dataBean.getGoodAnswerCount());
        mTaBadTxt.setText(dataBean.getBadAnswerCount());

        // A new layout manager and adapter are set on every load, so the majors list matches the
        // latest response.
        StaggeredGridLayout staggeredGridLayout = new StaggeredGridLayout(2, 1);
        staggeredGridLayout.setScrollEndabled(false);
        mRecycleView.setLayoutManager(staggeredGridLayout);
        mMajorAdapter = new MajorAdapter(dataBean.getMajors(), this);
        mRecycleView.setAdapter(mMajorAdapter);

        // direct_time is integer-divided by 60, so "150" shows 2 and any value under 60 shows 0;
        // Integer.valueOf throws on a non-numeric value.
        mZhiLianNum.setText(Integer.valueOf(dataBean.getDirect_time()) / 60 + "分钟");
        mArea.setText(dataBean.getProvince() + " " + dataBean.getCity() + " " + dataBean.getTown());
        mJiShiShouFei.setText(dataBean.getPrice() + "/时");
        mCanYuAnLi.setText(dataBean.getCase_price() + "/例");
        mPhoneNumber.setText(dataBean.getMobile());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shifts past the header at position 0, and the bounds check then drops the header (-1)
        // and the footer (list.size()); with 3 items, position 4 is the footer, becomes 3 and is
        // ignored.
        position = position - 1;
        // 跳过头部和尾部
        if (position < 0 || position > this.list.size() - 1) {
            return;
        }
        HelpDetailActivity.start(this, this.list.get(position).getId(), null);
    }

    /**
     * Builds one padded, single-line label per major, all sharing one LayoutParams; any labels
     * added by an earlier call are removed first.
     */
    private void initFlowLayout(List<OtherUserInfo.DataBean.Majors> majors) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dp2px(5), 0, 0, dp2px(10));
        if (flowLayout != null) {
            flowLayout.removeAllViews();
        }
        for (int i = 0; i < majors.size(); i++) {
            TextView tv = new TextView(this);
            tv.setPadding(dp2px(15), dp2px(5), dp2px(15), dp2px(5));// 这里注意要根据它的Margin 和Padding的值，适当修改宽高
            tv.setText(majors.get(i).getMajor_name());
            tv.setMaxEms(10);
            tv.setSingleLine();
            tv.setBackgroundResource(R.drawable.his_words_bac);
            tv.setLayoutParams(layoutParams);
            flowLayout.addView(tv, layoutParams);
        }
    }

    /**
     * Scales by screen density and rounds half up: 5 dp at density 1.5 gives 7.5 + 0.5 = 8, and at
     * density 2.0 gives 10.5, which truncates to 10.
     */
    public int dp2px(float dpValue) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 自动刷新
     */
    private void doRefresh() {
        // Posting defers the start until the layout is attached; autoRefresh then runs a refresh
        // through mSwipeRefreshHelper, whose listener calls getUserInfo.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // 自动刷新
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an unfinished profile request so its callbacks do not reach views after unbind.
        if (helper != null && !helper.getCancelable().isCancelled()) {
            helper.getCancelable().cancel();
        }
        ButterKnife.unbind(this);
        // Matches the addListener call in onCreate.
        CallPayListenerUtils.getInstance(this).removeListener(this);
    }

    private String online = "";

    /**
     * Handles both the ButterKnife-bound toolbar views and the header views wired in initHeadView;
     * most branches read fields set by the last profile load.
     */
    @OnClick({R.id.back, R.id.btn_r})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_r:
                // Sharing uses uid, so before any profile has loaded it shares -1.
                shareId = uid + "";
                shareUrl = "http://www.share.example/Share/lawyer?p=";
                shareBean.setTitle("个人名片");
                shareBean.setCtype("1");
                shareBean.setId(uid + "");
                shareBean.setInfo(mName.getText().toString() + "的个人名片");
                shareBean.setPath("");
                String title = mName.getText().toString() + "的个人名片";
                String content = mName.getText().toString();

                new ShareUtils(this).share(title, content, getShareUrl(uid + ""));
                break;
            //直连
            case R.id.live_btn:
                // The millisecond time and the user id are joined as text, so 123 and "42" would
                // give "12342".
                randomnum = System.currentTimeMillis() + Preferences.getUserId();
                // The checks run in order: peer data loaded, friendship, online status "1", a rate
                // set; only then is the balance fetched and the call dialog shown.
                if (accid.equals("") || uname.equals("")) {
                    T.showShort(NewOtherProfileActivity.this, "获取对方信息失败,暂不能视频直连");
                    return;
                }
                if (isFriend) {
                    if (online.equals("1")) {
                        if (callPrice.equals(""))
                            T.showShort(NewOtherProfileActivity.this, "对方未设置直连费用,暂不能视频直连");
                        else
                            getMyWallet();
                    } else {
                        T.showShort(NewOtherProfileActivity.this, "对方为离线状态,暂不能视频直连");
                    }

                } else {
                    //不是好友
                    if (!Utils.isVisitors(this)) {
                        addfrienddialog();
                    }
                }

                break;
            //他的答疑
            case R.id.ta_an_btn:
                MyAnswerActivity.start(this, uid);
                break;
            //加好友/删除好友
            case R.id.add_btn:
                // Friends get a removal confirmation; others send a verification request, not a
                // direct add, so isFriend stays false until a later load.
                if (isFriend) {
                    onRemoveFriend(accid);
                } else {
                    // Visitors cannot send friend requests from this button or from the
                    // direct-call path.
                    if (!Utils.isVisitors(this)) {
                        doAddFriend("", false, accid);
                    }
                }
                break;
            //他的答疑
            case R.id.aou_ta_anslin:
                MyAnswerActivity.start(this, uid);
                break;
            //他的点评(好评)
            case R.id.aou_ta_goodlin:
                // The good and bad count rows both open the same screen with only uid.
                GetEvaActivity.start(this, uid);

                break;
            //他的点评(差评)
            case R.id.aou_ta_badlin:
                GetEvaActivity.start(this, uid);

                break;
            case R.id.back:
                NewOtherProfileActivity.this.onBackPressed();
                break;
            case R.id.icon:
                // iconurl is empty when the loaded profile had no icon.
                PinchImageActivity.start(this,iconurl);
                break;
        }
    }

    LiveDialog liveDialog;
    AddFriendDialog addFriendDialog;
    OnlineDialog onlineDialog;

    /**
     * Shows the call dialog with the rate and balance; confirming re-checks the balance before
     * calling.
     */
    public void livedialog(final String wallet) {
        liveDialog = new LiveDialog(this, R.style.dialog_setting, callPrice, wallet);
        liveDialog.setOnLiveListener(new LiveDialog.OnLiveListener() {
            @Override
            public void live() {
                BigDecimal bigDecimal1 = new BigDecimal(callPrice);
                BigDecimal bigDecimal2 = new BigDecimal(wallet);
                // Counts the whole rate units the balance covers, rounded down: a balance of 10.00
                // at a rate of 3.00 gives 3, and 3 * 60 = 180 becomes the last argument of
                // outgoingCall.
                int i = bigDecimal2.divide(bigDecimal1, 0, BigDecimal.ROUND_DOWN).intValue();
                // A balance of exactly "0.00" or any balance below the rate ends with the
                // insufficient-balance message.
                if (wallet.equals("0.00")) {
                    T.showShort(NewOtherProfileActivity.this, "您的余额不足,不能进行直连");
                } else {
                    if (bigDecimal2.compareTo(bigDecimal1) == -1) {
                        T.showShort(NewOtherProfileActivity.this, "您的余额不足,不能进行直连");
                    } else {
                        AVChatActivity.outgoingCall(NewOtherProfileActivity.this, accid, uname, AVChatType.VIDEO.getValue(), 1, i * 60);
                    }
                }
            }
        });
        DialogUtils.getDiaLogDefault(this, liveDialog);
    }

    /**
     * Confirming the dialog sends a verification friend request to accid.
     */
    public void addfrienddialog() {
        addFriendDialog = new AddFriendDialog(this, R.style.dialog_setting);
        DialogUtils.getDiaLogDefault(this, addFriendDialog);
        addFriendDialog.setOnAddListener(new AddFriendDialog.OnAddListener() {
            @Override
            public void add() {
                doAddFriend("", false, accid);
            }
        });
    }

    public void onlinedialog() {
        onlineDialog = new OnlineDialog(this, R.style.dialog_setting);
        DialogUtils.getDiaLogDefault(this, onlineDialog);
    }

    /**
     * Stops with a message when offline or when account equals the logged-in account, then sends
     * the request through FriendService behind a progress dialog that each callback dismisses.
     */
    private void doAddFriend(String reason, boolean addDirectly, String account) {
        if (!NetworkUtil.isNetAvailable(this)) {
            Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!TextUtils.isEmpty(account) && account.equals(AppCache.getAccount())) {
            Toast.makeText(this, "不能加自己为好友", Toast.LENGTH_SHORT).show();
            return;
        }

        final VerifyType verifyType;
        if (addDirectly) {
            verifyType = VerifyType.DIRECT_ADD;
        } else {
            verifyType = VerifyType.VERIFY_REQUEST;
        }

        DialogMaker.showProgressDialog(this, "", true);
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, verifyType, reason)).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                DialogMaker.dismissProgressDialog();
                updateUserOperatorView();
                // Only a direct add makes this user a friend at once; a verification request
                // leaves isFriend false until a later profile load.
                if (VerifyType.DIRECT_ADD == verifyType) {
                    isFriend = true;
                    Toast.makeText(NewOtherProfileActivity.this, "添加好友成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(NewOtherProfileActivity.this, "添加好友请求发送成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                // Code 408 gets the network-unavailable message; any other code is shown raw.
                if (code == 408) {
                    Toast.makeText(NewOtherProfileActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(NewOtherProfileActivity.this, "on failed:" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * Checks the network, then asks for confirmation; the delete request is sent only from
     * doOkAction.
     */
    private void onRemoveFriend(final String account) {
        if (!NetworkUtil.isNetAvailable(this)) {
            Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        EasyAlertDialog dialog = EasyAlertDialogHelper.createOkCancelDiolag(this, getString(R.string.remove_friend), getString(R.string.remove_friend_tip), true, new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {
            }

            @Override
            public void doOkAction() {
                DialogMaker.showProgressDialog(NewOtherProfileActivity.this, "", true);
                NIMClient.getService(FriendService.class).deleteFriend(account).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // isFriend is cleared here because updateUserOperatorView changes only the
                        // button text.
                        isFriend = false;
                        DialogMaker.dismissProgressDialog();
                        Toast.makeText(NewOtherProfileActivity.this, R.string.remove_friend_success, Toast.LENGTH_SHORT).show();
                        updateUserOperatorView();
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();
                        if (code == 408) {
                            Toast.makeText(NewOtherProfileActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(NewOtherProfileActivity.this, "on failed:" + code, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                    }
                });
            }
        });
        // Shows the dialog only while the activity is neither finishing nor destroyed.
        if (!NewOtherProfileActivity.this.isFinishing() && !NewOtherProfileActivity.this.isDestroyedCompatible()) {
            dialog.show();
        }
    }

    public void updateUserOperatorView() {
        // This local Boolean shadows the field, so only the button text changes; callers set the
        // isFriend field themselves.
        Boolean isFriend = NIMClient.getService(FriendService.class).isMyFriend(accid);
        if (isFriend) {
            mAddFriendBtn.setText("删除好友");
        } else {
            mAddFriendBtn.setText("加好友");
        }
    }

    @Override
    public void onCallStart() {
        pay = true;
    }

    /**
     * After a call of non-zero length, opens the evaluation screen with the total charge callPrice
     * * paynum, so "3.00" over 4 pay events gives "12.00", then resets paynum. A zero length skips
     * this and keeps paynum.
     */
    @Override
    public void onEva(int second) {
        if(second!=0){
            BigDecimal bigDecimal = new BigDecimal(callPrice);
            BigDecimal pay2 = new BigDecimal(paynum);
            String pay = bigDecimal.multiply(pay2).toString();
            Intent intent = new Intent(this, EvaActivity.class);
            intent.putExtra("headurl", iconurl);
            intent.putExtra("name", uname);
            intent.putExtra("uid", "" + uid);
            intent.putExtra("seconds", second);
            intent.putExtra("pay", pay);
            startActivity(intent);
            paynum = 0;
        }
    }

    @Override
    public void onPay() {
        paynum++;
        callpay();
    }

    @Override
    public void onCallFinish() {

    }

    @Override
    public void onCallError() {

    }

    public void callpay() {
        // Each order sends uid, "60", the rate and randomnum, so all orders from one call share
        // the key set by the call click; the result is only logged.
        InformationDataClient.getInstance().createCallOrder("" + uid, "60", callPrice, randomnum, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d("paycall", result);
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);

            }

            @Override
            public void onFinished() {
                super.onFinished();

            }
        });
    }

    private String wallet = "";

    /**
     * Fetches the balance, parses it into a generic Map and opens the call dialog only when msg is
     * "success" and data holds a wallet value; a missing wallet gets the insufficient-balance
     * message.
     */
    public void getMyWallet() {
        WalletDataClient.getInstance().walletBalance(new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map map = new Gson().fromJson(result, Map.class);
                // The response must carry msg, since equals is called on it directly.
                if (map.get("msg").equals("success")) {
                    Map data = (Map) map.get("data");
                    if (data.get("wallet") != null) {
                        wallet = data.get("wallet").toString();
                        livedialog(wallet);

                    } else {
                        T.showShort(NewOtherProfileActivity.this, "您的余额不足,不能进行直连");
                    }
                } else {
                    T.showShort(NewOtherProfileActivity.this, "error:" + map.get("code"));
                }
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);

            }

            @Override
            public void onFinished() {
                super.onFinished();

            }
        });
    }

    /**
     * 擅长领域RecyclerView适配器
     */
    public class MajorAdapter extends RecyclerView.Adapter<MajorAdapter.BeautyViewHolder> {

        private Context mContext;
        private List<OtherUserInfo.DataBean.Majors> data;

        /**
         * Keeps the majors list from setViewByUserInfo by reference; getItemCount reads
         * data.size(), so data must not be null.
         */
        public MajorAdapter(List<OtherUserInfo.DataBean.Majors> data, Context context) {
            this.data = data;
            this.mContext = context;
        }

        @Override
        public BeautyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent and false gives the row the RecyclerView's layout params
            // without attaching it here.
            View view = LayoutInflater.from(mContext).inflate(R.layout.newother_recycle_item, parent, false);
            BeautyViewHolder holder = new BeautyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(BeautyViewHolder holder, int position) {
            OtherUserInfo.DataBean.Majors major = data.get(position);
            holder.nameTv.setText(major.getMajor_name());
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class BeautyViewHolder extends RecyclerView.ViewHolder {
            TextView nameTv;

            public BeautyViewHolder(View itemView) {
                super(itemView);
                nameTv = (TextView) itemView.findViewById(R.id.zhuanyetxt);
            }
        }
    }


}
