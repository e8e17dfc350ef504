/*
 * Connects SelectActPriceActivity's annotated fields to the views in its layout and sends clicks
 * back to it. bind looks up each required id, casts the view into the target field, and gives the
 * back and submit buttons a debouncing listener. That listener calls target.onClick, which
 * branches on the view id. unbind clears the six fields.
 */
package com.garravia.mobile.main.fragment.activitys.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class SelectActPriceActivity$$ViewBinder<T extends SelectActPriceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Back is looked up first, so a layout that lacks it fails before any field is assigned.
        // The description names both the field and the method that depend on it.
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
        // et_cp is the text box whose content SelectActPriceActivity returns to its caller, so it
        // gets a field but no click listener.
        view = finder.findRequiredView(source, R.id.et_cp, "field 'etCp'");
        target.etCp = finder.castView(view, R.id.et_cp, "field 'etCp'");
    }

    @Override
    public void unbind(T target) {
        target.back = null;
        target.title = null;
        target.txtSubmit = null;
        target.btnValidation = null;
        target.nav = null;
        target.etCp = null;
    }
}
