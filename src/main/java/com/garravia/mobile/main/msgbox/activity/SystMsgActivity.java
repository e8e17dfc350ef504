/*
 * Shows the user's system messages in a paged list, with pull-to-refresh, load-more and a
 * clear-all action. onCreate binds views and calls initData. initData builds an adapter over
 * dataList, registers refresh and load-more listeners, then starts an automatic refresh. Refresh
 * asks MsgClient for page 1 and replaces the list; load-more asks for the next page and appends
 * it. Both share the page counter and put it back when a request fails. The clear button asks the
 * server to delete messages and empties the list only when the reply carries the expected code.
 */
package com.garravia.mobile.main.msgbox.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.msgbox.data.MsgClient;
import com.garravia.mobile.main.msgbox.entity.SysMsgEntity;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SystMsgActivity extends BaseActivity {

    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.txt_submit)
    TextView txtSubmit;
    @Bind(R.id.submit_icon)
    ImageView submitIcon;
    @Bind(R.id.btn_validation)
    RelativeLayout btnValidation;
    @Bind(R.id.nav)
    RelativeLayout nav;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * This handler is created on the main thread, so the delayed refresh and load-more tasks run
     * there.
     */
    private Handler mHandler = new Handler();
    /**
     * This is the last page requested. Refresh resets it to 1, and load-more raises it by one per
     * request.
     */
    private int page = 1;


    private SwipeRefreshHelper mSwipeRefreshHelper;
    private CommonAdapter commonAdapter;

    /**
     * The adapter reads this same list object, so callbacks change it in place and then notify the
     * adapter rather than replacing it.
     */
    private List<SysMsgEntity.DataBean> dataList = new ArrayList<>();


    public static void start(Context context) {
        start(context, null);
    }

    /**
     * The single-top and new-task flags let a non-activity context start this screen and reuse an
     * instance already on top.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, SystMsgActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_msg);
        ButterKnife.bind(this);

        lv.addFooterView(new View(this));
        title.setText("系统消息");
        // The text action is hidden and the icon is shown instead; the btn_validation bar holding
        // them is what triggers clearing.
        txtSubmit.setVisibility(View.GONE);
        submitIcon.setVisibility(View.VISIBLE);

        initData();
        initEvent();
    }


    private void initEvent() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    private void initData() {

        commonAdapter = new CommonAdapter<SysMsgEntity.DataBean>(this, R.layout.item_sysmsg_layout, dataList) {
            @Override
            public void convert(ViewHolder holder, SysMsgEntity.DataBean dataBean, int position) {

                holder.setText(R.id.title, dataBean.getTitle());
                holder.setText(R.id.info, dataBean.getContent());
                // The send time is treated as seconds and turned into milliseconds by appending
                // three zeros to its text, e.g. 12 becomes "12000", parsed as 12000 ms.
                holder.setText(R.id.time, TimeUtil.getTimeShowString(Long.parseLong(dataBean.getSend_time() + "000"), true));
            }
        };

        lv.setAdapter(commonAdapter);

        /**
         * 初始化 SwipeRefreshHelper, 并可采用默认配置
         */
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);

        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {

            @Override
            public void onfresh() {

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The old page is kept so a failed refresh can restore it, e.g. after
                        // loading page 3 a failed refresh sets page back to 3.
                        final int temp = page;
                        page = 1;
                        MsgClient.getInstance()
                                .getSysMsg(10, page, new MyCallBack<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        super.onSuccess(result);
                                        SysMsgEntity sysMsg = GsonUtils.fromJson(result, SysMsgEntity.class);
                                        // The list is replaced only when the reply code is "1020"
                                        // and data is present. Any other reply leaves the old rows
                                        // shown while page stays at 1.
                                        if (sysMsg.getCode().equals("1020")) {
                                            if (sysMsg.getData() != null) {
                                                // Clearing before adding makes a refresh replace the
                                                // rows rather than stack them after earlier pages.
                                                dataList.clear();
                                                dataList.addAll(sysMsg.getData());
                                                commonAdapter.notifyDataSetChanged();
                                            }
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable throwable, boolean b) {
                                        super.onError(throwable, b);
                                        page = temp;
                                    }

                                    @Override
                                    public void onFinished() {
                                        super.onFinished();
                                        // This runs after success or error, so the spinner always
                                        // stops, and load-more is enabled again even if it was
                                        // turned off.
                                        mSwipeRefreshHelper.refreshComplete();
                                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                                    }
                                });
                    }
                }, 20);
            }
        });

        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, with page 2 this request asks for page 3, and temp keeps 2
                        // for rollback.
                        final int temp = page;
                        page += 1;
                        MsgClient.getInstance()
                                .getSysMsg(10, page, new MyCallBack<String>() {
                                    // Each load-more request creates its own callback, so this
                                    // flag starts true for every request.
                                    private boolean hasMore = true;

                                    @Override
                                    public void onSuccess(String result) {
                                        super.onSuccess(result);
                                        SysMsgEntity sysMsg = GsonUtils.fromJson(result, SysMsgEntity.class);
                                        if (sysMsg.getCode().equals("1020")) {
                                            if (sysMsg.getData() != null) {
                                                dataList.addAll(sysMsg.getData());
                                                commonAdapter.notifyDataSetChanged();
                                            }
                                            // An empty or missing page rolls the counter back, so
                                            // the next load-more asks for the same page again, and
                                            // it marks the end of the data.
                                            if (sysMsg.getData() == null || sysMsg.getData().isEmpty()) {
                                                page = temp;
                                                hasMore = false;
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable, boolean b) {
                                        super.onError(throwable, b);
                                        // On a network or parse error the counter rolls back so
                                        // the failed page is retried next time.
                                        page = temp;
                                    }

                                    @Override
                                    public void onFinished() {
                                        super.onFinished();
                                        // Called with false once an empty page has been received.
                                        mSwipeRefreshHelper.loadMoreComplete(hasMore);
                                    }
                                });


                    }
                }, 20);
            }
        });

        // This is called last so the adapter and both listeners exist before the first load.
        doRefresh();
    }


    private void doRefresh() {

        // Posting to the layout queues autoRefresh to run after the view has been laid out, rather
        // than during onCreate.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    /**
     * One handler serves both ids bound by the view binder; any other id falls through and does
     * nothing.
     */
    @OnClick({R.id.back, R.id.btn_validation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.btn_validation:
                removeMsg();
                break;

        }
    }

    /**
     * A progress dialog is shown for the clear request and dismissed in onFinished, so it closes
     * whether the request succeeds or fails.
     */
    private void removeMsg() {

        DialogMaker.showProgressDialog(this, "清空中~", false);
        MsgClient.getInstance()
                .clearSysMsg(new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);

                        Map map = GsonUtils.fromJson(result, Map.class);
                        // The reply is parsed as a plain map, and the list is emptied only when
                        // its code field equals "1024". The page counter is left as it was.
                        if(((String)map.get("code")).equals("1024")){
                            dataList.clear();
                            commonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        DialogMaker.dismissProgressDialog();
                    }
                });

    }
}
