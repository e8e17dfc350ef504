/*
 * Connects ActivityDetailActivity's view fields to its inflated layout and later releases them.
 * bind looks up each required view by resource id, casts it to the field's type and stores it on
 * the target. The back button, the right-hand button and the comment layout also get a debouncing
 * click listener that forwards to the target's single onClick. unbind clears the same seven
 * fields, so the target stops holding the views.
 */
package com.garravia.mobile.main.fragment.activitys.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class ActivityDetailActivity$$ViewBinder<T extends ActivityDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a missing view reports both in
    // ButterKnife's failure message.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener ignores a repeat click that arrives before the first one is handled,
    // so a rapid double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.rIcon = finder.castView(finder.findRequiredView(source, R.id.r_icon, "field 'rIcon'"), R.id.r_icon, "field 'rIcon'");
    view = finder.findRequiredView(source, R.id.btn_r, "field 'btnR' and method 'onClick'");
    target.btnR = finder.castView(view, R.id.btn_r, "field 'btnR'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    target.lv = finder.castView(finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.comment_lyt, "field 'commentLyt' and method 'onClick'");
    target.commentLyt = finder.castView(view, R.id.comment_lyt, "field 'commentLyt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Call this only once the target is done with its views; bind must run again before the fields
    // are used.
    target.back = null;
    target.title = null;
    target.rIcon = null;
    target.btnR = null;
    target.lv = null;
    target.swipeRefreshLayout = null;
    target.commentLyt = null;
  }
}
