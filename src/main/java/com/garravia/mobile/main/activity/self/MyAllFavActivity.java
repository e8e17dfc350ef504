/*
 * Lists favorites fetched page by page through ProfileClient.myFavorite in a ListView whose rows
 * switch between help, activity and video layouts by item type, and opens the matching detail
 * screen on tap. onCreate binds views, initView builds the adapter and the SwipeRefreshHelper
 * callbacks, and doRefresh starts an automatic refresh that loads page 1 and replaces the list,
 * while load-more appends later pages. Both paths share nowPage and refreshSeq: each refresh
 * resets the page and bumps the sequence so that load-more replies started earlier are not
 * appended. The tid extra is sent with every request unchanged.
 */
package com.garravia.mobile.main.activity.self;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.google.gson.Gson;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.http.ProfileClient;
import com.garravia.mobile.main.bean.MyFavorite;
import com.garravia.mobile.main.fragment.activitys.activity.ActivityDetailActivity;
import com.garravia.mobile.main.fragment.help.activity.HelpDetailActivity;
import com.garravia.mobile.main.fragment.information.activity.InformationDetailActivity;
import com.garravia.mobile.main.widget.RoundAngleImageView;
import com.garravia.mobile.utils.HtmlRegexpUtil;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.TimeUtils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.garravia.mobile.video.activity.VideoPlayerActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyAllFavActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * data travels as the "tid" extra; initView reads it back with -1 as the default when none is
     * set.
     */
    public static void start(Context context, int data) {
        Intent intent = new Intent();
        intent.setClass(context, MyAllFavActivity.class);
        intent.putExtra("tid", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_all_fav);
        // Views must be bound before initView, which sets the title and attaches the adapter and
        // helper to lv and swipeRefreshLayout.
        ButterKnife.bind(this);
        initView();
        doRefresh();
    }

    RelativeLayout back;
    TextView title;
    ListView lv;
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Backed by list, which after construction is only changed in place with clear and addAll
     * followed by notifyDataSetChanged.
     */
    CommonAdapter<MyFavorite.DataBean> commonAdapter = null;
    List<MyFavorite.DataBean> list;
    /**
     * 1-based page last requested; a refresh resets it to 1, load-more advances it before its
     * request and rolls it back on a failure.
     */
    private int nowPage = 1;
    /**
     * Refresh generation: bumped by every refresh and captured by each load-more, whose reply is
     * appended only if the value is unchanged.
     */
    private int refreshSeq = 0;
    /**
     * Page size sent with every request.
     */
    private int num = 10;
    private int tId;
    SwipeRefreshHelper mSwipeRefreshHelper;

    private void initView() {
        // Stores the extra in tId while testing it: the default -1 yields the own-favorites title,
        // any other value the other-user title, and either value is sent to the server as it is.
        if ((tId = getIntent().getIntExtra("tid", -1)) == -1) {
            title.setText("我的收藏");
        } else {
            title.setText("TA的收藏");
        }
        list = new ArrayList<>();
        // Each row layout holds all three sections and shows one by type: "2" help, "3" activity,
        // "4" video; any other type leaves visibility as the recycled row had it.
        commonAdapter = new CommonAdapter<MyFavorite.DataBean>(getApplicationContext(), R.layout.myallfav_listview_item, list) {
            @Override
            protected void convert(ViewHolder viewHolder, MyFavorite.DataBean item, int position) {
                RelativeLayout helpRel = viewHolder.getView(R.id.helpRel);
                LinearLayout videoRel = viewHolder.getView(R.id.videoRel);
                LinearLayout activityLin = viewHolder.getView(R.id.activityLin);
                RoundAngleImageView ava=viewHolder.getView(R.id.ava);
                TextView autho=viewHolder.getView(R.id.author);
                TextView type=viewHolder.getView(R.id.type);
                ImageView vip=viewHolder.getView(R.id.vip);
                TextView rewardT=viewHolder.getView(R.id.reward_txt);
                TextView major_txt=viewHolder.getView(R.id.major_txt);
                TextView time_txt=viewHolder.getView(R.id.time_txt);
                TextView titles=viewHolder.getView(R.id.titles);
                TextView content=viewHolder.getView(R.id.content);
                TextView viewNum=viewHolder.getView(R.id.view_num);
                TextView commentSums=viewHolder.getView(R.id.comment_sums);
                TextView title_txt=viewHolder.getView(R.id.title_txt);
                ImageView thumImg=viewHolder.getView(R.id.thum_img);
                TextView title=viewHolder.getView(R.id.title);
                ImageView thumImg1=viewHolder.getView(R.id.icon);
                TextView start_time_txt=viewHolder.getView(R.id.start_time_txt);
                TextView view_num1=viewHolder.getView(R.id.view_num1);
                TextView pl_sum=viewHolder.getView(R.id.pl_sum);
                if (item.getType().equals("2")) {
                    helpRel.setVisibility(View.VISIBLE);
                    videoRel.setVisibility(View.GONE);
                    activityLin.setVisibility(View.GONE);
                    // Anonymous posts ("1") get the default head image, an empty type label and no
                    // vip badge instead of author data.
                    if (item.getIs_nym().equals("1")) {
                        autho.setText("匿名用户");
                        Glide.with(MyAllFavActivity.this).load(R.mipmap.icon_head).into(ava);
                        type.setText("");
                        vip.setVisibility(View.GONE);
                    }else {
                        // An empty icon URL loads the bundled head image directly; otherwise the
                        // URL is loaded with that image as the error fallback.
                        if (TextUtils.isEmpty(item.getAuthor_info().getIcon())) {
                            Glide.with(MyAllFavActivity.this).load(R.mipmap.icon_head)
                                    .error(R.mipmap.icon_head).into(ava);
                        } else {
                            Glide.with(MyAllFavActivity.this).load(item.getAuthor_info().getIcon())
                                    .error(R.mipmap.icon_head).into(ava);
                        }
                        autho.setText(item.getAuthor_info().getUname());
                        // Status codes 1 to 5 map to fixed labels; an empty or other status leaves
                        // the label text unchanged.
                        if (!TextUtils.isEmpty(item.getAuthor_info().getStatus())){
                            String status=item.getAuthor_info().getStatus();
                            if(status.equals("1")){
                                type.setText("律师");
                            }else if(status.equals("2")){
                                type.setText("法务");
                            }else if(status.equals("3")){
                                type.setText("学者");
                            }else if(status.equals("4")){
                                type.setText("游客");
                            }else if(status.equals("5")){
                                type.setText("普通用户");
                            }
                        }
                        // Only status "1" shows the vip badge; an empty status leaves its
                        // visibility as it was.
                        if (!TextUtils.isEmpty(item.getAuthor_info().getStatus())) {
                            if (item.getAuthor_info().getStatus().equals("1")) {
                                vip.setVisibility(View.VISIBLE);
                            } else {
                                vip.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Joins trimmed major names with slashes between hash marks, e.g. names "
                    // Civil" and "Tax " give "#Civil/Tax#"; an empty list gives "##".
                    if(item.getMajor()!=null) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("#");
                        for (int i = 0; i < item.getMajor().size(); i++) {
                            if (i == 0) {
                                builder.append(item.getMajor().get(i).getMajor_name().trim());
                            } else {
                                builder.append("/" + item.getMajor().get(i).getMajor_name().trim());
                            }
                        }
                        builder.append("#");
                        major_txt.setText(builder.toString());
                    }
                    try {
                        // send_time is in seconds, so it is scaled to milliseconds for Date, e.g.
                        // "90" becomes 90000; a ParseException from the formatter is only printed
                        // and the old text stays.
                        time_txt.setText(TimeUtils.friendlyFormat(new Date(Long.parseLong(item.getSend_time()) * 1000L)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    titles.setText(item.getTitle());
                    String content_s=item.getContent();
                     // Empty or null content becomes an empty string; other content passes through
                     // HtmlRegexpUtil.replaceImg first.
                     content.setText(TextUtils.isEmpty(content_s) ? "" : HtmlRegexpUtil.replaceImg(content_s));
                    viewNum.setText(item.getViews());
                    commentSums.setText(item.getComment_sums().getCounts());
                    // Only the exact string "0.00" hides the reward; "15.00" shows as "￥15.00".
                    if (item.getReward_money().equals("0.00")){
                        rewardT.setVisibility(View.GONE);
                    }else {
                        rewardT.setVisibility(View.VISIBLE);
                        rewardT.setText("￥"+item.getReward_money());
                    }
                } else if (item.getType().equals("3")) {
                    helpRel.setVisibility(View.GONE);
                    videoRel.setVisibility(View.GONE);
                    activityLin.setVisibility(View.VISIBLE);
                    title.setText(item.getTitle());
                    Glide.with(MyAllFavActivity.this).load(item.getImgs()).into(thumImg1);
                    // toLong accepts a fractional seconds string and returns milliseconds, which
                    // are then formatted as month-day hour:minute.
                    start_time_txt.setText(TimeUtils.timeStamp2Str("" + toLong(item.getSend_time()), "MM-dd HH:mm"));
                    view_num1.setText(item.getViews());
                    pl_sum.setText(item.getComment_sums().getCounts());
                } else if (item.getType().equals("4")) {
                    helpRel.setVisibility(View.GONE);
                    videoRel.setVisibility(View.VISIBLE);
                    activityLin.setVisibility(View.GONE);
                    // Video rows show only the title and thumbnail.
                    title_txt.setText(item.getTitle());
                    Glide.with(MyAllFavActivity.this).load(item.getImgs()).into(thumImg);
                }
            }
        };
        // An empty footer is added before setAdapter; it takes the position just past the list,
        // which onItemClick ignores.
        lv.addFooterView(new View(this));
        lv.setAdapter(commonAdapter);
        lv.setOnItemClickListener(this);
        // The helper wraps swipeRefreshLayout and adds load-more on top of pull-to-refresh.
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                // Refresh restarts at page 1 and bumps the generation, so in-flight load-more
                // replies are neither appended nor allowed to roll nowPage back.
                nowPage = 1;
                refreshSeq++;
                getFavorite();
            }
        });
        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Captures the page to restore on failure and the generation this request belongs
                // to, then advances nowPage; e.g. from 1 it requests page 2 and falls back to 1 if
                // the call fails.
                final int tempPage = nowPage;
                final int seq = refreshSeq;
                nowPage++;
                ProfileClient.getInstance().myFavorite(Preferences.getUserAccount(), Preferences.getUserToken(), nowPage, num, tId, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        Gson gson = new Gson();
                        MyFavorite myFavorite = gson.fromJson(data, MyFavorite.class);
                        if (myFavorite != null) {
                            // A null or empty page ends paging via setNoMoreData; this branch runs
                            // whatever the generation.
                            if (myFavorite.getData().getAnswer() == null || myFavorite.getData().getAnswer().size() == 0) {
                                mSwipeRefreshHelper.setNoMoreData();
                            } else {
                                if (list != null) {
                                    // The load-more indicator is completed even for a stale reply;
                                    // only the append is skipped.
                                    mSwipeRefreshHelper.loadMoreComplete(true);
                                    if (seq == refreshSeq) {
                                        list.addAll(myFavorite.getData().getAnswer());
                                        commonAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Rolls back only within the same generation, since after a refresh
                        // nowPage belongs to the newer sequence.
                        if (seq == refreshSeq) {
                            nowPage = tempPage;
                        }
                        T.showShort(MyAllFavActivity.this, "请检查网络连接是否正确");
                    }
                });
            }
        });

    }

    private void getFavorite() {
        // Fetches page nowPage, which is 1 after a refresh, and replaces the whole list with the
        // result.
        ProfileClient.getInstance().myFavorite(Preferences.getUserAccount(), Preferences.getUserToken(), nowPage, num, tId, new MyCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                Gson gson = new Gson();
                MyFavorite myFavorite = gson.fromJson(data, MyFavorite.class);
                if (myFavorite == null) {
                    return;
                }
                // "1020" is treated as success; any other code shows the server's message and
                // keeps the current rows.
                if (myFavorite.getCode().equals("1020")) {
                    if (myFavorite != null) {
                        list.clear();
                        list.addAll(myFavorite.getData().getAnswer());
                        commonAdapter.notifyDataSetChanged();
                        // An empty result still clears the rows and then shows the no-favorites
                        // hint.
                        if (list.size() == 0) {
                            T.showShort(MyAllFavActivity.this, "没有收藏过，快去收藏");
                            return;
                        }
                    }
                } else {
                    T.showShort(MyAllFavActivity.this, myFavorite.getMsg());
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Ends the refresh indicator and enables load-more once the refresh request
                // finishes.
                mSwipeRefreshHelper.refreshComplete();
                mSwipeRefreshHelper.setLoadMoreEnable(true);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(MyAllFavActivity.this, "请检查网络连接是否正确");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against the footer: with 10 rows the footer sits at position 10, which is past
        // index 9 and ignored.
        if (position > list.size() - 1) {
            return;
        }
        MyFavorite.DataBean item = list.get(position);
        String type = item.getType();
        String title = "";
        // The title is passed on but used only for video items; an empty title stays as "".
        if (!item.getTitle().isEmpty()) {
            title = item.getTitle();
        }
        openTypeActivity(type, item.getId(), title);
    }

    /**
     * Maps type codes to detail screens: "1" information, "2" help, "3" activity with the id as
     * "aid", "4" video with "vid" and "title"; other codes do nothing.
     */
    void openTypeActivity(String type, String aid, String title) {
        switch (type) {
            case "2":
                HelpDetailActivity.start(this, aid, null);
                break;
            case "3": {
                Intent intent = new Intent();
                intent.putExtra("aid", aid);
                ActivityDetailActivity.start(this, intent);
                break;
            }
            case "4": {
                Intent intent = new Intent();
                intent.putExtra("vid", aid);
                intent.putExtra("title", title);
                VideoPlayerActivity.startView(this, intent);
                break;
            }
            case "1": {
                InformationDetailActivity.start(this, aid);
                break;
            }
            default:
                break;
        }
    }

    private void doRefresh() {
        // Posting runs autoRefresh on a later main-loop pass, after onCreate has returned and
        // initView has installed the refresh listener, so the first page loads through the same
        // path as a pull.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }


    /**
     * Drops anything after the first dot and scales seconds to milliseconds, e.g. "123.45" gives
     * 123000.
     */
    private long toLong(String time) {
        long timeCurrent = 0;
        if (time.indexOf(".") != -1) {
            timeCurrent = Long.parseLong(time.substring(0, time.indexOf(".")));
        } else {
            timeCurrent = Long.parseLong(time);
        }
        return timeCurrent * 1000L;
    }

    /**
     * Only the back view is bound to this handler.
     */
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the bound view fields before the base teardown runs.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
