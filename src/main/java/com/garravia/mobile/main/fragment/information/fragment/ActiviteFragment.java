/*
 * Shows a paged list of activity entries with pull-to-refresh and load-more. onCreateView binds
 * the views and wires the adapter and refresh helper, then a posted autoRefresh leads into
 * onfresh, which requests page 1 and replaces the list contents. loadMore requests the next page
 * and appends it. Both keep page equal to the last page successfully loaded, restoring the saved
 * value on error or on a response code other than 1020. Tapping a row opens the detail screen for
 * that entry's id.
 */
package com.garravia.mobile.main.fragment.information.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.garravia.mobile.R;
import com.garravia.mobile.main.fragment.activitys.activity.ActivityDetailActivity;
import com.garravia.mobile.main.fragment.activitys.adapter.ActivitysAdapter;
import com.garravia.mobile.main.fragment.activitys.data.ActDataClient;
import com.garravia.mobile.main.fragment.activitys.entity.ActEntity;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.inteface.MyCallBack;

import java.util.ArrayList;
import java.util.List;

public class ActiviteFragment extends Fragment implements SwipeRefreshHelper.OnSwipeRefreshListener, OnLoadMoreListener,AdapterView.OnItemClickListener {
    // Bound by ActiviteFragment$$ViewBinder
    ListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * This is the same list object handed to mAdapter, so the callbacks change it in place and
     * then call notifyDataSetChanged.
     */
    private List<ActEntity.DataBean> list = new ArrayList<>();
    private ActivitysAdapter mAdapter;
    /**
     * Last page number merged into list; loadMore requests page + 1.
     */
    private int page =1;
    SwipeRefreshHelper mSwipeRefreshHelper;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activite,container,false);
        // Binding must happen before ininEven, which dereferences listView and swipeRefreshLayout.
        ButterKnife.bind(this,view);
        ininEven();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void ininEven() {
        // The empty footer adds one extra row past the data, which onItemClick has to skip.
        listView.addFooterView(new View(getActivity()));
        mAdapter = new ActivitysAdapter(getContext(),list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        listView.setFocusable(false);
        // Posting delays the first autoRefresh until after onCreateView has returned and the view
        // is attached.
        listView.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    @Override
    public void onfresh() {
        // Saves the old page so a failed refresh can put it back: with page 3, a refresh sets it
        // to 1, and an error restores 3, so the next loadMore asks for 4.
        final int tempPage = page;
        page = 1;
        ActDataClient.getInstance().actData(5,page, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                ActEntity actEntity = GsonUtils.fromJson(result, ActEntity.class);
                if (Integer.parseInt(actEntity.getCode())==1020){
                    // The list is cleared only on a successful response, so a failed refresh
                    // leaves the old rows visible.
                    if (list!=null&&list.size()>0){
                        list.clear();
                    }
                    list.addAll(actEntity.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    page = tempPage;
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
                // Load-more is turned on only after the first refresh finishes, whether or not it
                // succeeded.
                mSwipeRefreshHelper.setLoadMoreEnable(true);
            }
        });

    }

    @Override
    public void loadMore() {
        final int tempPage =page;
        // The pre-increment moves page forward before the request; the new value is kept only if
        // non-empty data arrives.
        ActDataClient.getInstance().actData(5,++page, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                ActEntity actEntity = GsonUtils.fromJson(result, ActEntity.class);
                if (Integer.parseInt(actEntity.getCode()) == 1020) {
                    // An empty page marks the end of the data; rolling page back makes the next
                    // loadMore request the same page again.
                    if (actEntity.getData().size()==0){
                        page = tempPage;
                        if (getContext() != null) {
                            Toast.makeText(getContext(),"已经是最后一条了",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        if (list != null) {
                            list.addAll(actEntity.getData());
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    page = tempPage;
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
    public void doRefresh() {
        // Ignores the request while the helper reports a load in progress.
        if (mSwipeRefreshHelper.isLoading()) return;

        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the last list index belong to the footer row and are ignored.
        if (position>list.size()-1) return;
        Intent intent = new Intent();
        // The detail screen receives the entry id under the key "aid".
        intent.putExtra("aid",list.get(position).getId());
        ActivityDetailActivity.start(getActivity(),intent);
    }
}
