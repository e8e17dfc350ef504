/*
 * Binds CommentActivity's views: bind looks up each required view by id, casts it into the
 * matching target field, and routes clicks on back and btnValidation to the target's onClick;
 * unbind nulls the same four fields. The layout must already be inflated, because findRequiredView
 * fails on an id it cannot find.
 */
package com.garravia.mobile.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached before view is reassigned
    // to the next id.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener ignores a click that arrives straight after another, so a quick
    // double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
    target.btnValidation = (RelativeLayout) finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = (EditText) finder.castView(view, R.id.et_content, "field 'etContent'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references keeps the target from holding the old view tree after unbinding.
    target.back = null;
    target.title = null;
    target.btnValidation = null;
    target.etContent = null;
  }
}
