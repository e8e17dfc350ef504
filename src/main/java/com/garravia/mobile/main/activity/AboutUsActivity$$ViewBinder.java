/*
 * Looks up the about screen's back button, title and version label by resource id and stores them
 * in the activity's package-visible fields. Back-button clicks are routed to the activity's
 * onClick, and unbind clears the fields again.
 */
package com.garravia.mobile.main.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife puts into the exception it throws when this id is
    // absent from the bound layout.
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.appVersion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.app_version, "field 'appVersion'"), R.id.app_version, "field 'appVersion'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.appVersion = null;
  }
}
