/*
 * Shows one world tab as a paged list of posts, sending the tab's id, type and name map from the
 * fragment arguments with every list request, while IndexFragmentApdater draws the rows from
 * dataBeanList. onCreateView restores the map, binds the views and adds a search header and an
 * empty footer, then initData connects the adapter and queues a first refresh, and initEvent
 * installs the refresh and load-more handlers. A refresh resets page to 1 and replaces the rows;
 * load-more raises page and appends. Both wait one second and roll page back if the request fails.
 */
package com.garravia.mobile.main.fragment.world.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.self.MUserProfileActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.fragment.help.activity.HelpSearchActivity;
import com.garravia.mobile.main.fragment.index.adapter.IndexFragmentApdater;
import com.garravia.mobile.main.fragment.index.entity.DataEntity;
import com.garravia.mobile.main.fragment.index.itf.ItemClickInterface;
import com.garravia.mobile.main.fragment.world.activity.PostsDetailActivity;
import com.garravia.mobile.main.fragment.world.data.WorldDataClient;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorldTabsFragment extends Fragment implements ItemClickInterface, AdapterView.OnItemClickListener {

    /**
     * Left package-private so the ViewBinder can assign it; it is set in onCreateView and nulled
     * in onDestroyView.
     */
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.sryt_swipe_listview)
    SwipeRefreshLayout srytSwipeListview;

    private List<String> mDatas = new ArrayList<>();
    private SwipeRefreshHelper mSwipeRefreshHelper;
    private IndexFragmentApdater mAdapter;
    private List<DataEntity.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Last page requested: 1 after a refresh, one higher after each load-more, and restored to its
     * earlier value when a request fails.
     */
    private int page = 1;
    /**
     * Bound to the looper of the thread that constructs the fragment, which runs the delayed
     * request runnables.
     */
    private Handler mHandler = new Handler();
    private static WorldTabsFragment worldTabsFragment;
    /**
     * Request parameters with keys id, type and name, reread from the arguments in onCreateView so
     * they survive recreation through the no-arg constructor.
     */
    private Map<String, String> info;
    private String _id, _name, _type;


    public static WorldTabsFragment getInstance(String id, String name, String type) {
        Log.i("World Instance", "id:" + id + " name:" + name + " type:" + type);

        return new WorldTabsFragment(id, name, type);
    }

    /**
     * For the system, which rebuilds the fragment after a rotation; the map comes back from the
     * arguments.
     */
    public WorldTabsFragment() {
    }

    /**
     * The cast to HashMap is valid because info was just created as one, and HashMap is
     * Serializable, so it can be stored in the Bundle.
     */
    public WorldTabsFragment(String id, String name, String type) {
        this._id = id;
        this._name = name;
        this._type = type;
        info = new HashMap<>();
        info.put("id", _id);
        info.put("type", _type);
        info.put("name", _name);
        Bundle args = new Bundle();
        args.putSerializable("info", (HashMap<String, String>) info);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads from the arguments rather than the fields, since _id, _name and _type stay null
        // when the fragment is rebuilt without them.
        info = (Map<String, String>) getArguments().getSerializable("info");
        View view = inflater.inflate(R.layout.world_tabs_fragment, null);
        ButterKnife.bind(this, view);
        View headerView = inflater.inflate(R.layout.include_header_layout, null);
        headerView.findViewById(R.id.search_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpSearchActivity.start(getContext(), 1);
            }
        });
        lv.addHeaderView(headerView);
        // An empty footer adds one more list position with nothing visible. With 5 posts, the
        // footer sits at position 6, which becomes 5 after the header shift; that fails the bounds
        // check in onItemClick, so taps on it do nothing.
        View footerView = new View(getActivity());
        lv.addFooterView(footerView);
        initData();
        initEvent();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The adapter keeps dataBeanList itself, and that list is never reassigned, only cleared and
     * added to, so each change shows after notifyDataSetChanged.
     */
    private void initData() {
        mAdapter = new IndexFragmentApdater(getContext(), dataBeanList);
        mAdapter.setItemClickInterface(this);
        mAdapter.setAllowTagClick(false);
        lv.setAdapter(mAdapter);

        mSwipeRefreshHelper = new SwipeRefreshHelper(srytSwipeListview);
        lv.setFocusable(false);
        lv.setOnItemClickListener(this);
        // Posting defers autoRefresh until onCreateView has returned, by which time initEvent has
        // set the refresh listener that autoRefresh triggers.
        srytSwipeListview.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    private void initEvent() {

        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDatas.clear();
                        // Saves page so a failure can restore it. For example, after loading pages
                        // 1 to 3 page is 3; the refresh asks for page 1, and onError puts page
                        // back to 3, so the next load-more asks for page 4.
                        int tempPage = page;
                        page = 1;
                        WorldDataClient.getInstance().worldTabsList(info, 10, page, new MyCallBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                DataEntity json = GsonUtils.fromJson(result, DataEntity.class);
                                // Only a code of 1020 changes the list; any other code leaves the
                                // rows shown as they were.
                                if (Integer.parseInt(json.getCode()) == 1020) {
                                    // Clears before adding, so a refresh replaces the rows with
                                    // the first page instead of appending it.
                                    if (dataBeanList != null && dataBeanList.size() > 0)
                                        dataBeanList.clear();

                                    dataBeanList.addAll(json.getData());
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
                                mSwipeRefreshHelper.refreshComplete();
                                // Turns load-more back on, including after an empty load-more page
                                // had turned it off.
                                mSwipeRefreshHelper.setLoadMoreEnable(true);
                            }
                        });
                    }
                }, 1000);
            }
        });
        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same rollback as refresh. With page at 2, the request asks for page 3; a
                        // failure sets page back to 2, so the next attempt asks for page 3 again.
                        int tempPage = page;
                        page++;
                        WorldDataClient.getInstance().worldTabsList(info, 10, page, new MyCallBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                DataEntity json = GsonUtils.fromJson(result, DataEntity.class);
                                if (Integer.parseInt(json.getCode()) == 1020) {

                                    // An empty page shows a toast and leaves the list unchanged;
                                    // load-more stays off until the next refresh.
                                    if (json.getData().size() == 0) {
                                        mSwipeRefreshHelper.setLoadMoreEnable(false);
                                        Toast.makeText(getContext(), "已经是最后一条了", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (dataBeanList != null) {
                                            dataBeanList.addAll(json.getData());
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
                                mSwipeRefreshHelper.loadMoreComplete(true);
                            }
                        });
                    }
                }, 1000);
            }
        });

    }

    @Override
    public void avaClick(View view, int position) {
        // position indexes dataBeanList directly, with no header offset. If the author id differs
        // from the item's my_id, the author's profile is opened by mobile number; otherwise the
        // user's own profile is opened.
        if (!dataBeanList.get(position).getAuthor_info().getId().equals(dataBeanList.get(position).getMy_id())) {
            NewOtherProfileActivity.start(getContext(), dataBeanList.get(position).getAuthor_info().getMobile(), 1);
        } else {
            MUserProfileActivity.start(getContext());
        }
    }

    @Override
    public void tagsClick(View view, int position) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list has one header view, so list positions are shifted by one
        position = position - 1;
        // After the shift, the header becomes -1 and the footer becomes dataBeanList.size(), so
        // both are dropped here.
        if (position < 0 || position > dataBeanList.size() - 1) {
            return;
        }
        DataEntity.DataBean bean = dataBeanList.get(position);
        PostsDetailActivity.start(getContext(), bean.getId(), null);
    }

    /**
     * A list adapter over strings that shows one world_list_item_layout row per entry; the row
     * count is the size of the list it was given.
     */
    public static class ListViewAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<String> datas = null;

        public ListViewAdapter(Context ctx, List<String> datas) {
            context = ctx;
            inflater = LayoutInflater.from(ctx);
            this.datas = datas;
        }

        public int getCount() {
            return datas.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // Only new rows are inflated and bound; a recycled convertView already carries its
            // holder in its tag, so the id lookups run once per row view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.world_list_item_layout, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.tag1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            return convertView;
        }


        /**
         * Returns the list passed to the constructor, so changes made through it need
         * notifyDataSetChanged to appear.
         */
        public List<String> getData() {
            return datas;
        }

        /**
         * Holds one row's views. Its constructor binds them through the ViewHolder ViewBinder, so
         * every one of the six ids must exist in the row layout.
         */
        static class ViewHolder {
            @Bind(R.id.ava)
            CircleImageView ava;
            @Bind(R.id.content)
            TextView centent;
            @Bind(R.id.tag_1)
            TextView tag1;
            @Bind(R.id.tag_2)
            TextView tag2;
            @Bind(R.id.tag_3)
            TextView tag3;
            @Bind(R.id.name)
            TextView name;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
