/*
 * Binds the views of the activity's layout to its package-visible fields and sends clicks on the
 * back view to the activity's onClick. ButterKnife.bind in the activity runs bind, which must
 * finish before any of those fields is read. unbind nulls the same six fields again so they no
 * longer refer to the destroyed layout's views.
 */
package com.garravia.mobile.main.activity.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class MyActivitiesActivity$$ViewBinder<T extends MyActivitiesActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and method in the error ButterKnife raises when a
        // required view is missing from the layout.
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
        // The debouncing listener drops a click arriving before the previous one has been
        // dispatched, so a quick double tap on back reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.txtSubmit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit'"), R.id.txt_submit, "field 'txtSubmit'");
        target.btnValidation = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation'"), R.id.btn_validation, "field 'btnValidation'");
        target.lvMyActivities = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_my_activities, "field 'lvMyActivities'"), R.id.lv_my_activities, "field 'lvMyActivities'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    }

    /**
     * Called from ButterKnife.unbind in onDestroy.
     */
    @Override
    public void unbind(T target) {
        target.back = null;
        target.title = null;
        target.txtSubmit = null;
        target.btnValidation = null;
        target.lvMyActivities = null;
        target.swipeRefreshLayout = null;
    }

}
