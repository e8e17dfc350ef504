/*
 * Shows a three-page guide in a ViewPager backed by a shared fragment list. Only the last page
 * gets a click handler, which marks the guide as seen in preferences. Then it either closes, when
 * opened with isShow true, or starts WelcomeActivity and closes. The private adapter reads
 * mFragments directly, so the list must be filled before the adapter is set.
 */
package com.garravia.mobile.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.fragment.other.fragment.GuideFragment;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {
    ViewPager viewPager;

    /**
     * Callers choose the exit path: true only closes the guide, false continues to
     * WelcomeActivity.
     */
    public static void start(Context context, boolean isShow) {
        Intent intent = new Intent();
        intent.putExtra("isShow", isShow);
        intent.setClass(context, GuideActivity.class);
        context.startActivity(intent);
    }

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Stays false when the extra is missing, so a bare launch continues to WelcomeActivity.
     */
    boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are always built fresh below, so saved fragment state is not restored.
        super.onCreate(null);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        isShow = getIntent().getBooleanExtra("isShow", false);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved before branching, so both exit paths record the value "1".
                Preferences.saveString("isFirstInstall", "1");
                if (isShow) {
                    finish();
                } else {
                    // The next screen is started before this one finishes, so the app keeps an
                    // activity on screen.
                    WelcomeActivity.start(GuideActivity.this);
                    finish();
                }
            }
        };

        // The first two pages get a null listener; only the third page carries the exit handler.
        mFragments.add(new GuideFragment(R.mipmap.guide_bmp1, null));
        mFragments.add(new GuideFragment(R.mipmap.guide_bmp2, null));
        mFragments.add(new GuideFragment(R.mipmap.guide_bmp3, listener));
        GuideActivity.MyPagerAdapter adapter = new GuideActivity.MyPagerAdapter(this.getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps one neighbouring page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Serves pages straight from mFragments, so the page count always equals the list size (three
     * here).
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
