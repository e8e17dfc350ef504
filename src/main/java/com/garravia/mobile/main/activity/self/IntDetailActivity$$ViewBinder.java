/*
 * Wires an IntDetailActivity to its layout: bind looks up back, title and int_txt in source, casts
 * them into the target's fields and routes back clicks to onViewClicked; unbind nulls the same
 * three fields.
 */
package com.garravia.mobile.main.activity.self;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class IntDetailActivity$$ViewBinder<T extends IntDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so each of the three
    // views must exist in the layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.int_txt, "field 'intTxt'");
    target.intTxt = finder.castView(view, R.id.int_txt, "field 'intTxt'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.intTxt = null;
  }
}
