/*
 * Binds the eight views an InformationMajorActivity needs, by resource id, to its package-visible
 * fields, and clears them again. bind looks up each required view in the source through the finder
 * and casts it to the field's declared type. unbind nulls exactly the same fields. No click
 * listener is set here, so the activity has to register its own back-button listener after
 * binding.
 */
package com.garravia.mobile.main.fragment.information.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class InformationMajorActivity$$ViewBinder<T extends InformationMajorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time if the layout lacks this id, and the quoted
        // description names the field in that error. Every view below is required in the same way.
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit'");
        target.txtSubmit = finder.castView(view, R.id.txt_submit, "field 'txtSubmit'");
        view = (View) finder.findRequiredView(source, R.id.submit_icon, "field 'submitIcon'");
        target.submitIcon = finder.castView(view, R.id.submit_icon, "field 'submitIcon'");
        view = (View) finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation'");
        target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
        view = (View) finder.findRequiredView(source, R.id.nav, "field 'nav'");
        target.nav = finder.castView(view, R.id.nav, "field 'nav'");
        view = (View) finder.findRequiredView(source, R.id.lv, "field 'lv'");
        target.lv = finder.castView(view, R.id.lv, "field 'lv'");
        view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    }

    /**
     * This must clear the same fields that bind assigns. Adding a field to bind without clearing
     * it here would keep that view reachable from the activity after unbinding.
     */
    @Override
    public void unbind(T target) {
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
