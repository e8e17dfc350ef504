// Stand-in for the CommonPullToRefresh library's OnLoadMoreListener: called by SwipeRefreshHelper
// when the list has been scrolled to its last item and another page may be loaded.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
