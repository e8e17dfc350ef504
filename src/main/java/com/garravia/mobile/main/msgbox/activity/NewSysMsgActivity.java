/*
 * Shows a list of system messages from MsgClient: pull-to-refresh reloads page 1, and scrolling to
 * the bottom appends the next page. A header button asks the server to clear all messages.
 * onCreate binds the views, then initView builds the adapter and refresh helper before doRefresh
 * starts the first load, so the helper exists before it is used. The data list, page counter and
 * Handler are shared by the refresh, load-more and clear callbacks, and each one edits data and
 * then notifies the adapter. On failure the page counter is put back, so a later load-more asks
 * for the same page again.
 */
package com.garravia.mobile.main.msgbox.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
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

public class NewSysMsgActivity extends AppCompatActivity {
    /**
     * These view fields are filled by the generated ViewBinder during ButterKnife.bind and set to
     * null by its unbind.
     */
    RelativeLayout back;
    TextView title;
    TextView txtSubmit;
    ImageView submitIcon;
    RelativeLayout btnValidation;
    RelativeLayout nav;
    ListView lv;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Built over the shared data list, so changes to data show only after notifyDataSetChanged.
     */
    private CommonAdapter commonAdapter;

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, NewSysMsgActivity.class);
        // NEW_TASK lets start be called from a non-activity Context, and SINGLE_TOP avoids
        // stacking a second copy when this screen is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sys_msg);

        ButterKnife.bind(this);
        lv.addFooterView(new View(this));
        title.setText("系统消息");
        txtSubmit.setVisibility(View.GONE);
        submitIcon.setVisibility(View.VISIBLE);

        // initView must run before doRefresh, which uses mSwipeRefreshHelper.
        initView();
        initEvent();
        doRefresh();
    }

    private SwipeRefreshHelper mSwipeRefreshHelper;

    /**
     * Wires the adapter to the shared data list and makes the helper call getSysMess on pull-down
     * and run a paged append on load-more.
     */
    private void initView() {
        //adapter
        commonAdapter = new CommonAdapter<SysMsgEntity.DataBean>(this, R.layout.item_sysmsg_layout, data) {

            @Override
            public void convert(ViewHolder holder, SysMsgEntity.DataBean item, int i) {
                holder.setText(R.id.title, item.getTitle());
                holder.setText(R.id.info, item.getContent());
                // send_time is turned into milliseconds by appending three zeros as text before
                // parsing, for example 1234567890 becomes 1234567890000.
                holder.setText(R.id.time, TimeUtil.getTimeShowString(Long.parseLong(item.getSend_time() + "000"), true));
            }
        };
        lv.setAdapter(commonAdapter);

        //下拉刷新，上拉加载
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                getSysMess();
            }
        });
        //上拉加载
        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The request goes through mHandler after 20 ms, the same delay getSysMess uses.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // temp keeps the last loaded page so it can be restored. For example, with
                        // page at 3 this requests 4, and if 4 fails or comes back empty, page
                        // returns to 3 and the next load-more asks for 4 again.
                        final int temp = page;
                        ++page;
                        MsgClient.getInstance().getSysMsg(10, page, new MyCallBack<String>() {
                            // hasMore is per request and only an empty or missing list turns it
                            // false.
                            private boolean hasMore = true;

                            @Override
                            public void onSuccess(String s) {
                                super.onSuccess(s);
                                SysMsgEntity sysMsgEntity = GsonUtils.fromJson(s, SysMsgEntity.class);
                                // Only code "1020" with a non-null data list counts as a result.
                                // Anything else leaves the list unchanged; an empty or missing
                                // list also puts page back.
                                if (sysMsgEntity.getCode().equals("1020") && sysMsgEntity.getData() != null) {
                                    data.addAll(sysMsgEntity.getData());
                                    commonAdapter.notifyDataSetChanged();
                                }
                                if (sysMsgEntity.getData() == null || sysMsgEntity.getData().isEmpty()) {
                                    page = temp;
                                    hasMore = false;
                                }
                            }

                            @Override
                            public void onError(Throwable throwable, boolean b) {
                                super.onError(throwable, b);
                                // On failure only the counter is restored, and the list is left as
                                // it was.
                                page = temp;
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                // Clears the load-more footer state; after an empty page no further
                                // load-more fires.
                                mSwipeRefreshHelper.loadMoreComplete(hasMore);
                            }
                        });
                    }
                }, 20);
            }
        });

    }


    /**
     * Position checks compare against data.size() because of the empty footer row added in
     * onCreate.
     */
    private void initEvent() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > data.size() - 1) {
                    return;
                }
            }
        });
    }

    /**
     * Created with the activity on the main thread, so posted runnables run on the UI thread,
     * where data and the adapter are changed.
     */
    private Handler mHandler = new Handler();

    /**
     * Called by the ViewBinder's listeners for back and btn_validation. Any other id is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_validation:
                removeMsg();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a progress dialog the user cannot cancel, and onFinished dismisses it. The local list
     * is emptied only when the reply code is "1024". page is not reset here.
     */
    private void removeMsg() {
        DialogMaker.showProgressDialog(this, "清空中~", false);
        MsgClient.getInstance().clearSysMsg(new MyCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // The reply is read as a raw Map, and code is cast to String.
                Map map = GsonUtils.fromJson(s, Map.class);
                String code = (String) map.get("code");
                if (code.equals("1024")) {
                    data.clear();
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

    /**
     * Page number of the last loaded page. getSysMess resets it to 1 and load-more raises it.
     */
    private int page = 1;
    //系统消息数据
    private List<SysMsgEntity.DataBean> data = new ArrayList<>();

    /**
     * Reloads page 1 and replaces data only when the code is "1020" and the list is non-null. Any
     * other reply keeps the old list.
     */
    private void getSysMess() {
        // 延时操作
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // temp lets an error restore the page number the list had reached before this
                // reset.
                final int temp = page;
                page = 1;
                MsgClient.getInstance().getSysMsg(10, page, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        SysMsgEntity sysMsgEntity = GsonUtils.fromJson(s, SysMsgEntity.class);
                        if (sysMsgEntity.getCode().equals("1020") && sysMsgEntity.getData() != null) {
                            data.clear();
                            data.addAll(sysMsgEntity.getData());
                            commonAdapter.notifyDataSetChanged();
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
                        mSwipeRefreshHelper.refreshComplete();
                        // Turns load-more back on, because loadMoreComplete(false) after an empty
                        // page stops it.
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                    }
                });
            }
        }, 20);
    }

    /**
     * autoRefresh is posted to the layout's queue so it runs once the view has been attached,
     * rather than during onCreate.
     */
    private void doRefresh() {
        swipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }

        });
    }
}
