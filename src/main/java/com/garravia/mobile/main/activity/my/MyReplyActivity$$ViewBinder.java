/*
 * Looks up the views of MyReplyActivity by resource id, stores them in its package-visible fields,
 * and sends clicks on the back view to the activity's onClick. bind must run before the activity
 * uses those fields, and unbind clears them again when the activity is destroyed.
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

public class MyReplyActivity$$ViewBinder<T extends MyReplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back view is looked up once and used twice: first cast into the field, then given the
    // click listener.
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener ignores rapid repeat taps, so onClick runs only once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // findRequiredView throws if the id is missing from the inflated layout, so every id here must
    // exist in the activity's layout.
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.btnValidation = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation'"), R.id.btn_validation, "field 'btnValidation'");
    target.lvMyAnswer = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_my_answer, "field 'lvMyAnswer'"), R.id.lv_my_answer, "field 'lvMyAnswer'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.btnValidation = null;
    target.lvMyAnswer = null;
    target.swipeRefreshLayout = null;
  }
}
