/*
 * Wires the editor screen's views into the target activity's fields and routes clicks on the back
 * control and the validation button to its onClick. bind looks up each view by id in source, casts
 * it to the field's type and attaches any click listener; unbind clears every field it set. bind
 * has to run after the layout is in place and before the fields are read, and unbind runs once the
 * views are no longer wanted.
 */
package com.garravia.mobile.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class PersonalInfoEditorActivity$$ViewBinder<T extends PersonalInfoEditorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {


        View view;
        // findRequiredView fails with an exception if the id is missing from the layout, and the
        // description string names the field in that error.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // The debouncing listener drops rapid repeated clicks, so a double tap on back does not go
        // back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.txtSubmit = finder.castView(finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit'"), R.id.txt_submit, "field 'txtSubmit'");
        // view is reused for the second clickable view because its listener must be attached to
        // the same view that was cast into the field.
        view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
        target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.edtPersonalInfo = finder.castView(finder.findRequiredView(source, R.id.edt_personal_info, "field 'edtPersonalInfo'"), R.id.edt_personal_info, "field 'edtPersonalInfo'");
        target.countInfo = finder.castView(finder.findRequiredView(source, R.id.count_info, "field 'countInfo'"), R.id.count_info, "field 'countInfo'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields keeps the activity from holding views after it is destroyed.
        target.back = null;
        target.title = null;
        target.txtSubmit = null;
        target.btnValidation = null;
        target.edtPersonalInfo = null;
        target.countInfo = null;
    }
}
