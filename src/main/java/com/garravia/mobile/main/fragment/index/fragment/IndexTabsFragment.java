/*
 * Shows one tab of the home feed, either help requests or posts, as a paged list with
 * pull-to-refresh and load-more. On view creation the type is read back from the arguments and the
 * views are bound. initData then makes the adapter and SwipeRefreshHelper, and initEvent wires the
 * listeners. A refresh first makes sure a major entry is cached in Hawk, fetching it if absent,
 * then reloads page 1; load-more appends the next page. The page counter and dataBeanList are
 * shared by both paths, and each request restores the page on error.
 */
package com.garravia.mobile.main.fragment.index.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.garravia.mobile.AppCache;
import com.garravia.mobile.I.AuthListViewListener;
import com.garravia.mobile.I.ScrollViewViscosityListener;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.http.RegisterClient;
import com.garravia.mobile.main.activity.self.MUserProfileActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.fragment.help.activity.HelpDetailActivity;
import com.garravia.mobile.main.fragment.index.adapter.IndexFragmentApdater;
import com.garravia.mobile.main.fragment.index.data.IndexDataClient;
import com.garravia.mobile.main.fragment.index.entity.DataEntity;
import com.garravia.mobile.main.fragment.index.itf.ItemClickInterface;
import com.garravia.mobile.main.fragment.world.activity.PostsDetailActivity;
import com.garravia.mobile.main.widget.AuthListView;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.garravia.mobile.utils.tagview.Utils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IndexTabsFragment extends Fragment implements ItemClickInterface {


    private IndexFragmentApdater mAdapter;

    AuthListView authListView;
    SwipeRefreshLayout swipelayout;
    private SwipeRefreshHelper mSwipeRefreshHelper;

    /**
     * Passed to the adapter in initData. Refresh replaces its contents and load-more appends to
     * it, each followed by notifyDataSetChanged.
     */
    private List<DataEntity.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Last page requested, starting at 1 and sent as nowpage.
     */
    private int page = 1;
    /**
     * 2 selects the help list and 1 the post list. It drives the request type, which detail screen
     * an item opens, and whether tags are clickable.
     */
    private int _type = 1;
    private ScrollViewViscosityListener scrollViewViscosityListener;

    /**
     * Returns this so calls can be chained after getInstance.
     */
    public IndexTabsFragment setScrollViewViscosityListener(ScrollViewViscosityListener scrollViewViscosityListener) {
        this.scrollViewViscosityListener = scrollViewViscosityListener;
        return this;
    }

    private AuthListViewListener authListViewListener;


    public IndexTabsFragment setAuthListViewListener(AuthListViewListener authListViewListener) {
        this.authListViewListener = authListViewListener;
        return this;
        }


    /**
     * Used when the system recreates the fragment; _type is then restored from the saved arguments
     * in onCreateView.
     */
    public IndexTabsFragment() {
    }

    /**
     * The type is inverted here: 1 gives _type 2 (help list) and anything else gives _type 1
     * (posts). _type is kept in the arguments, so a fragment that the system recreates through the
     * empty constructor gets it back in onCreateView.
     */
    public IndexTabsFragment(int type) {
        if (type == 1) {
            _type = 2;
    }else {
            _type = 1;
        }
        Bundle args = new Bundle();
        args.putInt("type", _type);
        setArguments(args);
    }

    public static IndexTabsFragment getInstance(int type) {
        IndexTabsFragment indexTabsFragment  = new IndexTabsFragment(type);
        return  indexTabsFragment;
        }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments take precedence over the field's default, so a recreated tab shows the same
        // list it was built for.
        if (getArguments() != null) {
            _type = getArguments().getInt("type");
        }
        // A tab that Android re-created has lost the listeners set by its page; they are the page.
        if (scrollViewViscosityListener == null && getParentFragment() instanceof ScrollViewViscosityListener) {
            scrollViewViscosityListener = (ScrollViewViscosityListener) getParentFragment();
        }
        if (authListViewListener == null && getParentFragment() instanceof AuthListViewListener) {
            authListViewListener = (AuthListViewListener) getParentFragment();
        }
        // Inflated with no parent; ButterKnife.bind must come before any use of authListView or
        // swipelayout, which are null until it runs.
        View rootView = inflater.inflate(R.layout.index_tabs_fragment, null);
        ButterKnife.bind(this, rootView);
        authListView.setAuthListViewListener(authListViewListener);
        // The empty footer is added here, before freshData first sets the adapter.
        authListView.addFooterView(new View(getActivity()));
        initData();
        initEvent();
        return rootView;
    }

    /**
     * 刷新数据
     */
    private void freshData() {

        // The old page is saved so a failed refresh can put it back. For example, after pages 1 to
        // 3 have loaded, a failed refresh leaves page at 3, and the next load-more asks for page
        // 4.
        final int tempPage = page;
        page = 1;


            // The adapter is set again on every refresh, before the request is sent.
            authListView.setAdapter(mAdapter);
            IndexDataClient.getInstance().indexData(12, page, _type, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    DataEntity dataEntity = GsonUtils.fromJson(result, DataEntity.class);
                    // The list changes only when the code is 1020. Any other code leaves the old
                    // rows in place while page stays at 1.
                    if (Integer.parseInt(dataEntity.getCode()) == 1020) {
                        // Clearing before addAll makes a refresh replace the rows instead of
                        // adding to them.
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            dataBeanList.clear();
                        }
                        dataBeanList.addAll(dataEntity.getData());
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
                    // Runs after both success and error. It stops the spinner and turns load-more
                    // back on, undoing a disable left by an earlier empty page.
                    mSwipeRefreshHelper.refreshComplete();
                    mSwipeRefreshHelper.setLoadMoreEnable(true);
                }
            });



    }

    private void initEvent() {
        authListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the finger lift is reported. Returning false lets the list still handle the
                // touch for scrolling and clicks.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    scrollViewViscosityListener.isTop();
                   }
                return false;
               }
           });


        authListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the data size, such as the footer, are ignored.
                if (position < dataBeanList.size()) {
                    if (_type == 2) {
                        //点击求助
                        String id1 = dataBeanList.get(position).getId();
                        HelpDetailActivity.start(getContext(), id1, null);
                    } else if (_type == 1) {
                        //点击帖子
                        String id1 = dataBeanList.get(position).getId();
                        PostsDetailActivity.start(getContext(), id1, null);

                    }
                }
            }
        });


        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {

            @Override
            public void onfresh() {
                // A refresh needs an entry cached under Major. If there is none, selectMajor
                // fetches it, and the list loads only after it is stored.
                if (!TextUtils.isEmpty((Hawk.get("Major", "")).toString())) {
                    freshData();
                } else{
                    RegisterClient.getInstance().selectMajor(
                            "",
                            "1",
                            Preferences.getUserAccount(),
                            Preferences.getUserToken(),
                            new MyCallBack<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    super.onSuccess(result);
                                    Log.i("专业领域", "" + result);
                                    Map map = GsonUtils.fromJson(result, Map.class);
                                    // Only a code of 1020 caches the reply and goes on to load;
                                    // the whole JSON string is what gets stored under Major.
                                    if (map.get("code").toString().equals("1020")) {
                                        Hawk.put("Major", result);
                                        Log.i("专业领域缓存成功", "" + result);
                                        freshData();
                                    } else {
                                        mSwipeRefreshHelper.refreshComplete();
                                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                                    }
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    super.onError(ex, isOnCallback);
                                    // freshData never runs on this path (nor on a refused reply
                                    // above), so the spinner has to be stopped here.
                                    mSwipeRefreshHelper.refreshComplete();
                                    mSwipeRefreshHelper.setLoadMoreEnable(true);
                                    Toast.makeText(AppCache.getContext(), "同步数据失败，APP无法正常运行", Toast.LENGTH_SHORT).show();
                                }
                            });
                }

            }
        });


        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {


            @Override
            public void loadMore() {
                // For example, with page 3 the request asks for page 4. On error, page goes back
                // to 3, so the next attempt asks for page 4 again.
                final int tempPage = page;
                page++;
                Log.i("aaaaaaaaaa", "page:" + page + " _type:" + _type + " ");
                IndexDataClient.getInstance().indexData(12, page, _type, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        DataEntity dataEntity = GsonUtils.fromJson(result, DataEntity.class);
                        // Any other code appends nothing but keeps the incremented page.
                        if (Integer.parseInt(dataEntity.getCode()) == 1020) {

                            // An empty page means there is nothing more to load. Page keeps its
                            // incremented value, and load-more stays off until the next refresh.
                            if (dataEntity.getData().size() == 0) {
                                mSwipeRefreshHelper.setLoadMoreEnable(false);
                                Toast.makeText(getContext(), "已经是最后一条了", Toast.LENGTH_SHORT).show();
                            } else {

                                // Rows are appended after the existing ones, so positions used by
                                // clicks keep matching the list.
                                if (dataBeanList != null) {
                                    dataBeanList.addAll(dataEntity.getData());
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
                        // Runs on success and error alike, so the load-more footer always leaves
                        // its loading state.
                        super.onFinished();
                        // 上拉加载结束
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }
                });
            }
        });
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置swiperefreshlaayout高度全屏
        ViewGroup.LayoutParams layoutParams = swipelayout.getLayoutParams();
        // Height is the second value from phoneDisplay minus the nav, bottom and tab dimensions
        // and a 16 dp gap. For example, 1920 px minus 150, 150, 120 and 48 px gives 1452 px.
        int navheight = getResources().getDimensionPixelSize(R.dimen.nav_height);
        int bottomheight = getResources().getDimensionPixelSize(R.dimen.bottom_height);
        int tabsheight = getResources().getDimensionPixelSize(R.dimen.tabs_height);
        //间距
        int dipToPx = Utils.dipToPx(getContext(), 16);
        //赋值
        layoutParams.height = com.garravia.mobile.utils.Utils.phoneDisplay(getContext())[1] - navheight - bottomheight - tabsheight - dipToPx;

    }
    private void initData() {
        mAdapter = new IndexFragmentApdater(getContext(), dataBeanList);
        // Tag clicks are turned off only on the post list.
        if(_type==1) {
            mAdapter.setAllowTagClick(false);
        }
        mAdapter.setItemClickInterface(this);
        // The helper must exist before initEvent, which registers the refresh and load-more
        // listeners on it.
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipelayout);
        authListView.setFocusable(false);
        // Posting the call delays it until after onCreateView returns, so initEvent has already
        // set the refresh listener when autoRefresh runs.
        swipelayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound view fields back to null.
        ButterKnife.unbind(this);
    }

    @Override
    public void avaClick(View v, int position) {
        // The author's id is compared with the item's my_id. A match opens the user's own profile;
        // otherwise the author's profile opens by the author's mobile value.
        if (dataBeanList.get(position).getAuthor_info().getId().equals(dataBeanList.get(position).getMy_id())) {
            MUserProfileActivity.start(getContext());
        } else {
            NewOtherProfileActivity.start(getContext(), dataBeanList.get(position).getAuthor_info().getMobile(), 1);
        }
    }

    /**
     * Tag clicks do nothing on this tab.
     */
    @Override
    public void tagsClick(View v, int position) {
    }
}
