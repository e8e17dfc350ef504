/*
 * Shows a paged, pull-to-refresh list of entries filtered by the "mid" id from the launching
 * intent, with an optional search keyword. onCreate binds views and calls parseIntent; when mid is
 * empty the activity finishes, otherwise initView, initData and initEvents run in that order, and
 * initData posts a first automatic refresh. The swipe helper calls freshData on pull and
 * loadMoreData at the list end; both request pages from HelpDataClient and share the page and
 * KEYWORD fields. Results go into dataBeanList, the list the adapter holds, so item and avatar
 * taps index the same list.
 */
package com.garravia.mobile.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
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
import com.garravia.mobile.AppCache;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.self.MUserProfileActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.fragment.help.activity.HelpDetailActivity;
import com.garravia.mobile.main.fragment.help.data.HelpDataClient;
import com.garravia.mobile.main.fragment.index.adapter.IndexFragmentApdater;
import com.garravia.mobile.main.fragment.index.entity.DataEntity;
import com.garravia.mobile.main.fragment.index.itf.ItemClickInterface;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;

import java.util.ArrayList;
import java.util.List;

public class TagListActivity extends BaseActivity implements ItemClickInterface, AdapterView.OnItemClickListener, View.OnFocusChangeListener {



    /**
     * Filled by the view binder from activity_tag_list; null before ButterKnife.bind runs and
     * after unbind.
     */
    RelativeLayout back;
    TextView title;
    TextView txtSubmit;
    ImageView submitIcon;
    RelativeLayout btnValidation;
    RelativeLayout nav;
    ListView lv;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView ivDefault;
    LinearLayout layoutDefault;
    EditText etSearch;
    RelativeLayout layoutEt;
    TextView searchSubmitExc;
    RelativeLayout searchLayout;

    /**
     * NAME becomes the title text and MID is the required filter id; both are read from the intent
     * in parseIntent.
     */
    private String NAME;
    private String MID;

    /**
     * Last page requested: freshData resets it to 1 and loadMoreData advances it before each
     * request.
     */
    private int page = 1;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    private IndexFragmentApdater mAdapter;
    private Handler mHandler = new Handler();
    /**
     * The same list instance the adapter was given, so it is changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private List<DataEntity.DataBean> dataBeanList = new ArrayList<>();

    /**
     * Search text sent with every request; null until search is submitted, then kept for all later
     * refreshes and load-mores.
     */
    private String KEYWORD;

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, TagListActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the stack instead of
        // adding a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            // extras should carry "name" and "mid"; start(context) passes none, so the new
            // activity finishes at once in parseIntent because mid is empty.
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_list);
        // Views must be bound before initView and initData, which write to title, btnValidation,
        // lv and etSearch.
        ButterKnife.bind(this);
        // parseIntent returns true when mid is missing, so the screen is closed without being
        // built.
        if (parseIntent()) {
            finish();
        } else {
            initView();
            initData();
            initEvents();
        }
    }

    private void initData() {
        mAdapter = new IndexFragmentApdater(this, dataBeanList);
        mAdapter.setItemClickInterface(this);
        mAdapter.setAllowTagClick(false);
        lv.setAdapter(mAdapter);
        // The helper wraps swipeRefreshLayout; initEvents attaches its listeners afterwards, so it
        // must run after initData.
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);

        lv.setFocusable(false);
        // The refresh is posted to run after the list is laid out and after onCreate returns, by
        // which time initEvents has registered freshData as the refresh listener.
        lv.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });

        etSearch.setOnFocusChangeListener(this);
    }

    private void initEvents() {
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                freshData();
            }
        });
        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData();
            }
        });
    }

    /**
     * Requests the next page: page is advanced first so the request uses the new value, e.g. page
     * 1 asks for "2", and onError rolls it back to tempPage so the same page is requested next
     * time.
     */
    private void loadMoreData() {
        final int tempPage = page;
        page++;
        // "12" and "2" are passed unchanged on every request, together with MID, the page as text
        // and KEYWORD.
        HelpDataClient.getInstance().conditonList(Preferences.getUserAccount(), Preferences.getUserToken(), "12", page + "", "2", MID, "", KEYWORD, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                DataEntity dataBean = GsonUtils.fromJson(result, DataEntity.class);
                // Only result code 1020 changes the list; any other code leaves it untouched.
                if (Integer.parseInt(dataBean.getCode()) == 1020) {
                    // An empty page means there are no more entries, so a toast is shown and the
                    // list is left as is.
                    if (dataBean.getData().size() == 0) {
                        Toast.makeText(TagListActivity.this, "已经是最后一条了", Toast.LENGTH_SHORT).show();
                    } else {
                        if (dataBeanList != null) {
                            dataBeanList.addAll(dataBean.getData());
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                page = tempPage;
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after both success and error, ending the load-more state with further loads
                // still enabled.
                mSwipeRefreshHelper.loadMoreComplete(true);
            }
        });
    }

    /**
     * Reloads from page 1 and replaces the list contents on code 1020; on error page returns to
     * its previous value, so a later load-more continues from where it stood.
     */
    private void freshData() {
        final int tempPage = page;
        page = 1;
        HelpDataClient.getInstance().conditonList(Preferences.getUserAccount(), Preferences.getUserToken(), "12", page + "", "2", MID, "", KEYWORD, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                DataEntity dataBean = GsonUtils.fromJson(result, DataEntity.class);
                if (Integer.parseInt(dataBean.getCode()) == 1020) {
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        dataBeanList.clear();
                    }
                    dataBeanList.addAll(dataBean.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                page = tempPage;
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Load-more is enabled again after each refresh ends, including one that failed.
                mSwipeRefreshHelper.refreshComplete();
                mSwipeRefreshHelper.setLoadMoreEnable(true);
            }
        });
    }

    private void initView() {
        title.setText(NAME);
        // INVISIBLE hides btnValidation while keeping its space in the layout.
        btnValidation.setVisibility(View.INVISIBLE);
        title.setFocusable(true);
        title.setFocusableInTouchMode(true);
        // The empty footer adds one row after the data, which is why onItemClick checks the
        // position against the list size.
        lv.addFooterView(new View(this));
        lv.setOnItemClickListener(this);
    }

    /**
     * Returns true when the activity should close, i.e. mid is empty per Utils.isEmpty; the toast
     * uses the application context because this activity is about to finish.
     */
    private boolean parseIntent() {
        NAME = getIntent().getStringExtra("name");
        MID = getIntent().getStringExtra("mid");
        if (Utils.isEmpty(MID)) {
            Toast.makeText(AppCache.getContext(), "专业id不能为空", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_submit_exc:
                // The trimmed text becomes KEYWORD and autoRefresh reloads from page 1 with it; an
                // empty field sends an empty keyword.
                KEYWORD = etSearch.getText().toString().trim();
                mSwipeRefreshHelper.autoRefresh();
                break;
        }
    }

    @Override
    public void avaClick(View view, int position) {
        //点击头像，跳转个人主页。
        if (dataBeanList.get(position).getAuthor_info().getId().equals(dataBeanList.get(position).getMy_id())) {
            MUserProfileActivity.start(this);
        } else {
            NewOtherProfileActivity.start(this, dataBeanList.get(position).getAuthor_info().getMobile(), 1);
        }
    }

    @Override
    public void tagsClick(View view, int position) {

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // layoutDefault hides while the search field has focus and returns on losing focus only if
        // the text is exactly empty; whitespace-only text keeps it hidden.
        if (!hasFocus) {
            if ("".equals(etSearch.getText().toString())) {
                //表示“”，显示
                layoutDefault.setVisibility(View.VISIBLE);
            }
        } else {
            layoutDefault.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The footer sits at position dataBeanList.size(), e.g. with 12 entries a tap at 12 is the
        // footer and is ignored; only positions 0 to 11 open a detail screen.
        if (position <= dataBeanList.size() - 1) {
            HelpDetailActivity.start(this, dataBeanList.get(position).getId(),null);
        }
    }
}
