/*
 * Connects ReleasePostsActivity's layout to its fields. bind looks up each view by id in the
 * source, casts it to the field's type and stores it on the target. It also gives the five
 * clickable views a debounced listener that forwards to target.onClick. unbind clears the same
 * fields. bind must run after the layout is set, because every lookup is required and fails when
 * the id is absent.
 */
package com.garravia.mobile.main.fragment.help.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;
import com.garravia.mobile.main.widget.AuthGridView;
import com.garravia.mobile.utils.tagview.TagView;

/**
 * Generic over T, so the same binder serves ReleasePostsActivity or any subclass of it, with the
 * fields and onClick resolved on the target.
 */
public class ReleasePostsActivity$$ViewBinder<T extends ReleasePostsActivity>
		implements ButterKnife.ViewBinder<T> {

	/**
	 * Each view is found with findRequiredView, so a missing id fails here with the quoted
	 * description instead of leaving a null field; castView then checks that the view has the
	 * field's type. The local view variable is reused for the five views that also need a click
	 * listener.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.back,
				"field 'back' and method 'onClick'");

		target.back = (RelativeLayout) finder.castView(view, R.id.back,
				"field 'back'");

		// DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
		// does not run onClick twice; doClick passes the clicked view on so onClick can switch on
		// its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});

		target.title = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.title, "field 'title'"),
				R.id.title, "field 'title'");

		target.txtSubmit = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.txt_submit,
						"field 'txtSubmit'"), R.id.txt_submit, "field 'txtSubmit'");

		// The submit button shares onClick with the other clickable views; its id selects the
		// validation and upload path there.
		view = (View) finder.findRequiredView(source, R.id.btn_validation,
				"field 'btnValidation' and method 'onClick'");

		target.btnValidation = (RelativeLayout) finder.castView(view,
				R.id.btn_validation, "field 'btnValidation'");

		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});

		target.titleEdt = (EditText) finder.castView(
				(View) finder.findRequiredView(source, R.id.title_edt,
						"field 'titleEdt'"), R.id.title_edt, "field 'titleEdt'");

		target.contentEdt = (EditText) finder.castView(
				(View) finder.findRequiredView(source, R.id.content_edt,
						"field 'contentEdt'"), R.id.content_edt, "field 'contentEdt'");

		target.finalTextMajor = (TextView) finder
				.castView((View) finder.findRequiredView(source, R.id.final_text,
						"field 'finalTextMajor'"), R.id.final_text,
						"field 'finalTextMajor'");

		target.tagviewMajor = (TagView) finder.castView(
				(View) finder.findRequiredView(source, R.id.tagview,
						"field 'tagviewMajor'"), R.id.tagview, "field 'tagviewMajor'");

		target.finalTextPerson = (TextView) finder.castView((View) finder
						.findRequiredView(source, R.id.final_text_helpperson,
								"field 'finalTextPerson'"), R.id.final_text_helpperson,
				"field 'finalTextPerson'");

		target.tagViewPerson = (TagView) finder.castView((View) finder
						.findRequiredView(source, R.id.tagview_helpperson,
								"field 'tagViewPerson'"), R.id.tagview_helpperson,
				"field 'tagViewPerson'");

		view = (View) finder.findRequiredView(source, R.id.add_major,
				"field 'addMajor' and method 'onClick'");

		target.addMajor = (RelativeLayout) finder.castView(view, R.id.add_major,
				"field 'addMajor'");

		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});

		target.gvImg = (AuthGridView) finder.castView(
				(View) finder.findRequiredView(source, R.id.gv_img, "field 'gvImg'"),
				R.id.gv_img, "field 'gvImg'");

		target.nymCheck = (CheckBox) finder.castView(
				(View) finder.findRequiredView(source, R.id.nym_check,
						"field 'nymCheck'"), R.id.nym_check, "field 'nymCheck'");

		view = (View) finder.findRequiredView(source, R.id.add_img,
				"field 'addImg' and method 'onClick'");
		target.addImg = (ImageView) finder.castView(view, R.id.add_img,
				"field 'addImg'");

		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.add_person,
				"field 'addPerson' and method 'onClick'");
		target.addPerson = (RelativeLayout) finder.castView(view,
				R.id.add_person, "field 'addPerson'");

		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	/**
	 * Nulls every field that bind set, so the target stops holding the views; the listeners stay
	 * attached to the views themselves.
	 */
	@Override
	public void unbind(T target) {
		target.back = null;
		target.title = null;
		target.txtSubmit = null;
		target.btnValidation = null;
		target.titleEdt = null;
		target.contentEdt = null;
		target.finalTextMajor = null;
		target.tagviewMajor = null;
        target.finalTextPerson = null;
        target.tagViewPerson = null;
		target.addMajor = null;
		target.gvImg = null;
		target.nymCheck = null;
		target.addImg = null;
        target.addPerson = null;
	}
}
