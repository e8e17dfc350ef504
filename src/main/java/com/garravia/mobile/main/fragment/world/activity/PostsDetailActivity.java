/*
 * Shows one forum post at the top of a list and its comments below it, using a pull-to-refresh
 * helper that also loads further pages. A refresh first fetches the post detail; on success it
 * fills the header and then loads the first comment page, and on empty data it closes the screen.
 * Loading more appends further pages of num comments each. Per-row handlers for like and dislike
 * update the row and its item right away and then send the vote, and the favorite icon works the
 * same way through doFavorite. After a reply is posted in ReplyEditorActivity, the screen
 * refreshes. init must run after ButterKnife.bind and before doRefresh, because init reads the
 * bound views and creates mSwipeRefreshHelper.
 */
package com.garravia.mobile.main.fragment.world.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.google.gson.Gson;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.PinchImageActivity;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.garravia.mobile.main.activity.self.MUserProfileActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.fragment.help.activity.ReplyEditorActivity;
import com.garravia.mobile.main.fragment.help.bean.Posts;
import com.garravia.mobile.main.fragment.help.bean.PostsCommte;
import com.garravia.mobile.main.fragment.world.data.WorldDataClient;
import com.garravia.mobile.main.widget.AuthGridView;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.orhanobut.hawk.Hawk;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PostsDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Puts the post id under "id" and the isread value under "isread", the two keys init reads
     * back. isread is passed unchanged to postDetail.
     */
    static public void start(Context context, String pid, String isread) {
        Intent intent = new Intent(context, PostsDetailActivity.class);
        intent.putExtra("id", pid);
        intent.putExtra("isread", isread);
        context.startActivity(intent);
    }

    /**
     * nowpage is the 1-based comment page and num is the page size. A refresh sets nowpage back to
     * 1, loadMore increments it before its request, and a failed loadMore decrements it again.
     */
    int nowpage = 1;
    int num = 10;
    SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Backing list shared with commonAdapter. loadCommte replaces its contents and loadMore
     * appends to it, and each of them then calls notifyDataSetChanged.
     */
    List<PostsCommte.DataBean> list = new ArrayList<>();
    CommonAdapter<PostsCommte.DataBean> commonAdapter = null;
    /**
     * List header that holds the post itself. It stays GONE until postDetail returns data.
     */
    View headView;

    // ListView
    @Bind(R.id.lv_posts_detail)
    ListView lvLawyerCircleDetail;

    // title
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.lcd_share_img)
    ImageView lcdShareImg;
    @Bind(R.id.lcd_favor_img)
    ImageView lcdFavorImg;

    // 回复
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.replay_posts_layout)
    RelativeLayout rpLayout;

    // 网络请求
    Http.Helper helper;

    // header
    CircleImageView headImg;
    TextView headName;// 昵称
    TextView typeText;// 身份（律师/账号类型）
    TextView lawFirmText;// 律所／公司／学校
    TextView timeText;// 发帖时间
    TextView titleText;// 标题
    TextView contentText;// 文字内容
    List<String> imgList;// 图片list
    LinearLayout imgsLayout;
    ImageView img1;
    ImageView img2;
    ImageView img3;
    ImageView img4;
    AuthGridView imgGV;
    TextView type1;
    TextView type2;
    TextView type3;
    TextView viewNumView;// 浏览次数
    TextView comNumView;// 评论次数

    // 帖子ID
    String pid = "";
    String isread="";
    /**
     * Mirrors the server's favorite state after setDate or a successful doFavorite. onClick reads
     * it to choose between request 1 and request 2.
     */
    boolean isFavorite = false;// 默认收藏状态

    // 开启帖子详情
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts_detail);

        // Binding has to come before init, which uses title, lcdFavorImg, lvLawyerCircleDetail and
        // swipeRefreshLayout.
        ButterKnife.bind(this);

        init();
        // Runs after init because doRefresh uses the mSwipeRefreshHelper that init creates.
        doRefresh();
    }

    private void init() {
        title.setText("详细内容");
        pid = getIntent().getStringExtra("id");
        isread=getIntent().getStringExtra("isread");
        // convert binds one comment row. Rows are recycled, so each call sets new listeners that
        // capture the current item, and all icon and text state is set again from that item.
        commonAdapter = new CommonAdapter<PostsCommte.DataBean>(getApplicationContext(), R.layout.lv_posts_detail_item, list) {
            @Override
            public void convert(ViewHolder holder, final PostsCommte.DataBean item, int position) {
                ImageView headView = holder.getView(R.id.head_circle_image);
                headView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on the commenter's avatar opens the own-profile screen when the
                        // commenter's mobile equals the stored account, and otherwise opens the
                        // other-user profile for that user's id.
                        if(item.getUser_info().getMobile().equals(Preferences.getUserAccount())){
                            MUserProfileActivity.start(PostsDetailActivity.this);
                        }else{
                            NewOtherProfileActivity.start(PostsDetailActivity.this, item.getUser_info().getId(), 2);
                        }
                    }
                });

                // Is_nym "0" shows the commenter by name; any other value treats the comment as
                // anonymous.
                if (item.getIs_nym().equals("0")) {// 非匿名

                    if (!TextUtils.isEmpty(item.getUser_info().getIcon())) {
                        Glide.with(PostsDetailActivity.this).load(item.getUser_info().getIcon())
                                .error(R.mipmap.icon_head).into(headView);
                    } else {
                        Glide.with(PostsDetailActivity.this).load(R.mipmap.icon_head).into(headView);
                    }
                    holder.setText(R.id.head_name, item.getUser_info().getUname());
                    // Maps the user type code to a label. Codes 1, 2, 3 and 5 have labels, and any
                    // other code keeps the 游客 default.
                    String idType = "游客";
                    String type = item.getUser_info().getType();
                    if (type.equals("1"))    //  律师
                        idType = "律师";
                    else if (type.equals("2"))   //  法务/企业
                        idType = "法务";
                    else if (type.equals("3"))   // 学者
                        idType = "学者";
                    else if (type.equals("5"))   // 普通用户
                        idType = "普通用户";
                    holder.setText(R.id.id_text, idType);

                } else {// 匿名
                    Glide.with(PostsDetailActivity.this).load(R.mipmap.icon_head).into(headView);
                    // The setOnClickListener call above makes the avatar clickable again each time
                    // a row is bound, so a recycled row becomes clickable again when it later
                    // shows a named comment.
                    headView.setClickable(false);// 设置不可点击
                    holder.setText(R.id.head_name, "匿名");
                    holder.setVisible(R.id.id_text, false);
                }
                // The server time is a string of seconds; toLong turns it into milliseconds for
                // TimeUtil.
                holder.setText(R.id.time_txt, TimeUtil.getTimeShowString(toLong(item.getTime()), false));
                holder.setText(R.id.comm_content_txt, item.getContent());
                holder.setText(R.id.good_count, item.getLikes());
                holder.setText(R.id.bad_count, item.getDislikes());

                // 点赞踩
                final ImageView badImg = holder.getView(R.id.bad_img);
                final ImageView goodImg = holder.getView(R.id.good_img);
                final TextView goodText = holder.getView(R.id.good_count);
                final TextView badText = holder.getView(R.id.bad_count);

                // 设置点击事件
                badImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Visitors are stopped before any state changes.
                        if (Utils.isVisitors(PostsDetailActivity.this)) {
                            return;
                        }
                        if (helper != null && !helper.getCancelable().isCancelled()) {
                            helper.getCancelable().cancel();
                        }
                        // A comment the user has already liked can't be disliked; the user must
                        // remove the like first, so at most one of the two is active.
                        String dislike = item.getUser_like().getCounts();
                        if (!dislike.equals("0"))// 先判断点赞
                            return;
                        // Toggles the dislike. If it is already set, the count drops by one and
                        // the state sent is "0"; otherwise the count rises by one and "1" is sent.
                        // Example: dislikes "4" and not yet disliked gives 5, a highlighted icon,
                        // and doDislike(id, "1").
                        String badCount = item.getDislikes();
                        int badC = Integer.parseInt(badCount);
                        String dislike1 = "0";
                        String str1 = item.getUser_dislike().getCounts();
                        if (!str1.equals("0")) {// 取消踩
                            Glide.with(PostsDetailActivity.this).load(R.mipmap.icon_disagree_normal).into(badImg);
                            dislike1 = "0";
                            badC--;
                        } else {// 踩
                            Glide.with(PostsDetailActivity.this).load(R.mipmap.icon_disagree_highlight).into(badImg);
                            dislike1 = "1";
                            badC++;
                        }
                        // Writes the new state and count into item so that the next tap and the
                        // next rebind of this row see it before the server answers. A failed
                        // request only shows a message and leaves these values as they are.
                        PostsCommte.DataBean.UserDislikeBean userDislikeBean =
                                new PostsCommte.DataBean.UserDislikeBean();
                        userDislikeBean.setCounts(dislike1);
                        item.setUser_dislike(userDislikeBean);
                        item.setDislikes(badC+"");

                        badText.setText(badC + "");
                        doDislike(item.getId(), dislike1);
                    }
                });

                goodImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Utils.isVisitors(PostsDetailActivity.this)) {
                            return;
                        }
                        if (helper != null && !helper.getCancelable().isCancelled()) {
                            helper.getCancelable().cancel();
                        }
                        // Mirror of the dislike toggle: the like is refused while a dislike is
                        // set, and otherwise it toggles. Example: likes "7" and not yet liked
                        // gives 8 and doLike(id, "1"); tapping again gives 7 and "0".
                        String goodCount = item.getLikes();
                        int goodC = Integer.parseInt(goodCount);
                        String like1 = "0";
                        String str = item.getUser_dislike().getCounts();
                        if (!str.equals("0"))// 先判断点踩
                            return;
                        String like = item.getUser_like().getCounts();
                        if (!like.equals("0")) {// 取消点赞
                            Glide.with(PostsDetailActivity.this).load(R.mipmap.icon_agree_normal).into(goodImg);
                            like1 = "0";
                            goodC--;
                        } else {// 点赞
                            Glide.with(PostsDetailActivity.this).load(R.mipmap.icon_agree_highlight).into(goodImg);
                            like1 = "1";
                            goodC++;
                        }
                        PostsCommte.DataBean.UserLikeBean userLikeBean = new PostsCommte.DataBean.UserLikeBean();
                        userLikeBean.setCounts(like1);
                        item.setUser_like(userLikeBean);
                        item.setLikes(goodC+"");

                        goodText.setText(goodC + "");
                        doLike(item.getId(), like1);
                    }
                });// 点击事件完

                // Sets both icons from the item on every bind. A dislike is checked first, then a
                // like, and otherwise both icons are normal, so a recycled row does not keep the
                // previous item's highlight.
                if (!item.getUser_dislike().getCounts().equals("0")) {// 点踩
                    if (badImg != null) {
                        Glide.with(PostsDetailActivity.this).load(R.mipmap.icon_disagree_highlight).into(badImg);
                        Glide.with(PostsDetailActivity.this).load(R.mipmap.icon_agree_normal).into(goodImg);
                    }
                } else if (!item.getUser_like().getCounts().equals("0")) {   // 点赞
                    if (goodImg != null) {
                        Glide.with(PostsDetailActivity.this).load(R.mipmap.icon_agree_highlight).into(goodImg);
                        Glide.with(PostsDetailActivity.this).load(R.mipmap.icon_disagree_normal).into(badImg);
                    }
                } else {// 默认状态
                    if (goodImg != null && badImg != null) {
                        Glide.with(PostsDetailActivity.this).load(R.mipmap.icon_agree_normal).into(goodImg);
                        Glide.with(PostsDetailActivity.this).load(R.mipmap.icon_disagree_normal).into(badImg);
                    }
                }
            }
        };

        // The header and the favorite icon stay hidden until the detail loads. loadHeadView caches
        // the header's child views into fields, and the empty footer view goes after the last
        // comment.
        headView = View.inflate(this, R.layout.lv_posts_detail_main_item, null);
        headView.setVisibility(View.GONE);
        lcdFavorImg.setVisibility(View.GONE);
        loadHeadView(headView);
        lvLawyerCircleDetail.addHeaderView(headView);
        lvLawyerCircleDetail.addFooterView(new View(this));
        lvLawyerCircleDetail.setAdapter(commonAdapter);

        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                // A refresh always starts again from page 1, which loadCommte then requests.
                nowpage=1;
                WorldDataClient.getInstance().postDetail(Preferences.getUserAccount(),
                        Preferences.getUserToken(), pid,isread, new MyCallBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                Gson gson = new Gson();
                                Posts posts = gson.fromJson(result, Posts.class);
                                // A missing post or missing data field is treated as a post that
                                // no longer exists: the screen shows a message and closes.
                                if (posts != null && posts.getData() != null) {
                                    headView.setVisibility(View.VISIBLE);
                                    lcdFavorImg.setVisibility(View.VISIBLE);
                                    setDate(posts.getData());
                                    // Comments load only after a valid detail. loadCommte's
                                    // onFinished ends the refresh spinner, so this callback's own
                                    // onFinished leaves it alone.
                                    loadCommte();
                                } else {
                                    T.showShort(PostsDetailActivity.this, "该帖子已失效");
                                    finish();
                                }
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                super.onError(ex, isOnCallback);
                                // On error loadCommte is never reached, so the spinner has to be
                                // stopped here.
                                mSwipeRefreshHelper.refreshComplete();
                            }
                        });
            }
        });

        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request. Example: after a refresh nowpage is 1,
                // so the first load more asks for page 2.
                nowpage++;
                WorldDataClient.getInstance().postCommte(Preferences.getUserAccount(), Preferences.getUserToken(),
                        pid, nowpage, num, new MyCallBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                PostsCommte postsCommte = GsonUtils.fromJson(result, PostsCommte.class);
                                // A full page (10 or more items) means more may follow, so load
                                // more stays on; 7 items, for example, turns it off.
                                if (postsCommte.getData().size() >= num) {
                                    mSwipeRefreshHelper.setLoadMoreEnable(true);
                                } else {
                                    mSwipeRefreshHelper.setLoadMoreEnable(false);
                                }
                                list.addAll(postsCommte.getData());
                                commonAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                super.onError(ex, isOnCallback);
                                ex.printStackTrace();
                                // Moves the page back so the next load more asks for the same page
                                // again.
                                nowpage--;
                                mSwipeRefreshHelper.loadMoreComplete(true);
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                // Ends the refresh spinner whether the request succeeded or
                                // failed.
                                mSwipeRefreshHelper.refreshComplete();
                            }
                        });
            }
        });
    }

    /**
     * states 1 adds the favorite and 2 removes it. onClick has already swapped the icon;
     * isFavorite changes only on success, so after a failure the icon and isFavorite disagree
     * until the next setDate.
     */
    void doFavorite(final int states) {
        if (helper != null && !helper.getCancelable().isCancelled()) {
            helper.getCancelable().cancel();
        }
        helper = WorldDataClient.getInstance().favorite(Preferences.getUserAccount(), Preferences.getUserToken(),
                pid, states + "", new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        if (states == 1)
                            isFavorite = true;
                        else
                            isFavorite = false;
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        T.showShort(PostsDetailActivity.this, "收藏失败");
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
    }

    /**
     * isLike "1" likes and "0" withdraws; doDislike uses the same values. Votes are not kept in
     * helper, so a vote on another comment does not cancel this one.
     */
    void doLike(String id, String isLike) {
        // The result is ignored on success. The row's count and icon were already changed by the
        // click handler, and an error only shows a message.
        WorldDataClient.getInstance().likes(Preferences.getUserAccount(), Preferences.getUserToken(),
                id, isLike, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        T.showShort(PostsDetailActivity.this, "点赞失败");
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
    }

    void doDislike(String id, String isDislike) {
        // Same pattern as doLike, but through the dislikes endpoint; the row was already updated
        // before the call.
        WorldDataClient.getInstance().dislikes(Preferences.getUserAccount(), Preferences.getUserToken(), id, isDislike,
                new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        T.showShort(PostsDetailActivity.this, "点踩失败");
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
    }

    /**
     * Loads page nowpage, which is 1 after a refresh, and replaces the list with it. A null or
     * empty page returns before the clear, so the list keeps its previous rows. onFinished always
     * ends the spinner.
     */
    private void loadCommte() {
        WorldDataClient.getInstance().postCommte(Preferences.getUserAccount(), Preferences.getUserToken(),
                pid, nowpage, num, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        PostsCommte postsCommte = GsonUtils.fromJson(result, PostsCommte.class);
                        if (postsCommte.getData() == null || postsCommte.getData().size() == 0)
                            return;
                        if (postsCommte.getData().size() >= num) {
                            mSwipeRefreshHelper.setLoadMoreEnable(true);// 设置可加载
                        } else {
                            mSwipeRefreshHelper.setLoadMoreEnable(false);// 禁止加载下一页
                        }
                        list.clear();
                        list.addAll(postsCommte.getData());
                        commonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        ex.printStackTrace();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        mSwipeRefreshHelper.refreshComplete();
                    }
                });
    }

    /**
     * 头布局
     *
     * @param dataBean
     */
    private void setDate(final Posts.DataBean dataBean) {
        // A post with no author info is shown under the app name with a fixed logo, no type or
        // firm line, and an avatar that can't be clicked.
        if (dataBean.getAuthor_info() == null) {
            headName.setText("示例应用");
            typeText.setText("");
            typeText.setVisibility(View.INVISIBLE);
            lawFirmText.setVisibility(View.INVISIBLE);
            Glide.with(this).load("http://cdn.example/Logo/2016-06-23/logo58.png").into(headImg);
            headImg.setClickable(false);
        } else {
            if (dataBean.getIs_nym().equals("0")) {// 非匿名
                headName.setText(dataBean.getAuthor_info().getUname());

                headImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike the comment rows, which compare mobile numbers, the header
                        // compares the author id with the stored user id to decide which profile
                        // screen opens.
                        if(dataBean.getAuthor_info().getId().equals(Preferences.getUserId())){
                            MUserProfileActivity.start(PostsDetailActivity.this);
                        }else{
                            NewOtherProfileActivity.start(PostsDetailActivity.this, dataBean.getAuthor_info().getId(), 2);
                        }
                    }
                });
                if (!TextUtils.isEmpty(dataBean.getImgs())) {
                    Glide.with(this).load(dataBean.getAuthor_info().getIcon())
                            .error(R.mipmap.icon_head).into(headImg);
                } else {
                    Glide.with(this).load(R.mipmap.icon_head).into(headImg);
                }

                // Both labels default to 未知. Type 1 shows the law firm name, types 2 and 5 show
                // the company, and type 3 shows the school; company and school fall back to 未知
                // when null.
                String str = "未知";
                String str1 = "未知";
                String type = dataBean.getAuthor_info().getType();
                if (type.equals("1")) {    //  律师
                    str = "律师";
                    str1 = dataBean.getAuthor_info().getLaw_name();
                } else if (type.equals("2")) {   //  法务
                    str = "法务";
                    str1 = dataBean.getAuthor_info().getCompany() == null ? "未知" :
                            dataBean.getAuthor_info().getCompany().toString();
                } else if (type.equals("3")) {   // 学者
                    str = "学者";
                    str1 = dataBean.getAuthor_info().getSchool() == null ? "未知" :
                            dataBean.getAuthor_info().getSchool().toString();
                } else if (type.equals("5")) {   // 普通用户
                    str = "普通用户";
                    str1 = dataBean.getAuthor_info().getCompany() == null ? "未知" :
                            dataBean.getAuthor_info().getCompany().toString();
                }
                typeText.setText(str);
                lawFirmText.setText(str1);

            } else {// 匿名
                headName.setText("匿名");
                typeText.setVisibility(View.INVISIBLE);
                lawFirmText.setVisibility(View.INVISIBLE);
                Glide.with(this).load(R.mipmap.icon_head).into(headImg);
                headImg.setClickable(false);
            }
        }

        // 设置收藏状态
        if (dataBean.getIs_favorite() == 1) {
            lcdFavorImg.setImageResource(R.mipmap.favorite_hl_xxhdpi);
            isFavorite = true;// 已收藏
        } else {
            lcdFavorImg.setImageResource(R.mipmap.favorite_xxhdpi);
            isFavorite = false;
        }

        // 时间
        String time = TimeUtil.getTimeShowString(toLong(dataBean.getSend_time()), false);
        timeText.setText(time);
        // 标题
        titleText.setText(dataBean.getTitle());
        // 内容
        contentText.setText(dataBean.getContent());
        // 浏览量
        viewNumView.setText(dataBean.getViews());
        // 评论
        comNumView.setText(dataBean.getComment_sums().getCounts());

        // 专业领域
        String tag_major = dataBean.getTag_major();
        // The major list is read from Hawk under "Major" and parsed again on each call;
        // getMajorName looks ids up in it.
        String data = (String) Hawk.get("Major");
        Gson gson = new Gson();
        Major major = gson.fromJson(data, Major.class);
        // Example: "3,7" gives two ids, so type1 and type2 are filled and type3 is hidden. Only
        // the first three ids are shown. An empty tag_major splits into one empty id, which takes
        // the one-id branch.
        String[] ids = tag_major.split(",");
        if (ids.length == 0) {
            type1.setVisibility(View.GONE);
            type2.setVisibility(View.GONE);
            type3.setVisibility(View.GONE);
        } else if (ids.length == 1) {
            String type = getMajorName(major, ids[0]);
            type1.setText(type);
            type2.setVisibility(View.GONE);
            type3.setVisibility(View.GONE);
        } else if (ids.length == 2) {
            String type = getMajorName(major, ids[0]);
            type1.setText(type);
            type = getMajorName(major, ids[1]);
            type2.setText(type);
            type3.setVisibility(View.GONE);
        } else {
            String type = getMajorName(major, ids[0]);
            type1.setText(type);
            type = getMajorName(major, ids[1]);
            type2.setText(type);
            type = getMajorName(major, ids[2]);
            type3.setText(type);
        }

        // 图片
        imgList = dataBean.getImg_path();
        // The image area is hidden when the list is null or empty or its first path is blank.
        // Lists of one to four paths fill that many slots and hide the rest; a longer list matches
        // no branch.
        if (imgList == null || imgList.size() == 0 || TextUtils.isEmpty(imgList.get(0))) {
            imgsLayout.setVisibility(View.GONE);
        } else {
            imgsLayout.setVisibility(View.VISIBLE);// 可见
            if (imgList.size() == 1) {
                Glide.with(this).load(imgList.get(0)).into(img1);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);

            } else if (imgList.size() == 2) {
                Glide.with(this).load(imgList.get(0)).into(img1);
                Glide.with(this).load(imgList.get(1)).into(img2);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
            } else if (imgList.size() == 3) {
                Glide.with(this).load(imgList.get(0)).into(img1);
                Glide.with(this).load(imgList.get(1)).into(img2);
                Glide.with(this).load(imgList.get(2)).into(img3);
                img4.setVisibility(View.GONE);
            } else if (imgList.size() == 4) {
                Glide.with(this).load(imgList.get(0)).into(img1);
                Glide.with(this).load(imgList.get(1)).into(img2);
                Glide.with(this).load(imgList.get(2)).into(img3);
                Glide.with(this).load(imgList.get(3)).into(img4);
            }
        }
    }

    /**
     * Drops any fractional part and converts seconds to milliseconds. Example: "1500.75" becomes
     * 1500, which gives 1500000.
     */
    private long toLong(String time) {
        if (time.indexOf(".") != -1) {
            return Long.parseLong(time.substring(0, time.indexOf("."))) * 1000L;
        }
        return Long.parseLong(time) * 1000L;
    }

    // 设置专业领域
    private String getMajorName(Major major, String id) {
        // Returns the name of the first entry whose id matches, or null if no entry matches.
        String name = null;
        for (Major.DataBean data : major.getData()) {
            if (data.getId().equals(id)) {
                name = data.getMajor_name();
                break;
            }
        }
        return name;
    }

    private void loadHeadView(View header) {
        // Caches the header's child views so setDate can fill them without looking them up again.
        headImg = (CircleImageView) header.findViewById(R.id.head_circle_image);
        headName = (TextView) header.findViewById(R.id.head_name);
        typeText = (TextView) header.findViewById(R.id.id_text);
        lawFirmText = (TextView) header.findViewById(R.id.law_firm_txt);
        timeText = (TextView) header.findViewById(R.id.time_text);
        titleText = (TextView) header.findViewById(R.id.title_text);
        contentText = (TextView) header.findViewById(R.id.content_text);

        imgsLayout = (LinearLayout) header.findViewById(R.id.imgs_layout);
        img1 = (ImageView) header.findViewById(R.id.img_1);
        img2 = (ImageView) header.findViewById(R.id.img_2);
        img3 = (ImageView) header.findViewById(R.id.img_3);
        img4 = (ImageView) header.findViewById(R.id.img_4);
        // Image taps go to this activity's onClick, which opens the matching imgList entry by
        // slot.
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        img4.setOnClickListener(this);

        imgGV = (AuthGridView) header.findViewById(R.id.gv_img);

        type1 = (TextView) header.findViewById(R.id.type1);
        type2 = (TextView) header.findViewById(R.id.type2);
        type3 = (TextView) header.findViewById(R.id.type3);
        viewNumView = (TextView) header.findViewById(R.id.myco_view_num);
        comNumView = (TextView) header.findViewById(R.id.myco_com_num);
    }

    private void doRefresh() {
        // Posting defers autoRefresh until the layout's message queue runs, after onCreate
        // returns; the listener set in init then loads the post.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the reply case uses this intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.lcd_favor_img:
                // The icon changes before the request is sent; doFavorite sets isFavorite only
                // when the server confirms.
                if (isFavorite) {
                    lcdFavorImg.setImageResource(R.mipmap.favorite_xxhdpi);
                    doFavorite(2);
                } else {
                    lcdFavorImg.setImageResource(R.mipmap.favorite_hl_xxhdpi);
                    doFavorite(1);
                }
                break;
            case R.id.replay_posts_layout:
                // Visitors can't open the reply editor.
                if(Utils.isVisitors(this)){
                    return;
                }
                intent.setClass(this, ReplyEditorActivity.class);
                intent.putExtra("rid", pid);
                // REPLY marks the result so that onActivityResult reloads the screen.
                startActivityForResult(intent, REPLY);
                break;
            // Each slot is visible only when imgList holds at least that many entries, so its
            // index exists when it is tapped.
            case R.id.img_1:
                PinchImageActivity.start(this, imgList.get(0));
                break;
            case R.id.img_2:
                PinchImageActivity.start(this, imgList.get(1));
                break;
            case R.id.img_3:
                PinchImageActivity.start(this, imgList.get(2));
                break;
            case R.id.img_4:
                PinchImageActivity.start(this, imgList.get(3));
                break;
        }
    }

    /**
     * Request code for the reply editor; it is checked in onActivityResult.
     */
    final int REPLY = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the reply editor triggers a reload of the post and its
        // first comment page.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REPLY:// 回复帖子
                    doRefresh();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the bound view fields before the base class finishes destroying the activity.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
