/*
 * A keyword search screen that pages results from HelpDataClient into a list and opens a detail
 * screen for a tapped row. Pressing enter with non-blank text stores the keyword in key, enables
 * the swipe layout and calls doRefresh. That fires the helper's refresh listener, which resets to
 * page 1, clears mDatas and requests the first page. Load-more requests the next page and appends
 * it. mDatas is shared by the adapter, both callbacks and onItemClick. The intent's type chooses
 * both the request's type argument and which detail activity opens. The swipe layout is disabled
 * outside a search, so a pull-down alone cannot start a request.
 */
package com.garravia.mobile.main.fragment.help.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.fragment.help.bean.HelpList;
import com.garravia.mobile.main.fragment.help.data.HelpDataClient;
import com.garravia.mobile.main.fragment.world.activity.PostsDetailActivity;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 搜索界面
 */
public class HelpSearchActivity extends BaseActivity implements View.OnFocusChangeListener, AdapterView.OnItemClickListener {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate. etSearch, mListView and mSryt
     * are then assigned again by initView from the same ids.
     */
    EditText etSearch;
    ImageView ivDefault;
    LinearLayout layoutDefault;
    RelativeLayout layoutEt;
    RelativeLayout searchLayout;
    ListView mListView;
    SwipeRefreshLayout mSryt;
    CommonAdapter<HelpList.DataBean> adapter;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Backs the adapter. Both request callbacks append to it and onItemClick indexes into it, so
     * rows and list positions stay in step.
     */
    private List<HelpList.DataBean> mDatas = new ArrayList<>();
    /**
     * Defaults to 1 when the intent has no "type" extra. 1 opens a post detail and 2 opens a help
     * detail; it is also sent as the request's type.
     */
    int type = 1;
    /**
     * The page number sent with each request. Refresh resets it to 1, load-more increments it
     * before asking, and a failed load-more decrements it.
     */
    int nowpage = 1;
    /**
     * Page size, sent as the string "10".
     */
    int num = 10;
    /**
     * The trimmed search text, null until the first enter. Load-more reuses it, so later pages
     * belong to the last submitted search.
     */
    String key;

    /**
     * The type passed here is stored under the "type" extra, which initData reads back.
     */
    public static void start(Context context,int type) {
        Intent intent = new Intent();
        intent.setClass(context, HelpSearchActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_search);
        // bind must run before initView, because initView uses the bound views and attaches
        // listeners to them.
        ButterKnife.bind(this);
        initView();
        initData();

        initEditInput();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mSryt = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setOnFocusChangeListener(this);
        mListView = (ListView) findViewById(R.id.lv);
        mListView.setOnItemClickListener(this);
        // Each row shows only the item's title. The adapter reads mDatas directly, so a change to
        // that list is visible after notifyDataSetChanged.
        adapter = new CommonAdapter<HelpList.DataBean>(this, R.layout.lv_posts_item, mDatas) {
            @Override
            public void convert(ViewHolder holder, HelpList.DataBean uMessage, int position) {
                holder.setText(R.id.title, uMessage.getTitle());
            }
        };

        // The empty footer adds one row after the data rows, and onItemClick ignores taps on it.
        // It is added before setAdapter, as older Android versions require.
        mListView.addFooterView(new View(this));//添加一个尾部
        mListView.setAdapter(adapter);
    }
    /**
     * 初始化数据和SwipeRefreshHelper
     */
    private void initData() {
        // Read here rather than in initView because the request callbacks below capture this
        // value.
        type = getIntent().getIntExtra("type",1);
        mSwipeRefreshHelper = new SwipeRefreshHelper(mSryt);
        // Kept disabled until a keyword is entered, so a user pull cannot refresh with a null key.
        mSryt.setEnabled(false);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                // A refresh always starts a new result set from page 1, so earlier results are
                // dropped, and the list told, before the request is sent.
                nowpage = 1;
                mDatas.clear();
                adapter.notifyDataSetChanged();
                // The arguments are the page size, the page number, the type, two nulls and the
                // keyword, all numbers converted to strings.
                HelpDataClient.getInstance().conditonList(Preferences.getUserAccount(), Preferences.getUserToken(),
                        num + "", nowpage + "", type + "", null, null, key, new MyCallBack<String>() {
                            @Override
                            public void onSuccess(String data) {
                                super.onSuccess(data);
                                HelpList helpList = GsonUtils.fromJson(data, HelpList.class);
                                // An empty or missing first page leaves the list empty and shows
                                // no message.
                                if (helpList.getData() == null || helpList.getData().size() == 0) {
                                    return;
                                }
                                mDatas.addAll(helpList.getData());
                                adapter.notifyDataSetChanged();
                            }
                            @Override
                            public void onFinished() {
                                super.onFinished();
                                // Stops the refresh spinner, disables the pull again and
                                // re-enables load-more, which an exhausted previous search may
                                // have switched off.
                                mSwipeRefreshHelper.refreshComplete();
                                mSryt.setEnabled(false);
                                mSwipeRefreshHelper.setLoadMoreEnable(true);
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                super.onError(ex, isOnCallback);
                            }
                        });
            }
        });


        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Incremented before the request. After a first page, nowpage is 1, so load-more
                // asks for page 2.
                nowpage++;
                HelpDataClient.getInstance().conditonList(Preferences.getUserAccount(), Preferences.getUserToken(),
                        num + "", nowpage + "", type + "", null, null, key, new MyCallBack<String>() {
                            @Override
                            public void onSuccess(String data) {
                                super.onSuccess(data);
                                HelpList helpList = GsonUtils.fromJson(data, HelpList.class);
                                if (helpList.getData() == null || helpList.getData().size() == 0) {
                                    // Past the last page: load-more stays off until the next search.
                                    mSwipeRefreshHelper.setLoadMoreEnable(false);
                                    return;
                                }
                                mDatas.addAll(helpList.getData());
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                mSryt.setEnabled(false);
                                // Ends the load-more state. Any end-of-data switch made in
                                // onSuccess above still applies.
                                mSwipeRefreshHelper.loadMoreComplete(true);
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                super.onError(ex, isOnCallback);
                                // The failed page is asked for again by the next load-more.
                                nowpage--;
                            }
                        });
            }
        });
    }

    /**
     * Posted to the swipe layout's queue, so autoRefresh runs on a later pass of the UI thread
     * rather than inside the key handler.
     */
    private void doRefresh() {
        mSryt.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Losing focus shows the placeholder only when the box is empty. Gaining focus always
        // hides it.
        if (!b) {//失去焦点
            String et = etSearch.getText().toString();
            if ("".equals(et)) {
                layoutDefault.setVisibility(View.VISIBLE);
            }
        } else {//获取焦点
            layoutDefault.setVisibility(View.GONE);
        }
    }

    /**
     * 编辑框输入
     */
    private void initEditInput() {
        View.OnKeyListener onKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of ENTER starts a search, so one press sends a single request.
                // Blank text is consumed with true and starts nothing. Otherwise false lets the
                // key continue to the edit box.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (etSearch.getText().toString().trim().equals("")) {
                        return true;
                    }
                    // Trimmed, so input "  faq " becomes the key "faq".
                    key = etSearch.getText().toString().trim();

                    mSryt.setEnabled(true);
                    doRefresh();
                }
                return false;
            }
        };
        etSearch.setOnKeyListener(onKeyListener);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Skips the footer row. With 10 results the footer is position 10, which is greater than
        // 9.
        if (i > mDatas.size() - 1) {
            return;
        }
        HelpList.DataBean bean = mDatas.get(i);
        // Any type other than 1 or 2 opens nothing.
        if (type == 1) {
            PostsDetailActivity.start(this,bean.getId(),null);
        }else if (type == 2) {
            HelpDetailActivity.start(this,bean.getId(),null);
        }
    }
}
