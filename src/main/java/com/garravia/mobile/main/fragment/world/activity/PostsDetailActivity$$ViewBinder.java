/*
 * Looks up seven views by id in the activity layout and stores them in the activity's fields; four
 * of them (back, share, favorite and reply) get click listeners that forward to the activity's
 * onClick. The activity runs bind during onCreate, before it touches any of these fields. unbind,
 * run from the activity's onDestroy, sets the same seven fields back to null.
 */
package com.garravia.mobile.main.fragment.world.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class PostsDetailActivity$$ViewBinder<T extends PostsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // a renamed or removed view shows up at bind time. Without this lookup it would surface later
    // as a null field.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops taps that come in quick succession and passes the rest to
    // doClick. The activity then tells the views apart by their id inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.lcd_share_img, "field 'lcdShareImg' and method 'onClick'");
    target.lcdShareImg = finder.castView(view, R.id.lcd_share_img, "field 'lcdShareImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.lcd_favor_img, "field 'lcdFavorImg' and method 'onClick'");
    target.lcdFavorImg = finder.castView(view, R.id.lcd_favor_img, "field 'lcdFavorImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_posts_detail, "field 'lvLawyerCircleDetail'");
    target.lvLawyerCircleDetail = finder.castView(view, R.id.lv_posts_detail, "field 'lvLawyerCircleDetail'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.replay_posts_layout, "field 'rpLayout' and method 'onClick'");
    target.rpLayout = finder.castView(view, R.id.replay_posts_layout, "field 'rpLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears exactly the fields that bind set. Any view the activity read before unbind stays valid.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.lcdShareImg = null;
    target.lcdFavorImg = null;
    target.lvLawyerCircleDetail = null;
    target.swipeRefreshLayout = null;
    target.rpLayout = null;
  }
}
