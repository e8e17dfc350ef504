/*
 * Shows a home feed: a looping image banner as the list header above a paged list of entries, with
 * pull-to-refresh and load-more. onCreateView binds the views and adds the banner header, then
 * initData sets up the adapter and schedules an automatic refresh, initBanner fetches banner data
 * and builds the pages, and initEvent wires the refresh and load-more listeners. A refresh first
 * makes sure a "Major" value is cached in Hawk, fetching it when absent, then loads page 1;
 * load-more requests the next page and appends it. The banner advances every five seconds through
 * a Handler message, pauses while touched, and onDestroyView undoes the binding, the EventBus
 * registration and the timer.
 */
package com.garravia.mobile.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.garravia.mobile.AppCache;
import com.garravia.mobile.R;
import com.garravia.mobile.chatroom.activity.ChatRoomActivity;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.http.RegisterClient;
import com.garravia.mobile.main.activity.self.MUserProfileActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.fragment.activitys.activity.ActivityDetailActivity;
import com.garravia.mobile.main.fragment.help.activity.HelpDetailActivity;
import com.garravia.mobile.main.fragment.help.data.HelpDataClient;
import com.garravia.mobile.main.fragment.index.adapter.IndexFragmentApdater;
import com.garravia.mobile.main.fragment.index.data.IndexDataClient;
import com.garravia.mobile.main.fragment.index.entity.BannerEntity;
import com.garravia.mobile.main.fragment.index.entity.DataEntity;
import com.garravia.mobile.main.fragment.index.itf.ItemClickInterface;
import com.garravia.mobile.main.fragment.information.activity.InformationDetailActivity;
import com.garravia.mobile.main.msgbox.activity.SystMsgActivity;
import com.garravia.mobile.main.search.activity.LawDetailActivity;
import com.garravia.mobile.main.widget.BannerImageView;
import com.garravia.mobile.main.widget.DepthPageTransformer;
import com.garravia.mobile.main.widget.SimpleImageBanner;
import com.garravia.mobile.main.widget.ViewPagerScroller;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.garravia.mobile.video.activity.VideoPlayerActivity;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewIndexFragment extends Fragment implements AdapterView.OnItemClickListener, ItemClickInterface {
    private IndexFragmentApdater mAdapter;
    ImageView badgeImg2;
    RelativeLayout menu;
    ImageView msg;
    ImageView badgeImg;
    RelativeLayout m1;
    LinearLayout nav;
    SwipeRefreshLayout swipeRefreshLayout;
    ListView lv;
    TextView titleTxt;

    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Number of the last page requested, starting at 1; freshData resets it, loadMore raises it
     * before the request and restores it on error.
     */
    private int page = 1;
    /**
     * The same list instance is handed to the adapter, so callbacks change it in place and notify
     * the adapter instead of replacing it.
     */
    private List<DataEntity.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Passed as the type argument of every helpData request; nothing shown here changes it.
     */
    int _type = 1;

    /**
     * Parallel to mPagesTop: entry i holds the data for banner view i.
     */
    List<BannerEntity.DataBean> mBannerList;
    LayoutInflater mInflater;
    View mPagesTop[];    // 顶部页卡视图集合

    ViewPager mViewPager;  // 顶部页卡视图
    ViewPagerIndicator mViewPagerIndicator;
    SimpleImageBanner banner;
    /**
     * With more than one banner the adapter reports this many pages, so the pager can keep moving
     * forward; each position maps to a real page by taking it modulo the banner count.
     */
    int mMaxNumber = 1000000;  // ViewPager 最大页数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.index_fragment_new, null);
        // All bound view fields are null until this call, so it must come before any use of lv or
        // swipeRefreshLayout below.
        ButterKnife.bind(this, v);
        mInflater = inflater;
        lv.addFooterView(new View(getActivity()));
        lv.setOnItemClickListener(this);
        // 轮播图视图
        View bannerView = View.inflate(getContext().getApplicationContext(), R.layout.index_banner, null);
        bannerView = View.inflate(getContext().getApplicationContext(), R.layout.index_banner1, null);
        mViewPager = (ViewPager) bannerView.findViewById(R.id.viewpager);
        // Page margin is 20 pixels; turning off child clipping lets the neighbouring pages draw
        // outside the pager's bounds.
        mViewPager.setPageMargin(20);
        mViewPager.setClipChildren(false);
        // 深度页卡切换
        mViewPager.setPageTransformer(false, new DepthPageTransformer());
        ViewPagerScroller viewPagerScroller = new ViewPagerScroller(getContext());
        // 设置滚动时间
        viewPagerScroller.setScrollDuration(2000);
        viewPagerScroller.initViewPagerScroll(mViewPager);
        mViewPagerIndicator = (ViewPagerIndicator) bannerView.findViewById(R.id.indicator_line);

        // The banner becomes list position 0, which is why onItemClick subtracts one.
        lv.addHeaderView(bannerView);
        // Paired with the unregister in onDestroyView, so each view creation registers once.
        EventBus.getDefault().register(this);
        // initData posts autoRefresh for later on the main thread, while initEvent runs now, so
        // the refresh listener is in place by the time the refresh fires.
        initData();
        initBanner();
        initEvent();
        return v;
    }

    /**
     * menu posts "openMenu"; m1 posts "readMsg" and opens the system message screen. This fragment
     * receives those strings too, but onEventMainThread only acts on "indexRefrsh".
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu:
                EventBus.getDefault().post("openMenu");
                break;
            case R.id.m1:
                EventBus.getDefault().post("readMsg");
                SystMsgActivity.start(getContext());
                break;

        }
    }

    /**
     * The banner views are sized from the response, so mPagesTop stays null and no pages exist
     * until this callback runs.
     */
    private void initBanner() {
        final List<String> mBv = new ArrayList<>();
        IndexDataClient.getInstance().bannerData(new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BannerEntity bannerEntity = GsonUtils.fromJson(result, BannerEntity.class);
                mPagesTop = new View[bannerEntity.getData().size()];
                mBannerList = new ArrayList<>();
                mBannerList.addAll(bannerEntity.getData());
                // The indicator gets the real banner count, not the pager's inflated page count.
                mViewPagerIndicator.setViewPager(mViewPager, mPagesTop.length);
                initViewpager();
            }
        });


    }

    /**
     * Builds one view per banner, attaches its data for the click handler, then sets the adapter
     * and starts auto-scrolling when there is more than one banner.
     */
    void initViewpager() {
        for (int i = 0; i < mPagesTop.length; i++) {
            mPagesTop[i] = mInflater.inflate(R.layout.viewpager_image, null);
            final BannerImageView imageView = (BannerImageView) mPagesTop[i].findViewById(R.id.image);
            // Storing the bean on the view lets the click listener read the entry of its own page.
            imageView.setDataBean(mBannerList.get(i));
            Glide.with(this).load(mBannerList.get(i).getBanner()).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String cid = imageView.getDataBean().getCid();
                    // c_type is a numeric string; values other than 1 to 7 do nothing, and a
                    // non-numeric value makes parseInt throw.
                    switch (Integer.parseInt(imageView.getDataBean().getC_type())) {
                        case 1:
                            //资讯
                            InformationDetailActivity.start(getContext(), cid);
                            break;
                        case 2:
                            //求助
                            HelpDetailActivity.start(getContext(), cid, "");
                            break;
                        case 3:
                            //活动
                            ActivityDetailActivity.start(getActivity(), new Intent().putExtra("aid", cid));
                            break;
                        case 4:
                            //视频
                            VideoPlayerActivity.startView(getContext(), new Intent().putExtra("vid", cid));
                            break;
                        case 5:
                            //法条
                            LawDetailActivity.start(getContext(), new Intent().putExtra("lid", cid));
                            break;
                        case 6:
                            //个人名片
                            NewOtherProfileActivity.start(getContext(), cid, 2);
                            break;
                        case 7:
                            //进入房间
                            if (Utils.isVisitors(getActivity())) {
                                return;
                            }
                            ChatRoomActivity.start(getContext(), imageView.getDataBean().getRoomid());
                            break;
                    }
                }
            });
        }
        // The adapter reads mPagesTop, so it is set only after every view has been built.
        mViewPager.setAdapter(new MyPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // While a banner is dragged sideways, pull-to-refresh is turned off so the gesture
                // is not taken as a pull. It is turned back on once the drag ends.
                if (mPagesTop.length > 1) {
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setEnabled(false);
                        }
                    } else {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setEnabled(true);
                        }
                    }
                }
            }
        });
        // With zero or one banner the adapter reports the real count and no auto-scroll is
        // started.
        if (mPagesTop.length > 1) {
            // 预加载1页
            mViewPager.setOffscreenPageLimit(1);
            viewpagerStart();
        }
    }

    private void viewpagerStart() {
        startTimer();
        // Starts near the middle, at a multiple of the banner count so the first page shown is
        // banner 0. With 3 banners: 500000 % 3 = 2, giving 499998, and 499998 % 3 = 0.
        mViewPager.setCurrentItem(mMaxNumber / 2 - (mMaxNumber / 2) % mPagesTop.length);
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Down and move stop the timer and up restarts it; a cancelled gesture leaves the
                // timer stopped until the next up. Returning false lets the pager still handle the
                // touch.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mPagesTop.length > 1) {
                            stopTimer();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mPagesTop.length > 1) {
                            stopTimer();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mPagesTop.length > 1) {
                            startTimer();
                        }
                        break;
                }
                return false;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void startTimer() {
        // Only one kind of message is used; the handler re-sends it after each advance, which
        // keeps the five-second loop going.
        mPageHandler.sendEmptyMessageDelayed(123, 5000);
    }

    private void stopTimer() {
        // Removes every pending advance message, which breaks the loop.
        mPageHandler.removeMessages(123);
    }

    private void toNextItem() {
        int i = mViewPager.getCurrentItem();
        // Starting near the middle of 1,000,000 pages leaves plenty of room for one-step advances.
        mViewPager.setCurrentItem(i + 1);
    }

    @Override
    public void avaClick(View v, int position) {
        // If the author is the current user, their own profile opens; otherwise the author's
        // profile opens with mode 2.
        if (dataBeanList.get(position).getAuthor_info().getId().equals(dataBeanList.get(position).getMy_id())) {
            MUserProfileActivity.start(getContext());
        } else {
            NewOtherProfileActivity.start(getContext(), dataBeanList.get(position).getAuthor_info().getId(), 2);
        }
    }

    @Override
    public void tagsClick(View v, int position) {

    }

    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The length is 0 or 1 when there is no looping.
            if (mPagesTop.length > 1) {
                return mMaxNumber;
            }
            return mPagesTop.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view serves every position with the same remainder. With 2 banners and one
            // page preloaded on each side, positions 499999 and 500001 both use view 1. So it is
            // detached from any parent first, because Android refuses to add a view that already
            // has one.
            View parent = mPagesTop[position % mPagesTop.length];
            ViewParent parent2 = parent.getParent();
            if (parent2 != null) {
                ViewGroup viewGroup = (ViewGroup) parent2;
                viewGroup.removeView(parent);
            }

            container.addView(mPagesTop[position % mPagesTop.length]);
            return mPagesTop[position % mPagesTop.length];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 页卡视图循环复用，由 instantiateItem 负责移除
        }
    }

    /**
     * Built during field initialisation, so it runs on the looper of the thread that constructs
     * the fragment.
     */
    Handler mPageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 123) {
                toNextItem();
                mPageHandler.sendEmptyMessageDelayed(123, 5000);
            }
            return false;
        }
    });

    private void initData() {
        mAdapter = new IndexFragmentApdater(getContext(), dataBeanList);
        mAdapter.setItemClickInterface(this);
        lv.setAdapter(mAdapter);
        // The helper drives swipeRefreshLayout; its refresh and load-more listeners are set in
        // initEvent.
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        lv.setFocusable(false);
        doRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // Only this exact string triggers a refresh; the strings posted by onClick are ignored
        // here.
        if (("indexRefrsh").equals(event)) {
            doRefresh();
        }
    }

    // 自动刷新
    private void doRefresh() {
        // Posting defers the refresh until the queued work ahead of it has run, by which time
        // initEvent has set the listener.
        swipeRefreshLayout.post(new Runnable() {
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
                // With a cached "Major" the list loads at once; otherwise the majors are fetched
                // first and the list loads only after code "1020".
                if (Hawk.get("Major") != null) {
                    freshData();
                    return;
                }
                RegisterClient.getInstance().selectMajor("", "1", Preferences.getUserAccount(), Preferences.getUserToken(), new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Map map = GsonUtils.fromJson(result, Map.class);
                        if (map.get("code").toString().equals("1020")) {
                            Hawk.put("Major", result);
                            // The majors stay cached even when the view is gone by now.
                            if (lv == null) {
                                return;
                            }
                            // The adapter is recreated on the same shared list before the list
                            // loads.
                            mAdapter = new IndexFragmentApdater(getContext(), dataBeanList);
                            mAdapter.setItemClickInterface(NewIndexFragment.this);
                            lv.setAdapter(mAdapter);
                            Log.i("专业领域缓存成功", result + "");
                            freshData();
                        } else {
                            // Any other code ends the refresh indicator and turns load-more back
                            // on without loading the list.
                            mSwipeRefreshHelper.refreshComplete();
                            mSwipeRefreshHelper.setLoadMoreEnable(true);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        mSwipeRefreshHelper.refreshComplete();
                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                        Toast.makeText(AppCache.getContext(), "同步数据失败，APP无法正常运行", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });


        // 加载更多
        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Example: after a refresh page is 1, so this request asks for page 2, and a
                // failure puts page back to 1.
                final int pageTemp = page;
                page++;
                // Same arguments as freshData apart from the page number.
                HelpDataClient.getInstance().helpData(12, page, _type, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        DataEntity dataEntity = GsonUtils.fromJson(result, DataEntity.class);
                        if (Integer.parseInt(dataEntity.getCode()) == 1020) {
                            // An empty page shows a toast and leaves the list unchanged; load-more
                            // stays off until the next refresh.
                            if (dataEntity.getData().size() == 0) {
                                mSwipeRefreshHelper.setLoadMoreEnable(false);
                                Toast.makeText(getContext(), "已经是最后一条了", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (dataBeanList != null) {
                                dataBeanList.addAll(dataEntity.getData());
                            }

                            // Only a 1020 code changes the list; other codes leave it as it was.
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        page = pageTemp;
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Ends the loading footer once the request is done.
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }
                });
            }
        });
    }

    private void freshData() {
        // Page goes back to 1 so the next load-more asks for page 2.
        page = 1;
        HelpDataClient.getInstance().helpData(12, page, _type, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                DataEntity dataEntity = GsonUtils.fromJson(result, DataEntity.class);
                if (Integer.parseInt(dataEntity.getCode()) == 1020) {
                    // The shared list is emptied in place, not replaced, so the adapter keeps
                    // pointing at it.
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
                page = 1;
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Ends the spinner and turns load-more back on, undoing an earlier empty-page
                // stop.
                mSwipeRefreshHelper.refreshComplete();
                mSwipeRefreshHelper.setLoadMoreEnable(true);
            }
        });


    }

    public void msgEvent(String content) {
        //添加消息数量小红点
        if (content.equals("newMsg")) {
            badgeImg.setVisibility(View.VISIBLE);
        }
        //清除小红点
        if (content.equals("readMsg")) {
            badgeImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 减去头部轮播图
        position = position - 1;
        // Header is 0, entries are 1..n and the footer is n+1. With 5 entries the footer gives
        // position 5, which is past the last index 4 and is ignored.
        if (position < 0 || position > dataBeanList.size() - 1) return;
        DataEntity.DataBean dataBean = dataBeanList.get(position);
        HelpDetailActivity.start(getContext(), dataBean.getId(), null);
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields, which is what the lv null check in the majors callback
        // relies on. Stopping the timer means no further page advances are scheduled.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        stopTimer();
    }
}
