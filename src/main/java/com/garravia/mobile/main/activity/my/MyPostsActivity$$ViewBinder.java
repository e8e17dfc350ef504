/*
 * Looks up each required view of a MyPostsActivity by resource id, casts it and stores it in the
 * matching field of the target. It also routes clicks on the back view to the target's onClick.
 * bind needs the activity's layout already set, because findRequiredView looks the views up in it.
 * unbind clears the same six fields so the activity no longer holds its views.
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

public class MyPostsActivity$$ViewBinder<T extends MyPostsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // The description string only feeds the error findRequiredView raises when the id is absent;
      // the same view is both cast into a field and given a click listener.
      view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
      target.back = finder.castView(view, R.id.back, "field 'back'");
      // DebouncingOnClickListener filters rapid repeat taps before calling doClick, so onClick is
      // not run twice for a double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.title, "field 'title'");
      target.title = finder.castView(view, R.id.title, "field 'title'");
      view = finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit'");
      target.txtSubmit = finder.castView(view, R.id.txt_submit, "field 'txtSubmit'");
      view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation'");
      target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
      view = finder.findRequiredView(source, R.id.lv_my_posts, "field 'lvMyPosts'");
      target.lvMyPosts = finder.castView(view, R.id.lv_my_posts, "field 'lvMyPosts'");
      view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
      target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
      target.back = null;
      target.title = null;
      target.txtSubmit = null;
      target.btnValidation = null;
      target.lvMyPosts = null;
      target.swipeRefreshLayout = null;
    }
}
