/*
 * Binds PostsSendActivity's layout views into its fields, sends their clicks to its single
 * onClick(View) handler, and later clears those fields. bind looks up each view by id, casts it to
 * the field's type and stores it on the target. Six of the views (back, btn_validation, add_major,
 * tagview2, add_city and add_img) also get a click listener that calls onClick. unbind nulls every
 * field that bind set, so bind has to run before the activity reads any of them.
 */
package com.garravia.mobile.main.fragment.world.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

/**
 * Accepts any PostsSendActivity subtype as the target. The target's fields are assigned directly,
 * so they must stay visible to this class, which sits in the same package.
 */
public class PostsSendActivity$$ViewBinder<T extends com.garravia.mobile.main.fragment.world.activity.PostsSendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not in the bound view tree,
    // so every id listed in bind must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores a click that comes in before the previous one has been
    // re-enabled on the main thread, so a quick double tap on back reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit'");
    target.txtSubmit = finder.castView(view, R.id.txt_submit, "field 'txtSubmit'");
    // The publish button uses the same debounced handler, which helps keep a rapid double tap from
    // starting the publish flow twice.
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
    target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.title_edt, "field 'titleEdt'");
    target.titleEdt = finder.castView(view, R.id.title_edt, "field 'titleEdt'");
    view = finder.findRequiredView(source, R.id.content_edt, "field 'contentEdt'");
    target.contentEdt = finder.castView(view, R.id.content_edt, "field 'contentEdt'");
    view = finder.findRequiredView(source, R.id.final_text1, "field 'finalText1'");
    target.finalText1 = finder.castView(view, R.id.final_text1, "field 'finalText1'");
    view = finder.findRequiredView(source, R.id.tagview1, "field 'tagview1'");
    target.tagview1 = finder.castView(view, R.id.tagview1, "field 'tagview1'");
    view = finder.findRequiredView(source, R.id.add_major, "field 'addMajor' and method 'onClick'");
    target.addMajor = finder.castView(view, R.id.add_major, "field 'addMajor'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.final_text2, "field 'finalText2'");
    target.finalText2 = finder.castView(view, R.id.final_text2, "field 'finalText2'");
    // tagview2 itself gets the click listener, so a tap on the city tag area opens the city picker
    // just as add_city does.
    view = finder.findRequiredView(source, R.id.tagview2, "field 'tagview2' and method 'onClick'");
    target.tagview2 = finder.castView(view, R.id.tagview2, "field 'tagview2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.add_city, "field 'addCity' and method 'onClick'");
    target.addCity = finder.castView(view, R.id.add_city, "field 'addCity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.gv_img, "field 'gvImg'");
    target.gvImg = finder.castView(view, R.id.gv_img, "field 'gvImg'");
    view = finder.findRequiredView(source, R.id.nym_check, "field 'nymCheck'");
    target.nymCheck = finder.castView(view, R.id.nym_check, "field 'nymCheck'");
    view = finder.findRequiredView(source, R.id.add_img, "field 'addImg' and method 'onClick'");
    target.addImg = finder.castView(view, R.id.add_img, "field 'addImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the field references are dropped. The views keep the click listeners that bind attached.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.txtSubmit = null;
    target.btnValidation = null;
    target.titleEdt = null;
    target.contentEdt = null;
    target.finalText1 = null;
    target.tagview1 = null;
    target.addMajor = null;
    target.finalText2 = null;
    target.tagview2 = null;
    target.addCity = null;
    target.gvImg = null;
    target.nymCheck = null;
    target.addImg = null;
  }
}
