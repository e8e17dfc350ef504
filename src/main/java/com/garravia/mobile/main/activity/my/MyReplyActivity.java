/*
 * Shows a paged, pull-to-refresh list of answers, either the signed-in user's or another user's
 * chosen by the "tid" extra. onCreate binds the views, init sets up the adapter and the refresh
 * and load-more listeners, and doRefresh starts the first refresh. A refresh goes back to page 1,
 * loads the major list once if it is missing, and then getReply replaces the list; load-more
 * appends the next page. nowPage, refreshSeq and list are shared by these callbacks, and
 * refreshSeq lets a load-more response that started before a later refresh be ignored.
 */
package com.garravia.mobile.main.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.garravia.mobile.main.bean.MyReply;
import com.garravia.mobile.main.fragment.help.activity.HelpDetailActivity;
import com.garravia.mobile.utils.L;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyReplyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static void start(Context context) {
        // Opens the screen with tid -1, which init reads as the signed-in user's own answers.
        start(context, -1);
    }

    public static void start(Context context, int tid) {
        Intent intent = new Intent();
        intent.setClass(context, MyReplyActivity.class);
        // init reads this extra back with the same key and the same -1 default.
        intent.putExtra("tid", tid);
        context.startActivity(intent);
    }

    /**
     * -1 means own answers; any other value is passed as the user filter to every myReply request.
     */
    private int tId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_replay);
        // Binding must come before init, because init uses the bound views straight away.
        ButterKnife.bind(this);
        init();
        doRefresh();
    }

    private void doRefresh() {

        // post delays autoRefresh until a later turn of the UI thread, once the layout is set up;
        // mSwipeRefreshHelper is created in init, so this must run after init.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });

    }

    // Views are bound by MyReplyActivity$$ViewBinder
    RelativeLayout back;
    TextView title;
    RelativeLayout btnValidation;
    ListView lvMyAnswer;
    SwipeRefreshLayout swipeRefreshLayout;

    CommonAdapter<MyReply.DataBean> commonAdapter = null;

    SwipeRefreshHelper mSwipeRefreshHelper;

    /**
     * The page most recently requested; it is 1 after a refresh and goes up by one for each
     * load-more.
     */
    private int nowPage = 1;
    /**
     * Incremented on each refresh so that load-more callbacks can tell whether a refresh happened
     * while they were waiting.
     */
    private int refreshSeq = 0;
    /**
     * Page size sent with each request.
     */
    private int num = 10;

    /**
     * The adapter's backing list; it is cleared and refilled in place, so the adapter keeps the
     * same reference.
     */
    List<MyReply.DataBean> list;

    public void init() {

        tId = getIntent().getIntExtra("tid", -1);

        list = new ArrayList<MyReply.DataBean>();

        if (tId == -1) {
            title.setText("我的回答");
        } else {
            title.setText("TA的回答");
        }
        btnValidation.setVisibility(View.INVISIBLE);

        commonAdapter = new CommonAdapter<MyReply.DataBean>(getApplicationContext(), R.layout.lv_my_answer_item, list) {
            @Override
            public void convert(ViewHolder holder, MyReply.DataBean myReply, int position) {

                ((TextView) holder.getView(R.id.ans_title)).setText(myReply.getTitle());
                ((TextView) holder.getView(R.id.ans_view_num)).setText(myReply.getViews());
                ((TextView) holder.getView(R.id.ans_com_num)).setText(myReply.getComment_sums().getCounts());

                TextView ans_comm_type_1 = holder.getView(R.id.ans_comm_type_1);
                TextView ans_comm_type_2 = holder.getView(R.id.ans_comm_type_2);
                TextView ans_comm_type_3 = holder.getView(R.id.ans_comm_type_3);

                // Tag ids are comma-separated; for example "3,12" gives two pieces, so two labels
                // are shown with the names for ids 3 and 12 and the third label is hidden.
                String major[] = myReply.getTag_major().split(",");

                if (major.length == 1) {
                    ans_comm_type_1.setVisibility(View.VISIBLE);
                    ans_comm_type_1.setText(getMajorName(major[0]));
                    ans_comm_type_2.setVisibility(View.GONE);
                    ans_comm_type_3.setVisibility(View.GONE);
                } else if (major.length == 2) {
                    ans_comm_type_1.setVisibility(View.VISIBLE);
                    ans_comm_type_1.setText(getMajorName(major[0]));
                    ans_comm_type_2.setVisibility(View.VISIBLE);
                    ans_comm_type_2.setText(getMajorName(major[1]));
                    ans_comm_type_3.setVisibility(View.GONE);
                } else if (major.length == 3) {
                    ans_comm_type_1.setVisibility(View.VISIBLE);
                    ans_comm_type_1.setText(getMajorName(major[0]));
                    ans_comm_type_2.setVisibility(View.VISIBLE);
                    ans_comm_type_2.setText(getMajorName(major[1]));
                    ans_comm_type_3.setVisibility(View.VISIBLE);
                    ans_comm_type_3.setText(getMajorName(major[2]));
                }

                // At most three comments are shown; with five, only the first three fill the
                // slots.
                if (myReply.getComm_list() != null) {
                    TextView ans_com1 = holder.getView(R.id.ans_com1);
                    TextView ans_com2 = holder.getView(R.id.ans_com2);
                    TextView ans_com3 = holder.getView(R.id.ans_com3);
                    List<MyReply.DataBean.CommListBean> beanLists = myReply.getComm_list();

                    if (beanLists.size() == 1) {
                        ans_com1.setVisibility(View.VISIBLE);
                        ans_com1.setText("回答:" + beanLists.get(0).getContent());
                        ans_com2.setVisibility(View.GONE);
                        ans_com3.setVisibility(View.GONE);
                    } else if (beanLists.size() == 2) {
                        ans_com1.setVisibility(View.VISIBLE);
                        ans_com1.setText("回答:" + beanLists.get(0).getContent());
                        ans_com2.setVisibility(View.VISIBLE);
                        ans_com2.setText("回答:" + beanLists.get(1).getContent());
                        ans_com3.setVisibility(View.GONE);
                    } else if (beanLists.size() >= 3) {
                        ans_com1.setVisibility(View.VISIBLE);
                        ans_com1.setText("回答:" + beanLists.get(0).getContent());
                        ans_com2.setVisibility(View.VISIBLE);
                        ans_com2.setText("回答:" + beanLists.get(1).getContent());
                        ans_com3.setVisibility(View.VISIBLE);
                        ans_com3.setText("回答:" + beanLists.get(2).getContent());
                    }
                }
            }
        };

        lvMyAnswer.addFooterView(new View(this));
        lvMyAnswer.setAdapter(commonAdapter);
        lvMyAnswer.setOnItemClickListener(this);

        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                // A refresh always reloads from page 1 and bumps refreshSeq, so any load-more
                // still in flight is treated as stale.
                nowPage = 1;
                refreshSeq++;
                // The major list is fetched before the first getReply because convert looks up tag
                // names through getMajorName, which reads major.
                if (isFirst && major == null) {
                    ProfileClient.getInstance().selectMajor(null, null, Preferences.getUserAccount(), Preferences.getUserToken(), new MyCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            Gson gson = new Gson();
                            major = gson.fromJson(result, Major.class);
                            if (major != null) {
                                isFirst = false;
                                getReply();
                            }
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                        }


                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
                            // On this error path getReply never runs, so its onFinished cannot
                            // stop the spinner; the refresh has to be ended here.
                            mSwipeRefreshHelper.refreshComplete();
                            T.showShort(MyReplyActivity.this, "请检查网络连接是否正确");
                            L.i("MyPostsActivity", ex.getMessage());
                        }
                    });

                } else {
                    getReply();
                }
            }
        });

        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // nowPage is advanced before the request. For example, at page 2 this requests
                // page 3, and tempPage keeps 2 so that it can be restored if the request fails or
                // comes back empty.
                final int tempPage = nowPage;
                final int seq = refreshSeq;
                nowPage++;
                ProfileClient.getInstance().myReply(Preferences.getUserAccount(), Preferences.getUserToken(), nowPage, num, tId, new MyCallBack<String>() {


                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // The page is rolled back only if no refresh has happened since; otherwise
                        // nowPage already belongs to the new refresh and must stay at 1.
                        if (seq == refreshSeq) {
                            nowPage = tempPage;
                        }
                        T.showShort(MyReplyActivity.this, "请检查网络连接是否正确");
                    }

                    @Override
                    public void onSuccess(String result) {

                        super.onSuccess(result);
                        MyReply myReply = new Gson().fromJson(result, MyReply.class);

                        if (myReply != null) {

                            // An empty answer page is taken as the end of the data: the page is
                            // restored and load-more is turned off until a refresh with a full
                            // page turns it back on.
                            if (myReply.getData() != null && myReply.getData().getAnswer().size() != 0) {
                                // Results from before a later refresh are dropped so they are not
                                // appended to the new page-1 list.
                                if (list != null && seq == refreshSeq) {
                                    list.addAll(myReply.getData().getAnswer());
                                    commonAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (seq == refreshSeq) {
                                    nowPage = tempPage;
                                    mSwipeRefreshHelper.setLoadMoreEnable(false);
                                }
                                T.showShort(MyReplyActivity.this, "已经是最后一条了");
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Runs after either success or error, so the load-more footer always
                        // leaves its loading state.
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }
                });
            }
        });
    }

    /**
     * Stays true until the major list has been parsed once; after that, refreshes go straight to
     * getReply.
     */
    boolean isFirst = true;

    /**
     * Loads page nowPage, which is 1 when called from a refresh, and replaces the whole list with
     * it.
     */
    private void getReply() {

        ProfileClient.getInstance().myReply(Preferences.getUserAccount(), Preferences.getUserToken(), nowPage, num, tId, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Gson gson = new Gson();
                MyReply myReply = gson.fromJson(result, MyReply.class);
                if (myReply != null) {
                    // Clearing before adding makes a refresh replace the rows rather than append
                    // to them.
                    list.clear();
                    list.addAll(myReply.getData().getAnswer());
                    commonAdapter.notifyDataSetChanged();
                    if (list.size() == 0) {
                        T.showShort(MyReplyActivity.this, "没有回答过哦");
                        return;
                    }
                    // Load-more is enabled only when this page holds at least 10 items, the same
                    // as num, meaning the first page was full and more may follow.
                    if (list.size() >= 10) {
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // onFinished runs after both success and error, so the refresh spinner stops
                // either way.
                mSwipeRefreshHelper.refreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(MyReplyActivity.this, "请检查网络连接是否正确");
            }
        });
    }

    Major major;

    /**
     * Searches the loaded major list by id for the display name; it returns null when no entry
     * matches. It assumes major is already set, which the refresh flow ensures before any rows are
     * drawn.
     */
    private String getMajorName(String id) {
        for (Major.DataBean bean : major.getData()) {
            if (bean.getId().equals(id)) {
                return bean.getMajor_name();
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the view fields before the activity's own teardown runs.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes straight into list, the same list the adapter draws from, so the id
        // matches the row that was tapped.
        HelpDetailActivity.start(MyReplyActivity.this, list.get(position).getId(), null);
    }
}
