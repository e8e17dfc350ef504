/*
 * Lists reviews in three tabs: all, good and bad. The user id passed in is read, the title is
 * chosen from it, and one EvaFragment per tab is built. Each fragment gets a filter value and the
 * user id. The fragments and titles go to a pager adapter, and the tab strip follows the pager.
 */
package com.garravia.mobile.main.activity.self;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.self.fragment.EvaFragment;
import com.garravia.mobile.main.fragment.information.adapter.InformationPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GetEvaActivity extends BaseActivity {

    RelativeLayout back;
    TextView title;
    SlidingTabLayout tabs;
    ViewPager viewPager;
    InformationPagerAdapter pagerAdapter;

    private List<Fragment> mFragments;
    private List<String> mTitles;

    /**
     * -1 when no "uid" extra was passed, which the screen treats as the current user's own
     * reviews.
     */
    int uId;


    public static void start(Context context, int uId) {
        Intent intent = new Intent();
        intent.setClass(context, GetEvaActivity.class);
        intent.putExtra("uid", uId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_eva);
        ButterKnife.bind(this);
        initEven();
    }

    private void initEven() {
        uId = getIntent().getIntExtra("uid", -1);
        // A uid of -1 shows "my reviews"; any other value shows "their reviews".
        if (uId == -1) {
            title.setText("我收到的评价");
        } else {
            title.setText("TA收到的评价");
        }
        // The titles must be in the same order as the fragments below, because the adapter pairs
        // them by position.
        mTitles = new ArrayList<>();
        mTitles.add("全部评价");
        mTitles.add("好评");
        mTitles.add("差评");

        mFragments = new ArrayList<>();

        // The first argument picks the filter for each tab: -1 for all reviews, 0 for good and 1
        // for bad. The same uId goes to every tab.
        mFragments.add(new EvaFragment(-1, uId));
        mFragments.add(new EvaFragment(0,uId));
        mFragments.add(new EvaFragment(1,uId));

        pagerAdapter = new InformationPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        // The adapter is set before the tab strip is attached, so the strip has the pages and
        // titles to build its tabs from.
        viewPager.setAdapter(pagerAdapter);
        tabs.setViewPager(viewPager);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }
}
