/*
 * Connects MoreJoinerActivity's annotated fields to the views in its inflated layout and sends
 * clicks back to it. bind looks up each required id through the finder and casts the view into the
 * matching target field. For the back and submit buttons it also attaches a debouncing listener
 * that forwards the click to target.onClick. unbind clears the fields again.
 */
package com.garravia.mobile.main.fragment.activitys.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class MoreJoinerActivity$$ViewBinder<T extends MoreJoinerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The description string is what the finder reports when the id is missing from the
        // layout, so a layout without back makes bind fail at this first lookup.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit'");
        target.txtSubmit = finder.castView(view, R.id.txt_submit, "field 'txtSubmit'");
        view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
        target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
        target.nav = finder.castView(view, R.id.nav, "field 'nav'");
        view = finder.findRequiredView(source, R.id.gv, "field 'gv'");
        target.gv = finder.castView(view, R.id.gv, "field 'gv'");
    }

    /**
     * Only the six fields are set to null; the click listeners attached in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.back = null;
        target.title = null;
        target.txtSubmit = null;
        target.btnValidation = null;
        target.nav = null;
        target.gv = null;
    }
}
