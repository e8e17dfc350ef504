/*
 * Binds the invitation screen's views by resource id into the activity's package-visible fields.
 * It attaches debounced click listeners to the back button and the share layout, and both call
 * onViewClicked, which tells them apart by view id. unbind nulls each field that bind set, so the
 * activity no longer holds those views.
 */
package com.garravia.mobile.main.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class AdvertisementShareActivity$$ViewBinder<T extends AdvertisementShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is missing, so every id bound here
    // must exist in the activity's layout.
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps doesn't pop the
    // screen or open the share dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.btnValidation = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation'"), R.id.btn_validation, "field 'btnValidation'");
    target.nav = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.nav, "field 'nav'"), R.id.nav, "field 'nav'");
    target.mainWebview = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.main_wv, "field 'mainWebview'"), R.id.main_wv, "field 'mainWebview'");
    // The same local view variable is reused here, so this listener is registered on the share
    // layout, not on the back button.
    view = (View) finder.findRequiredView(source, R.id.share_layout, "field 'shareLayout' and method 'onViewClicked'");
    target.shareLayout = (RelativeLayout) finder.castView(view, R.id.share_layout, "field 'shareLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shareImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.share_img, "field 'shareImg'"), R.id.share_img, "field 'shareImg'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.btnValidation = null;
    target.nav = null;
    target.mainWebview = null;
    target.shareLayout = null;
    target.shareImg = null;
  }
}
