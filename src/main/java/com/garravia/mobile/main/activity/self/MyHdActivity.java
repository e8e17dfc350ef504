/*
 * Shows a paged list of activities from ProfileClient.myActivity for the current user, or for the
 * user given by the "tid" extra. initView binds the adapter and the SwipeRefreshHelper listeners,
 * and doRefresh posts the first refresh. A pull refresh resets nowPage to 1, bumps refreshSeq and
 * replaces the list in getActivity; load-more requests the next page and appends it. refreshSeq
 * lets a load-more reply detect that a newer refresh has happened, in which case it leaves nowPage
 * and the list alone. Tapping a row opens ActivityDetailActivity with the row's id.
 */
package com.garravia.mobile.main.activity.self;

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

import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.google.gson.Gson;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.http.ProfileClient;
import com.garravia.mobile.main.bean.MyActivity;
import com.garravia.mobile.main.fragment.activitys.activity.ActivityDetailActivity;
import com.garravia.mobile.main.widget.RoundAngleImageView;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.TimeUtils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyHdActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    RelativeLayout back;
    TextView title;
    ListView lv;


    CommonAdapter commonAdapter;

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The single list instance backing the adapter, refilled in place so the adapter's reference
     * stays valid.
     */
    List<MyActivity.DataBean> list;

    /**
     * One-based page number. Load-more steps it forward before its request and restores it on an
     * empty page or an error.
     */
    private int nowPage = 1;
    /**
     * Bumped on every pull refresh; load-more callbacks compare their captured value against it
     * before touching state.
     */
    private int refreshSeq = 0;
    private int num = 10;
    /**
     * -1 without a "tid" extra, which also selects the title text; it is sent as-is with every
     * request.
     */
    private int tId;
    private SwipeRefreshHelper mSwipeRefreshHelper;

    public static void start(Context context, int tid) {

        Intent intent = new Intent();
        intent.setClass(context, MyHdActivity.class);
        intent.putExtra("tid", tid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView uses title, lv and swipeRefreshLayout.
        setContentView(R.layout.activity_my_hd);
        ButterKnife.bind(this);
        initView();

        doRefresh();
    }

    private void initView() {
        tId = getIntent().getIntExtra("tid", -1);
        list = new ArrayList<>();
        if (tId == -1) {
            title.setText("我的活动");
        } else {
            title.setText("TA的活动");
        }

        // Rows are drawn from MyActivity.DataBean entries, which come straight from the reply's
        // data array.
        commonAdapter = new CommonAdapter<MyActivity.DataBean>(getApplicationContext(), R.layout.list_item_hd_layout, list) {

            @Override
            protected void convert(ViewHolder holder, MyActivity.DataBean dataBean, int position) {
                TextView title = holder.getView(R.id.title);
                TextView baomintxt = holder.getView(R.id.baomintxt);
                RoundAngleImageView icon = holder.getView(R.id.icon);
                TextView starttime = holder.getView(R.id.starttime);
                TextView endtime = holder.getView(R.id.endtime);
                TextView baominnum = holder.getView(R.id.baominnum);

                title.setText(dataBean.getTitle());

                // Status codes "0" to "4" each map to a label; any other code leaves baomintxt
                // with its previous text.
                if (dataBean.getStatus().equals("0")) {
                    baomintxt.setText("已删除");
                } else if (dataBean.getStatus().equals("1")) {
                    baomintxt.setText("报名中");
                } else if (dataBean.getStatus().equals("2")) {
                    baomintxt.setText("已结束");
                } else if (dataBean.getStatus().equals("3")) {
                    baomintxt.setText("已截止");
                } else if (dataBean.getStatus().equals("4")) {
                    baomintxt.setText("已报满");
                }

                // Shows the participant count over the capacity; for example, counts 3 and number
                // 20 give "3/20".
                baominnum.setText(dataBean.getPart_sums().getCounts() +"/"+dataBean.getNumber());

                // Times are formatted as "MM-dd HH:mm" only when both start and end are present;
                // otherwise both TextViews keep their previous text.
                if(!TextUtils.isEmpty(dataBean.getStar_time()) && !TextUtils.isEmpty(dataBean.getEnd_time()) ){

                    String startStr = TimeUtils.timeStamp2Str(dataBean.getStar_time(),"MM-dd HH:mm");

                    String endStr = TimeUtils.timeStamp2Str(dataBean.getEnd_time(),"MM-dd HH:mm");

                    starttime.setText(startStr);
                    endtime.setText(endStr);
                }
                // An empty imgs shows the default icon.
                if(!TextUtils.isEmpty(dataBean.getImgs())) {
                    Glide.with(MyHdActivity.this).load(dataBean.getImgs()).into(icon);
                } else {
                    // Clearing first cancels any Glide load still pending on this image view, so
                    // it cannot later replace the default icon.
                    Glide.clear(icon);
                    icon.setImageResource(R.mipmap.activitys_default_icon);
                }
            }
        };


        // The empty footer, added before setAdapter, sits at position list.size(), which
        // onItemClick skips.
        lv.addFooterView(new View(this));
        lv.setAdapter(commonAdapter);
        lv.setOnItemClickListener(this);


        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {

                // Page 1 and a new refreshSeq make any load-more reply still in flight stale.
                nowPage = 1;
                refreshSeq++;
                getActivity();
            }
        });


        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {

                // Saved so callbacks can restore the page and can tell whether a refresh has
                // happened since this request was sent.
                final int tempPage = nowPage;
                final int seq = refreshSeq;
                //将页数加一
                nowPage++;
                // Example: with nowPage at 1 this requests page 2 of 10; if page 2 is empty or
                // fails, nowPage goes back to 1.
                ProfileClient.getInstance().myActivity(Preferences.getUserAccount(), Preferences.getUserToken(), nowPage, num, tId, new MyCallBack<String>() {


                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);

                        MyActivity myActivity = new Gson().fromJson(s, MyActivity.class);

                        // Gson yields null for an empty body, so nothing happens in that case.
                        if (myActivity != null) {
                            /**
                             * 加载最最后一页的时候，没有数据了，所以要判断当前是否是最后一页
                             * ，如果不是最后一页再进行数据填充
                             */
                            if (myActivity.getData() == null || myActivity.getData().size() == 0) {

                                // An empty page leaves the list as it is. nowPage is rolled back
                                // and load-more is switched off until the next refresh.
                                if (seq == refreshSeq) {
                                    // Rolled back and disabled only while still in the same
                                    // refresh generation, so a newer refresh's state is not
                                    // disturbed.
                                    nowPage = tempPage;
                                    mSwipeRefreshHelper.setLoadMoreEnable(false);
                                }
                                T.showShort(MyHdActivity.this, "已经是最后一条了");
                            } else {
                                // Appends only when no refresh happened during the request, so a
                                // stale page is never added to a reloaded list.
                                if (list != null && seq == refreshSeq) {

                                    list.addAll(myActivity.getData());
                                    commonAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Called with true whatever the outcome; it is setLoadMoreEnable(false) in
                        // onSuccess that stops loading after an empty page.
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        if (seq == refreshSeq) {
                            // Restoring the page means the next load-more retries the page that
                            // failed.
                            nowPage = tempPage;
                        }
                        T.showShort(MyHdActivity.this, "请检查网络连接是否正确");
                    }
                });

            }
        });

    }

    private long toLong(String time) {

        return (time.indexOf(".") != -1 ? Long.parseLong(time
                .substring(0, time.indexOf("."))) : Long.parseLong(time)) * 1000;
    }

    /**
     * Fetches page nowPage, which is 1 after a refresh, and replaces the list contents with the
     * reply's data.
     */
    private void getActivity() {
        ProfileClient.getInstance().myActivity(Preferences.getUserAccount(), Preferences.getUserToken(), nowPage, num, tId, new MyCallBack<String>() {


            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                MyActivity myActivity = new Gson().fromJson(s, MyActivity.class);

                if (myActivity != null) {
                    list.clear();
                    list.addAll(myActivity.getData());

                    commonAdapter.notifyDataSetChanged();

                    if (list.size() == 0) {
                        T.showShort(MyHdActivity.this, "没有活动哦");

                    }

                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                mSwipeRefreshHelper.refreshComplete();
                // Load-more is re-enabled whenever a refresh request finishes, whatever the row
                // count. This also undoes a switch-off caused by reaching the last page earlier.
                mSwipeRefreshHelper.setLoadMoreEnable(true);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

                T.showShort(MyHdActivity.this, "请检查网络连接是否正确");
            }
        });

    }

    /**
     * 自动刷新
     */
    private void doRefresh() {
        // Posting delays autoRefresh until queued UI work runs, after onCreate and initView have
        // completed.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past list.size(), such as the empty footer, open nothing.
        if (position > list.size() - 1) {
            return;
        }

        Intent intent = new Intent();
        // The row id travels under "aid" in an intent that ActivityDetailActivity.start receives.
        intent.putExtra("aid",list.get(position).getId());
        ActivityDetailActivity.start(MyHdActivity.this, intent);
    }

    /**
     * Invoked by the ViewBinder's debounced listener on the back view.
     */
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clears the bound view fields before the superclass finishes destroying the activity.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
