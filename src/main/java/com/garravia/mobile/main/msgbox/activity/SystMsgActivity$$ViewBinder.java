/*
 * Wires the activity's bound fields to views in the inflated layout and sends clicks on two of
 * them to the activity's single click handler. bind looks up each id as a required view, casts it
 * to the field's declared type and stores it on the target. The back bar and the btn_validation
 * bar also get a listener that calls target.onClick with the clicked view, so that method must
 * tell them apart by id. unbind clears every field that bind set.
 */
package com.garravia.mobile.main.msgbox.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class SystMsgActivity$$ViewBinder<T extends com.garravia.mobile.main.msgbox.activity.SystMsgActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the back field and its click listener, so the same view object
        // gets both.
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
        // doClick passes the clicked view on unchanged, and onClick switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.txtSubmit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit'"), R.id.txt_submit, "field 'txtSubmit'");
        target.submitIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.submit_icon, "field 'submitIcon'"), R.id.submit_icon, "field 'submitIcon'");
        // This is the same pattern as back: one lookup serves the field and the listener that
        // calls target.onClick.
        view = (View) finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
        target.btnValidation = (RelativeLayout) finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.nav = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.nav, "field 'nav'"), R.id.nav, "field 'nav'");
        target.lv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // These are the same eight fields that bind assigned.
        target.back = null;
        target.title = null;
        target.txtSubmit = null;
        target.submitIcon = null;
        target.btnValidation = null;
        target.nav = null;
        target.lv = null;
        target.swipeRefreshLayout = null;
    }
}
