/*
 * Shows a paged list of help requests, either the current user's (no id given) or another user's,
 * fetched through ProfileClient.myProblem ten at a time. Pull-to-refresh resets to page 1 and
 * replaces the list, while load-more requests the next page and appends it to the same list.
 * refreshSeq counts refreshes so that a load-more reply arriving after a newer refresh is dropped
 * and does not roll back the page counter. Tapping a row opens HelpDetailActivity for that item's
 * id.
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
import com.garravia.mobile.main.activity.login.http.ProfileClient;
import com.garravia.mobile.main.bean.MyProblem;
import com.garravia.mobile.main.fragment.help.activity.HelpDetailActivity;
import com.garravia.mobile.utils.HtmlRegexpUtil;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyHelpActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Filled in by the generated ViewBinder during ButterKnife.bind and set back to null by unbind
     * in onDestroy.
     */
    RelativeLayout back;
    TextView title;
    ListView lv;
    SwipeRefreshLayout swipeRefreshLayout;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * -1 means the viewer's own requests; any other value is passed unchanged to myProblem as the
     * user to list.
     */
    private int tId;

    /**
     * The id travels under the "tid" extra, which initView reads with a default of -1.
     */
    public static void start(Context context,int id) {
        Intent intent = new Intent();
        intent.setClass(context, MyHelpActivity.class);
        intent.putExtra("tid",id);
        context.startActivity(intent);
    }

    /**
     * Backing list of the adapter: it is only cleared, added to and read in place, so
     * notifyDataSetChanged is enough to redraw.
     */
    List<MyProblem.DataBean> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_help);
        // Binding must come before initView, which uses title, lv and swipeRefreshLayout;
        // doRefresh must follow initView because it needs mSwipeRefreshHelper.
        ButterKnife.bind(this);
        initView();
        doRefresh();
    }

    CommonAdapter commonAdapter;
    private void initView(){
        tId = getIntent().getIntExtra("tid",-1);
        list = new ArrayList<>();
        if (tId== -1) {
            title.setText("我的求助");
        } else {
            title.setText("TA的求助");
        }

        commonAdapter = new CommonAdapter<MyProblem.DataBean>(getApplicationContext(),R.layout.myhelp_listview_item,list) {
            @Override
            protected void convert(ViewHolder holder, MyProblem.DataBean s, int position) {
                TextView timeTxt = holder.getView(R.id.time_txt);
                TextView title = holder.getView(R.id.title);
                TextView content = holder.getView(R.id.content);
                RelativeLayout content_lyt = holder.getView(R.id.content_lyt);
                ImageView content_img = holder.getView(R.id.content_img);
                TextView view_num = holder.getView(R.id.view_num);
                TextView comment_sums = holder.getView(R.id.comment_sums);
                TextView money_txt = holder.getView(R.id.money_txt);


                // send_time is a seconds string, so toLong converts it to milliseconds before
                // formatting.
                timeTxt.setText(TimeUtil.getTimeShowString(toLong(s.getSend_time()),false));
                title.setText(s.getTitle());
                String contentTemp = s.getContent();
                content.setText(!TextUtils.isEmpty(contentTemp)?HtmlRegexpUtil.replaceImg(contentTemp):"");
                comment_sums.setText(s.getComment_sums().getCounts());
                view_num.setText(s.getViews());
                // Rows are recycled, so both branches set the visibility explicitly; otherwise a
                // row hidden for an unrewarded item would stay hidden when reused for a rewarded
                // one.
                if (s.getIs_reward().equals("0")) {
                    money_txt.setVisibility(View.GONE);
                }else {
                    money_txt.setVisibility(View.VISIBLE);
                    money_txt.setText("￥"+s.getReward_money());
                }
            }
        };

        // An empty footer is added before setAdapter, the order older Android versions require;
        // its position equals list.size(), which onItemClick filters out.
        lv.addFooterView(new View(this));
        lv.setAdapter(commonAdapter);
        lv.setOnItemClickListener(this);

        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() { //刷新重新获取
                // A refresh always restarts from page 1, and bumping refreshSeq invalidates any
                // load-more still in flight.
                nowPage = 1;
                refreshSeq++;
                getHelp();
            }
        });
        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {  //加载更多
                // tempPage lets a failed or empty load roll the counter back; seq records which
                // refresh this request belongs to.
                int tempPage = nowPage;
                final int seq = refreshSeq;
                nowPage++;
                ProfileClient.getInstance().myProblem(Preferences.getUserAccount(), Preferences.getUserToken(),nowPage,num, tId,new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        MyProblem myList = new Gson().fromJson(s,MyProblem.class);
                        if (myList!=null){
                            if (myList.getData().getAnswer()!=null&&myList.getData().getAnswer().size()!=0) {
                                // Appends only if no refresh started meanwhile, since a refresh
                                // has already reloaded page 1 and appending an older page would
                                // mix the two results.
                                if (list!=null && seq == refreshSeq) {
                                    list.addAll(myList.getData().getAnswer());
                                    commonAdapter.notifyDataSetChanged();
                                }
                            }else {
                                // Example: nowPage is 2 and loadMore asks for page 3; if page 3 is
                                // empty, nowPage goes back to 2 and load-more is switched off
                                // until the next refresh turns it on again.
                                if (seq == refreshSeq) {
                                    nowPage = tempPage;
                                    mSwipeRefreshHelper.setLoadMoreEnable(false);
                                }
                                T.showShort(MyHelpActivity.this,"已经是最后一条了");
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Passes true in every case; an empty page has already switched load-more
                        // off in onSuccess.
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // If a refresh happened meanwhile it has already set nowPage to 1, so the
                        // rollback is skipped.
                        if (seq == refreshSeq) {
                            nowPage = tempPage;
                        }
                        T.showShort(MyHelpActivity.this,"请检查网络连接是否正确");
                    }
                });
            }
        });
    }

    /**
     * nowPage is 1-based; num is the page size sent with every request.
     */
    private int nowPage = 1;
    private int refreshSeq = 0;
    private int num = 10;

    /**
     * Fetches page nowPage and replaces the whole list. onFinished runs after both success and
     * error: it stops the refresh spinner and turns load-more back on, which an earlier empty page
     * may have disabled.
     */
    public void getHelp(){
        ProfileClient.getInstance().myProblem(Preferences.getUserAccount(), Preferences.getUserToken(),nowPage,num, tId,new MyCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                MyProblem myList = new Gson().fromJson(s,MyProblem.class);
                if (myList!=null){
                    list.clear();
                    list.addAll(myList.getData().getAnswer());
                    commonAdapter.notifyDataSetChanged();
                    if (list.size()==0) {
                        T.showShort(MyHelpActivity.this,"没有求助过哦");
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
                T.showShort(MyHelpActivity.this,"请检查网络连接是否正确");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps on the footer; with 10 items the footer sits at position 10, which is past
        // index 9.
        if (position>(list.size()-1)) {
            return;
        }
        HelpDetailActivity.start(this,list.get(position).getId(),null);
    }



    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Click target wired to the back view by the ViewBinder.
     */
    public void onViewClicked() {
        onBackPressed();
    }

    private void doRefresh() {
        // Posting runs autoRefresh on a later pass of the UI thread rather than inside onCreate.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    /**
     * Drops any fractional part and scales seconds to milliseconds, e.g. "12.7" becomes "12" and
     * then 12000.
     */
    private long toLong(String data) {
        long v = 0l;
        if (data.indexOf(".") != -1) {
            data = data.substring(0, data.indexOf("."));
            v = Long.parseLong(data)*1000l;

        } else {
            v = Long.parseLong(data)*1000l;
        }
        return v;

    }
}
