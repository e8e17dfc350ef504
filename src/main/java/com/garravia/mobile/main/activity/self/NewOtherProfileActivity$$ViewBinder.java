/*
 * Binds the activity's annotated views for ButterKnife. bind looks up each required view in
 * source, casts it into the matching field of target, and gives the back and btn_r views
 * debouncing click listeners that forward to target.onClick. unbind clears the same six fields, so
 * it belongs after bind, and the fields are not usable once it has run.
 */
package com.garravia.mobile.main.activity.self;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class NewOtherProfileActivity$$ViewBinder<T extends com.garravia.mobile.main.activity.self.NewOtherProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is missing from the inflated
   * layout, so every id listed here must exist in the activity's content view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The found view stays in view after the cast, so one lookup serves both the field and the
    // click listener.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.rIcon = finder.castView(finder.findRequiredView(source, R.id.r_icon, "field 'rIcon'"), R.id.r_icon, "field 'rIcon'");
    view = finder.findRequiredView(source, R.id.btn_r, "field 'btnR' and method 'onClick'");
    target.btnR = finder.castView(view, R.id.btn_r, "field 'btnR'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.lv = finder.castView(finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Nulls every bound field so the target no longer holds the views once unbound.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.rIcon = null;
    target.btnR = null;
    target.lv = null;
    target.swipeRefreshLayout = null;
  }
}
