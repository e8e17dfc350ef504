/*
 * Connects MyRecordActivity's four view fields to views in its layout and clears them in unbind,
 * which that activity calls from onDestroy. Only back gets a listener: a debouncing click listener
 * that forwards taps to target.onClick. Each lookup is required, so a missing id fails with an
 * error naming the quoted field.
 */
package com.garravia.mobile.main.activity.my;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class MyRecordActivity$$ViewBinder<T extends MyRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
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
        target.lvMyRecord = finder.castView(finder.findRequiredView(source, R.id.lv_my_record, "field 'lvMyRecord'"), R.id.lv_my_record, "field 'lvMyRecord'");
    }

    @Override
    public void unbind(T target) {
        // Drops the view references so they do not outlive the destroyed activity.
        target.back = null;
        target.title = null;
        target.btnValidation = null;
        target.lvMyRecord = null;
    }
}
