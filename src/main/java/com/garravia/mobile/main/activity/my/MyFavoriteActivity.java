/*
 * Shows a paged, pull-to-refresh list of favorited items for the current user or, when a tid extra
 * other than -1 is given, for another user. After ButterKnife binds the views, init builds the row
 * adapter and wires the refresh helper, and doRefresh starts the first refresh. On first use that
 * refresh loads the major code table before getFavorite, so tag ids can be shown as names. Refresh
 * replaces list with page 1 and load-more appends later pages; both share nowPage and refreshSeq
 * so that late load-more replies from before a refresh are dropped. Tapping a row opens a detail
 * screen chosen by the item's type.
 */
package com.garravia.mobile.main.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.google.gson.Gson;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.garravia.mobile.main.activity.login.http.ProfileClient;
import com.garravia.mobile.main.bean.MyFavorite;
import com.garravia.mobile.main.fragment.activitys.activity.ActivityDetailActivity;
import com.garravia.mobile.main.fragment.help.activity.HelpDetailActivity;
import com.garravia.mobile.main.fragment.information.activity.InformationDetailActivity;
import com.garravia.mobile.utils.L;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.TimeUtils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 目标：显示我收藏的内容
 *
 */

public class MyFavoriteActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The view fields are package-visible so the binder can assign them, and they are null again
     * after onDestroy unbinds.
     */
    RelativeLayout back;
    TextView title;
    RelativeLayout btnValidation;
    ListView lvMyCollection;
    SwipeRefreshLayout swipeRefreshLayout;
    SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Backing list shared with commonAdapter, so it is changed in place with clear and addAll
     * rather than reassigned; a new list would not be seen by the adapter.
     */
    List<MyFavorite.DataBean> list;

    /**
     * Last page number loaded. Refresh resets it to 1, and load-more raises it before its request
     * and rolls it back when the reply is empty or fails.
     */
    private int nowPage = 1;
    /**
     * Raised on every refresh. A load-more request captures it and ignores its own reply if a
     * refresh happened in the meantime.
     */
    private int refreshSeq = 0;
    /**
     * Page size sent with every favorites request.
     */
    private int num = 10;

    CommonAdapter<MyFavorite.DataBean> commonAdapter = null;
    /**
     * -1 lists the user's own favorites; any other value is passed to the server as the other
     * user's id.
     */
    private int tId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind finds the views inside it.
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        init();
        // Must run after init, since the posted refresh uses mSwipeRefreshHelper.
        doRefresh();
    }

    public void init() {
        //拿到传递过来的值，如果为-1，则是自己的收藏，否则是别人的收藏
        tId = getIntent().getIntExtra("tid", -1);
        if (tId == -1) {
            title.setText("我的收藏");
        }else{
            title.setText("TA的收藏");
        }
        btnValidation.setVisibility(View.INVISIBLE);
        list = new ArrayList<>();
        // Fills one row from a favorite item; ViewHolder rows are reused, so every branch below
        // sets the visibility of all three tag views.
        commonAdapter = new CommonAdapter<MyFavorite.DataBean>(getApplicationContext(), R.layout.lv_my_collection_item, list) {
            @Override
            public void convert(ViewHolder holder, MyFavorite.DataBean myFavorite, int position) {
                //标题
                TextView textView = holder.getView(R.id.myc_coll_title);
                textView.setText(myFavorite.getTitle());
                //评论数
                TextView myc_com_num = holder.getView(R.id.myc_com_num);
                // Items without a comment-count object show 0.
                if (myFavorite.getComment_sums() != null) {
                    myc_com_num.setText(myFavorite.getComment_sums().getCounts());
                } else {
                    myc_com_num.setText(String.valueOf(0));
                }
                //浏览量
                TextView myc_view_num = holder.getView(R.id.myc_view_num);
                myc_view_num.setText(myFavorite.getViews());
                //收藏时间
                TextView myc_is_coll_time = holder.getView(R.id.myc_is_coll_time);
                // Any failure while converting or formatting send_time shows "未知" instead.
                try {
                    //发布帖子时间进行友好化处理
                    String send_time = TimeUtils.timeStamp2Date(myFavorite.getSend_time(), "yyyy-MM-dd HH:mm:ss");
                    myc_is_coll_time.setText(TimeUtils.friendlyFormat(send_time));
                } catch (Exception e) {
                    myc_is_coll_time.setText("未知");
                }
                //收藏的类型
                TextView myc_is_coll_type = holder.getView(R.id.myc_is_coll_type);
                if (!TextUtils.isEmpty(myFavorite.getType())) {
                    // The type string is parsed to an int, so "2" shows "求助收藏"; an empty type
                    // shows "未知".
                    myc_is_coll_type.setText(getTypeName(Integer.parseInt(myFavorite.getType())));
                } else {
                    myc_is_coll_type.setText("未知");
                }
                //显示发表内容标签
                TextView myc_coll_type_1 = holder.getView(R.id.myc_coll_type_1);
                TextView myc_coll_type_2 = holder.getView(R.id.myc_coll_type_2);
                TextView myc_coll_type_3 = holder.getView(R.id.myc_coll_type_3);
                // Tag ids are comma separated; for example "3,7" splits into two ids, shows the
                // first two tag views with the names from getMajorName, and hides the third.
                if (!TextUtils.isEmpty(myFavorite.getTag_major())) {
                    //可能会是多个id，对其进行分割
                    String split[] = myFavorite.getTag_major().split(",");
                    if (split.length == 1) {
                        //数组长度为1，则只显示一个textView
                        myc_coll_type_1.setVisibility(View.VISIBLE);
                        myc_coll_type_1.setText(getMajorName(split[0]));
                        myc_coll_type_2.setVisibility(View.GONE);
                        myc_coll_type_3.setVisibility(View.GONE);

                    } else if (split.length == 2) {
                        //数组长度为2，则显示两个textView
                        myc_coll_type_1.setVisibility(View.VISIBLE);
                        myc_coll_type_1.setText(getMajorName(split[0]));
                        myc_coll_type_2.setVisibility(View.VISIBLE);
                        myc_coll_type_2.setText(getMajorName(split[1]));
                        myc_coll_type_3.setVisibility(View.GONE);
                    } else if (split.length == 3) {
                        myc_coll_type_1.setVisibility(View.VISIBLE);
                        myc_coll_type_1.setText(getMajorName(split[0]));
                        myc_coll_type_2.setVisibility(View.VISIBLE);
                        myc_coll_type_2.setText(getMajorName(split[1]));
                        myc_coll_type_3.setVisibility(View.VISIBLE);
                        myc_coll_type_3.setText(getMajorName(split[2]));
                    }
                } else {
                    //都不用显示
                    myc_coll_type_1.setVisibility(View.GONE);
                    myc_coll_type_2.setVisibility(View.GONE);
                    myc_coll_type_3.setVisibility(View.GONE);
                }
            }
        };
        // The empty footer takes list position list.size(), which onItemClick skips.
        lvMyCollection.addFooterView(new View(this));
        lvMyCollection.setAdapter(commonAdapter);
        lvMyCollection.setOnItemClickListener(this);

        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                // A refresh always restarts from page 1 and bumps refreshSeq, so any load-more
                // still in flight sees a changed sequence.
                nowPage = 1;
                refreshSeq++;
                // The major table is only fetched once. Until it loads, getFavorite is not called,
                // because row binding needs major to turn tag ids into names.
                if (isFirst && major == null) {
                    ProfileClient.getInstance().selectMajor(null, null, Preferences.getUserAccount(), Preferences.getUserToken(), new MyCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            //专业领域码值解析
                            major = new Gson().fromJson(result, Major.class);
                            if (major != null) {
                                isFirst = false;
                                getFavorite();
                            }
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
                            // Without this, the refresh spinner would stay on, because getFavorite
                            // and its onFinished are never reached on this path.
                            mSwipeRefreshHelper.refreshComplete();
                            T.showShort(MyFavoriteActivity.this, "请检查网络连接是否正确");
                            L.i("MyPostsActivity", ex.getMessage());
                        }
                    });
                } else {
                    getFavorite();
                }
            }
        });
        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                //进行加载更多网络请求
                final int tempPage = nowPage;
                final int seq = refreshSeq;
                nowPage++;
                ProfileClient.getInstance().myFavorite(Preferences.getUserAccount(), Preferences.getUserToken(), nowPage, num, tId, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        //JSON解析
                        MyFavorite myFavorite = new Gson().fromJson(result, MyFavorite.class);
                        if (myFavorite != null) {
                            // A missing or empty answer list is treated as the end of the data.
                            if (myFavorite.getData() != null && myFavorite.getData().getAnswer() != null && myFavorite.getData().getAnswer().size() != 0) {
                                //追加下一页的收藏数据
                                if (list != null && seq == refreshSeq) {
                                    list.addAll(myFavorite.getData().getAnswer());
                                    commonAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // After a refresh, nowPage and the load-more switch belong to the
                                // new list, so a stale reply leaves them alone.
                                if (seq == refreshSeq) {
                                    nowPage = tempPage;
                                    mSwipeRefreshHelper.setLoadMoreEnable(false);
                                }
                                T.showShort(MyFavoriteActivity.this, "已经是最后一条了");
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Called after both success and failure; an empty page has already
                        // switched load-more off in onSuccess.
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Only rolls back when no refresh has reset nowPage since the request
                        // started.
                        if (seq == refreshSeq) {
                            nowPage = tempPage;
                        }
                        T.showShort(MyFavoriteActivity.this, "请检查网络连接是否正确");
                    }
                });
            }

        });

    }

    /**
     * 是否是第一次发送网络请求
     */
    boolean isFirst = true;

    /**
     * Requests page nowPage, which is always 1 when called from a refresh, and on a parsed reply
     * replaces the whole list with it.
     */
    private void getFavorite() {
        ProfileClient.getInstance().myFavorite(Preferences.getUserAccount(), Preferences.getUserToken(), nowPage, num, tId, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                //JSON解析
                MyFavorite myFavorite = new Gson().fromJson(result, MyFavorite.class);
                if (myFavorite != null) {
                    //用第一页的收藏数据替换列表
                    list.clear();
                    list.addAll(myFavorite.getData().getAnswer());
                    commonAdapter.notifyDataSetChanged();
                    if (list.size() == 0) {
                        T.showShort(MyFavoriteActivity.this, "没有收藏过，快去收藏");
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                mSwipeRefreshHelper.refreshComplete();
                // Load-more is switched back on after every refresh, whether it succeeded or not,
                // which undoes an earlier end-of-data shutoff.
                mSwipeRefreshHelper.setLoadMoreEnable(true);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(MyFavoriteActivity.this, "请检查网络连接是否正确");
            }
        });
    }

    /**
     * 根据专业的id获取到专业的中文名
     *
     * @param id
     * @return
     */
    private String getMajorName(String id) {
        // A linear scan of major's entries comparing ids as strings. It returns null when no entry
        // matches, and it needs major to be loaded already.
        String ret = null;
        for (Major.DataBean dataBean : major.getData()) {
            if (dataBean.getId().equals(id)) {
                ret = dataBean.getMajor_name();
                break;
            }
        }
        return ret;
    }

    /**
     * 进行刷新
     */
    private void doRefresh() {
        // Posting defers autoRefresh until after onCreate returns and the layout is attached, so
        // the refresh spinner can be shown.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    //专业领域码值，用于显示出id对应的专业中文名
    Major major;

    /**
     * Bound by the ViewBinder to the back view only.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the bound view fields before the activity is torn down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Opens the user's own favorites, since -1 is the tId value for that case.
     */
    public static void start(Context context) {
        start(context, -1);
    }

    /**
     * 启动该页面
     *
     * @param context
     * @param tid 他人的id
     */
    public static void start(Context context, int tid) {
        Intent intent = new Intent();
        intent.setClass(context, MyFavoriteActivity.class);
        intent.putExtra("tid", tid);
        context.startActivity(intent);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on the footer are ignored; with 10 items the footer sits at position 10, which is
        // greater than 9.
        if (position > list.size() - 1){
            return;
        }
        MyFavorite.DataBean dataBean = list.get(position);
        openTypeActivity(dataBean.getType(), dataBean.getId());
    }

    /**
     * 根据类型判断，打开具体页面
     * 1是资讯；2是求助；3是活动 ; 4是视频
     *
     * @param type 消息类型
     */
    void openTypeActivity(String type, String id) {
        // Types other than "1" to "3" open nothing.
        switch (type) {
            case "1":
                InformationDetailActivity.start(this, id);
                break;
            case "2":
                HelpDetailActivity.start(this, id, null);
                break;
            case "3":
                Intent intent = new Intent();
                intent.putExtra("aid", id);
                ActivityDetailActivity.start(this, intent);
                break;
        }
    }

    /**
     * Maps a numeric type to its label; values outside 1 to 4 give "未知".
     */
    private String getTypeName(int type) {
        String TypeName = "";
        switch (type) {
            case 1:
                TypeName = "资讯收藏";
                break;
            case 2:
                TypeName = "求助收藏";
                break;
            case 3:
                TypeName = "活动收藏";
                break;
            case 4:
                TypeName = "视频收藏";
                break;
            default:
                TypeName = "未知";
                break;
        }
        return TypeName;
    }

}
