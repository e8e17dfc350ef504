/*
 * Lets the user search law firms page by page and return one of them to the caller. onCreate binds
 * the views, wires a list adapter over lawFirmList and a SwipeRefreshHelper, then starts a
 * refresh. The refresh listener resets to page 1 and refills the list, while the load-more
 * listener appends the next page. Both paths share nowpage, searchStr, lawFirmList and the
 * adapter, and both post their work through mHandler. The keyboard's search key stores new text in
 * searchStr and refreshes, and tapping a row returns that firm as the result and finishes.
 */
package com.garravia.mobile.main.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.google.gson.Gson;
import com.garravia.mobile.AppCache;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.bean.LawFirm;
import com.garravia.mobile.main.activity.login.http.RegisterClient;
import com.garravia.mobile.utils.NetUtils;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchLawFirmActivity extends BaseActivity implements View.OnFocusChangeListener, AdapterView.OnItemClickListener {

    RelativeLayout back;
    TextView title;
    LinearLayout layoutDefault;
    EditText etSearch;
    RelativeLayout btnValidation;
    ImageView ivDefault;
    RelativeLayout layoutEt;
    ListView lvSearchLawFirm;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Runs the fetch work of both listeners; set to null in onDestroy.
     */
    private Handler mHandler = new Handler();
    SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Backs the adapter directly: a refresh clears it and each successful page is appended, so
     * list rows match its indices except the trailing footer.
     */
    List<LawFirm.DataBean> lawFirmList;
    LawFirm lawFirm;
    CommonAdapter<LawFirm.DataBean> commonAdapter = null;
    /**
     * 1-based page last requested; num below is the page size sent with every request.
     */
    int nowpage = 1;
    int num = 20;
    /**
     * Sent with every request and changed only by the keyboard search action, so load-more keeps
     * using the query of the last refresh.
     */
    String searchStr = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_law_firm);
        ButterKnife.bind(this);
        init();
        initEditInput();
        doRefresh();
    }

    public void init() {
        etSearch.setOnFocusChangeListener(this);
        lawFirmList = new ArrayList<>();
        // Each row shows only the firm's name from getLaw_name.
        commonAdapter = new CommonAdapter<LawFirm.DataBean>(getApplicationContext(), R.layout.lv_search_law_firm_item, lawFirmList) {
            @Override
            protected void convert(ViewHolder holder, LawFirm.DataBean s, int pos) {
                ((TextView) holder.getView(R.id.law_firm_name)).setText(s.getLaw_name());
            }
        };
        // The empty footer adds one extra row position after the data, which onItemClick has to
        // skip.
        lvSearchLawFirm.addFooterView(new View(this));
        lvSearchLawFirm.setAdapter(commonAdapter);
        lvSearchLawFirm.setOnItemClickListener(this);

        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        // Pull-to-refresh stays off; only the keyboard search enables the layout, just before
        // calling doRefresh.
        swipeRefreshLayout.setEnabled(false);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {

            @Override
            public void onfresh() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Without a connection the spinner is stopped at once and no request is
                        // made, leaving the current list as it was.
                        if (!NetUtils.isConnected(SearchLawFirmActivity.this)) {
                            mSwipeRefreshHelper.refreshComplete();
                            T.showShort(SearchLawFirmActivity.this, "请检查网络环境");
                        } else {
                            // Clearing the list and resetting nowpage to 1 makes a refresh replace
                            // the results; the adapter learns of the change only in onSuccess or
                            // onError.
                            lawFirmList.clear();
                            nowpage = 1;
                            RegisterClient.getInstance().searchLawFirm(searchStr, nowpage, num, AppCache.getAccount(), Preferences.getUserToken(), new MyCallBack<String>() {
                                @Override
                                public void onSuccess(String response) {
                                    lawFirm = new Gson().fromJson(response, LawFirm.class);
                                    if (lawFirm == null || lawFirm.getData() == null || lawFirm.getData().size() == 0) {
                                        Toast.makeText(SearchLawFirmActivity.this, "没有搜索到您的律所哦", Toast.LENGTH_SHORT).show();
                                        mSwipeRefreshHelper.setLoadMoreEnable(false);
                                        commonAdapter.notifyDataSetChanged();
                                    } else {
                                        lawFirmList.addAll(lawFirm.getData());
                                        // A full page means more may exist: 20 items enable
                                        // load-more, 13 disable it. The threshold is the literal
                                        // 20, equal to num, so changing num alone leaves it at 20.
                                        if (lawFirm.getData().size() >= 20) {
                                            mSwipeRefreshHelper.setLoadMoreEnable(true);
                                        } else {
                                            mSwipeRefreshHelper.setLoadMoreEnable(false);
                                        }
                                        commonAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onFinished() {
                                    // Ends the spinner and disables the layout again; the null
                                    // check covers a response that arrives after unbind cleared
                                    // the field.
                                    mSwipeRefreshHelper.refreshComplete();
                                    if (swipeRefreshLayout != null) {
                                        swipeRefreshLayout.setEnabled(false);
                                    }
                                }

                                @Override
                                public void onError(Throwable e, boolean isOnCallback) {
                                    e.printStackTrace();
                                    Toast.makeText(SearchLawFirmActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    commonAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });
            }
        });
        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetUtils.isConnected(SearchLawFirmActivity.this)) {
                            T.showShort(SearchLawFirmActivity.this, "请检查网络连接哦");
                        } else {
                            // The page is advanced before the request so the call asks for the
                            // next page; onError steps it back so a retry requests the same page
                            // again.
                            nowpage++;
                            RegisterClient.getInstance().searchLawFirm(searchStr, nowpage, num, AppCache.getAccount(), Preferences.getUserToken(), new MyCallBack<String>() {
                                @Override
                                public void onSuccess(String response) {
                                    lawFirm = new Gson().fromJson(response, LawFirm.class);
                                    if (lawFirm == null || lawFirm.getData() == null || lawFirm.getData().size() == 0) {
                                        Toast.makeText(SearchLawFirmActivity.this, "没有更多律所了", Toast.LENGTH_SHORT).show();
                                        mSwipeRefreshHelper.loadMoreComplete(false);
                                    } else {
                                        lawFirmList.addAll(lawFirm.getData());
                                        // Example: pages of 20 and then 7 leave 27 firms in the
                                        // list and load-more switched off after the second page.
                                        if (lawFirm.getData().size() >= 20) {
                                            mSwipeRefreshHelper.loadMoreComplete(true);
                                        } else {
                                            mSwipeRefreshHelper.loadMoreComplete(false);
                                        }
                                        commonAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onFinished() {
                                    if (swipeRefreshLayout != null) {
                                        swipeRefreshLayout.setEnabled(false);
                                    }
                                }

                                @Override
                                public void onError(Throwable e, boolean isOnCallback) {
                                    nowpage--;
                                    // Passing true keeps load-more available after a failure, so
                                    // the same page can be tried again.
                                    mSwipeRefreshHelper.loadMoreComplete(true);
                                    Toast.makeText(SearchLawFirmActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        });
        swipeRefreshLayout.setEnabled(false);
    }

    private void doRefresh() {
        // Posting to the view defers autoRefresh until the layout has been attached, so the call
        // can be made from onCreate.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * Copies any extras into a new explicit intent, and start(context) passes null so none are
     * added. startActivity is used, so no result is requested from here.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, SearchLawFirmActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * Only back and btn_validation are bound to this method; any other id falls to default and
     * does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_validation:
                CreateLawFirmActivity.start(SearchLawFirmActivity.this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the view fields before super.onDestroy, so network callbacks that arrive
        // later must null-check views.
        ButterKnife.unbind(this);
        mHandler = null;
        super.onDestroy();
    }

    private void initEditInput() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a query, but true is returned for every action, so
                // the editor's default handling never runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (NetUtils.isConnected(SearchLawFirmActivity.this)) {
                        InputMethodManager mInputMethodManager = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The focused view's window token is what the keyboard needs to be hidden;
                        // HIDE_NOT_ALWAYS leaves a keyboard that was opened explicitly showing.
                        mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        searchStr = etSearch.getText().toString().trim();
                        // Enabled just before doRefresh; the refresh callback's onFinished
                        // disables it again.
                        swipeRefreshLayout.setEnabled(true);
                        doRefresh();
                    } else {
                        T.showShort(SearchLawFirmActivity.this, "请检查网络环境");
                    }
                }
                return true;
            }
        });

    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The placeholder layoutDefault comes back only when focus leaves a field that is exactly
        // empty; text such as a single space keeps it hidden.
        if (!hasFocus) {
            String s = etSearch.getText().toString();
            if ("".equals(s)) {
                layoutDefault.setVisibility(View.VISIBLE);
            }
        } else {
            layoutDefault.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int displayPosition, long id) {
        // the footer view sits past the last data item
        if (displayPosition > lawFirmList.size() - 1) {
            // Example: with 27 firms the footer sits at position 27, and 27 > 26 returns here
            // without setting a result.
            return;
        }
        // The chosen DataBean goes back as a Parcelable under the key lawfirm with RESULT_OK and
        // the screen closes, so a caller that started this activity for a result receives it.
        LawFirm.DataBean lawFirm1 = lawFirmList.get(displayPosition);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("lawfirm", lawFirm1);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }
}
