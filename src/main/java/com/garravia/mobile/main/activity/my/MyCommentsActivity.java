/*
 * Shows a paged list of comments, either the signed-in user's or, when started with another user's
 * id, that user's, with pull-to-refresh and load-more. onCreate binds the views, init builds the
 * row adapter and both listeners, and a posted autoRefresh starts the first load. The first
 * refresh fetches the major list before any comments, because each row turns its comma-separated
 * tag ids into names through getMajorName, which reads that list. A refresh replaces the rows from
 * page 1 and load-more appends later pages; they share nowPage and refreshSeq, so a load-more
 * reply that arrives after a refresh is dropped.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.google.gson.Gson;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.garravia.mobile.main.activity.login.http.ProfileClient;
import com.garravia.mobile.main.bean.MyComment;
import com.garravia.mobile.main.fragment.information.activity.InformationDetailActivity;
import com.garravia.mobile.utils.L;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles taps on its own list rows and opens the detail screen for the tapped row's id.
 */
public class MyCommentsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btn_validation)
    RelativeLayout btnValidation;
    @Bind(R.id.lv_my_comments)
    ListView lvMyComments;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * The adapter is built over list, so list must be changed in place with clear and addAll and
     * never reassigned, or the adapter keeps showing the old rows.
     */
    CommonAdapter<MyComment.DataBean> commonAdapter = null;
    List<MyComment.DataBean> list;
    SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * This is the page last requested, starting at 1: load-more raises it before sending and
     * lowers it back on an empty or failed reply.
     */
    private int nowPage = 1;//当前页数
    /**
     * Raised on every refresh; a load-more request records the value it started under and drops
     * its result if the value has since changed.
     */
    private int refreshSeq = 0;
    private int num = 10;//每页数据条数(默认10)
    /**
     * Filled by the first successful major fetch, and read on every row bind to map tag ids to
     * names.
     */
    Major major;
    /**
     * Cleared only once a major list has been parsed, so a failed first fetch is retried on the
     * next pull.
     */
    boolean isFirst = true;
    private int tId;//他人的id，-1表示查看自己的评论

    /**
     * 进入个人评论
     *
     * @param context
     */
    public static void start(Context context) {
        // Passes -1, which init reads as the user's own comments.
        start(context, -1);
    }

    /**
     * 进入他人评论
     *
     * @param context
     * @param tid
     */
    public static void start(Context context, int tid) {
        Intent intent = new Intent();
        intent.setClass(context, MyCommentsActivity.class);
        // init reads this extra back with the same default of -1.
        intent.putExtra("tid", tid);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comments);
        // Binding must come before init, which uses the bound views, and init must come before
        // doRefresh, which needs the listeners that init installs.
        ButterKnife.bind(this);
        init();
        doRefresh();

    }


    public void init() {


        tId = getIntent().getIntExtra("tid", -1);
        if (tId == -1) {
            title.setText("我的评论");
        } else {
            title.setText("TA的评论");
        }
        // INVISIBLE rather than GONE, so the header layout keeps the button's space.
        btnValidation.setVisibility(View.INVISIBLE);
        list = new ArrayList<>();
        // Each bound row shows the title, view count, comment count, up to three major tags and up
        // to three of the comment texts.
        commonAdapter = new CommonAdapter<MyComment.DataBean>(getApplicationContext(), R.layout.lv_my_comments_item, list) {
            @Override
            public void convert(ViewHolder holder, MyComment.DataBean dataBean, int position) {
                TextView commTitle = holder.getView(R.id.myco_comm_title);
                commTitle.setText(dataBean.getTitle());
                TextView viewNum = holder.getView(R.id.myco_view_num);
                viewNum.setText(dataBean.getViews());
                TextView comNum = holder.getView(R.id.myco_com_num);
                // A missing comment_sums object is shown as 0 instead of a count.
                if (dataBean.getComment_sums() != null) {
                    comNum.setText(dataBean.getComment_sums().getCounts());
                }else {
                    comNum.setText("0");
                }
                TextView commType1 = (TextView) holder.getView(R.id.myco_comm_type_1);
                TextView commType2 = (TextView) holder.getView(R.id.myco_comm_type_2);
                TextView commType3 = (TextView) holder.getView(R.id.myco_comm_type_3);
                if (dataBean.getTag_major() != null) {
                    // Up to three slots: for example, "3,7" splits into two ids, which fill the
                    // first two tags, and the third tag is hidden.
                    String[] bs = dataBean.getTag_major().split(",");
                    if (bs.length == 1) {
                        commType1.setVisibility(View.VISIBLE);
                        commType1.setText(getMajorName(bs[0]));
                        commType2.setVisibility(View.GONE);
                        commType3.setVisibility(View.GONE);
                    } else if (bs.length == 2) {
                        commType1.setVisibility(View.VISIBLE);
                        commType1.setText(getMajorName(bs[0]));
                        commType2.setVisibility(View.VISIBLE);
                        commType2.setText(getMajorName(bs[1]));
                        commType3.setVisibility(View.GONE);
                    } else if (bs.length == 3) {
                        commType1.setVisibility(View.VISIBLE);
                        commType1.setText(getMajorName(bs[0]));
                        commType2.setVisibility(View.VISIBLE);
                        commType2.setText(getMajorName(bs[1]));
                        commType3.setVisibility(View.VISIBLE);
                        commType3.setText(getMajorName(bs[2]));
                    }
                }
                // Each shown comment gets the prefix string; slots beyond the list's size are
                // hidden.
                if (dataBean.getComm_list() != null) {
                    TextView commme1 = (TextView) holder.getView(R.id.myco_com_com1);
                    TextView commme2 = (TextView) holder.getView(R.id.myco_com_com2);
                    TextView commme3 = (TextView) holder.getView(R.id.myco_com_com3);
                    List<MyComment.DataBean.CommListBean> list = dataBean.getComm_list();
                    if (list.size() == 1) {
                        commme1.setVisibility(View.VISIBLE);
                        commme1.setText("评论:" + list.get(0).getContent());
                        commme2.setVisibility(View.GONE);
                        commme3.setVisibility(View.GONE);
                    } else if (list.size() == 2) {
                        commme1.setVisibility(View.VISIBLE);
                        commme1.setText("评论:" + list.get(0).getContent());
                        commme2.setVisibility(View.VISIBLE);
                        commme2.setText("评论:" + list.get(1).getContent());
                        commme3.setVisibility(View.GONE);
                    } else if (list.size() == 3) {
                        commme1.setVisibility(View.VISIBLE);
                        commme1.setText("评论:" + list.get(0).getContent());
                        commme2.setVisibility(View.VISIBLE);
                        commme2.setText("评论:" + list.get(1).getContent());
                        commme3.setVisibility(View.VISIBLE);
                        commme3.setText("评论:" + list.get(2).getContent());
                    }
                }
            }
        };
        // The empty footer sits at position list.size(), which onItemClick filters out.
        View view = new View(this);
        lvMyComments.addFooterView(view);
        lvMyComments.setAdapter(commonAdapter);
        lvMyComments.setOnItemClickListener(this);



        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                //刷新时页数为1
                nowPage = 1;
                // Bumping the sequence makes load-more replies still in flight stale. For example,
                // at page 2, a load-more moves nowPage to 3; a refresh then sets nowPage to 1 and
                // refreshSeq from 0 to 1; the late reply carries seq 0, so it neither appends nor
                // resets nowPage.
                refreshSeq++;
                // Comments are fetched only after the major list exists, so that getMajorName has
                // data to search.
                if (isFirst && major == null) {
                    ProfileClient.getInstance().selectMajor(null, null, Preferences.getUserAccount(),
                            Preferences.getUserToken(), new MyCallBack<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    super.onSuccess(result);
                                    major = new Gson().fromJson(result, Major.class);
                                    if (major != null) {
                                        isFirst = false;
                                        // Only a parsed major list moves on to the comment fetch
                                        // and clears isFirst.
                                        getComment();
                                    }

                                }

                                @Override
                                public void onFinished() {
                                    super.onFinished();
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    super.onError(ex, isOnCallback);
                                    // The spinner must be stopped here because getComment, which
                                    // would normally end the refresh, is never reached.
                                    mSwipeRefreshHelper.refreshComplete();
                                    T.showShort(MyCommentsActivity.this, "请检查网络连接是否正确");
                                    L.i("MyPostsActivity", ex.getMessage());
                                }
                            });
                } else {
                    getComment();
                }

            }
        });
        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // tempPage keeps the page to roll back to, and seq keeps the refresh generation
                // this request belongs to.
                final int tempPage = nowPage;
                final int seq = refreshSeq;
                nowPage++;
                ProfileClient.getInstance().myComment(Preferences.getUserAccount(), Preferences.getUserToken(), nowPage,
                        num, tId, new MyCallBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                MyComment myComment = new Gson().fromJson(result, MyComment.class);
                                if (myComment != null) {
                                    if (myComment.getData() == null || myComment.getData().size() == 0) {
                                        // The rollback and the disabling of load-more happen only
                                        // if no refresh has started since; a newer refresh owns
                                        // nowPage.
                                        if (seq == refreshSeq) {
                                            nowPage = tempPage;
                                            mSwipeRefreshHelper.setLoadMoreEnable(false);
                                        }
                                        // The message is shown even for a stale reply.
                                        T.showShort(MyCommentsActivity.this, "已经是最后一条了");
                                    } else {
                                        if (list != null && seq == refreshSeq) {
                                            list.addAll(myComment.getData());
                                            commonAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                // Runs after both success and error, so the load-more indicator
                                // always ends.
                                mSwipeRefreshHelper.loadMoreComplete(true);
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                super.onError(ex, isOnCallback);
                                // On error the page is restored, for example from 3 back to 2, so
                                // the next load-more asks for page 3 again.
                                if (seq == refreshSeq) {
                                    nowPage = tempPage;
                                }
                                T.showShort(MyCommentsActivity.this, "请检查网络连接是否正确");
                            }
                        });
            }
        });
    }


    void getComment() {


        // Requests the page in nowPage, which onfresh has just set to 1, and replaces every row
        // with the result.
        ProfileClient.getInstance().myComment(Preferences.getUserAccount(), Preferences.getUserToken(), nowPage,
                num, tId, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        MyComment myComment = new Gson().fromJson(result, MyComment.class);
                        if (myComment != null) {
                            // Clearing before adding makes a refresh replace the old pages instead
                            // of appending to them.
                            list.clear();
                            list.addAll(myComment.getData());
                            commonAdapter.notifyDataSetChanged();
                            if (list.size() == 0) {
                                T.showShort(MyCommentsActivity.this, "没有评论过哦");
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        mSwipeRefreshHelper.refreshComplete();
                        // Load-more is turned back on after each refresh, undoing the disable that
                        // follows reaching the last page.
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        T.showShort(MyCommentsActivity.this, "请检查网络连接是否正确");
                    }
                });
    }

    private String getMajorName(String tag) {
        String majorName;
        // A linear search that compares each major id as a string with the tag; the first match
        // wins, and an unmatched tag returns null.
        List<Major.DataBean> dataBeanList = major.getData();
        for (Major.DataBean dataBean : dataBeanList) {
            if (dataBean.getId().equals(tag)) {
                majorName = dataBean.getMajor_name();
                return majorName;
            }
        }
        return null;
    }


    private void doRefresh() {
        // Posting delays autoRefresh until the view's message queue runs it, after onCreate and
        // init have finished.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    @OnClick({ R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // The views are released before the base class finishes tearing down the activity.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on the footer, whose position equals list.size(), are ignored: with 10 rows the
        // footer is at position 10, and 10 > 9, so the method returns.
        if (position > list.size()-1) {
            return;
        }
        InformationDetailActivity.start(this,  list.get(position).getId());

    }
}
