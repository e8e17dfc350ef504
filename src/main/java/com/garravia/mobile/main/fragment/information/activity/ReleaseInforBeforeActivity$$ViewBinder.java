/*
 * Binds the back, title, validation, phone and computer views of a ReleaseInforBeforeActivity by
 * resource id, and wires click handling. The back, phone and computer views each get a debouncing
 * listener that forwards to the activity's single onClick, which tells them apart by view id.
 * unbind clears the five fields.
 */
package com.garravia.mobile.main.fragment.information.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class ReleaseInforBeforeActivity$$ViewBinder<T extends ReleaseInforBeforeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener drops a click that arrives right after another one it has just
        // handled, so a fast double tap triggers onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners call the same target method, so its switch on the view id
                // must include every id wired here.
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation'");
        target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
        view = (View) finder.findRequiredView(source, R.id.phone_btn, "field 'phoneBtn' and method 'onClick'");
        target.phoneBtn = finder.castView(view, R.id.phone_btn, "field 'phoneBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.computer_btn, "field 'computerBtn' and method 'onClick'");
        target.computerBtn = finder.castView(view, R.id.computer_btn, "field 'computerBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay set on the views.
     */
    @Override
    public void unbind(T target) {
        target.back = null;
        target.title = null;
        target.btnValidation = null;
        target.phoneBtn = null;
        target.computerBtn = null;
    }
}
