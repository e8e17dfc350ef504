package com.garravia.mobile.main.msgbox.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.fragment.index.entity.TabEntity;
import com.garravia.mobile.main.msgbox.fragment.MsgFragment;
import com.garravia.mobile.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class MsgBoxActivity extends BaseActivity {

    RelativeLayout back;
    TextView title;
    RelativeLayout btnValidation;
    RelativeLayout nav;
    CommonTabLayout tabs;
    ViewPager vp;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab order is fixed here: tab i shows MsgFragment type i + 1.
     */
    private String[] mTitles = {"回答我", "求助我", "评论我", "响应我"};
    private MyPagerAdapter myPagerAdapter;

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, MsgBoxActivity.class);
        // SINGLE_TOP reuses an instance already on top; NEW_TASK allows starting from a
        // non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_box);
        ButterKnife.bind(this);
        title.setText("消息盒子");
        title.getPaint().setShader(Utils.getLin(title));
        // INVISIBLE keeps the button's space in the nav bar, unlike GONE.
        btnValidation.setVisibility(View.INVISIBLE);
        // Tabs are filled before listeners attach, so setup does not run the page callbacks.
        initTabs();
        initEvent();
    }

    private void initEvent() {
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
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
                // Opening a page clears its badge dot; getMsgView can return null.
                MsgView msgView = tabs.getMsgView(position);
                if (msgView != null) {
                    msgView.setVisibility(View.GONE);
                }
                // Keeps the tab strip in step when the page is swiped.
                tabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTabs() {
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < mTitles.length; i++) {
            // Types are 1-based, so tab 0 gets 1 and tab 3 gets 4.
            mFragments.add(MsgFragment.newInstance(i + 1));
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        // Set only after mFragments is filled, because getCount reads it.
        vp.setAdapter(myPagerAdapter);
        vp.setCurrentItem(0);
        tabs.setTabData(mTabEntities);
        // Only the first pending key gets a dot: msg_N marks tab N - 1, e.g. msg_2 → tab 1. Each
        // key is removed once shown, so its dot appears on one open only. Other keys stay stored
        // for later opens.
        if (!Utils.isEmpty(Hawk.get("msg_2", "").toString())) {
            tabs.showDot(1);
            MsgView msgView = tabs.getMsgView(1);
            if (msgView != null) {
                // The dot is drawn white.
                msgView.setBackgroundColor(Color.WHITE);
            }
            Hawk.delete("msg_2");
        } else if (!Utils.isEmpty(Hawk.get("msg_3", "").toString())) {
            tabs.showDot(2);
            MsgView msgView = tabs.getMsgView(2);
            if (msgView != null) {
                msgView.setBackgroundColor(Color.WHITE);
            }
            Hawk.delete("msg_3");
        } else if (!Utils.isEmpty(Hawk.get("msg_4", "").toString())) {
            tabs.showDot(3);
            MsgView msgView = tabs.getMsgView(3);
            if (msgView != null) {
                msgView.setBackgroundColor(Color.WHITE);
            }
            Hawk.delete("msg_4");
        }
    }

    /**
     * Clicks on btn_validation also arrive here but are ignored; only back finishes.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.back)
            finish();
    }

    /**
     * Serves the fragments built in initTabs instead of creating new ones per position.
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
