package com.garravia.mobile.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.garravia.mobile.R;
import com.garravia.mobile.main.bean.TitleTabBean;
import com.garravia.mobile.main.fragment.information.adapter.InformationPagerAdapter;
import com.garravia.mobile.main.fragment.information.bean.RefreshEvent;
import com.garravia.mobile.main.fragment.information.fragment.ActiviteFragment;
import com.garravia.mobile.main.fragment.information.fragment.InformationTypeFragment;
import com.garravia.mobile.main.fragment.information.fragment.RecommendInformationFragment;
import com.garravia.mobile.main.fragment.information.fragment.VideoFragment;
import com.garravia.mobile.main.msgbox.activity.SystMsgActivity;
import com.garravia.mobile.utils.GsonUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InformationFragment extends Fragment {

    InformationTypeFragment ifragment1, ifragment2, ifragment3;
    ActiviteFragment activiteFragment;
    private List<String> mTitles;
    private List<Fragment> mFragments;
    RelativeLayout menu;
    TextView title;
    ImageView msg;
    ImageView badgeImg;
    RelativeLayout m1;
    SlidingTabLayout tabs;
    ViewPager viewPager;
    InformationPagerAdapter informationPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_information, container, false);
        // Binding has to come before initData, because initData uses viewPager and tabs, which
        // stay null until they are bound.
        ButterKnife.bind(this, fragmentView);
        EventBus.getDefault().register(this);
        ininEvent();
        initData();
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so they are valid only between onCreateView and
        // onDestroyView.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu:
                EventBus.getDefault().post("openMenu");
                break;
            case R.id.m1:
                // Posted before the message screen opens, so subscribers such as msgEvent hide the
                // unread badge.
                EventBus.getDefault().post("readMsg");
                SystMsgActivity.start(getContext());
                break;
        }
    }

    private void ininEvent() {

    }

    private void initData() {
        mTitles = new ArrayList<>();
        mFragments = new ArrayList<>();
        String json = Hawk.get("live_tab_json");
        TitleTabBean titleTabBean = GsonUtils.fromJson(json, TitleTabBean.class);
        // The recommended page always sits at index 0, so the category at data index i is page i +
        // 1. Titles and fragments are appended in matching order because the adapter pairs them by
        // index.
        mTitles.add("精选推荐");
        RecommendInformationFragment recommendInformationFragment = new RecommendInformationFragment();
        mFragments.add(recommendInformationFragment);
        for (TitleTabBean.DataBean info : titleTabBean.getData()) {
            mTitles.add(info.getCate_name());
            VideoFragment videoFragment = new VideoFragment(info.getCate_id());
            mFragments.add(videoFragment);
        }
        // The child manager nests the pages inside this fragment's lifecycle.
        informationPagerAdapter = new InformationPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(informationPagerAdapter);
        // SlidingTabLayout reads the tab titles from the pager's adapter, so the adapter must
        // already be set.
        tabs.setViewPager(viewPager);
    }

    /**
     * Only the exact strings "newMsg" and "readMsg" change the badge. Any other string is ignored.
     */
    public void msgEvent(String event) {
        try {
            if (event.equals("newMsg")) {
                badgeImg.setVisibility(View.VISIBLE);
            } else if (event.equals("readMsg")) {
                badgeImg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent message) {

        // The event type is used directly as the page index, so type 1 selects the first category
        // after the recommended page.
        viewPager.setCurrentItem(message.getType());
        informationPagerAdapter.notifyDataSetChanged();

        switch (message.getType()) {

            case 1:
                ifragment1.doRefresh();
                break;
            case 3:
                activiteFragment.doRefresh();
            case 2:
                ifragment2.doRefresh();
                break;
            case 5:
                ifragment2.doRefresh();
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every page receives every result, so each page has to filter by requestCode.
        for (Fragment frag : mFragments
        ) {
            frag.onActivityResult(requestCode, resultCode, data);
        }
    }
}
