/*
 * Plays one on-demand video, chosen by the "vid" intent extra, in a LeCloud UIVodVideoView above a
 * list of its comments. A pull-to-refresh runs shuaxing to fetch page 1 of the video detail. The
 * first successful response fills the header (title, description, speaker, tags, favourite state)
 * and takes the vu= value from the video path to give the player its data source; later responses
 * only replace the comments. Load-more appends further pages to the same list the adapter reads,
 * and the page counter is rolled back when a request fails. The title-bar menu opens a popup for
 * favouriting, sharing and reporting, and player state events size the video surface once its
 * dimensions are known.
 */
package com.garravia.mobile.player.le.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.blogc.android.views.ExpandableTextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.garravia.mobile.AppCache;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.CommentActivity;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.garravia.mobile.main.activity.self.MUserProfileActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.fragment.activitys.data.ActDataClient;
import com.garravia.mobile.main.fragment.activitys.entity.VideoDetailEntity;
import com.garravia.mobile.main.widget.ReportDialog;
import com.garravia.mobile.utils.DialogUtils;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.ShareUtils;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.VideoLayoutParams;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.lecloud.sdk.surfaceview.ISurfaceView;
import com.lecloud.sdk.surfaceview.impl.BaseSurfaceView;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.lecloud.skin.videoview.vod.UIVodVideoView;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.orhanobut.hawk.Hawk;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LePlayActivity extends BaseActivity {

    @Bind(R.id.back_view)
    RelativeLayout backView;
    @Bind(R.id.btn_more)
    RelativeLayout btnShare;
    @Bind(R.id.title_txt)
    TextView titleTxt;
    @Bind(R.id.titleview)
    RelativeLayout titleview;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.videoContainer)
    RelativeLayout videoContainer;
    /**
     * A new dialog is built on each report tap, for the current detail id.
     */
    ReportDialog mReportDialog;
    private TextView speaker_title;
    private ExpandableTextView expandableTextView;
    private ImageView expand;
    private UIVodVideoView videoView;
    /**
     * Sent as the comment target id and parsed with Integer.parseInt for every detail request, so
     * a non-numeric value throws when a request is made.
     */
    private String VID;
    private String VUID;
    /**
     * Set from the server's is_favorite on the first successful refresh and by doFavorite; read
     * each time the popup opens to choose its initial icon and text.
     */
    private boolean isFavorite = false;
    /**
     * The same list instance the adapter renders: refresh clears and refills it, load-more appends
     * to it, and each change is followed by notifyDataSetChanged.
     */
    private List<VideoDetailEntity.DataBean.CommListBean> commListBean = new ArrayList<>();
    /**
     * Null until the first successful response, which is why share and report return early until
     * then; replaced by each later page.
     */
    private VideoDetailEntity.DataBean datas;
    private CommonAdapter commonAdapter;
    private CircleImageView ava;
    private TextView speaker_name, type, law_name, plSum;
    private LinearLayout speaker_view;
    private Bundle bundle;
    /**
     * Holds the server's is_money value; "1" blocks sharing. It is set only on the first
     * successful refresh.
     */
    private String isMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window format and keep-screen-on are set before the content view exists; the screen
        // stays on while this activity is shown.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_letv);
        // Binding must follow setContentView because the bound fields are looked up in the
        // inflated layout; they are null before this.
        ButterKnife.bind(this);
        setStatusBar(Color.BLACK);
        // The footer is added before initView calls setAdapter; older Android versions accept
        // header and footer views only before the adapter is set.
        lv.addFooterView(new View(this));
        //解析Intent
        parseIntent();
        //初始化组件
        initView();
        // Without a vid the screen is closing: nothing is loaded for it.
        if (isFinishing()) {
            return;
        }
        //设置组件事件
        initEvent();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The player is created in initView; resume and pause are forwarded so playback follows
        // the activity's lifecycle.
        videoView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.onPause();
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.stopAndRelease();
        }
        super.onDestroy();
    }

    /**
     * Each state event from the player goes to the three handlers in turn, with the same code and
     * bundle.
     */
    VideoViewListener mVideoViewListener = new VideoViewListener() {
        @Override
        public void onStateResult(int event, Bundle bundle) {
            handleVideoInfoEvent(event, bundle);
            handlePlayerEvent(event, bundle);
            handleLiveEvent(event, bundle);
        }

        @Override
        public String onGetVideoRateList(LinkedHashMap<String, String> linkedHashMap) {
            // Picks a bitrate by label: returns the key of the first entry whose value equals
            // "高清". For example {"a":"x","b":"高清"} gives "b". When no label matches, the empty
            // string is returned.
            for (Map.Entry<String, String> entry : linkedHashMap.entrySet()) {
                if (entry.getValue().equals("高清")) {
                    return entry.getKey();
                }
            }
            return "";
        }
    };

    // 处理视频信息事件
    private void handleVideoInfoEvent(int event, Bundle bundle) {
    }

    // 处理播放器状态事件
    private void handlePlayerEvent(int state, Bundle bundle) {
        // Only two event codes are acted on; every other code passes through unchanged.
        switch (state) {
            case 208:
                // 数据源已设置，开始播放
                if (videoView != null) {
                    // Starts playback on the view that was just given its data source.
                    videoView.onStart();
                }
                break;
            case 210:
                // 视频尺寸确定后调整显示
                Log.i("LePlay", "VideoHeight:" + videoView.getVideoHeight() + " getVideoWidth:" + videoView.getVideoWidth());
                if (videoView != null && videoView instanceof UIVodVideoView) {
                    ISurfaceView surfaceView = videoView.getSurfaceView();
                    if (null != surfaceView && surfaceView instanceof BaseSurfaceView) {
                        BaseSurfaceView surface = (BaseSurfaceView) surfaceView;
                        // Display mode 1 is set, then the width and height from the event bundle
                        // are handed to the surface so it recomputes its size; Bundle.getInt gives
                        // 0 for a missing key.
                        surface.setDisplayMode(1);
                        surface.onVideoSizeChanged(bundle.getInt("width"), bundle.getInt("height"));
                    }
                }
                break;
        }
    }

    // 处理直播状态事件
    private void handleLiveEvent(int event, Bundle bundle) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is read from the current resources, not from newConfig. The title bar is
        // hidden in landscape and shown again in portrait before the player gets the change.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("LePlay", "横屏");
            titleview.setVisibility(View.GONE);
        }
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("LePlay", "横屏");
            titleview.setVisibility(View.VISIBLE);
        }
        if (videoView != null) {
            Log.i("LePlay", "aaaa");
            // Passes the new configuration on to the player view.
            videoView.onConfigurationChanged(newConfig);
        }
    }


    /**
     * 解析Intent
     */
    private void parseIntent() {
        // finish() only marks the activity as finishing; onCreate checks isFinishing after
        // initView to skip initEvent.
        VID = getIntent().getStringExtra("vid");
        if (Utils.isEmpty(VID)) {
            Toast.makeText(AppCache.getContext(), "VID不能为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
    }

    private SwipeRefreshHelper swipeRefreshHelper;

    private void initView() {
        // The player is built in code and added to the container with layout parameters from
        // computeContainerSize for a 16:9 ratio.
        videoView = new UIVodVideoView(this);
        videoView.setVideoViewListener(mVideoViewListener);
        videoContainer.addView(videoView, VideoLayoutParams.computeContainerSize(this, 16, 9));
        // bringToFront moves the title bar to the end of its parent's child order, so it is drawn
        // over its siblings.
        titleview.bringToFront();
        //下拉刷新控件
        swipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        // The posted runnable runs after onCreate returns, by which time initEvent has registered
        // the refresh listener, so autoRefresh starts the first load through shuaxing.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshHelper.autoRefresh();
            }
        });
        // Inflated with no parent; it is attached as the list header before the adapter is set.
        header = LayoutInflater.from(this).inflate(R.layout.video_detail_header, null);
        // The comment button lives in the activity layout, not the header. Visitors are stopped by
        // Utils.isVisitors; everyone else opens CommentActivity with the video id and the video
        // type.
        findViewById(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isVisitors(LePlayActivity.this)) {
                    return;
                }
                CommentActivity.start(LePlayActivity.this, new Intent().putExtra("id", VID).putExtra("type", CommentActivity.VIDEO + ""));
            }
        });
        expand = (ImageView) header.findViewById(R.id.expand);
        ava = (CircleImageView) header.findViewById(R.id.ava);
        speaker_name = (TextView) header.findViewById(R.id.speaker_name);
        type = (TextView) header.findViewById(R.id.type);
        law_name = (TextView) header.findViewById(R.id.law_name);
        speaker_name = (TextView) header.findViewById(R.id.speaker_name);
        speaker_title = (TextView) header.findViewById(R.id.speaker_title);
        speaker_view = (LinearLayout) header.findViewById(R.id.speaker_view);
        plSum = (TextView) header.findViewById(R.id.pl_sum);
        expandableTextView = (ExpandableTextView) header.findViewById(R.id.expandableTextView);
        this.expandableTextView.setExpandInterpolator(new OvershootInterpolator());
        this.expandableTextView.setCollapseInterpolator(new OvershootInterpolator());
        // The arrow icon follows the text's state: up when expanded, down when collapsed.
        expandableTextView.setOnExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                expand.setImageResource(R.mipmap.up);
            }

            @Override
            public void onCollapse(ExpandableTextView view) {
                expand.setImageResource(R.mipmap.down);
            }
        });
        expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandableTextView.toggle();
            }
        });
        lv.addHeaderView(header);

        // The adapter reads commListBean directly, so the list must only change on the main thread
        // and be followed by notifyDataSetChanged.
        commonAdapter = new CommonAdapter<VideoDetailEntity.DataBean.CommListBean>(this, R.layout.video_detail_item_layout, commListBean) {
            @Override
            public void convert(ViewHolder holder, VideoDetailEntity.DataBean.CommListBean plitem, int position) {
                holder.setText(R.id.name, plitem.getUname());
                holder.setText(R.id.content, plitem.getContent());
                // ctime is a seconds string; toLong turns it into milliseconds before formatting
                // it as month-day hour:minute.
                holder.setText(R.id.time, TimeUtil.getDateString(toLong(plitem.getCtime()), "MM-dd HH:mm"));
                // Avatars load through Glide, falling back to icon_head when loading fails.
                Glide.with(LePlayActivity.this).load(plitem.getIcon()).error(R.mipmap.icon_head).into((ImageView) holder.getView(R.id.icon));
            }
        };
        lv.setAdapter(commonAdapter);
    }

    private View header;
    /**
     * Created during field initialisation, so it runs on the thread that builds the activity, the
     * main thread. It receives the tag messages posted by the background thread in shuaxing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // i is the tag's position in the comma-separated tag string, len is the tag count
                // and name is the matched major's name.
                int i = msg.getData().getInt("i");
                int len = msg.getData().getInt("len");
                String name = msg.getData().getString("name");
                // Only three tag slots exist; a match at position 3 or later is not shown.
                if (i == 0) {
                    ((TextView) header.findViewById(R.id.tag_1)).setText(name);
                } else if (i == 1) {
                    ((TextView) header.findViewById(R.id.tag_2)).setText(name);
                } else if (i == 2) {
                    ((TextView) header.findViewById(R.id.tag_3)).setText(name);
                }

                // Each message blanks the unused slots. For tags "4,9", len is 2: a match at i=1
                // sets tag_2 and blanks tag_3. With a single tag, tag_2 and tag_3 are both
                // blanked; with three or more, nothing is blanked.
                if (len == 1) {
                    ((TextView) header.findViewById(R.id.tag_2)).setText("");
                    ((TextView) header.findViewById(R.id.tag_3)).setText("");
                } else if (len == 2) {
                    ((TextView) header.findViewById(R.id.tag_3)).setText("");
                }
            }

            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Builds a fresh popup on each tap, anchored below the given view.
     */
    public void showMenuPop(View view) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_helpdetail_menu, null);
        final ImageView imageView = (ImageView) popupView.findViewById(R.id.favorite_img);
        final TextView textView = (TextView) popupView.findViewById(R.id.favorite_txt);
        // Focusable plus outside-touchable lets a touch outside the popup close it.
        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        //点击外部popueWindow消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable is set because on older Android versions a popup without one does
        // not react to outside touches.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));// 透明背景
        // An ACTION_OUTSIDE touch dismisses the popup and is consumed; every other touch goes on
        // to the popup's views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // The initial icon and label reflect isFavorite at the moment the popup opens.
        if (isFavorite) {
            textView.setText("已收藏");
            textView.setTextColor(getResources().getColor(R.color.textColor));
            Glide.with(this).load(R.mipmap.favorite_hl_xxhdpi).into(imageView);
        } else {
            textView.setText("收藏");
            textView.setTextColor(Color.parseColor("#3F4658"));
            Glide.with(this).load(R.mipmap.favorite_xxhdpi).into(imageView);
        }

        popupView.findViewById(R.id.favorite_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label and icon flip at once, while isFavorite itself changes only in
                // doFavorite's onFinished.
                if (isFavorite) {
                    textView.setText("收藏");
                    textView.setTextColor(Color.parseColor("#3F4658"));
                    Glide.with(LePlayActivity.this).load(R.mipmap.favorite_xxhdpi).into(imageView);
                    //取消收藏
                    doFavorite(2);
                } else {
                    textView.setText("已收藏");
                    textView.setTextColor(getResources().getColor(R.color.textColor));
                    Glide.with(LePlayActivity.this).load(R.mipmap.favorite_hl_xxhdpi).into(imageView);
                    //收藏
                    doFavorite(1);
                }
            }
        });
        popupView.findViewById(R.id.share_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Paid videos (isMoney "1") show a message instead of the share sheet.
                if ("1".equals(isMoney)) {
                    T.showShort(LePlayActivity.this, "付费视频不能分享");
                    return;
                }
                // Before the first successful response there is no title or remark to share.
                if (datas == null) {
                    return;
                }
                // Fills the share id, url and shareBean (title prefixed with "视频：", category "5",
                // id, remark, empty path), then opens ShareUtils with the title, remark and
                // getShareUrl(VID).
                shareId = VID;
                shareUrl = "http://www.videoshare.example/Share/train?p=";
                shareBean.setTitle("视频：" + datas.getTitle());
                shareBean.setCtype("5");
                shareBean.setId(VID + "");
                shareBean.setInfo(datas.getRemark());
                shareBean.setPath("");
                ShareUtils shareUtils = new ShareUtils(LePlayActivity.this);
                shareUtils.share(datas.getTitle(), datas.getRemark(), getShareUrl(VID));
            }
        });
        popupView.findViewById(R.id.report_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (datas == null) {
                    return;
                }
                // The report dialog gets "2" and the detail id, and DialogUtils shows it at the
                // bottom of the screen.
                mReportDialog = new ReportDialog(LePlayActivity.this, R.style.dialog_setting, "2", datas.getId());
                DialogUtils.getDiaLogDiBu(LePlayActivity.this, mReportDialog);
            }
        });

        // Shown directly below the anchor, shifted 100 pixels to the left of its left edge.
        popupWindow.showAsDropDown(view, -100, 0);

        // The dismiss listener restores full opacity, undoing the dimming applied below once the
        // popup is shown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);//设置屏幕透明度

            }

        });
        // The whole window is set to half opacity while the popup is open.
        setBackgroundAlpha(0.5f);//设置屏幕透明度
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // lp.alpha is the opacity of the entire window: 1.0 is opaque and 0.5 is half transparent.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        this.getWindow().setAttributes(lp);
    }

    private void doFavorite(final int states) {
        // states is sent as given. isFavorite follows it in onFinished (1 gives true, any other
        // value gives false), not only in onSuccess.
        ActDataClient.getInstance().videoFavorite(VID, states, new MyCallBack<String>() {
            @Override
            public void onFinished() {
                super.onFinished();
                if (states == 1) {
                    isFavorite = true;
                } else {
                    isFavorite = false;
                }
            }
        });
    }

    /**
     * False until the first successful refresh fills the header; after that, refreshes update only
     * the comment list.
     */
    private Boolean OPEN = false;
    /**
     * The 1-based number of the last comment page requested.
     */
    private int page = 1;

    /**
     * Keeps the whole-seconds part and multiplies by 1000 to get milliseconds: "12.7" becomes 12
     * and then 12000, and "30" becomes 30000. A null or non-numeric string throws.
     */
    private long toLong(String body) {
        if (body.indexOf(".") != -1) {
            return Long.parseLong(body.substring(0, body.indexOf("."))) * 1000;
        }
        return Long.parseLong(body) * 1000;
    }

    private void initEvent() {
        // Tapping a list row does nothing.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        swipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                // Each pull waits 2000 ms on the main thread before running shuaxing.
                new android.os.Handler().postDelayed(shuaxing, 2000);
            }
        });
        swipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // page is advanced before the delayed request, so the runnable reads the next
                // page: from page 1 it asks for page 2, and on error temp puts it back to 1.
                final int temp = page;
                page++;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Five items per page; VID must parse as an int.
                        ActDataClient.getInstance().videoDetail(page, 5, Integer.parseInt(VID), new MyCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                super.onSuccess(s);
                                // Null arrays are rewritten as [] so Gson gives empty lists, and
                                // addAll never receives null.
                                s = s.replace("\"commt_sums\":null", "\"commt_sums\":[]")
                                        .replace("\"comm_list\":null", "\"comm_list\":[]")
                                        .replace("\"commt_info\":null", "\"commt_info\":[]");
                                // The replace above covers only the no-space form, so a response
                                // that still contains the spaced null form is skipped without
                                // parsing.
                                if (s.indexOf("\"comm_list\": null") == -1) {
                                    VideoDetailEntity datas = GsonUtils.fromJson(s, VideoDetailEntity.class);
                                    // Only code "1020" appends comments; any other code leaves the
                                    // list as it was.
                                    if (datas.getCode().equals("1020")) {
                                        LePlayActivity.this.datas = datas.getData();
                                        commListBean.addAll(datas.getData().getComm_list());
                                        commonAdapter.notifyDataSetChanged();
                                    }
                                }


                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                super.onError(ex, isOnCallback);
                                // Restores the page number saved before the failed request, so the
                                // next load-more asks for the same page again.
                                page = temp;
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                // Ends the helper's loading state after every request, passing
                                // true whatever the result.
                                swipeRefreshHelper.loadMoreComplete(true);
                            }
                        });
                    }
                }, 2000);

            }
        });
    }

    private Runnable shuaxing = new Runnable() {
        @Override
        public void run() {
            // A refresh always restarts at page 1; the previous page is kept in temp so a failed
            // refresh leaves load-more where it was.
            final int temp = page;
            page = 1;
            ActDataClient.getInstance().videoDetail(page, 5, Integer.parseInt(VID), new MyCallBack<String>() {
                @Override
                public void onFinished() {
                    super.onFinished();
                    // Load-more is enabled only here, so it becomes available after the first
                    // refresh finishes, whether or not it succeeded.
                    swipeRefreshHelper.refreshComplete();
                    swipeRefreshHelper.setLoadMoreEnable(true);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    page = temp;
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);

                    s = s.replace("\"commt_sums\":null", "\"commt_sums\":[]")
                            .replace("\"comm_list\":null", "\"comm_list\":[]")
                            .replace("\"commt_info\":null", "\"commt_info\":[]");
                    // The response is first read as a plain Map to check "msg". "success" leads to
                    // a full parse, "error" shows the "data" value as a toast, and any other value
                    // does nothing.
                    Map map = GsonUtils.fromJson(s, Map.class);
                    if (map.get("msg").equals("success")) {
                        VideoDetailEntity datas = GsonUtils.fromJson(s, VideoDetailEntity.class);
                        LePlayActivity.this.datas = datas.getData();
                        // Clearing before refilling replaces every loaded page with page 1.
                        commListBean.clear();
                        commListBean.addAll(LePlayActivity.this.datas.getComm_list());
                        // The header, price flag, favourite state, speaker, data source and tags
                        // are set only once.
                        if (!OPEN) {
                            isMoney = datas.getData().getIs_money();
                            expandableTextView.setText(LePlayActivity.this.datas.getRemark());
                            titleTxt.setText(LePlayActivity.this.datas.getTitle());
                            ((TextView) header.findViewById(R.id.title)).setText(LePlayActivity.this.datas.getTitle());
                            ((TextView) header.findViewById(R.id.view_num)).setText(LePlayActivity.this.datas.getViews());

                            // is_favorite "2" means not favourited, any other non-empty value
                            // means favourited, and empty or null means not favourited.
                            if (!TextUtils.isEmpty(LePlayActivity.this.datas.getIs_favorite())) {
                                if (LePlayActivity.this.datas.getIs_favorite().equals("2")) {
                                    isFavorite = false;
                                } else {
                                    isFavorite = true;

                                }
                            } else {
                                isFavorite = false;
                            }


                            if (LePlayActivity.this.datas != null) {
                                // The count is the size of this page's comment list: three
                                // comments show "(3条)", and none show "(0条)".
                                if (LePlayActivity.this.datas.getComm_list() != null && LePlayActivity.this.datas.getComm_list().size() != 0) {
                                    plSum.setText("(" + LePlayActivity.this.datas.getComm_list().size() + "条)");
                                } else {
                                    plSum.setText("(0条)");
                                }
                                // The speaker block shows only when speaker_user exists and
                                // speaker is not "0". It is also hidden when both the name and the
                                // icon are empty.
                                if (LePlayActivity.this.datas.getSpeaker_user() != null && !LePlayActivity.this.datas.getSpeaker().equals("0")) {
                                    if (TextUtils.isEmpty(LePlayActivity.this.datas.getSpeaker_user().getUname()) && TextUtils.isEmpty(LePlayActivity.this.datas.getSpeaker_user().getIcon())) {
                                        speaker_view.setVisibility(View.GONE);
                                    } else {
                                        speaker_view.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(LePlayActivity.this.datas.getSpeaker_user().getIcon())) {
                                            Glide.with(LePlayActivity.this).load(LePlayActivity.this.datas.getSpeaker_user().getIcon()).into(ava);
                                            ava.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Tapping the avatar opens the user's own profile
                                                    // when the speaker's id equals the logged-in user
                                                    // id; otherwise it opens the other-user profile with
                                                    // 2.
                                                    if (LePlayActivity.this.datas.getSpeaker_user().getId().equals(Preferences.getUserId())) {
                                                        MUserProfileActivity.start(LePlayActivity.this);
                                                    } else {
                                                        NewOtherProfileActivity.start(LePlayActivity.this, LePlayActivity.this.datas.getSpeaker_user().getId(), 2);
                                                    }
                                                }
                                            });
                                        }
                                        // Each field is set only when non-empty, so otherwise the
                                        // layout's default text stays.
                                        if (!TextUtils.isEmpty(LePlayActivity.this.datas.getSpeaker_user().getUname())) {
                                            speaker_name.setText(LePlayActivity.this.datas.getSpeaker_user().getUname());
                                        }
                                        if (!TextUtils.isEmpty(LePlayActivity.this.datas.getSpeaker_user().getPosition())) {
                                            type.setText(LePlayActivity.this.datas.getSpeaker_user().getPosition());
                                        }
                                        if (!TextUtils.isEmpty(LePlayActivity.this.datas.getSpeaker_user().getCompany())) {
                                            law_name.setText(LePlayActivity.this.datas.getSpeaker_user().getCompany());
                                        }

                                        // The speaker_info line is shown only when the server
                                        // sends one.
                                        if (!TextUtils.isEmpty(LePlayActivity.this.datas.getSpeaker_info())) {
                                            speaker_title.setVisibility(View.VISIBLE);
                                            speaker_title.setText(LePlayActivity.this.datas.getSpeaker_info());
                                        } else {
                                            speaker_title.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    speaker_view.setVisibility(View.GONE);
                                }

                            }
                            String url = LePlayActivity.this.datas.getVideo_path();
                            Log.i("VUID", "" + url);
                            // VUID is the text between "vu=" and the next "&". For example,
                            // "...?vu=ab12&x=1" gives "ab12". Without a following "&", the rest of the path is taken.
                            // Without "vu=" no data source is set and nothing plays.
                            if (url.indexOf("vu=") != -1) {
                                String key = url.substring(url.indexOf("vu=") + 3);
                                VUID = key.indexOf("&") != -1 ? key.substring(0, key.indexOf("&")) : key;
                                // The player receives the vuid together with fixed account values;
                                // a response without "vu=" never reaches this call.
                                Bundle dataSource = new Bundle();
                                dataSource.putString("uuid", "YOUR_LECLOUD_UUID");
                                dataSource.putString("vuid", VUID);
                                dataSource.putString("checkCode", "");
                                dataSource.putString("payname", "0");
                                dataSource.putString("userkey", "YOUR_LECLOUD_USERKEY");
                                dataSource.putString("businessline", "101");
                                videoView.setDataSource(dataSource);
                            }


                            // Tag names come from the cached "Major" list in Hawk and are matched
                            // off the main thread. Each match is posted to handler because the
                            // header's views may only be changed on the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String jsonMajor = (String) Hawk.get("Major");
                                    Major major = GsonUtils.fromJson(jsonMajor, Major.class);
                                    if (jsonMajor != null) {
                                        List<Major.DataBean> majorList = major.getData();
                                        // Every major is checked against every tag: for tags
                                        // "5,8", a major with id "8" posts i=1 and len=2.
                                        for (Major.DataBean bean : majorList) {
                                            if (!TextUtils.isEmpty(LePlayActivity.this.datas.getTags())) {//tags
                                                String tags = LePlayActivity.this.datas.getTags();
                                                String[] tag = tags.split(",");
                                                for (int i = 0; i < tag.length; i++) {
                                                    if (bean.getId().equals(tag[i])) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putInt("i", i);
                                                        bundle.putInt("len", tag.length);
                                                        bundle.putString("name", bean.getMajor_name());
                                                        Message message = new Message();
                                                        message.what = 1;
                                                        message.setData(bundle);
                                                        handler.sendMessage(message);
                                                    }
                                                }

                                            }
                                        }

                                    }
                                }
                            }).start();

                            // Set after the header is filled, so later refreshes skip this block.
                            OPEN = true;
                        }
                        // Runs for every successful response, including later refreshes that
                        // change only the comments.
                        commonAdapter.notifyDataSetChanged();
                    } else if (map.get("msg").equals("error")) {
                        // The error payload is shown with toString, whatever its type.
                        String data = map.get("data").toString();
                        T.showShort(LePlayActivity.this, data);
                    }

                }
            });
        }
    };

    /**
     * Stores the "data" bundle extra in the bundle field; it shows a toast when the bundle is
     * absent and returns early when there is no intent.
     */
    private void loadDataFromIntent() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        bundle = intent.getBundleExtra("data");
        if (null == bundle) {
            Toast.makeText(this, "no data", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10001 returning result 10001 triggers a reload of page 1, after 500
        // ms.
        switch (requestCode) {
            case 10001:

                if (resultCode == 10001)
                    new android.os.Handler().postDelayed(shuaxing, 500);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Both listeners set up in the view binder arrive here: back_view goes back, and btn_more
     * opens the popup anchored to the button.
     */
    @OnClick({R.id.back_view, R.id.btn_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                onBackPressed();
                break;
            case R.id.btn_more:
                showMenuPop(view);
                break;
        }
    }

    /**
     * Adds no extras, so no "vid" reaches the new activity.
     */
    public static void start(Context context) {
        start(context, null);
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task instead of
     * stacking another. The given extras are copied over and must include "vid" for anything to
     * play.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, LePlayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

}
