/*
 * Lets the user pick circles on two tabbed pages and returns the picks to the caller. start opens
 * the activity for a result with request code 10008. onCreate reads earlier selections from the
 * mySelectDatas JSON extra, and initTabs builds one AllWorldFragment per title, each reporting its
 * selection back through a callback into ct or mj. Tabs and pager follow each other's position.
 * The validation button merges both lists into JSON under the data extra and then finishes.
 */
package com.garravia.mobile.main.fragment.world.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.fragment.index.entity.TabEntity;
import com.garravia.mobile.main.fragment.world.fragment.AllWorldFragment;
import com.garravia.mobile.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加圈子
 */
public class AddWorldActivity extends BaseActivity {
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.txt_submit)
    TextView txtSubmit;
    @Bind(R.id.btn_validation)
    RelativeLayout btnValidation;
    @Bind(R.id.nav)
    RelativeLayout nav;
    @Bind(R.id.tabs)
    CommonTabLayout tabs;
    @Bind(R.id.vp)
    ViewPager vp;
    private MyPagerAdapter myPagerAdapter;

    /**
     * Latest selections reported by the pages: type 1 is kept in ct and any other type in mj. Both
     * stay null until a page reports.
     */
    private List<Map> ct;
    private List<Map> mj;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"地域圈子", "专业圈子"};
    /**
     * Earlier selections from the caller, handed to every page through setMySelectDatas.
     */
    private List<HashMap<String, String>> mySelectDatas = new ArrayList<>();

    public static void start(Activity activity) {
        start(activity, null);
    }

    public static void start(Activity activity, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(activity, AddWorldActivity.class);
        // SINGLE_TOP stops a second launch from stacking a new copy when this activity is already
        // on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, 10008);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages and their selection callbacks are always built fresh below, so saved fragment
        // state is not restored.
        super.onCreate(null);
        setContentView(R.layout.activity_add_world);
        ButterKnife.bind(this);
        title.setText("添加圈子");
        // Any exception from reading or parsing the extra is swallowed, which leaves the empty
        // list assigned at declaration.
        try {
            String mySelectData = getIntent().getStringExtra("mySelectDatas");
            mySelectDatas = GsonUtils.fromJson(mySelectData, List.class);
        } catch (Exception e) {

        }
        initTabs();
    }

    private void initTabs() {
        int i = 0;
        for (String tab : mTitles) {
            // Incremented before use, so the pages get 1 and 2 in title order.
            i++;
            mFragments.add(AllWorldFragment.getInstance(i)
                    .setSelectNum(0)
                    .setSelectData(new AllWorldFragment.selectData() {
                        @Override
                        public void call(int type, List select) {
                            // A later report for the same type replaces the earlier list instead
                            // of adding to it.
                            if (type == 1) {
                                ct = select;
                            } else {
                                mj = select;
                            }
                        }
                    }).setMySelectDatas(mySelectDatas));
        }
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(myPagerAdapter);
        vp.setCurrentItem(0);

        // Tab entries are built in the same order as the fragments, so each tab index matches its
        // page index. Both int arguments are 0.
        for (int i1 = 0; i1 < mTitles.length; i1++) {
            mTabEntities.add(new TabEntity(mTitles[i1], 0, 0));
        }
        tabs.setTabData(mTabEntities);
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager, and the page listener below moves the tab back, so
                // both stay in step for taps and swipes alike.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.back, R.id.btn_validation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();

                break;
            case R.id.btn_validation:
                // mj entries come first, then ct. If neither list was reported, an empty list is
                // serialized. Result code 10008 is the same number as the request code used in
                // start.
                List<Map> strings = new ArrayList<>();
                if (mj != null)
                    strings.addAll(mj);
                if (ct != null)
                    strings.addAll(ct);
                setResult(10008, new Intent().putExtra("data", GsonUtils.toJson(strings)));
                finish();
                break;
        }
    }


    /**
     * Serves the prebuilt fragments by index, so the page count is the size of mFragments, which
     * is two after initTabs.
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
