/*
 * Shows a pull-to-refresh list of activity entries, loaded five per page, and opens a detail
 * screen for a tapped entry. onCreateView binds the views, then initData builds the adapter over
 * dataBeanList and the refresh helper, then initEvent registers the refresh and load-more
 * listeners on that helper. Both listeners share the page counter: refresh sets it to 1 and
 * replaces the list, load-more advances it and appends, and each puts it back if its request
 * errors or returns another code. Request code 10002 with result 10000, or 10003 with result
 * 10008, triggers a new refresh.
 */
package com.garravia.mobile.main.fragment.activitys.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

public class ActivityTabsFragment extends Fragment implements AdapterView.OnItemClickListener {

    public static ActivityTabsFragment getInstance() {

        return new ActivityTabsFragment();
    }

    /**
     * Backing list given to the adapter. It is only cleared and appended in place, never
     * reassigned, so the adapter always sees the same instance.
     */
    private List<ActEntity.DataBean> dataBeanList = new ArrayList<>();
    private ActivitysAdapter mAdapter;
    /**
     * Last page requested, starting at 1. Each listener copies it to a local before changing it,
     * so a failed call can restore it.
     */
    private int page = 1;
    private Handler mHandler = new Handler();
    /**
     * Created in initData; all refresh and load-more calls go through it.
     */
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Assigned by the view binder and set to null again in onDestroyView.
     */
    ListView lv;
    SwipeRefreshLayout swipeRefreshLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activitys_activitys_fragment, null);
        ButterKnife.bind(this, view);
        // An empty footer row is added here, before initData sets the adapter. The list then has
        // one more position than dataBeanList, which onItemClick ignores.
        View itemView = new View(getActivity());
        lv.addFooterView(itemView);

        // initData must come first, because initEvent registers listeners on the helper that
        // initData creates.
        initData();
        initEvent();

        return view;
    }

    private void initEvent() {
        lv.setOnItemClickListener(this);

        // pull to refresh: reload the first page
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                // The old page is saved so a failed reload can restore it. For example, after
                // pages 1 to 3 are loaded, page is 3, the request asks for page 1, and an error
                // sets page back to 3.
                final int temp = page;
                page = 1;
                ActDataClient.getInstance().actData(5, page, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        ActEntity entity = GsonUtils.fromJson(result, ActEntity.class);
                        // The code must be a numeric string, since it goes through
                        // Integer.parseInt. Only 1020 is applied; any other code leaves the list
                        // as it was.
                        if (Integer.parseInt(entity.getCode()) == 1020) {

                            // Old entries are dropped only once new data has arrived, so a failed
                            // refresh keeps showing the previous list.
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                dataBeanList.clear();
                            }
                            dataBeanList.addAll(entity.getData());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            page = temp;
                        }
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        page = temp;
                    }
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Runs after both success and error. It ends the refresh indicator and
                        // turns load-more back on.
                        mSwipeRefreshHelper.refreshComplete();
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                    }
                });

            }
        });

        // load the next page; the page number is restored on error
        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // page is advanced before the call so the request asks for the next page. For
                // example, with page 2 the request asks for page 3.
                final int temp = page;
                page ++;
                ActDataClient.getInstance().actData(5, page, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        ActEntity entity = GsonUtils.fromJson(result, ActEntity.class);
                        if (Integer.parseInt(entity.getCode()) == 1020) {
                            // An empty page means there is nothing more. page returns to the saved
                            // value, so the next load-more asks for the same page again.
                            if (entity.getData().size() == 0) {
                                page = temp;
                                // getContext() returns null once the fragment is detached, and the
                                // toast is skipped then.
                                if (getContext() != null) {
                                    Toast.makeText(getContext(), "已经是最后一条了", android.widget.Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                if (dataBeanList != null) {
                                    dataBeanList.addAll(entity.getData());
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Any code other than 1020 also restores the saved page, and nothing
                            // is appended.
                            page = temp;
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        page = temp;
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Ends the load-more state after success and after error alike.
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }
                });
            }
        });
    }

    private void initData() {

        mAdapter = new ActivitysAdapter(getContext(), dataBeanList);
        lv.setAdapter(mAdapter);
        // The helper wraps swipeRefreshLayout, so ButterKnife.bind must already have run.
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        lv.setFocusable(false);
        // autoRefresh is posted to the list's queue rather than called here. It therefore runs
        // after onCreateView has returned and initEvent has registered the refresh listener.
        lv.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions beyond the data, such as the empty footer row, are ignored. With 5 entries the
        // footer is at position 5, and 5 > 4 returns.
        if (position > dataBeanList.size() - 1) return;

        // The tapped entry's id goes to the detail screen as the "aid" extra.
        ActivityDetailActivity.start(getActivity(), new Intent().putExtra("aid", dataBeanList.get(position).getId()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two request/result pairs shown here trigger a refresh, 50 ms later. Any other
        // combination is ignored.
        if (requestCode == 10002) {
            if (resultCode == 10000) {
                lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshHelper.autoRefresh();
                    }
                }, 50);

            }
        } else if (requestCode == 10003) {
            if (resultCode == 10008) {
                lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshHelper.autoRefresh();
                    }
                }, 50);
            }
        }
    }


}
