/*
 * Connects MyProblemActivity's view fields to the views in its inflated layout and lets go of them
 * again. bind looks up each id through the Finder, casts it to the field's type and stores it on
 * the target. The back view also gets a debouncing click listener that forwards to target.onClick.
 * unbind nulls the same five fields.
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

public class MyProblemActivity$$ViewBinder<T extends MyProblemActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so ButterKnife fails with an error naming the quoted field if
        // the id is absent from the layout.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.btnValidation = finder.castView(finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation'"), R.id.btn_validation, "field 'btnValidation'");
        target.lvMyProblem = finder.castView(finder.findRequiredView(source, R.id.lv_my_problem, "field 'lvMyProblem'"), R.id.lv_my_problem, "field 'lvMyProblem'");
        target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // After this the activity holds no references to its views.
        target.back = null;
        target.title = null;
        target.btnValidation = null;
        target.lvMyProblem = null;
        target.swipeRefreshLayout = null;
    }
}
