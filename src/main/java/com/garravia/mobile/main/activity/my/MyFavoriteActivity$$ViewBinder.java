/*
 * Looks up the favorites screen's five views by id in the given source and stores them in the
 * matching fields of the target activity. Each lookup passes a field description that ButterKnife
 * uses in its error if a required view is missing or has the wrong type. The back view also
 * forwards clicks to the activity's onClick. unbind clears the same five fields, so the activity
 * stops holding the views.
 */
package com.garravia.mobile.main.activity.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class MyFavoriteActivity$$ViewBinder<T extends MyFavoriteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap on back reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.btnValidation = finder.castView(finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation'"), R.id.btn_validation, "field 'btnValidation'");
    target.lvMyCollection = finder.castView(finder.findRequiredView(source, R.id.lv_my_collection, "field 'lvMyCollection'"), R.id.lv_my_collection, "field 'lvMyCollection'");
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.btnValidation = null;
    target.lvMyCollection = null;
    target.swipeRefreshLayout = null;
  }
}
