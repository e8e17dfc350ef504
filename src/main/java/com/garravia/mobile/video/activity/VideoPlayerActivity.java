/*
 * Plays a single video and shows its details and a paged comment list below it. onCreate reads the
 * video id, builds the header, creates the player view with control, gesture and thumbnail
 * overlays, and requests the video detail; the video path in that detail becomes the player's URL
 * source. Player callbacks keep mPlayerState, mCurrentPosition and inSeek up to date, and the
 * gesture and button handlers read these fields to choose between start, pause and seek. A posted
 * auto-refresh runs the shuaxing runnable, which reloads page one and fills the header once, while
 * load-more appends later pages. Lifecycle methods start, pause, stop and release the player, and
 * the orientation decides whether the player fills the window or sits at 16:9 above the list.
 */
package com.garravia.mobile.video.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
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

import butterknife.ButterKnife;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.alivcplayerexpand.listener.OnAutoPlayListener;
import com.aliyun.player.alivcplayerexpand.listener.OnScreenCostingSingleTagListener;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.alivcplayerexpand.theme.Theme;
import com.aliyun.player.alivcplayerexpand.util.TimeFormater;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.alivcplayerexpand.view.gesture.GestureDialogManager;
import com.aliyun.player.alivcplayerexpand.view.gesture.GestureView;
import com.aliyun.player.alivcplayerexpand.view.gesturedialog.SeekDialog;
import com.aliyun.player.alivcplayerexpand.view.interfaces.ViewAction;
import com.aliyun.player.alivcplayerexpand.view.thumbnail.ThumbnailView;
import com.aliyun.player.alivcplayerexpand.view.trailers.TrailersView;
import com.aliyun.player.alivcplayerexpand.widget.AliyunRenderView;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayerbase.util.NetWatchdog;
import com.aliyun.player.aliyunplayerbase.util.OrientationWatchDog;
import com.aliyun.player.aliyunplayerbase.util.ScreenUtils;
import com.aliyun.player.aliyunplayerbase.view.tipsview.OnTipsViewBackClickListener;
import com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.Thumbnail;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;
import com.aliyun.svideo.common.utils.DensityUtils;
import com.aliyun.svideo.common.utils.FileUtils;
import com.aliyun.thumbnail.ThumbnailBitmapInfo;
import com.aliyun.thumbnail.ThumbnailHelper;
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
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.orhanobut.hawk.Hawk;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPlayerActivity extends BaseActivity {
    private final static String TAG = "Tag";


    /**
     * Builds an explicit intent for this activity, copies any extras from the given intent (a null
     * one is skipped) and starts it. FLAG_ACTIVITY_SINGLE_TOP makes a launch while this activity
     * is already on top reuse that instance instead of stacking a new one. Callers supply the
     * "vid" and "title" extras that initView reads.
     */
    public static void startView(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, VideoPlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * Holds the current video's detail and is replaced by every successful detail response: the
     * initial load, each refresh and each load-more. The share item, the report item and the
     * speaker avatar click all read it; share and report return early while it is still null.
     */
    private VideoDetailEntity.DataBean datas;                          // 视频对象
    /**
     * Keyed by the player's MediaInfo. stop() stops the player only when the current media info
     * has an entry here, and it removes that entry afterwards; destroy() clears the whole map.
     */
    private Map<MediaInfo, Boolean> hasLoadEnd = new HashMap<>();
    /**
     * Reset on every prepare and set by the ThumbnailHelper prepare callbacks. Horizontal swipes
     * request and show preview frames only while it is true.
     */
    private boolean mThumbnailPrepareSuccess = false;                           //缩略图请求是否成功
    private long mVideoBufferedPosition = 0;                                    // 当前视频的缓冲位置
    /**
     * Last playback position in ms, taken from the CurrentPosition info event. Swipe seeking
     * measures its offset from this value instead of asking the player.
     */
    private long mCurrentPosition = 0;                                          // 当前视频的播放位置
    private ControlView mControlView;                                           // 视频控制器
    /**
     * Raw player state integer copied from onStateChanged. onLoadingBegin also sets it to 3 and
     * stop() sets it to 5. The code treats 3 as playing (the toggle pauses and the icon shows
     * playing) and 2, 4 and 5 as states it can resume from.
     */
    private int mPlayerState = 0;                                               // 记录当前播放器的状态
    private int mSeekToPosition;                                                // seek到的进度
    private int mSeekToCurrentPlayerPosition;                                   // 记录seekTo后当前播放器的进度
    private String mCurrentVideoId;                                             // 当前的videoid
    private AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;       // 当前的播放方式
    private GestureDialogManager mGestureDialogManager;                         // 手势dialog
    /**
     * True from the first horizontal swipe step, or from seekTo, until the seek completes. While
     * it is true, CurrentPosition events do not move the progress bar, so the drag target stays on
     * screen.
     */
    private boolean inSeek = false;                                             // 是否在拖动
    private long mSourceDuration;                                               // 时长
    private boolean isCompleted = false;                                        // 播放器是否已经播放完成
    private ThumbnailHelper mThumbnailHelper;                                   // 图片请求帮助类
    private int mCurrentBufferPercentage = 0;                                   // 视频当前缓冲百分比
    private int mSourceSeekToPosition;                                          // 当加载完成后seek到某个位置
    RelativeLayout backView;
    RelativeLayout btnShare;

    ListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout mHeaderView;
    private SeekDialog seekDialog;
    private GestureView mGestureView;
    private AliyunRenderView mVideoView;
    private AliyunVodPlayerView mVodPlayerView;

    /**
     * seek开始的监听器
     */
    public interface OnSeekStartListener {
        void onSeekStart(int position);
    }

    /**
     * AliPlayer的seek完成监听器
     */
    private IPlayer.OnSeekCompleteListener mOuterSeekCompleteListener;          // Seek完成的事件
    private AliyunVodPlayerView.OnPlayStateBtnClickListener onPlayStateBtnClickListener;
    private AliyunVodPlayerView.OnFinishListener mOnFinishListener = null;                          // 播放完成的事件
    private OnStoppedListener mOnStoppedListener;                               // stop的事件
    private OnAutoPlayListener mOutAutoPlayListener = null;                         // 自动播放的监听
    private IPlayer.OnPreparedListener mOutPreparedListener = null;                             // prepared监听器
    private IPlayer.OnCompletionListener mOutCompletionListener = null;                         //播放完成监听器
    private IPlayer.OnInfoListener mOutInfoListener = null;                         // 外部设置的监听器
    private IPlayer.OnErrorListener mOutErrorListener = null;                                   //播放出错层层传递的监听器
    private IPlayer.OnTrackChangedListener mOutOnTrackChangedListener = null;
    private IPlayer.OnSeiDataListener mOutOnSeiDataListener;
    private IPlayer.OnRenderingStartListener mOutFirstFrameStartListener = null;                // 渲染开始的首帧监听器
    private OnScreenCostingSingleTagListener mOnScreenCostingSingleTagListener = null;          // 首帧和seek统计监听
    private AliyunVodPlayerView.OnTimeExpiredErrorListener mOutTimeExpiredErrorListener = null;                 // sts、mts时间失效监听器
    private OnTipsViewBackClickListener mOutOnTipsViewBackClickListener = null;                                 // 返回键监听
    private AliyunVodPlayerView.OnSoftKeyHideListener mOnSoftKeyHideListener = null;               // 关闭软键盘
    private TrailersView.OnTrailerViewClickListener mOnTrailerViewClickListener = null;    // trailers按钮点击
    private ControlView.OnShowMoreClickListener mOutOnShowMoreClickListener;                                    // 更多按钮点击
    private ControlView.OnDotViewClickListener mOnDotViewClickListener;                  //缩略图拖动到缩略图的打点位置
    private ControlView.OnControlViewHideListener mOnControlViewHideListener; //控制栏隐藏后面显示dialog
    private AliPlayer.OnVerifyTimeExpireCallback mOutOnVerifyTimeExpireCallback = null;// sts临时鉴权过期的回调接口
    private AliyunVodPlayerView.NetConnectedListener mNetConnectedListener = null;

    private boolean mInBackground = false;               // 当activity按了home键
    private NetWatchdog mNetWatchdog;                    // 网络状态监听器
    private SurfaceView mSurfaceView;                    // 视频显示
    private ThumbnailView mThumbnailView;                //缩略图图
    private ImageView mCoverView;                        // 视频封面

    private TipsView mTipsView;                          // 各种提示
    private MediaInfo mAliyunMediaInfo;                  // 媒体信息
    private String mPlayUrl;                             // 播放地址
    private String mVideoTitle;                          //标题
    private String mVid;                                 // 视频id，获取视频的凭证
    private VidSts mAliyunVidSts; // 临时凭证播放

    private OrientationWatchDog mOrientationWatchDog;   // 屏幕方向管理器

    /**
     * Decides the favorite item's text and icon in the menu popup. It is set from the detail's
     * is_favorite when the header is first filled and changed when a favorite request finishes.
     */
    private boolean isFavorite = false;
    private SwipeRefreshHelper swipeRefreshHelper;
    /**
     * Backing list of the comment adapter. A refresh clears and refills it, load-more appends to
     * it, and each change is followed by notifyDataSetChanged.
     */
    private List<VideoDetailEntity.DataBean.CommListBean> commListBean = new ArrayList<>();
    private View videoDetailHeader;
    private ImageView expand;//！展开,收起图标
    private CircleImageView ava;//!头像
    private TextView speaker_name;//!姓名
    private TextView type;
    private TextView law_name;
    private LinearLayout speaker_view;
    private ExpandableTextView expandableTextView;
    private TextView speaker_title;//演讲人职称
    ReportDialog mReportDialog;
    private CommonAdapter commonAdapter;//评论适配器
    private Bundle bundle;
    private String isMoney;
    private TextView plSum;



    /**
     * 初始化页面和获取视频地址
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window's pixel format and keep-screen-on flag are applied before super.onCreate and
        // setContentView, so they are in place before any content is attached.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_play_letv);
        // Fills mHeaderView, backView, btnShare, listView and swipeRefreshLayout through the
        // generated binder, and routes the back and more buttons to onClick. Every later init step
        // relies on these fields.
        ButterKnife.bind(this);
        setStatusBar(Color.BLACK);
        // The empty footer is added before initCommentView calls setAdapter; older ListView
        // versions require header and footer views to be added in that order.
        listView.addFooterView(new View(this));
        initView();
        // Without this return, initDataSource would call Integer.parseInt on the missing vid and
        // the header and player would be built for an activity that is already finishing.
        if (isFinishing()) {
            return;
        }
        // The order matters. initHeaderView creates swipeRefreshHelper and videoDetailHeader,
        // which initCommentView and initCommentEvent read. The video view must exist before its
        // overlays are added to it.
        initHeaderView();
        initVideoView();//播放器view初始化
        initCommentView();
        initCommentEvent();
    }



    /**
     * 初始化自定义view
     */
    private void initView() {
        // The vid extra is the numeric video id passed to every detail request and also to
        // favorite, comment and share; the title extra fills the header's title text.
        mVid = getIntent().getStringExtra("vid");
        mVideoTitle = getIntent().getStringExtra("title");
        // An empty vid shows a toast and finishes; onCreate then skips the remaining init steps.
        if (Utils.isEmpty(mVid)) {
            Toast.makeText(AppCache.getContext(), "VID不能为空", Toast.LENGTH_SHORT).show();
            finish();
        }


    }

    private void initHeaderView() {
        swipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        // autoRefresh is posted, so it runs after onCreate has returned. By then initCommentEvent
        // has registered the refresh listener, so the first data load for the list goes through
        // the shuaxing runnable.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshHelper.autoRefresh();
            }
        });
        // The header is inflated without a parent; initCommentView later attaches it to the list
        // with addHeaderView.
        videoDetailHeader = LayoutInflater.from(this).inflate(R.layout.video_detail_header, null);
        TextView title = videoDetailHeader.findViewById(R.id.title);
        title.setText(mVideoTitle);
    }

    /************************************************播放器初始化并播放*************************************************************/
    /**
     * 视频播放相关初始化
     */
    private void initVideoView() {
        // 初始化播放view
        initVideoPlayer();
        // 初始化 PlayerConfig
        initPlayerConfig();
        // Sends the detail request now, but the player's source is set only when the response
        // arrives, not during this call.
        initDataSource();
        // 手势识别器
        initGestureView();
        // 初始化控制栏
        initControlView();
        // 初始化缩略图
        initThumbnailView();
        // 网络监听
        initNetWatchdog();
    }

    /**
     * 初始化播放器配置
     */
    private void initPlayerConfig() {
        // initVideoPlayer must run first because it assigns mVideoView; if there is no view, the
        // player and cache settings are skipped.
        if (mVideoView == null) {
            return;
        }
        mVideoView.enableHardwareDecoder(GlobalPlayerConfig.mEnableHardDecodeType);
        mVideoView.setMirrorMode(GlobalPlayerConfig.mMirrorMode);
        mVideoView.setRotateModel(GlobalPlayerConfig.mRotateMode);
        // Reads the view's current PlayerConfig, overwrites its buffer, delay, timeout, probe,
        // referrer, proxy, retry, SEI and clear-on-stop fields with the global PlayConfig values,
        // and writes it back. Any field not listed keeps the player's existing value.
        PlayerConfig playerConfig = mVideoView.getPlayerConfig();
        playerConfig.mStartBufferDuration = GlobalPlayerConfig.PlayConfig.mStartBufferDuration;
        playerConfig.mHighBufferDuration = GlobalPlayerConfig.PlayConfig.mHighBufferDuration;
        playerConfig.mMaxBufferDuration = GlobalPlayerConfig.PlayConfig.mMaxBufferDuration;
        playerConfig.mMaxDelayTime = GlobalPlayerConfig.PlayConfig.mMaxDelayTime;
        playerConfig.mNetworkTimeout = GlobalPlayerConfig.PlayConfig.mNetworkTimeout;
        playerConfig.mMaxProbeSize = GlobalPlayerConfig.PlayConfig.mMaxProbeSize;
        playerConfig.mReferrer = GlobalPlayerConfig.PlayConfig.mReferrer;
        playerConfig.mHttpProxy = GlobalPlayerConfig.PlayConfig.mHttpProxy;
        playerConfig.mNetworkRetryCount = GlobalPlayerConfig.PlayConfig.mNetworkRetryCount;
        playerConfig.mEnableSEI = GlobalPlayerConfig.PlayConfig.mEnableSei;
        playerConfig.mClearFrameWhenStop = GlobalPlayerConfig.PlayConfig.mEnableClearWhenStop;
        mVideoView.setPlayerConfig(playerConfig);
        initCacheConfig();
    }

    private void initDataSource() {
        // Page is reset to 1 and five items are requested. Integer.parseInt throws
        // NumberFormatException if the vid is not a decimal integer.
        page=1;
        ActDataClient.getInstance().videoDetail(page, 5, Integer.parseInt(mVid), new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Null comment fields are rewritten to empty JSON arrays in the raw text before
                // parsing, so Gson produces empty lists instead of nulls. For example,
                // "comm_list":null becomes "comm_list":[]. Only the exact spelling with no space
                // after the colon is replaced.
                String replace = result.replace("\"commt_sums\":null", "\"commt_sums\":[]").replace("\"comm_list\":null", "\"comm_list\":[]").replace("\"commt_info\":null", "\"commt_info\":[]");
                // The response is first parsed as a plain Map only to read msg. The typed entity
                // is parsed only when msg equals success; otherwise this callback does nothing.
                Map map = GsonUtils.fromJson(replace, Map.class);
                if (map.get("msg").equals("success")) {
                    VideoDetailEntity tempEntity = GsonUtils.fromJson(replace, VideoDetailEntity.class);
                    datas = tempEntity.getData();
                    // An empty video path shows a toast and finishes without setting a source.
                    if (Utils.isEmpty(datas.getVideo_path())) {
                        Toast.makeText(AppCache.getContext(), "视频播放出现错误", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    // The video path becomes both mPlayUrl and the URL source. This first load
                    // leaves the comment list and the header alone; the refresh fills those.
                    mPlayUrl = datas.getVideo_path();
                    setVideoSource(mPlayUrl);
                }

            }

        });
    }

    private void initCacheConfig() {
        // 开启缓存功能
        CacheConfig cacheConfig = new CacheConfig();
        // The cache directory is the app directory from FileUtils plus the global relative path.
        // It is written back into the global config before being copied, so other readers of
        // PlayCacheConfig see the same directory.
        GlobalPlayerConfig.PlayCacheConfig.mDir = FileUtils.getDir(this) + GlobalPlayerConfig.CACHE_DIR_PATH;
        cacheConfig.mEnable = GlobalPlayerConfig.PlayCacheConfig.mEnableCache;
        cacheConfig.mDir = GlobalPlayerConfig.PlayCacheConfig.mDir;
        cacheConfig.mMaxDurationS = GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS;
        cacheConfig.mMaxSizeMB = GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB;
        mVideoView.setCacheConfig(cacheConfig);
    }

    private void initVideoPlayer() {
        mVideoView = findViewById(R.id.video_view);
        // Surface-view rendering and scale-to-fill are set before initListener registers the
        // player callbacks; the state, position and seek updates that follow all arrive through
        // those callbacks.
        mVideoView.setSurfaceType(AliyunRenderView.SurfaceType.SURFACE_VIEW);
        mVideoView.setScaleModel(IPlayer.ScaleMode.SCALE_TO_FILL);
        mVideoView.setKeepScreenOn(true);
        initListener();
    }

    private void initGestureView() {
        // The gesture layer sits on top of the video view. Only single tap, double tap, horizontal
        // drag and gesture end do anything; vertical drags on either side are ignored.
        mGestureView = new GestureView(this);
        mVideoView.addView(mGestureView);
        mGestureView.setOnGestureListener(new GestureView.GestureListener() {
            @Override
            public void onRightVerticalDistance(float start, float end) {
                // nothing
            }

            @Override
            public void onLeftVerticalDistance(float start, float end) {
                // nothing
            }

            @Override
            public void onSingleTap() {
                // A single tap toggles the control bar: it is shown when not visible and otherwise
                // hidden with the normal hide type.
                if (mControlView == null) {
                    return;
                }
                if (mControlView.getVisibility() != View.VISIBLE) {
                    mControlView.show();
                } else {
                    mControlView.hide(ViewAction.HideType.Normal);
                }
            }

            @Override
            public void onDoubleTap() {
                switchPlayerState();
            }

            /**
             * 水平方向上的手势滑动回调
             * @param from 起始位置
             * @param to 滑动到的位置
             */
            @Override
            public void onHorizontalDistance(float from, float to) {
                long duration = mVideoView.getDuration();  //总时长
                long currentPosition = mCurrentPosition; //当前进度
                // In any state other than those checked below, the target stays 0, so a swipe
                // moves the progress bar to the start.
                int targetPosition = 0;
                // 状态 2、3、4 时才计算目标位置
                if (mPlayerState == 2
                        || mPlayerState == 4
                        || mPlayerState == 3) {
                    //滑动时长 负表 负快进,正表正快进      全屏宽 对应 时长  滑动宽 对应 滑动时长
                    //滑动时长 = (移动距离 * 播放总时长) / (屏幕宽度)
                    long totalTime;

                    // Swipe distance is mapped linearly so that the full screen width equals the
                    // whole duration, and getTargetPosition then scales the result down. The cast
                    // applies to (to - from) alone, so fractional pixels are dropped before
                    // multiplying. For example, a 540 px swipe on a 1080 px wide screen over a
                    // 1,200,000 ms video gives 600,000 ms.
                    totalTime = (long) (to - from) * duration / ScreenUtils.getWidth(getApplicationContext());
                    targetPosition = getTargetPosition(duration, currentPosition, totalTime);
                }

                if (mControlView == null) {
                    return;
                }

                // inSeek is raised before any seek is issued, so CurrentPosition events stop
                // moving the bar. Auto-hide is suspended until onGestureEnd turns it back on.
                // Preview frames are requested only after thumbnail prepare has succeeded.
                inSeek = true;
                mControlView.setVideoPosition(targetPosition);
                mControlView.closeAutoHide();
                if (mThumbnailPrepareSuccess) {
                    requestBitmapByPosition(targetPosition);
                    showThumbnailView();
                }
            }

            // 手势结束
            @Override
            public void onGestureEnd() {
                // The release position is read back from the control bar, where the swipe stored
                // it. It is then clamped to between 0 and one second before the end. For example,
                // with a 1,200,000 ms duration a position of 1,200,000 becomes 1,199,000. If the
                // duration is under 1000 ms, the first clamp gives a negative value, which the
                // second clamp raises to 0.
                int position = mControlView.getVideoPosition();
                Log.e(TAG, "视频进度：" + position);
                Log.e(TAG, "视频时长：" + mVideoView.getDuration());
                if (position >= mVideoView.getDuration()) {
                    position = (int) (mVideoView.getDuration() - 1000);

                }
                if (position <= 0) {
                    position = 0;
                }
                if (mThumbnailView != null) {
                    // The seek fires only when a swipe set inSeek, so a gesture end without a drag
                    // does not seek. The thumbnail view must exist; initThumbnailView creates it
                    // during onCreate.
                    if (inSeek) {
                        seekTo(position);
                        inSeek = false;
                        if (mThumbnailView.isShown()) {
                            hideThumbnailView();
                        }
                    }
                }
                if (mControlView == null) {
                    return;
                }
                mControlView.openAutoHide();
            }
        });
    }

    private void initControlView() {
        // Auto-hide stays off from creation until the first swipe ends, because onGestureEnd calls
        // openAutoHide.
        mControlView = new ControlView(this);
        mControlView.setTheme(Theme.Blue);
        //禁止控制栏自动隐藏
        mControlView.closeAutoHide();
        mControlView.setTitleBarCanShow(false);
        mVideoView.addView(mControlView);
        mControlView.setOnPlayStateClickListener(new ControlView.OnPlayStateClickListener() {
            @Override
            public void onPlayStateClick() {
                // 更改状态
                switchPlayerState();
            }
        });

        mControlView.setOnScreenModeClickListener(new ControlView.OnScreenModeClickListener() {
            @Override
            public void onClick() {
                // The full-screen button only requests the opposite orientation. The resulting
                // configuration change reaches updatePlayerViewMode, which resizes the player and
                // hides or shows the header.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });

    }

    // 按视频总时长缩放滑动时长：1小时以上除以10，30分钟以上除以5，10分钟以上除以3，3分钟以上除以2
    public int getTargetPosition(long duration, long currentPosition, long totalTime) {
        // totalSecond is the duration in whole minutes (ms / 1000 / 60), split into hours and
        // remaining minutes. Because minute is taken modulo 60, any video an hour or longer takes
        // the first branch. For example, 1,200,000 ms gives 20 minutes, so a 600,000 ms swipe
        // becomes 200,000.
        long totalSecond = duration / 1000 / 60;
        int hour = (int) (totalSecond / 60);
        int minute = (int) (totalSecond % 60);
        if (hour >= 1) {
            totalTime = totalTime / 10;
        } else if (minute > 30) {
            totalTime = totalTime / 5;
        } else if (minute > 10) {
            totalTime = totalTime / 3;
        } else if (minute > 3) {
            totalTime = totalTime / 2;
        }
        // The scaled offset is added to the current position and clamped to the range 0 to
        // duration; videos of three minutes or less keep the full offset. For example, from
        // position 60,000 an offset of 200,000 gives 260,000. The result is narrowed to int, which
        // holds up to about 596 hours in ms.
        long targetTime = totalTime + currentPosition;
        if (targetTime < 0) {
            targetTime = 0;
        }
        if (targetTime > duration) {
            targetTime = duration;
        }
        return (int) targetTime;
    }

    private void initThumbnailView() {
        // The thumbnail view is created hidden and centered on the video view; it is shown only
        // during a swipe, and only after thumbnails have prepared.
        mThumbnailView = new ThumbnailView(this);
        mThumbnailView.setVisibility(View.GONE);
        addSubViewByCenter(mThumbnailView);
        hideThumbnailView();
    }

    /**
     * 添加view到中心
     */
    private void addSubViewByCenter(View v) {
        // Wrap-content params with CENTER_IN_PARENT place the view in the middle of the player
        // view.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoView.addView(v, layoutParams);
    }

    private void setVideoSource(String mPlayUrl) {
        // Autoplay is turned on before prepare. onPrepared then runs sourceVideoPlayerPrepared,
        // which also calls start.
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(mPlayUrl);
        mVideoView.setAutoPlay(true);
        mVideoView.setDataSource(urlSource);
        mVideoView.prepare();
    }

    /**
     * Registers the player callbacks that update this activity's state. Most handlers check
     * mVideoView first because destroy() releases the view and sets it to null, so a callback that
     * arrives after that does nothing.
     */
    private void initListener() {

        /**
         * DataSource prepared之后调用
         */
        mVideoView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (mVideoView != null) {
                    sourceVideoPlayerPrepared();
                }
            }
        });

        /**
         * 加载状态回调
         */
        mVideoView.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                // Loading begin sets state 3 directly, the value the toggle and progress code
                // treat as playing, without waiting for a state-change callback.
                mPlayerState = 3;
            }

            @Override
            public void onLoadingProgress(int percent, float s) {


            }

            @Override
            public void onLoadingEnd() {
                if (mControlView != null) {
                    mControlView.setHideType(ViewAction.HideType.Normal);
                }
            }
        });

        /**
         * 状态改变时回调
         */
        mVideoView.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int i) {
                if (mVideoView != null) {
                    sourceVideoPlayerStateChanged(i);
                }
            }
        });

        mVideoView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // The play button is reset to NotPlaying whether or not an outer completion
                // listener is set.
                if (mOutCompletionListener != null) {
                    mOutCompletionListener.onCompletion();
                }
                if (mControlView != null) {
                    mControlView.setPlayState(ControlView.PlayState.NotPlaying);
                }
            }
        });

        mVideoView.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (mVideoView == null) {
                    return;
                }
                if (null != mOutFirstFrameStartListener) {
                    mOutFirstFrameStartListener.onRenderingStart();
                }
            }
        });

        mVideoView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                if (mVideoView != null) {
                    sourceVideoPlayerSeekComplete();
                }
            }
        });

        mVideoView.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                sourceVideoPlayerInfo(infoBean);
            }
        });

        mVideoView.setOnSeiDataListener(new IPlayer.OnSeiDataListener() {
            @Override
            public void onSeiData(int i, byte[] bytes) {
                if (mVideoView != null) {
                    VideoPlayerActivity.this.onSeiData(i, bytes);
                }
            }
        });
    }

    /**
     * 缩略图加载控制
     */
    private void sourceVideoPlayerPrepared() {
        // Each prepare resets the thumbnail flag and picture, then builds a new ThumbnailHelper
        // from the first thumbnail URL in the media info. If there are no thumbnails, the flag
        // stays false and swipes show no preview.
        mThumbnailPrepareSuccess = false;
        if (mThumbnailView != null) {
            mThumbnailView.setThumbnailPicture(null);
        }
        mAliyunMediaInfo = mVideoView.getMediaInfo();
        mSourceDuration = mVideoView.getDuration();
        List<Thumbnail> thumbnailList = mAliyunMediaInfo.getThumbnailList();
        if (thumbnailList != null && thumbnailList.size() > 0) {
            String thumbnailUrl = thumbnailList.get(0).mURL;
            mThumbnailHelper = new ThumbnailHelper(thumbnailUrl);

            /**
             * 缩略图准备工作
             */
            mThumbnailHelper.setOnPrepareListener(new ThumbnailHelper.OnPrepareListener() {
                @Override
                public void onPrepareSuccess() {
                    mThumbnailPrepareSuccess = true;
                }

                @Override
                public void onPrepareFail() {
                    mThumbnailPrepareSuccess = false;
                }
            });
            // prepare() starts loading the thumbnails. requestBitmapByPosition checks the flag, so
            // no frames are requested until onPrepareSuccess has run.
            mThumbnailHelper.prepare();
            /**
             * 获取缩略图成功回调
             */
            mThumbnailHelper.setOnThumbnailGetListener(new ThumbnailHelper.OnThumbnailGetListener() {
                @Override
                public void onThumbnailGetSuccess(long position, ThumbnailBitmapInfo thumbnailBitmapInfo) {
                    // A missing bitmap is ignored, and the previous frame and time stay on screen.
                    // Otherwise the preview shows the new frame and its position formatted by
                    // TimeFormater.
                    if (thumbnailBitmapInfo == null || thumbnailBitmapInfo.getThumbnailBitmap() == null) {
                        return;
                    }
                    Bitmap bitmap = thumbnailBitmapInfo.getThumbnailBitmap();
                    mThumbnailView.setTime(TimeFormater.formatMs(position));
                    mThumbnailView.setThumbnailPicture(bitmap);
                }

                @Override
                public void onThumbnailGetFail(long l, String s) {

                }
            });

        }

        // 设置视频时长
        mAliyunMediaInfo.setDuration((int) mSourceDuration);

        // 获取当前的清晰度
        if (mVideoView.currentTrack(TrackInfo.Type.TYPE_VOD.ordinal()) != null) {
            // The control bar receives the media info plus the definition of the current VOD
            // track, or FD when the player reports no track.
            mControlView.setMediaInfo(mAliyunMediaInfo, mVideoView.currentTrack(TrackInfo.Type.TYPE_VOD.ordinal()).getVodDefinition());
        } else {
            mControlView.setMediaInfo(mAliyunMediaInfo, "FD");
        }
        // 开始播放
        mVideoView.start();
    }

    private void sourceVideoPlayerInfo(InfoBean infoBean) {
        // AutoPlayStart sets the playing icon and notifies the autoplay listener if one is set.
        if (infoBean.getCode() == InfoCode.AutoPlayStart) {
            if (mControlView != null) {
                mControlView.setPlayState(ControlView.PlayState.Playing);
            }
            if (mOutAutoPlayListener != null) {
                mOutAutoPlayListener.onAutoPlayStarted();
            }
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
            // The buffered position is passed to the control bar's buffer indicator as an int.
            mVideoBufferedPosition = infoBean.getExtraValue();
            mControlView.setVideoBufferPosition((int) mVideoBufferedPosition);

        } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
            // The current position is always stored, so swipes measure from it. The progress bar
            // moves only when no seek is in progress and the state is 3; during a swipe the bar
            // keeps showing the drag target.
            mCurrentPosition = infoBean.getExtraValue();
            if (mControlView != null) {
                mControlView.setOtherEnable(true);
            }
            if (mControlView != null) {
                if (!inSeek) {
                    if (mPlayerState == 3) {
                        mControlView.setVideoPosition((int) mCurrentPosition);
                    }
                }
            }
        }
        // Every info event, whether handled above or not, is passed to the outer listener when one
        // is set.
        if (mOutInfoListener != null) {
            mOutInfoListener.onInfo(infoBean);
        }
    }


    /**
     * 切换视频的暂停/播放状态
     */
    private void switchPlayerState() {
        // State 3 pauses; states 2, 4 and 5 start; any other state changes nothing. start() and
        // pause() do not change mPlayerState themselves, so the listener receives the value from
        // before the switch unless a state callback arrives in between.
        if (mPlayerState == 3) {
            pause();
        } else if (mPlayerState == 4
                || mPlayerState == 2
                || mPlayerState == 5) {
            start();
        }

        if (onPlayStateBtnClickListener != null) {
            onPlayStateBtnClickListener.onPlayBtnClick(mPlayerState);
        }
    }

    /**
     * 播放器播放状态改变回调
     */
    private void sourceVideoPlayerStateChanged(int i) {
        // Every state report overwrites mPlayerState. State 5 notifies the stop listener and state
        // 3 sets the playing icon; other states leave the icon as it is.
        mPlayerState = i;
        if (mPlayerState == 5) {
            if (mOnStoppedListener != null) {
                mOnStoppedListener.onStop();
            }
        } else if (mPlayerState == 3) {
            if (mControlView != null) {
                mControlView.setPlayState(ControlView.PlayState.Playing);
            }
        }
    }

    public void setOnSeekStartListener(OnSeekStartListener onSeekStartListener) {
        this.onSeekStartListener = onSeekStartListener;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        mOuterSeekCompleteListener = onSeekCompleteListener;
    }

    private OnSeekStartListener onSeekStartListener;

    /**
     * 跳转到指定位置
     */
    public void seekTo(int position) {
        // mSeekToPosition is stored even when there is no view. Otherwise inSeek and
        // mSourceSeekToPosition are set before the seek, and inSeek stays true until
        // onSeekComplete clears it.
        mSeekToPosition = position;
        if (mVideoView == null) {
            return;
        }
        inSeek = true;
        mSourceSeekToPosition = position;
        realySeekToFunction(position);
    }

    private void realySeekToFunction(int position) {
        // 这里用的精准seek
        mVideoView.seekTo(position, IPlayer.SeekMode.Accurate);
        mVideoView.start();
        // 将button的状态设置为播放
        if (mControlView != null) {
            mControlView.setPlayState(ControlView.PlayState.Playing);
        }
    }

    /**
     * seek完成的事件
     */
    private void sourceVideoPlayerSeekComplete() {
        // 拖动结束
        inSeek = false;
        /**
         * seek完成
         */
        if (mOuterSeekCompleteListener != null) {
            // At this point inSeek has been cleared, so the next CurrentPosition event moves the
            // progress bar again; then the outer listener is told.
            mOuterSeekCompleteListener.onSeekComplete();
        }
    }


    /**
     * 开始/继续 操作时调用
     */
    private void start() {
        Log.e(TAG, "Start到达");
        // The icon switches to playing even when there is no view. If there is a view, the gesture
        // and control overlays are shown before playback starts.
        if (mControlView != null) {
            mControlView.setPlayState(ControlView.PlayState.Playing);
        }
        if (mVideoView == null) {
            return;
        }
        Log.e(TAG, "Start成功");
        mGestureView.show();
        mControlView.show();
        mVideoView.start();
    }

    /**
     * 暂停
     */
    private void pause() {
        // The icon changes to not playing every time, but the player is paused only in state 3 or
        // 2; in any other state only the icon changes.
        Log.e(TAG, "Pause到达");
        if (mControlView != null) {
            mControlView.setPlayState(ControlView.PlayState.NotPlaying);
        }
        if (mVideoView == null) {
            return;
        }
        if (mPlayerState == 3 || mPlayerState == 2) {
            Log.e(TAG, "Pause成功");
            mVideoView.pause();
        }
    }

    private void stop() {
        // The player is stopped, and mPlayerState set to 5, only when hasLoadEnd has an entry for
        // the current media info; in every case the icon is reset and the entry removed. If there
        // is no view, mediaInfo stays null and remove(null) simply finds nothing.
        MediaInfo mediaInfo = null;
        Boolean hasEnd = null;
        if (mVideoView != null && hasLoadEnd != null) {
            mediaInfo = mVideoView.getMediaInfo();
            hasEnd = hasLoadEnd.get(mediaInfo);
        }
        if (mVideoView != null && hasEnd != null) {
            mPlayerState = 5;
            mVideoView.stop();
        }
        if (mControlView != null) {
            mControlView.setPlayState(ControlView.PlayState.NotPlaying);
        }
        if (hasLoadEnd != null) {
            hasLoadEnd.remove(mediaInfo);
        }
    }

    /**
     * 释放自身所占用的资源和释放playerengine的资源
     */
    @Override
    public void destroy() {
        // Stops playback, releases the player and sets the view references to null, stops the
        // network watchdog and destroys the orientation watchdog. After this, the mVideoView
        // checks make player callbacks, start, pause and stop skip the player.
        stop();
        if (mVideoView != null) {
            mVideoView.release();
            mVideoView = null;
        }
        mSurfaceView = null;
        mGestureView = null;
        mControlView = null;

        mCoverView = null;
        mGestureDialogManager = null;
        if (mNetWatchdog != null) {
            mNetWatchdog.stopWatch();
        }
        mNetWatchdog = null;

        mTipsView = null;
        mAliyunMediaInfo = null;
        if (mOrientationWatchDog != null) {
            mOrientationWatchDog.destroy();
        }
        mOrientationWatchDog = null;
        if (hasLoadEnd != null) {
            hasLoadEnd.clear();
        }
    }

    private void requestBitmapByPosition(int position) {
        // Requests are dropped until the helper exists and prepare has succeeded; the frame
        // arrives later through onThumbnailGetSuccess.
        if (mThumbnailHelper != null && mThumbnailPrepareSuccess) {
            mThumbnailHelper.requestBitmapAtPosition(position);
        }
    }

    private void hideThumbnailView() {
        if (mThumbnailView != null) {
            mThumbnailView.hideThumbnailView();
        }
    }

    private void showThumbnailView() {
        if (mThumbnailView != null) {
            mThumbnailView.showThumbnailView();
            ImageView thumbnailImageView = mThumbnailView.getThumbnailImageView();
            if (thumbnailImageView != null) {
                ViewGroup.LayoutParams layoutParams = thumbnailImageView.getLayoutParams();
                // The preview is one third of the screen width wide and half that width minus a
                // small density-converted margin high. For example, on a 1080 px wide screen it is
                // 360 px wide and 180 px minus px2dip(10) high.
                layoutParams.width = ScreenUtils.getWidth(VideoPlayerActivity.this) / 3;
                layoutParams.height = layoutParams.width / 2 - DensityUtils.px2dip(this, 10);
                thumbnailImageView.setLayoutParams(layoutParams);
            }
        }
    }

    /************************************************网络监听*************************************************************/
    /**
     * 初始化网络监听
     */
    private void initNetWatchdog() {
        // The watchdog is given the application context instead of the activity. Every network
        // callback is empty, and destroy() stops the watchdog.
        Context context = getApplicationContext();
        mNetWatchdog = new NetWatchdog(context);
        mNetWatchdog.setNetChangeListener(new NetWatchdog.NetChangeListener() {
            @Override
            public void onWifiTo4G() {
            }

            @Override
            public void on4GToWifi() {
            }

            @Override
            public void onNetDisconnected() {
            }

        });
        mNetWatchdog.setNetConnectedListener(new NetWatchdog.NetConnectedListener() {
            @Override
            public void onReNetConnected(boolean isReconnect) {
            }

            @Override
            public void onNetUnConnected() {
            }
        });
    }

    /************************************************生命周期事件*************************************************************/
    @Override
    protected void onResume() {
        // The layout is fitted to the current orientation, autoplay is turned back on after onStop
        // switched it off, and playback resumes through start(), which also shows the overlays.
        updatePlayerViewMode();
        if (mVideoView != null) {
            mVideoView.setAutoPlay(true);
            start();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // pause() only pauses the player in state 3 or 2; in other states just the icon changes.
        if (mVideoView != null) {
            pause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Autoplay is switched off and playback stopped; onResume switches autoplay back on.
        if (mVideoView != null) {
            mVideoView.setAutoPlay(false);
            stop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The back key path calls destroy() before finish and so already sets mVideoView to null;
        // this check then keeps destroy from running a second time.
        if (mVideoView != null) {
            destroy();
            mVideoView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When an orientation change arrives here instead of recreating the activity, the player
        // is resized for the new orientation.
        updatePlayerViewMode();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, any key, volume keys included, only requests portrait and is consumed. In
        // portrait, back either calls changedToPortrait in full-screen mode or releases the player
        // and finishes. Volume keys step the music stream with the system volume UI. The final
        // return true consumes every other key too.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 这里是处理实体返回键的监听
                if (mCurrentScreenMode == AliyunScreenMode.Full) {
                    changedToPortrait(true);
                    return false;
                } else {
                    destroy();
                    this.finish();
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // 增大音量
                raiseVideoVolume();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // 减小音量
                lowerVideoVolume();
                return true;
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the layout and system UI flags each time the window gains or loses focus.
        updatePlayerViewMode();
    }


    /**
     * 音量增大
     */
    public void raiseVideoVolume() {
        // Raises STREAM_MUSIC by one step and shows the system volume panel; if the audio service
        // is unavailable, nothing happens.
        AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (manager != null) {
            manager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * 音量减小
     */
    public void lowerVideoVolume() {
        AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (manager != null) {
            manager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * 当前屏幕模式的管理
     */
    private void updatePlayerViewMode() {
        // Portrait clears full-screen mode, shows the header and gives the player full width at
        // 16:9 height; for example, a 1080 px width gives (int)(1080 * 9 / 16) = 607 px. Landscape
        // hides the header and fills both dimensions. It sets the full-screen and immersive flags
        // only on devices isStrangePhone does not list.
        if (mVideoView != null) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖屏状态
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mVideoView.setSystemUiVisibility(View.VISIBLE);
                mHeaderView.setVisibility(View.VISIBLE);
                // The video view's parent must be a LinearLayout, since its params are cast to
                // LinearLayout.LayoutParams; the params object is changed in place.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) (mVideoView.getLayoutParams());
                layoutParams.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏状态
                if (!isStrangePhone()) {
                    getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    mVideoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
                mHeaderView.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) (mVideoView.getLayoutParams());
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }


    private void changedToPortrait(boolean auto) {
        if (mCurrentScreenMode != AliyunScreenMode.Full) {
            AliyunScreenMode mode = AliyunScreenMode.Small;
        }
    }


    /**
     * seiData回调监听方法
     */
    private void onSeiData(int type, byte[] data) {
        if (mOutOnSeiDataListener != null) {
            mOutOnSeiDataListener.onSeiData(type, data);
        }
    }

    /************************************************其他监听*************************************************************/

    /**
     * 横屏时不设置全屏标志的机型
     */
    protected boolean isStrangePhone() {
        // Compares Build.DEVICE case-insensitively against a fixed set of names. Because && binds
        // tighter than ||, the manufacturer check applies only to the last two device names, each
        // paired with its own manufacturer.
        return "mx5".equalsIgnoreCase(Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE)
                || "V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER)
                || "m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Builds a focusable popup with favorite, share and report items, placed below the anchor view
     * and shifted 100 px left. The window is dimmed to half alpha until the popup is dismissed.
     */
    public void showMenuPop(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_helpdetail_menu, null);
        ImageView favoriteImg = contentView.findViewById(R.id.favorite_img);
        TextView favoriteTxt = contentView.findViewById(R.id.favorite_txt);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 设置同意在外点击消失
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Touches outside the popup are consumed and dismiss it; all other touches go on to the
        // popup content.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        // The favorite item starts from isFavorite: the highlighted icon and theme text color when
        // favorited, grey text and the plain icon otherwise.
        if (isFavorite) {
            favoriteTxt.setText("已收藏");
            favoriteTxt.setTextColor(getResources().getColor(R.color.textColor));
            Glide.with(this).load(R.mipmap.favorite_hl_xxhdpi).into(favoriteImg);
        } else {
            favoriteTxt.setText("收藏");
            favoriteTxt.setTextColor(Color.parseColor("#3F4658"));
            Glide.with(this).load(R.mipmap.favorite_xxhdpi).into(favoriteImg);
        }


        contentView.findViewById(R.id.favorite_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's look flips at once, but isFavorite changes only when the request's
                // onFinished runs, so a second tap before then sends the same state again. 2 is
                // sent when the video is currently favorited and 1 otherwise.
                if (isFavorite) {
                    favoriteTxt.setText("收藏");
                    favoriteTxt.setTextColor(Color.parseColor("#3F4658"));
                    Glide.with(VideoPlayerActivity.this).load(R.mipmap.favorite_xxhdpi).into(favoriteImg);
                    doFavorite(2);
                } else {
                    favoriteTxt.setText("已收藏");
                    favoriteTxt.setTextColor(getResources().getColor(R.color.textColor));
                    Glide.with(VideoPlayerActivity.this).load(R.mipmap.favorite_hl_xxhdpi).into(favoriteImg);
                    doFavorite(1);
                }
            }
        });
        contentView.findViewById(R.id.share_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // isMoney is set only by the first successful refresh. "1" blocks sharing, and
                // nothing is shared before it is known.
                if (isMoney == null) return;
                if(isMoney.equals("1")){
                    T.showShort(VideoPlayerActivity.this,"付费视频不能分享");
                }else {
                    if (datas == null) return;

                    // Fills shareId, shareUrl and shareBean from the video id, title and remark,
                    // then shares the title, the remark and the URL that getShareUrl builds for
                    // the id.
                    shareId = mVid;//分享id
                    shareUrl = "http://www.share-host.example/Share/train?p=";//拼接字符串路径
                    shareBean.setTitle("视频：" + datas.getTitle());
                    shareBean.setCtype("5");
                    shareBean.setId(mVid + "");
                    shareBean.setInfo(datas.getRemark());
                    shareBean.setPath("");

                    ShareUtils shareUtils = new ShareUtils(VideoPlayerActivity.this);
                    String title = datas.getTitle();
                    String info = datas.getRemark();
                    shareUtils.share(title, info, getShareUrl(mVid));
                }
            }
        });
        contentView.findViewById(R.id.report_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Reporting needs a loaded detail. The dialog is built with type "2" and the
                // video's id, then handed to DialogUtils to show.
                if (datas == null) return;
                mReportDialog = new ReportDialog(VideoPlayerActivity.this, R.style.dialog_setting,
                        "2", datas.getId());
                DialogUtils.getDiaLogDiBu(VideoPlayerActivity.this, mReportDialog);
            }
        });
        // 设置好参数之后再show
        popupWindow.showAsDropDown(view, -100, 0);
        // The dismiss listener restores full window alpha however the popup closes: an outside
        // touch, an item tap or back.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //取消透明度，使PopupWindow外部区域返回正常颜色
                setBackgroundAlpha(1f);
            }
        });
        //PopupWindow弹出时外部区域变暗
        setBackgroundAlpha(0.5f);
    }

    /**
     * 设置窗口透明度
     *
     * @param bgAlpha 透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window, so 0.5 dims everything behind the popup,
        // which has its own window and is not dimmed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    //评论
    public void initCommentView() {
        //回复、评论
        findViewById(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {//点击评论
            @Override
            public void onClick(View v) {
                // When Utils.isVisitors returns true the tap does nothing. Otherwise
                // CommentActivity opens with the video id and the VIDEO type as a string.
                if (Utils.isVisitors(VideoPlayerActivity.this))
                    return;
                CommentActivity.start(VideoPlayerActivity.this,
                        new Intent().
                                putExtra("id", mVid)
                                .putExtra("type", CommentActivity.VIDEO + ""));
            }
        });
        //头布局
        expand = videoDetailHeader.findViewById(R.id.expand);
        ava = videoDetailHeader.findViewById(R.id.ava);
        speaker_name = videoDetailHeader.findViewById(R.id.speaker_name);
        type = videoDetailHeader.findViewById(R.id.type);
        law_name = videoDetailHeader.findViewById(R.id.law_name);
        speaker_name = videoDetailHeader.findViewById(R.id.speaker_name);
        speaker_title = videoDetailHeader.findViewById(R.id.speaker_title);
        speaker_view = videoDetailHeader.findViewById(R.id.speaker_view);
        plSum = videoDetailHeader.findViewById(R.id.pl_sum);
        expandableTextView = videoDetailHeader.findViewById(R.id.expandableTextView);
        // The expand arrow toggles the description, and the expand and collapse callbacks swap its
        // icon, so the icon matches the text's state whatever triggered the toggle.
        expandableTextView.setExpandInterpolator(new OvershootInterpolator());
        expandableTextView.setCollapseInterpolator(new OvershootInterpolator());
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
        // The header is added before setAdapter. The adapter wraps commListBean itself, so later
        // changes to that list appear after notifyDataSetChanged.
        listView.addHeaderView(videoDetailHeader);//添加头布局
        commonAdapter = new CommonAdapter<VideoDetailEntity.DataBean.CommListBean>(VideoPlayerActivity.this, R.layout.video_detail_item_layout, commListBean) {
            @Override
            public void convert(ViewHolder viewHolder, VideoDetailEntity.DataBean.CommListBean item, int position) {
                viewHolder.setText(R.id.name, item.getUname());
                viewHolder.setText(R.id.content, item.getContent());
                // The comment time arrives as a string of seconds, possibly with a fraction;
                // toLong converts it to ms and it is shown as month-day hour:minute. If the avatar
                // fails to load, the default head icon is shown.
                viewHolder.setText(R.id.time, TimeUtil.getDateString(toLong(item.getCtime()),"MM-dd HH:mm"));
                Glide.with(VideoPlayerActivity.this).load(item.getIcon()).error(R.mipmap.icon_head).into((ImageView) viewHolder.getView(R.id.icon));
            }
        };
        listView.setAdapter(commonAdapter);

    }

    /**
     * Sends the requested state for this vid and sets isFavorite in onFinished: 1 makes it true
     * and any other value false.
     */
    private void doFavorite(final int states) {
        ActDataClient.getInstance().videoFavorite(mVid,states, new MyCallBack<String>() {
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
     * Drops any fraction after the first dot, parses the rest as whole seconds and returns ms. For
     * example, "1500.75" gives 1500 and then 1,500,000. A null string throws NullPointerException
     * and a non-numeric one throws NumberFormatException.
     */
    private long toLong(String ctime) {
        int i = ctime.indexOf(".");
        long time;
        if (i != -1) {
            time = Long.parseLong(ctime.substring(0, ctime.indexOf(".")));
        } else {
            time = Long.parseLong(ctime);
        }
        return time * 1000;
    }

    /**
     * Last page requested from the detail API. A refresh resets it to 1 and load-more advances it
     * before asking; each restores the previous value if the request fails.
     */
    private int page = 1;
    /**
     * Becomes true once a refresh has filled the header, so later refreshes only replace the
     * comment list. It is a boxed Boolean that starts as false and is tested with !.
     */
    private Boolean OPEN = false;

    private void initCommentEvent() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        swipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                // A refresh runs shuaxing one second later through a new Handler on the calling
                // thread's looper.
                new Handler().postDelayed(shuaxing, 1000);

            }
        });

        swipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The old page is kept so an error can restore it. page is advanced before the
                // delayed request, so the request asks for the next page. For example, after a
                // refresh page is 1, so load-more asks for page 2 and goes back to 1 on error.
                final int temppage = page;
                page += 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActDataClient.getInstance().videoDetail(page, 5, Integer.parseInt(mVid), new MyCallBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                    String replace = result.replace("\"commt_sums\":null", "\"commt_sums\":[]").replace("\"comm_list\":null", "\"comm_list\":[]").replace("\"commt_info\":null", "\"commt_info\":[]");
                                // indexOf looks for the form of a null comment list with a space
                                // after the colon, which the replacements above do not rewrite.
                                // Only a response without it is parsed, and only a code of "1020"
                                // appends its comments.
                                int comm_list = replace.indexOf("\"comm_list\": null");
                                if (comm_list == -1) {
                                    VideoDetailEntity tempEntity = GsonUtils.fromJson(replace, VideoDetailEntity.class);
                                    if(tempEntity.getCode().equals("1020")){
                                        datas = tempEntity.getData();
                                        // The new comments go after the existing ones, and datas
                                        // is also replaced with this page's detail.
                                        commListBean.addAll(tempEntity.getData().getComm_list());
                                        commonAdapter.notifyDataSetChanged();
                                    }
                                }


                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                super.onError(ex, isOnCallback);
                                page = temppage;
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                // Reports load-more as finished with true once the request has
                                // ended.
                                swipeRefreshHelper.loadMoreComplete(true);

                            }
                        });
                    }
                }, 2000);
            }
        });
    }

    /**
     * 取数据
     */
    private void loadDataFromIntent() {
        // Stores the "data" bundle extra in bundle and shows a long toast when it is missing; a
        // null intent leaves bundle unchanged.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        bundle = intent.getBundleExtra("data");
        if (bundle == null) {
            Toast.makeText(this, "no data", Toast.LENGTH_LONG).show();
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When both the request code and the result code are 10001, the refresh runs again after
        // 500 ms and reloads the first comment page.
        if (requestCode == 10001 && resultCode == 10001) {

            new Handler().postDelayed(shuaxing, 500);

        }
    }

    /**
     * Refresh task. It resets page to 1 and reloads the detail, replacing the comment list. The
     * first time it succeeds, it also fills the header (paid flag, description, views, favorite
     * flag, comment count, speaker and tags) and sets OPEN. An error restores the previous page,
     * and onFinished ends the refresh indicator and enables load-more.
     */
    private Runnable
            shuaxing =
            new Runnable() {
                public void run() {
                    final int temppage = page;
                    page = 1;
                    ActDataClient.getInstance().videoDetail(page, 5, Integer.parseInt(mVid), new MyCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            String replace = result.replace("\"commt_sums\":null", "\"commt_sums\":[]").replace("\"comm_list\":null", "\"comm_list\":[]").replace("\"commt_info\":null", "\"commt_info\":[]");
                            Map map = GsonUtils.fromJson(replace, Map.class);
                            // Only msg success updates the data. msg error shows the data field as
                            // a short toast, and any other msg is ignored.
                            if (map.get("msg").equals("success")) {
                                VideoDetailEntity tempEntity = GsonUtils.fromJson(replace, VideoDetailEntity.class);
                                datas = tempEntity.getData();
                                commListBean.clear();
                                commListBean.addAll(datas.getComm_list());
                                if (!OPEN) {
                                    isMoney = tempEntity.getData().getIs_money();
                                    expandableTextView.setText(datas.getRemark());
                                    TextView viewNum = videoDetailHeader.findViewById(R.id.view_num);
                                    viewNum.setText(datas.getViews());
                                    // An empty is_favorite counts as not favorited, "2" also as
                                    // not favorited, and any other value as favorited.
                                    if (!TextUtils.isEmpty(datas.getIs_favorite())) {
                                        if (datas.getIs_favorite().equals("2"))
                                            isFavorite = false;
                                        else isFavorite = true;
                                    } else {
                                        isFavorite = false;
                                    }

                                    //评论条数
                                    if (datas != null) {//评论项
                                        // The count shown is the number of comments in this
                                        // response.
                                        if (datas.getComm_list() == null || datas.getComm_list().size() == 0) {
                                            plSum.setText("(0条)");
                                        } else {
                                            plSum.setText("(" + datas.getComm_list().size() + "条)");
                                        }
                                        //演讲人信息
                                        if (datas.getSpeaker_user() == null || datas.getSpeaker().equals("0")) {
                                            speaker_view.setVisibility(View.GONE);
                                        } else {
                                            if (TextUtils.isEmpty(datas.getSpeaker_user().getUname()) && TextUtils.isEmpty(datas.getSpeaker_user().getIcon())) {
                                                speaker_view.setVisibility(View.GONE);
                                                // This return skips the tag lookup and OPEN = true,
                                                // so the next refresh fills the header again.
                                                commonAdapter.notifyDataSetChanged();
                                                return;
                                            } else {
                                                speaker_view.setVisibility(View.VISIBLE);
                                                // The avatar opens the viewer's own profile when the
                                                // speaker id equals the logged-in user id, and
                                                // otherwise opens the other-profile screen with mode
                                                // 2. The click reads datas when tapped, so it uses
                                                // the latest detail.
                                                if (!TextUtils.isEmpty(datas.getSpeaker_user().getIcon())) {
                                                    Glide.with(VideoPlayerActivity.this).load(datas.getSpeaker_user().getIcon()).into(ava);
                                                    ava.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (datas.getSpeaker_user().getId().equals(Preferences.getUserId())) {
                                                                MUserProfileActivity.start(VideoPlayerActivity.this);
                                                            } else {
                                                                NewOtherProfileActivity.start(VideoPlayerActivity.this, datas.getSpeaker_user().getId(),2);
                                                            }
                                                        }
                                                    });
                                                }
                                                // Name, position and company are set only when
                                                // non-empty, so an empty value leaves the view's
                                                // current text in place.
                                                if (!TextUtils.isEmpty(datas.getSpeaker_user().getUname())) {
                                                    speaker_name.setText(datas.getSpeaker_user().getUname());
                                                }
                                                if (!TextUtils.isEmpty(datas.getSpeaker_user().getPosition())) {
                                                    type.setText(datas.getSpeaker_user().getPosition());
                                                }
                                                if (!TextUtils.isEmpty(datas.getSpeaker_user().getCompany())) {
                                                    law_name.setText(datas.getSpeaker_user().getCompany());
                                                }
                                                if (!TextUtils.isEmpty(datas.getSpeaker_info())) {
                                                    speaker_title.setVisibility(View.VISIBLE);
                                                    speaker_title.setText(datas.getSpeaker_info());
                                                } else {
                                                    speaker_title.setVisibility(View.GONE);
                                                }
                                            }

                                        }
                                    }
                                    // Tag names are looked up off the main thread. The cached
                                    // major list from Hawk is parsed, each major id is compared
                                    // with each comma-separated tag id, and every match is sent to
                                    // handler with its tag index and the tag count.
                                    new Thread(new Runnable() {//专业
                                        @Override
                                        public void run() {
                                            String major = (String) Hawk.get("Major");
                                            Major tempMajor = GsonUtils.fromJson(major, Major.class);
                                            if (major != null) {
                                                for (Major.DataBean majorBean : tempMajor.getData()) {
                                                    if (!TextUtils.isEmpty(datas.getTags())) {
                                                        String[] tags = datas.getTags().split(",");
                                                        for (int i = 0; i < tags.length; i++) {
                                                            if (majorBean.getId().equals(tags[i])) {
                                                                Bundle bundle = new Bundle();
                                                                bundle.putInt("i", i);
                                                                bundle.putInt("len", tags.length);
                                                                bundle.putString("name", majorBean.getMajor_name());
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
                                    // Once this is set, later refreshes skip the header block and
                                    // only swap the comment list.
                                    OPEN = true;
                                }
                                commonAdapter.notifyDataSetChanged();
                            } else if (map.get("msg").equals("error")) {
                                String code = map.get("data").toString();

                                T.showShort(VideoPlayerActivity.this, code);
                            }

                        }


                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
                            page = temppage;


                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            // Ends the refresh indicator and enables load-more once a refresh has
                            // finished.
                            swipeRefreshHelper.refreshComplete();
                            swipeRefreshHelper.setLoadMoreEnable(true);
                        }
                    });
                }
            };
    /**
     * 在头布局中显示专业标签
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // The handler is created along with the activity, so it delivers on the main looper
            // and can update header views on behalf of the tag thread. Indexes 0 to 2 fill tag_1
            // to tag_3, and higher indexes are dropped. A count of 1 blanks tag_2 and tag_3, and a
            // count of 2 blanks tag_3. For example, tags "7,9" that match two majors set tag_1 and
            // tag_2 and clear tag_3.
            if (msg.what == 1) {
                int index = msg.getData().getInt("i");
                int itemRow = msg.getData().getInt("len");
                String name = msg.getData().getString("name");
                if (index == 0) {
                    TextView tag_1 = videoDetailHeader.findViewById(R.id.tag_1);
                    tag_1.setText(name);
                }else if (index == 1) {
                    TextView tag_2 = videoDetailHeader.findViewById(R.id.tag_2);
                    tag_2.setText(name);
                }else if (index == 2) {
                    TextView tag_3 = videoDetailHeader.findViewById(R.id.tag_3);
                    tag_3.setText(name);
                }
                if (itemRow == 1) {
                    TextView tag_2 = videoDetailHeader.findViewById(R.id.tag_2);
                    tag_2.setText("");
                    TextView tag3 = videoDetailHeader.findViewById(R.id.tag_3);
                    tag3.setText("");
                } else if (itemRow == 2) {
                    TextView tag_3 = videoDetailHeader.findViewById(R.id.tag_3);
                    tag_3.setText("");
                }
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for this plain Handler.
            return false;
        }
    });

    @Override
    public void onBackPressed() {
        // In landscape, back only requests portrait; the activity finishes only when back is
        // pressed in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Receives the clicks the binder forwards from back_view and btn_more. Back goes through
     * onBackPressed, so landscape returns to portrait first; more opens the menu popup anchored on
     * the tapped view.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                onBackPressed();
                break;
            case R.id.btn_more:
                showMenuPop(v);
                break;
            default:
                break;
        }
    }
}
