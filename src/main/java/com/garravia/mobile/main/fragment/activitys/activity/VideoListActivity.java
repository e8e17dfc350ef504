/*
 * Shows a paged grid of videos for the id passed as the "mid" extra, with pull-to-refresh and
 * load-more, and opens a player for a tapped item. onCreate reads the extras, connects the grid to
 * mDatas through VideoAdapter, then sets up the refresh helper, whose auto-refresh fetches the
 * first page. Both fetch paths share page and helper. Each one cancels the pending request before
 * it asks for ten more items, and each restores page if its request fails. onDestroy cancels any
 * request that is still pending.
 */
package com.garravia.mobile.main.fragment.activitys.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chanven.lib.cptr.loadmore.GridViewWithHeaderAndFooter;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.garravia.mobile.AppCache;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.fragment.activitys.adapter.VideoAdapter;
import com.garravia.mobile.main.fragment.activitys.data.ActDataClient;
import com.garravia.mobile.main.fragment.activitys.entity.VideoListEntity;
import com.garravia.mobile.player.le.activity.LePlayActivity;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.inteface.MyCallBack;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity {
    @Bind(R.id.back_view)
    RelativeLayout backView;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.gv)
    GridViewWithHeaderAndFooter gv;
    @Bind(R.id.sryt_swipe_listview)
    SwipeRefreshLayout srytSwipeListview;

    /**
     * The same list is handed to the adapter; the code here changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<VideoListEntity.DataBean> mDatas = new ArrayList<>();
    private VideoAdapter apdater;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * The 1-based page that was last requested. A refresh sets it to 1 and load-more increments
     * it.
     */
    private int page = 1;
    private String MID;
    private String TITLE;
    /**
     * Handle of the most recent request, kept so saleCheck can cancel it.
     */
    private Http.Helper helper;

    public static void start(Context from) {
        start(from, null);
    }

    public static void start(Context from, Intent intent) {
        Intent i = new Intent();
        i.setClass(from, VideoListActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (intent != null) {
            i.putExtras(intent);
        }
        from.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        MID = getIntent().getStringExtra("mid");
        TITLE = getIntent().getStringExtra("title");
        title.setText(TITLE);

        initGridView();
        initData();
    }

    private void initGridView() {
        apdater = new VideoAdapter(VideoListActivity.this, mDatas);
        gv.setAdapter(apdater);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // clicks on header/footer rows fall outside the data list
                if(position > mDatas.size() - 1)return;

                // The item's id goes to the player as the "vid" extra.
                LePlayActivity.start(VideoListActivity.this, new Intent().putExtra("vid", mDatas.get(position).getId()));
            }
        });
    }

    private void initData() {
        mSwipeRefreshHelper = new SwipeRefreshHelper(srytSwipeListview);
        // autoRefresh is posted, so it runs on a later pass of the main thread. By then the
        // listeners registered below are in place.
        srytSwipeListview.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                // The old page is saved so a failed refresh can put it back. From page 3, a
                // refresh asks for page 1, and an error or a code other than 1020 returns page to
                // 3.
                final int tempPage = page;
                page = 1;
                // Load-more stays disabled until onFinished, so it cannot send a request that
                // races the refresh.
                mSwipeRefreshHelper.setLoadMoreEnable(false);
                saleCheck();
                helper = ActDataClient.getInstance().videoList(10, page, MID, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);

                        VideoListEntity data = GsonUtils.fromJson(result, VideoListEntity.class);
                        // The code string is parsed as an int, so a non-numeric code throws; only
                        // 1020 counts as success.
                        if (Integer.parseInt(data.getCode()) == 1020) {
                            // On success the list is replaced, not appended to, so a refresh drops
                            // every page that was loaded before.
                            if (mDatas != null && mDatas.size() > 0) mDatas.clear();
                            mDatas.addAll(data.getData());
                            apdater.notifyDataSetChanged();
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
                        // Ends the refresh spinner and turns load-more back on.
                        mSwipeRefreshHelper.refreshComplete();
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                    }
                });
            }
        });
        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                final int tempPage = page;
                // page moves forward before the request. From page 2 this asks for page 3, and an
                // error sets it back to 2.
                page++;
                saleCheck();

                helper = ActDataClient.getInstance().videoList(10, page, MID, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);

                        VideoListEntity data = GsonUtils.fromJson(result, VideoListEntity.class);
                        if (Integer.parseInt(data.getCode()) == 1020) {
                            // An empty page under code 1020 means there are no more items, so a
                            // toast is shown and nothing is appended.
                            if (data.getData().size() == 0) {
                                Toast.makeText(AppCache.getContext(), "已经是最后一条了", Toast.LENGTH_SHORT).show();
                            } else {
                                if (mDatas != null) mDatas.addAll(data.getData());
                                apdater.notifyDataSetChanged();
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
                        // loadMoreComplete is called with true whatever the outcome of the
                        // request.
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }
                });
            }
        });
    }

    @OnClick({R.id.back_view, R.id.title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                onBackPressed();
                break;
            case R.id.title:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A request still pending is cancelled when the screen closes.
        saleCheck();
    }

    // cancels the previous request if it is still pending
    private void saleCheck() {
        if (helper != null && !helper.getCancelable().isCancelled()) {
            helper.getCancelable().cancel();
        }
    }
}
