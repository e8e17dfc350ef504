/*
 * Binds the views that MyHdActivity's layout declares onto the activity's fields and routes clicks
 * on the back view to onViewClicked; unbind nulls them again. Each view is fetched with
 * findRequiredView, which fails when the id is missing, and is cast to the field's type.
 */
package com.garravia.mobile.main.activity.self;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class MyHdActivity$$ViewBinder<T extends MyHdActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // A debouncing listener collapses a burst of rapid taps on back into a single
        // onViewClicked call.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onViewClicked();
                    }
                }
        );

        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
        target.lv = finder.castView(view, R.id.lv, "field 'lv'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field means the activity no longer references its views after
        // ButterKnife.unbind in onDestroy.
        target.back = null;
        target.title = null;
        target.lv = null;
        target.swipeRefreshLayout = null;
    }
}
