/*
 * Shows a paged list of activities fetched through ProfileClient.myActivity, either the signed-in
 * user's or another user's when started with an id. onCreate binds the views, builds the adapter
 * and swipe helper in init, then posts an automatic refresh. Pull-to-refresh reloads page 1 and
 * replaces the list, while load-more asks for the next page and appends it. Both paths share
 * nowPage, and refreshSeq tags each load-more request so a response arriving after a newer refresh
 * is dropped instead of being appended to the fresh list.
 */
package com.garravia.mobile.main.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.TimeUtils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyActivitiesActivity extends BaseActivity {


    RelativeLayout back;
    TextView title;
    TextView txtSubmit;
    RelativeLayout btnValidation;
    ListView lvMyActivities;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page most recently requested; load-more advances it before the request and rolls it back
     * when the page is empty or fails.
     */
    private int nowPage = 1;
    /**
     * Generation counter bumped by every pull-to-refresh; load-more callbacks compare it with the
     * value they captured to detect stale results.
     */
    private int refreshSeq = 0;
    /**
     * Page size sent with every request.
     */
    private int num = 10;
    List<MyActivity.DataBean> list;
    CommonAdapter<MyActivity.DataBean> commonAdapter = null;
    SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * -1 selects the signed-in user's list, any other value is passed to the server as the user to
     * show.
     */
    private int tId;

    public static void start(Context context) {
        // -1 is the marker init reads as the signed-in user.
        start(context, -1);
    }


    public static void start(Context context, int id) {
        Intent intent = new Intent();
        intent.setClass(context, MyActivitiesActivity.class);
        intent.putExtra("tid", id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_activities);
        ButterKnife.bind(this);
        init();
        doRefresh();
    }

    private void init() {
        // Falls back to -1 when the extra is absent.
        tId = getIntent().getIntExtra("tid", -1);
        if (tId == -1) {
            title.setText("我的活动");
        } else {
            title.setText("TA的活动");
        }
        // INVISIBLE hides the button but keeps its layout space.
        btnValidation.setVisibility(View.INVISIBLE);
        list = new ArrayList<MyActivity.DataBean>();
        commonAdapter = new CommonAdapter<MyActivity.DataBean>(getApplicationContext(), R.layout.lv_my_activities_item, list) {
            @Override
            public void convert(ViewHolder holder, MyActivity.DataBean item, int position) {
                (((TextView) holder.getView(R.id.mya_title))).setText(item.getTitle());
                (((TextView) holder.getView(R.id.mya_view_num))).setText(item.getViews());
                (((TextView) holder.getView(R.id.mya_com_num))).setText(item.getCommt_sums().getCounts());
                (((TextView) holder.getView(R.id.mya_com_address))).setText(item.getAddress());
                TextView baomingNum = (TextView) holder.getView(R.id.mya_com_baoming_num);
                // Both counts are parsed from strings, so a non-numeric value throws
                // NumberFormatException; with 10 joined and a limit of 10 the row shows the full
                // label, with 3 of 10 it shows "已报名 3/10".
                if (Integer.parseInt(item.getPart_sums().getCounts()) >= Integer.parseInt(item.getNumber())) {
                    baomingNum.setText("已报满");
                } else
                    baomingNum.setText("已报名 " + item.getPart_sums().getCounts() + "/" + item.getNumber());
                if (!TextUtils.isEmpty(item.getEnd_time())) {
                    (((TextView) holder.getView(R.id.mya_time))).setText(TimeUtils.timeStamp2Str(item.getSend_time(), "MM-dd"));
                }

                ImageView img = (ImageView) holder.getView(R.id.mya_title_img);
                // Clearing Glide first stops a pending load started for an earlier item in this
                // reused row from later replacing the default image.
                if (!TextUtils.isEmpty(item.getImgs())) {
                    Glide.with(MyActivitiesActivity.this).load(item.getImgs()).into(img);
                } else {
                    Glide.clear(img);
                    img.setImageResource(R.mipmap.picdefaultsquare);
                }
                // Needs both times; each is turned into a millisecond string by toLong before
                // formatting.
                if (!TextUtils.isEmpty(item.getStar_time()) && !TextUtils.isEmpty(item.getEnd_time())) {
                    (((TextView) holder.getView(R.id.mya_com_time))).setText(TimeUtils.timeStamp2Str("" + toLong(item.getStar_time()), "MM-dd HH:mm") + " 至 " + TimeUtils.timeStamp2Str("" + toLong(item.getEnd_time()), "MM-dd HH:mm"));
                }
            }
        };
        // Footers are added before setAdapter, which older Android versions require.
        lvMyActivities.addFooterView(new View(MyActivitiesActivity.this));
        lvMyActivities.setAdapter(commonAdapter);
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                // Restarting at page 1 and bumping refreshSeq makes any in-flight load-more
                // response stale.
                nowPage = 1;
                refreshSeq++;
                getActivity();
            }
        });
        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Captures the page to roll back to and the current generation, then advances the
                // page optimistically.
                final int tempPage = nowPage;
                final int seq = refreshSeq;
                nowPage = nowPage + 1;
                ProfileClient.getInstance().myActivity(Preferences.getUserAccount(), Preferences.getUserToken(), nowPage, num, tId, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        MyActivity activity = new Gson().fromJson(result, MyActivity.class);
                        if (activity != null) {
                            if (null == activity.getData() || activity.getData().size() == 0) {
                                // Only a response from the current generation rolls back and turns
                                // off load-more; a stale empty response still shows the
                                // end-of-list toast.
                                if (seq == refreshSeq) {
                                    nowPage = tempPage;
                                    mSwipeRefreshHelper.setLoadMoreEnable(false);
                                }
                                T.showShort(MyActivitiesActivity.this, "已经是最后一条了");
                            } else {
                                // Appends only if no refresh started since this request, so old
                                // pages never mix into a reloaded list.
                                if (null != list && seq == refreshSeq) {
                                    list.addAll(activity.getData());
                                    commonAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // In onFinished so the loading footer is reset after both success and
                        // error.
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isNetWorkError) {
                        super.onError(ex, isNetWorkError);
                        // Rolling back lets the next load-more retry the same page: with nowPage
                        // at 2, a failed request for page 3 sets it back to 2.
                        if (seq == refreshSeq) {
                            nowPage = tempPage;
                        }
                        T.showShort(MyActivitiesActivity.this, "请检查网络连接是否正确");
                    }
                });
            }
        });
    }

    // Converts a seconds timestamp (fraction dropped) to milliseconds
    private long toLong(String timeStamp) {
        long ts;
        // For "1600.5" the text before the dot gives 1600, returned as 1600000; text that is not a
        // number throws NumberFormatException.
        int dotIndex = timeStamp.indexOf(".");
        if (dotIndex != -1) {
            ts = Long.parseLong(timeStamp.substring(0, dotIndex));
        } else {
            ts = Long.parseLong(timeStamp);
        }
        return ts * 1000;
    }

    /**
     * Requests page nowPage, which the refresh listener has just set to 1, and replaces the whole
     * list with the result.
     */
    private void getActivity() {
        ProfileClient.getInstance().myActivity(Preferences.getUserAccount(), Preferences.getUserToken(), nowPage, num, tId, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                MyActivity activity = new Gson().fromJson(result, MyActivity.class);
                if (activity != null) {

                    list.clear();
                    list.addAll(activity.getData());
                    commonAdapter.notifyDataSetChanged();
                    if (list.size() == 0) {
                        T.showShort(MyActivitiesActivity.this, "没有活动哦");
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after success or error, re-enabling load-more even if an earlier load-more
                // turned it off at the end of the list.
                mSwipeRefreshHelper.refreshComplete();
                mSwipeRefreshHelper.setLoadMoreEnable(true);
            }

            @Override
            public void onError(Throwable ex, boolean isNetWorkError) {
                super.onError(ex, isNetWorkError);
                T.showShort(MyActivitiesActivity.this, "请检查网络连接是否正确");
            }
        });
    }


    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy nulls the view fields while the activity is still being
        // torn down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void doRefresh() {
        // Posting delays autoRefresh until after onCreate returns and the layout is attached, and
        // it runs the initial load.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

}
