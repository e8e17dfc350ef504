/*
 * Looks up the back and title views of the certification help screen by id and stores them in
 * CertHelpActivity; unbind nulls both fields again. If an id is missing, findRequiredView fails
 * and names the field.
 */
package com.garravia.mobile.main.activity.self;

import android.view.View;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class CertHelpActivity$$ViewBinder<T extends CertHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
  }
}
