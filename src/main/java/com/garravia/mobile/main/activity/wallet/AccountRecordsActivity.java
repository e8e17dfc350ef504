/*
 * Shows billing records from the wallet client as a paged list with pull-to-refresh and load-more.
 * onCreate binds the views, then init builds the adapter over the shared list and wires the
 * SwipeRefreshHelper to this activity. doRefresh then starts the first refresh. onfresh fetches
 * page 1 and replaces the list, while loadMore fetches the next page and appends it. Both share
 * nowPage and list, and each row is drawn from a record's type, trade type, amount and pay time.
 */
package com.garravia.mobile.main.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.wallet.bean.BillingRecord;
import com.garravia.mobile.main.activity.wallet.http.WalletDataClient;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 标题：收支记录（就是账单，明细）
 */
public class AccountRecordsActivity extends BaseActivity implements SwipeRefreshHelper.OnSwipeRefreshListener, OnLoadMoreListener {

    RelativeLayout back;
    TextView titleView;//标题

    ListView lv;

    /**
     * Backing store shared by the adapter, onfresh and loadMore. It is changed in place, so the
     * adapter sees each change once notifyDataSetChanged is called.
     */
    List<BillingRecord.DataBean> list;

    CommonAdapter<BillingRecord.DataBean> commonAdapter = null;
    SwipeRefreshHelper mSwipeRefreshHelper;


    /**
     * nowPage is the 1-based page index and num the page size; both are sent as strings with every
     * request.
     */
    int nowPage = 1;
    int num = 20;
    SwipeRefreshLayout swipeRefreshLayout;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AccountRecordsActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_records);
        // Binding must come before init, because init reads the bound views straight away.
        ButterKnife.bind(this);

        init();
        doRefresh();
    }

    private void init() {
        titleView.getPaint().setShader(Utils.getLin(titleView));//设置出渐变

        list = new ArrayList<>();
        commonAdapter = new CommonAdapter<BillingRecord.DataBean>(this, R.layout.account_records_item, list) {
            @Override
            public void convert(ViewHolder holder, BillingRecord.DataBean bean, int position) {


                // When pay_time cannot be parsed, date_txt and time_txt are both left unset for
                // this row.
                Date date = TimeUtil.getDateByStringTime(bean.getPay_time());
                if(date != null){
                    String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
                    String itemDate = new SimpleDateFormat("yyyy-MM-dd").format(date);

                    // Comparing yyyy-MM-dd strings matches calendar days whatever the time. A
                    // record paid at 23:50 today gets the fixed today label, while one from
                    // yesterday shows its weekday name from pattern E in the default locale.
                    // time_txt shows month and day, such as 03-05.
                    if(itemDate.equals(currentDate)) {
                        holder.setText(R.id.date_txt, "今天");
                    }else {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E");
                        String simple = simpleDateFormat.format(date);
                        holder.setText(R.id.date_txt, simple);
                    }
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM-dd");
                    String simple1 = simpleDateFormat1.format(date);
                    holder.setText(R.id.time_txt, simple1);
                }

                // Only type 2 shows real_money_txt. With trade type 1 it shows a plus amount and a
                // fixed note. With trade type 2, money 100 and withdrawal_money 98 give -100 and a
                // note containing 98.
                if (bean.getType().equals("1")) {
                    holder.setVisible(R.id.real_money_txt, false);
                } else if (bean.getType().equals("2")) {
                    holder.setVisible(R.id.real_money_txt, true);
                    if (bean.getTrade_type().equals("1")) {
                        holder.setText(R.id.money_action_txt, "+" + bean.getMoney());
                        holder.setText(R.id.real_money_txt, "（提现失败）");
                    } else if (bean.getTrade_type().equals("2")) {
                        holder.setText(R.id.money_action_txt, "-" + bean.getMoney());
                        holder.setText(R.id.real_money_txt, "（实际到账￥" + bean.getWithdrawal_money() + "）");
                    }
                } else if (bean.getType().equals("3")) {
                    holder.setVisible(R.id.real_money_txt, false);
                } else if (bean.getType().equals("4")) {
                    holder.setVisible(R.id.real_money_txt, false);
                } else if (bean.getType().equals("5")) {
                    holder.setVisible(R.id.real_money_txt, false);
                } else if (TextUtils.isEmpty(bean.getType())) {
                    holder.setVisible(R.id.real_money_txt, false);
                }


                // For any type other than 2 the note is hidden and the sign follows trade type: 1
                // gives a leading plus and 2 a leading minus. For example, money 5 with trade type
                // 2 shows -5, and any other trade type leaves money_action_txt unset.
                if (!bean.getType().equals("2")) {
                    holder.setVisible(R.id.real_money_txt, false);// 提现那个字不要了
                    if (bean.getTrade_type().equals("2")) {
                        holder.setText(R.id.money_action_txt, "-" + bean.getMoney());
                    } else if (bean.getTrade_type().equals("1")) {
                        holder.setText(R.id.money_action_txt, "+" + bean.getMoney());
                    }
                }



                // Maps type codes 1 to 10 to fixed labels; any other code leaves typetxt unset.
                if (bean.getType().equals("1")) {
                    holder.setText(R.id.typetxt, "充值");

                } else if (bean.getType().equals("2")) {
                    holder.setText(R.id.typetxt, "提现");
                } else if (bean.getType().equals("3")) {
                    holder.setText(R.id.typetxt, "红包");
                } else if (bean.getType().equals("4")) {
                    holder.setText(R.id.typetxt, "悬赏求助");
                } else if (bean.getType().equals("5")) {
                    holder.setText(R.id.typetxt, "打赏");
                }else if (bean.getType().equals("6")) {
                    holder.setText(R.id.typetxt, "视频付费");
                }else if (bean.getType().equals("7")) {
                    holder.setText(R.id.typetxt, "直播付费");
                }else if (bean.getType().equals("8")) {
                    holder.setText(R.id.typetxt, "付费活动");
                }else if (bean.getType().equals("9")) {
                    holder.setText(R.id.typetxt, "视频直连");
                }else if (bean.getType().equals("10")) {
                        holder.setText(R.id.typetxt, "红包过期");
                }

            }
        };



        // The empty footer is added before setAdapter, since older ListView versions accept
        // footers only before an adapter is set.
        View viewFooter = new View(this);
        lv.addFooterView(viewFooter);

        lv.setAdapter(commonAdapter);

        // This activity is both the refresh listener and the load-more listener, so its onfresh
        // and loadMore receive the helper's events.
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
    }

    private void doRefresh() {
        // Posting defers autoRefresh until after onCreate has returned and the layout is attached,
        // so the first refresh starts on a laid-out view.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back://返回按钮
                onBackPressed();
                break;
        }

    }


    @Override
    public void onfresh() {
        // A refresh always restarts from page 1, so later loadMore calls continue from a known
        // page.
        nowPage = 1;
        WalletDataClient.getInstance().redpacketsLog(nowPage + "", num + "", new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (!TextUtils.isEmpty(result)) {
                    BillingRecord bean = GsonUtils.fromJson(result, BillingRecord.class);
                    if (bean != null && bean.getMsg().equals("success")) {

                        // Rows are replaced only when the page has data; an empty page keeps the
                        // current rows and only shows a message.
                        if (bean.getData() != null && bean.getData().size() != 0) {
                            list.clear();
                            list.addAll(bean.getData());
                            commonAdapter.notifyDataSetChanged();
                        } else {
                            T.showShort(AccountRecordsActivity.this, "没有数据");
                        }


                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();

                // Runs after success or error alike, ending the refresh indicator and enabling
                // load-more whatever the outcome.
                mSwipeRefreshHelper.refreshComplete();
                mSwipeRefreshHelper.setLoadMoreEnable(true);
            }
        });
    }

    @Override
    public void loadMore() {
        // The page is advanced before the request and rolled back in onFinished if the response
        // was not accepted. For example, 2 moves to 3 and back to 2, so the next attempt asks for
        // page 3 again.
        nowPage++;
        WalletDataClient.getInstance().redpacketsLog(nowPage + "", num + "", new MyCallBack<String>() {
            // Per-request flag, set once a response parses with msg success, even when its data is
            // empty.
            boolean loaded;

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (!TextUtils.isEmpty(result)) {
                    BillingRecord bean = GsonUtils.fromJson(result, BillingRecord.class);
                    if (bean != null && bean.getMsg().equals("success")) {

                        loaded = true;
                        if (bean.getData() != null && bean.getData().size() != 0) {
                            list.addAll(bean.getData());
                            commonAdapter.notifyDataSetChanged();

                            mSwipeRefreshHelper.loadMoreComplete(true);
                        } else {
                            // An empty page keeps nowPage advanced and tells the helper there is
                            // no more data.
                            mSwipeRefreshHelper.setNoMoreData();
                            T.showShort(AccountRecordsActivity.this, "已经是最后一条了");
                        }


                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Not loaded covers an empty body, a parse failure, a non-success msg and an
                // error. The page is rolled back and the load is marked finished with more data
                // still available, so load-more can be tried again.
                if (!loaded) {
                    nowPage--;
                    mSwipeRefreshHelper.loadMoreComplete(true);
                }

            }
        });
    }
}
