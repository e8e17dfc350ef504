// Stand-in for the CommonPullToRefresh library's SwipeRefreshHelper: drives a support
// SwipeRefreshLayout (pull to refresh, autoRefresh) and adds load-more to its list child, with a
// footer that shows "加载中…" while a page loads and "没有更多" once the last page was reached.
package com.chanven.lib.cptr.loadmore;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeRefreshHelper {

    public interface OnSwipeRefreshListener {
        void onfresh();
    }

    private static final String TEXT_LOADING = "加载中…";
    private static final String TEXT_NO_MORE = "没有更多";

    private final SwipeRefreshLayout mLayout;
    private OnSwipeRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mRefreshing;
    private boolean mLoadingMore;
    /** Load-more stays off until the screen enables it (normally after its first refresh). */
    private boolean mLoadMoreEnable;
    private boolean mHasMore = true;

    /** The layout's list child; null while not found or when the child is not an AbsListView. */
    private AbsListView mList;
    private FrameLayout mFooter;
    private TextView mFooterText;
    private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    public SwipeRefreshHelper(SwipeRefreshLayout layout) {
        mLayout = layout;
        mLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRefresh();
            }
        });
    }

    public void setOnSwipeRefreshListener(OnSwipeRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        attachList();
    }

    /** Shows the refresh spinner and runs the refresh listener, as a pull would. */
    public void autoRefresh() {
        mLayout.setRefreshing(true);
        startRefresh();
    }

    private void startRefresh() {
        mRefreshing = true;
        if (mRefreshListener != null) {
            mRefreshListener.onfresh();
        } else {
            refreshComplete();
        }
    }

    public void refreshComplete() {
        mRefreshing = false;
        mLayout.setRefreshing(false);
    }

    /**
     * Turning load-more on also clears an earlier "no more data", so the next page can be asked for
     * again after a refresh.
     */
    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        if (enable) {
            mHasMore = true;
            attachList();
        }
        updateFooter();
    }

    public void loadMoreComplete(boolean hasMore) {
        mLoadingMore = false;
        mHasMore = hasMore;
        updateFooter();
    }

    public void setNoMoreData() {
        loadMoreComplete(false);
    }

    /** True while a refresh or a load-more is running. */
    public boolean isLoading() {
        return mRefreshing || mLoadingMore;
    }

    /** Finds the list child once, listens to its scrolling and adds the footer. */
    private void attachList() {
        if (mList != null) {
            return;
        }
        for (int i = 0; i < mLayout.getChildCount(); i++) {
            View child = mLayout.getChildAt(i);
            if (child instanceof AbsListView) {
                mList = (AbsListView) child;
                break;
            }
        }
        if (mList == null) {
            // A ScrollView or other content: refresh only, no load-more.
            return;
        }
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mScrollState = scrollState;
                if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                        && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    tryLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only a scroll made by the user triggers; layout passes also report onScroll.
                if (mScrollState != SCROLL_STATE_IDLE && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    tryLoadMore();
                }
            }
        });

        mFooter = new FrameLayout(mLayout.getContext());
        mFooterText = new TextView(mLayout.getContext());
        int pad = dp(12);
        mFooterText.setPadding(pad, pad, pad, pad);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mFooterText.setTextColor(0xFF999999);
        mFooter.addView(mFooterText, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (mList instanceof ListView) {
            ((ListView) mList).addFooterView(mFooter, null, false);
        } else if (mList instanceof GridViewWithHeaderAndFooter) {
            ((GridViewWithHeaderAndFooter) mList).addFooterView(mFooter);
        }
        updateFooter();
    }

    private void tryLoadMore() {
        if (!mLoadMoreEnable || !mHasMore || mLoadingMore || mRefreshing
                || mLoadMoreListener == null || dataCount() <= 0) {
            return;
        }
        mLoadingMore = true;
        updateFooter();
        mLoadMoreListener.loadMore();
    }

    /** Number of data rows, leaving out header and footer rows. */
    private int dataCount() {
        if (mList instanceof ListView) {
            ListView lv = (ListView) mList;
            return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
        }
        if (mList instanceof GridViewWithHeaderAndFooter) {
            return ((GridViewWithHeaderAndFooter) mList).getDataCount();
        }
        return mList == null ? 0 : mList.getCount();
    }

    private void updateFooter() {
        if (mFooterText == null) {
            return;
        }
        if (mLoadingMore) {
            mFooterText.setText(TEXT_LOADING);
            mFooterText.setVisibility(View.VISIBLE);
        } else if (mLoadMoreEnable && !mHasMore) {
            mFooterText.setText(TEXT_NO_MORE);
            mFooterText.setVisibility(View.VISIBLE);
        } else {
            mFooterText.setVisibility(View.GONE);
        }
    }

    private int dp(int value) {
        return (int) (value * mLayout.getResources().getDisplayMetrics().density + 0.5f);
    }
}
