/*
 * Shows one tab of help posts, loaded 12 at a time for the type kept in the fragment arguments.
 * onCreateView binds the views. initData then builds the adapter and swipe helper and posts an
 * auto-refresh, and initEvent registers the refresh and load-more handlers that the posted refresh
 * reaches. Pull-to-refresh reloads page 1 once a "Major" entry is cached in Hawk, first fetching
 * and caching it if it is absent; load-more appends the next page. The shared page counter and
 * dataBeanList, which the adapter reads directly, are the state those callbacks update.
 */
package com.garravia.mobile.main.fragment.help.fragment;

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
import com.garravia.mobile.main.fragment.help.activity.HelpSearchActivity;
import com.garravia.mobile.main.fragment.help.data.HelpDataClient;
import com.garravia.mobile.main.fragment.index.adapter.IndexFragmentApdater;
import com.garravia.mobile.main.fragment.index.entity.DataEntity;
import com.garravia.mobile.main.fragment.index.itf.ItemClickInterface;
import com.garravia.mobile.main.widget.AuthListView;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.garravia.mobile.utils.tagview.Utils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HelpTabsFragment extends Fragment implements ItemClickInterface, AdapterView.OnItemClickListener {


    /**
     * Last page loaded. A request moves it first and puts the old value back only in onError.
     */
    private int page = 1;
    View searchView;
    AuthListView authListView;

    private ScrollViewViscosityListener scrollViewViscosityListener;

    /**
     * Returns this so a page can chain the setters after getInstance; a listener set here wins
     * over the parent-fragment fallback in onCreateView.
     */
    public HelpTabsFragment setScrollViewViscosityListener(ScrollViewViscosityListener scrollViewViscosityListener) {
        this.scrollViewViscosityListener = scrollViewViscosityListener;
        return this;
    }

    private AuthListViewListener authListViewListener;

    public HelpTabsFragment setAuthListViewListener(AuthListViewListener authListViewListener) {
        this.authListViewListener = authListViewListener;
        return this;
    }

    private IndexFragmentApdater mAdapter;
    /**
     * Backing list of mAdapter. It is mutated in place and followed by notifyDataSetChanged, never
     * reassigned, so every adapter built here keeps seeing the current rows.
     */
    private List<DataEntity.DataBean> dataBeanList = new ArrayList<DataEntity.DataBean>();

    SwipeRefreshLayout swipelayout;

    private SwipeRefreshHelper mSwipeRefreshHelper;

    /**
     * Defaults to 1. The type given to the constructor is kept in the arguments, so a fragment that
     * Android re-creates through the no-arg constructor gets it back in onCreateView.
     */
    private int _type = 1;

    public HelpTabsFragment(int type) {
        this._type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    public HelpTabsFragment() {

    }

    public static HelpTabsFragment getInstance(int type) {
        return new HelpTabsFragment(type);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        View view = inflater.inflate(R.layout.help_tabs_fragment, null);
        ButterKnife.bind(this, view);
        authListView.setAuthListViewListener(authListViewListener);
        authListView.addFooterView(new View(getActivity()));
        authListView.setOnItemClickListener(this);
        // initData must come first: it creates mSwipeRefreshHelper, which initEvent dereferences.
        initData();
        initEvent();
        return view;
    }

    private void initEvent() {

        authListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (scrollViewViscosityListener.isTop()) {

                    }
                }
                return false;
            }
        });

        // A cached Major entry in Hawk means the majors are already synced, so refresh goes
        // straight to freshData; otherwise they are fetched first, and the list is reloaded only
        // after they are cached.
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                String getString = Hawk.get("Major", "");
                if (!TextUtils.isEmpty(getString.toString())) {
                    freshData();


                } else {
                    RegisterClient.getInstance().selectMajor("", "1", Preferences.getUserAccount(), Preferences.getUserToken(), new MyCallBack<String>() {


                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);

                            Map map = GsonUtils.fromJson(result, Map.class);
                            // The reply is parsed as an untyped Map just to read its code; 1020 is
                            // the same code the list requests accept.
                            if (map.get("code").toString().equals("1020")) {
                                Hawk.put("Major", result);
                                // The majors stay cached even when the view is gone by now.
                                if (authListView == null) {
                                    return;
                                }
                                // A new adapter over the same dataBeanList is attached before
                                // freshData fills that list.
                                mAdapter = new IndexFragmentApdater(getContext(), dataBeanList);
                                mAdapter.setItemClickInterface(HelpTabsFragment.this);
                                authListView.setAdapter(mAdapter);
                                Log.i("专业领域缓存成功", "" + result);

                                freshData();
                            } else {
                                mSwipeRefreshHelper.refreshComplete();
                                mSwipeRefreshHelper.setLoadMoreEnable(true);
                            }


                        }

                        // freshData never runs on this path (nor on a refused reply above), so
                        // the spinner is stopped and load-more re-enabled here.
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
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
                // page is advanced before the request. For example, at page 3 this asks for page
                // 4, and onError puts 3 back so the next pull asks for 4 again.
                final int tempPage = page;
                page += 1;
                HelpDataClient.getInstance().helpData(12, page, _type, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);

                        // Only code 1020 is acted on. Any other code leaves the rows and load-more
                        // unchanged while page stays advanced.
                        DataEntity dataEntity = GsonUtils.fromJson(result, DataEntity.class);
                        if (Integer.parseInt(dataEntity.getCode()) == 1020) {
                            // An empty page means there is nothing more to load. The list is left
                            // as it is, and load-more stays off until the next refresh.
                            if (dataEntity.getData().size() != 0) {
                                if (dataBeanList != null) {
                                    dataBeanList.addAll(dataEntity.getData());
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mSwipeRefreshHelper.setLoadMoreEnable(false);
                                Toast.makeText(getContext(), "已经是最后一条了", Toast.LENGTH_SHORT).show();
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
                        // Load-more is closed here, in onFinished, rather than in each outcome
                        // handler.
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }
                });
            }

        });


    }

    /**
     * Reloads page 1 into dataBeanList, replacing the rows. page is set to 1 before the request
     * and put back on error; for example, after pages 1 to 3 a failed refresh leaves page at 3, so
     * the next load-more asks for page 4 on top of the rows still shown.
     */
    private void freshData() {
        final int tempPage = page;
        page = 1;
        HelpDataClient.getInstance().helpData(12, page, _type, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                DataEntity dataEntity = GsonUtils.fromJson(result, DataEntity.class);
                if (Integer.parseInt(dataEntity.getCode()) == 1020) {

                    // Clearing and refilling in place keeps the adapter's reference valid; a reply
                    // with another code leaves the old rows.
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
                // Re-enables load-more, which an empty page in loadMore switched off.
                mSwipeRefreshHelper.refreshComplete();
                mSwipeRefreshHelper.setLoadMoreEnable(true);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The swipe layout gets the screen height left after the nav bar, bottom bar, tabs and a
        // 50 dp search bar. For example, a 1920 px screen with 144, 150, 120 and 150 px for those
        // gives 1356 px. The params object is changed in place.
        ViewGroup.LayoutParams lp = swipelayout.getLayoutParams();

        int navh = getResources().getDimensionPixelSize(R.dimen.nav_height);    //顶部导航栏高度
        int botomh = getResources().getDimensionPixelSize(R.dimen.bottom_height);   //底部标签栏高度
        int tabsh = getResources().getDimensionPixelSize(R.dimen.tabs_height);  //标签高度
        int sarchh = Utils.dipToPx(getContext(), 50);    //搜索栏高度
        lp.height = com.garravia.mobile.utils.Utils.phoneDisplay(getContext())[1] - navh - botomh - tabsh - sarchh;


    }

    private void initData() {
        mAdapter = new IndexFragmentApdater(getContext(), dataBeanList);
        mAdapter.setItemClickInterface(this);
        authListView.setAdapter(mAdapter);
        // The helper wraps swipelayout, and initEvent registers its listeners on it afterwards.
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipelayout);
        authListView.setFocusable(false);
        // autoRefresh is posted to the layout's queue, so it runs after onCreateView has returned
        // and initEvent has registered the refresh listener.
        swipelayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });

    }

    /**
     * Tag taps are ignored in this tab.
     */
    @Override
    public void tagsClick(View itemView, int position) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the pending major-sync callback checks before it
        // touches the list.
        ButterKnife.unbind(this);
    }

    /**
     * Only the search view is wired to this handler, by the view binder.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_view:
                HelpSearchActivity.start(getContext(), 2);
                break;
        }
    }

    @Override
    public void avaClick(View mView, int position) {
        // When the poster's id matches the row's my_id, the user's own profile opens; any other
        // poster's profile opens by mobile number.
        if (dataBeanList.get(position).getAuthor_info().getId().equals(dataBeanList.get(position).getMy_id())) {
            MUserProfileActivity.start(getContext());

        } else {
            NewOtherProfileActivity.start(getContext(), dataBeanList.get(position).getAuthor_info().getMobile(), 1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the last row belong to the empty footer added in onCreateView; for
        // example, with 12 rows, position 12 is ignored.
        if (position > dataBeanList.size() - 1) {
            return;
        }

        DataEntity.DataBean item = dataBeanList.get(position);

        HelpDetailActivity.start(getContext(), item.getId(), null);
    }
}
