/*
 * Shows a paged list of help requests, either the signed-in user's own or those of another user
 * whose id arrives as the "tid" extra, with pull-to-refresh and load-more. onCreate binds the
 * views, init builds the adapter and both listeners, and doRefresh starts the first refresh. The
 * first refresh fetches the major list once before loading page 1, because rows turn tag ids into
 * major names through it. Load-more requests the next page and appends it. refreshSeq lets a
 * load-more reply that arrives after a newer refresh leave the list and nowPage alone.
 */
package com.garravia.mobile.main.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.garravia.mobile.main.bean.MyProblem;
import com.garravia.mobile.main.fragment.help.activity.HelpDetailActivity;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyProblemActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    RelativeLayout back;
    TextView title;
    RelativeLayout btnValidation;
    ListView lvMyProblem;
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * The adapter's backing list: a refresh empties and refills this same object rather than
     * replacing it, so the adapter keeps seeing it.
     */
    List<MyProblem.DataBean> list;
    SwipeRefreshHelper mSwipeRefreshHelper;
    CommonAdapter<MyProblem.DataBean> commonAdapter = null;
    /**
     * Set once by the first successful refresh; getMajorName reads it for every row.
     */
    Major major;
    private int tId;//户主id
    /**
     * Stays true until a non-null major list has been parsed, so a failed or empty fetch is
     * retried on the next pull.
     */
    boolean isFirst = true;
    /**
     * The last page loaded, counted from 1.
     */
    private int nowPage = 1;
    /**
     * Incremented by every refresh; a load-more copies it at request time and compares it when the
     * reply arrives.
     */
    private int refreshSeq = 0;
    /**
     * Page size sent with each request.
     */
    private int num = 10;

    /**
     * -1 means the signed-in user's own requests; init reads the same default.
     */
    public static void start(Context context) {
        start(context, -1);
    }

    public static void start(Context context, int tId) {
        Intent intent = new Intent();
        intent.setClass(context, MyProblemActivity.class);
        intent.putExtra("tid", tId);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_problem);
        // Binding comes first because init uses the view fields, and doRefresh comes last because
        // it needs mSwipeRefreshHelper from init.
        ButterKnife.bind(this);
        init();
        doRefresh();
    }

    /**
     * Turns a seconds value, possibly with a fraction, into milliseconds by dropping the fraction:
     * "123.9" gives 123, then 123000. A non-numeric string throws NumberFormatException.
     */
    private long toLong(String data) {
        int l = data.indexOf(".");
        long da = 0;
        if (l != -1) {
            da = Long.parseLong(data.substring(0, l));
        } else {
            da = Long.parseLong(data);
        }
        return da * 1000;
    }

    public void init() {
        tId = getIntent().getIntExtra("tid", -1);
        if (tId == -1) {
            title.setText("我的求助");
        } else {
            title.setText("TA的求助");
        }
        btnValidation.setVisibility(View.INVISIBLE);
        list = new ArrayList<>();
        commonAdapter = new CommonAdapter<MyProblem.DataBean>(getApplicationContext(), R.layout.lv_my_problem_item, list) {
            @Override
            public void convert(ViewHolder holder, MyProblem.DataBean data, int position) {
                holder.<TextView>getView(R.id.mypr_problem_title).setText(data.getTitle());
                holder.<TextView>getView(R.id.mypr_com_num).setText(data.getComment_sums().getCounts());
                holder.<TextView>getView(R.id.mypr_view_num).setText(data.getViews());
                holder.<TextView>getView(R.id.mypr_com_time).setText(TimeUtil.getTimeShowString(toLong(data.getSend_time()), false));
                TextView t1 = holder.getView(R.id.mypr_problem_type_1);
                TextView t2 = holder.getView(R.id.mypr_problem_type_2);
                TextView t3 = holder.getView(R.id.mypr_problem_type_3);
                // One to three comma-separated major ids fill that many tag views and hide the
                // rest. With more than three entries none of the branches run and the tag views
                // keep their earlier state.
                String[] tagMajor = data.getTag_major().split(",");
                if (tagMajor.length == 1) {
                    t1.setVisibility(View.VISIBLE);
                    t1.setText(getMajorName(tagMajor[0]));
                    t2.setVisibility(View.GONE);
                    t3.setVisibility(View.GONE);
                } else if (tagMajor.length == 2) {
                    t1.setVisibility(View.VISIBLE);
                    t1.setText(getMajorName(tagMajor[0]));
                    t2.setVisibility(View.VISIBLE);
                    t2.setText(getMajorName(tagMajor[1]));
                    t3.setVisibility(View.GONE);
                } else if (tagMajor.length == 3) {
                    t1.setVisibility(View.VISIBLE);
                    t1.setText(getMajorName(tagMajor[0]));
                    t2.setVisibility(View.VISIBLE);
                    t2.setText(getMajorName(tagMajor[1]));
                    t3.setVisibility(View.VISIBLE);
                    t3.setText(getMajorName(tagMajor[2]));
                }
                ImageView img = holder.getView(R.id.mypr_is_problem_img);
                // The picture marker shows unless the imgs value prints as empty or as "0".
                if (!TextUtils.isEmpty(data.getImgs().toString()) && !data.getImgs().toString().equals("0")) {
                    img.setVisibility(View.VISIBLE);
                } else {
                    img.setVisibility(View.GONE);
                }

            }
        };
        // The empty footer takes position list.size(), which is why onItemClick checks the
        // position. It is added before setAdapter, which older Android versions require for footer
        // views.
        View footView = new View(this);
        lvMyProblem.addFooterView(footView);
        lvMyProblem.setAdapter(commonAdapter);

        lvMyProblem.setOnItemClickListener(this);
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                // A refresh always restarts at page 1, and bumping refreshSeq makes any load-more
                // still in flight ignore its reply.
                nowPage = 1;
                refreshSeq++;
                if (isFirst && major == null) {
                    ProfileClient.getInstance().selectMajor(null, null, Preferences.getUserAccount(), Preferences.getUserToken(), new MyCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            Gson gson = new Gson();
                            major = gson.fromJson(result, Major.class);
                            if (major != null) {
                                isFirst = false;
                                getProblem();
                            }

                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
                            // getProblem is not reached on this path, so the refresh indicator has
                            // to be stopped here.
                            mSwipeRefreshHelper.refreshComplete();
                            T.showShort(MyProblemActivity.this, "请检查网络连接是否正确");
                        }
                    });
                } else {
                    getProblem();
                }
            }
        });
        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // nowPage is advanced before the request and rolled back on failure: from page 1
                // this asks for page 2, and an empty reply sets nowPage back to 1.
                final int tempPage = nowPage;
                final int seq = refreshSeq;
                nowPage += 1;
                ProfileClient.getInstance().myProblem(Preferences.getUserAccount(), Preferences.getUserToken(), nowPage, num, tId, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Gson gson = new Gson();
                        MyProblem myProblem = gson.fromJson(result, MyProblem.class);
                        if (myProblem != null) {
                            // An empty or missing page leaves the list as it is, rolls nowPage back
                            // and switches load-more off until the next refresh.
                            if (myProblem.getData() == null || myProblem.getData().getAnswer().size() == 0) {
                                // Rollback and disabling happen only if no refresh started
                                // meanwhile; otherwise the refresh owns nowPage and the load-more
                                // state.
                                if (seq == refreshSeq) {
                                    nowPage = tempPage;
                                    mSwipeRefreshHelper.setLoadMoreEnable(false);
                                }
                                T.showShort(MyProblemActivity.this, "已经是最后一条了");
                            } else {
                                if (list != null && seq == refreshSeq) {
                                    list.addAll(myProblem.getData().getAnswer());
                                    commonAdapter.notifyDataSetChanged();
                                }
                            }

                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Runs on success and on error, so the load-more indicator is always
                        // released.
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Same check as above, so a stale failure cannot undo a newer refresh's
                        // page number.
                        if (seq == refreshSeq) {
                            nowPage = tempPage;
                        }
                        T.showShort(MyProblemActivity.this, "请检查网络连接是否正确");
                    }
                });
            }
        });

    }

    /**
     * Loads page nowPage, which is 1 on every refresh path, and replaces the whole list with it.
     * Its onFinished stops the refresh indicator and turns load-more back on, undoing the
     * switch-off after an empty page.
     */
    private void getProblem() {
        ProfileClient.getInstance().myProblem(Preferences.getUserAccount(), Preferences.getUserToken(), nowPage, num, tId, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Gson gson = new Gson();
                MyProblem myProblem = gson.fromJson(result, MyProblem.class);
                if (myProblem != null) {
                    list.clear();
                    list.addAll(myProblem.getData().getAnswer());
                    commonAdapter.notifyDataSetChanged();
                    if (list.size() == 0) {
                        T.showShort(MyProblemActivity.this, "没有求助过哦");
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                mSwipeRefreshHelper.refreshComplete();
                mSwipeRefreshHelper.setLoadMoreEnable(true);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(MyProblemActivity.this, "请检查网络连接是否正确");
            }
        });
    }


    /**
     * Linear search by id string; returns null when no entry matches. It needs major to be
     * non-null, which the refresh path ensures before any rows are loaded.
     */
    private String getMajorName(String majorid) {
        for (Major.DataBean data : major.getData()) {
            if (data.getId().equals(majorid)) {
                return data.getMajor_name();
            }
        }
        return null;
    }

    /**
     * Posting defers autoRefresh to the view's message queue, so it runs after onCreate has
     * returned rather than during it.
     */
    private void doRefresh() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }


    /**
     * Reached through the click listener the ViewBinder sets on back.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores the footer row: with 10 items the footer sits at position 10, which fails this
        // check and returns.
        if (position > list.size() - 1) {
            return;
        }
        HelpDetailActivity.start(MyProblemActivity.this, list.get(position).getId(), null);

    }
}
