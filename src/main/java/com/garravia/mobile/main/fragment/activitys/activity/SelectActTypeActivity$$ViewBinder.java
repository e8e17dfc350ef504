/*
 * Connects SelectActTypeActivity's annotated fields to the views of its layout, and sends clicks
 * on three of those views to its onClick method. bind looks up each view by id in source, casts it
 * to the field's type and stores it on target. unbind clears the same fields. bind must run after
 * the layout is set, because every lookup is a required one.
 */
package com.garravia.mobile.main.fragment.activitys.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class SelectActTypeActivity$$ViewBinder<T extends SelectActTypeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that uses this description if the id is absent. The
        // single view it returns is then cast, stored and given a listener, so one lookup serves
        // both the field and the click handler.
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // on back reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views that have no click handler are looked up and cast in one expression, and no
        // listener is attached to them.
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.txtSubmit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit'"), R.id.txt_submit, "field 'txtSubmit'");
        view = (View) finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
        target.btnValidation = (RelativeLayout) finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.nav = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.nav, "field 'nav'"), R.id.nav, "field 'nav'");
        view = (View) finder.findRequiredView(source, R.id.type_view, "field 'typeView' and method 'onClick'");
        target.typeView = (RelativeLayout) finder.castView(view, R.id.type_view, "field 'typeView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etAddress = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_address, "field 'etAddress'"), R.id.et_address, "field 'etAddress'");
        target.tipLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tip_label, "field 'tipLabel'"), R.id.tip_label, "field 'tipLabel'");
        target.typeTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.type_txt, "field 'typeTxt'"), R.id.type_txt, "field 'typeTxt'");
        target.contentView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.content_view, "field 'contentView'"), R.id.content_view, "field 'contentView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field bound above lets target drop its references to the views once
        // unbinding is done.
        target.back = null;
        target.title = null;
        target.txtSubmit = null;
        target.btnValidation = null;
        target.nav = null;
        target.typeView = null;
        target.etAddress = null;
        target.tipLabel = null;
        target.typeTxt = null;
        target.contentView = null;
    }
}
