/*
 * Shows a banner, a two-tab strip and a pager of HelpTabsFragment pages inside an OpenScrollView,
 * and coordinates scrolling between that outer view and the pages. onCreateView binds the views,
 * builds pages and tabs, wires listeners and records the banner's measured height once it is laid
 * out. onScrollChanged and isTop then use that height to hold the outer scroll at the banner's
 * bottom edge, and the pages call isTop and setParentScrollAble to decide which view handles a
 * drag. Clicks open the menu, the post screen or the message box, and msgEvent shows or hides the
 * unread badge.
 */
package com.garravia.mobile.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.garravia.mobile.I.AuthListViewListener;
import com.garravia.mobile.I.ScrollViewListener;
import com.garravia.mobile.I.ScrollViewViscosityListener;
import com.garravia.mobile.R;
import com.garravia.mobile.main.fragment.help.activity.ReleasePostsActivity;
import com.garravia.mobile.main.fragment.help.fragment.HelpTabsFragment;
import com.garravia.mobile.main.fragment.index.entity.TabEntity;
import com.garravia.mobile.main.msgbox.activity.MsgBoxActivity;
import com.garravia.mobile.main.widget.AuthViewPager;
import com.garravia.mobile.main.widget.OpenScrollView;
import com.garravia.mobile.main.widget.SimpleImageBanner;
import com.garravia.mobile.utils.tagview.Utils;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HelpFragment extends Fragment implements ScrollViewListener,AuthListViewListener,ScrollViewViscosityListener {

    // views are bound by HelpFragment$$ViewBinder
    RelativeLayout menu;
    RelativeLayout nav;
    SimpleImageBanner banner;
    CommonTabLayout tl1;
    AuthViewPager viewPager;
    OpenScrollView scrollView;
    RelativeLayout m2;
    ImageView msg;
    ImageView badgeImg;
    RelativeLayout m1;

    private ObjectAnimator objectAnimator;

    //标题数据
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * The number of titles sets both how many pages and how many tabs are built, which keeps pager
     * positions and tab positions in step.
     */
    private String[] mTitles = new String[]{"全部","地盘"};
    //banner默认高度
    private int bannerHeight = 0;


    MyPagerAdapter myPagerAdapter;
    private int scrollUpY;
    /**
     * Last vertical offset reported by onScrollChanged; isTop compares it with bannerHeight.
     */
    private int  scrollY = 0;
    private Boolean isUp = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.help_fragment, null);
        ButterKnife.bind(this, rootView);
        initBanner();
        initTabs();
        initEvents();

        // The banner has no measured size yet during onCreateView, so its height is read in a
        // pre-draw callback that removes itself after the first run.
        ViewTreeObserver observer = banner.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                banner.getViewTreeObserver().removeOnPreDrawListener(this);
                bannerHeight = banner.getMeasuredHeight();
                return true;
            }
        });
        // This runs at once, before the pre-draw callback, so it converts the field's initial
        // value; when the callback fires it replaces bannerHeight with the measured height, which
        // is already in pixels.
        bannerHeight = Utils.dipToPx(getContext(), bannerHeight);


        return rootView;
    }

    private void initEvents(){
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Records whether the finger is down or lifted; returning false leaves the event
                // to the scroll view's own handling.
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        isUp = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        isUp = true;
                        break;
                }
                return false;
            }
        });
        scrollView.setScrollViewListener(this);
        // Selecting a tab moves the pager, and the page listener below moves the tab, so each
        // control keeps the other in sync.
        tl1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tl1.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTabs(){

        int iLoop = 0;
        // Both lists are cleared first because onCreateView can run again for the same fragment
        // instance, which would otherwise append a second set of pages and tabs.
        mFragments.clear();
        mTabEntities.clear();
        for (String title : mTitles) {
            // iLoop is incremented before use, so the two pages receive 1 and 2.
            iLoop++;
            mFragments.add(HelpTabsFragment.getInstance(iLoop).setAuthListViewListener(this).setScrollViewViscosityListener(this));
        }

        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(myPagerAdapter);
        viewPager.setCurrentItem(0);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        tl1.setTabData(mTabEntities);
    }
    private void initBanner(){

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onScrollChanged(OpenScrollView scrollView, int x, int y, int oldx, int oldy) {
        scrollY = y;
        // Any scroll to or past the banner's bottom is pulled back to exactly bannerHeight; with
        // bannerHeight 300, a scroll to 350 animates back to 300.
        if(y >= bannerHeight){
            scrollView.smoothScrollTo(x,bannerHeight);
        }
    }

    @Override
    public void setParentScrollAble(Boolean flag) {
        // The flag is inverted: true lets the scroll view and its ancestors intercept touches
        // again, and false stops them so the touch stays with the inner view.
        scrollView.requestDisallowInterceptTouchEvent(!flag);
    }

    @Override
    public Boolean isTop() {
        Boolean isTop;
        // At or above the banner's bottom the outer view snaps to bannerHeight and reports true;
        // with bannerHeight 300, scrollY 120 scrolls to 300 and returns true, while scrollY 301
        // returns false with no scroll.
        if(scrollY <= bannerHeight){
            scrollView.smoothScrollTo(0,bannerHeight);
            isTop = true;
        }else{
            isTop = false;
        }
        return isTop;
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.menu:
                // Opening the menu is left to whatever subscribes to the "openMenu" string event.
                EventBus.getDefault().post("openMenu");
                break;
            case R.id.m2:
                // Visitors are stopped before the post screen opens.
                if (com.garravia.mobile.utils.Utils.isVisitors(getActivity())) {
                    return;
                }
                ReleasePostsActivity.start(getContext());
                break;
            case R.id.m1:
                // Posts "readMsg" before opening the message box; msgEvent hides the badge when it
                // receives that same string.
                EventBus.getDefault().post("readMsg");
                MsgBoxActivity.start(getContext());
                break;
        }
    }

    /**
     * Any other flag leaves the badge unchanged, and any exception, such as from a null flag or
     * from a badge already cleared by unbind, is dropped.
     */
    public void msgEvent(String msgFlag) {
        try{
            if (msgFlag.equals("newMsg")) {
                badgeImg.setVisibility(View.VISIBLE);
            } else if (msgFlag.equals("readMsg")) {
                badgeImg.setVisibility(View.GONE);
            }
        }catch (Exception e){}
    }

    /**
     * Serves pages straight from mFragments, so the list must be filled before the adapter is set,
     * as initTabs does.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}
