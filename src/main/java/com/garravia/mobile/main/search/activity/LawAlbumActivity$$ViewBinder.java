/*
 * Looks up each view the activity needs by id, stores it in the matching activity field, and
 * attaches click handling to three of them; unbind later drops those references. bind has to run
 * before the activity touches any of these fields. Every lookup is a required one, so a layout
 * without one of these ids fails during bind rather than leaving a null field. The back, settings
 * and add-photo views all send clicks to the activity's single onClick, which tells them apart by
 * view id.
 */
package com.garravia.mobile.main.search.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class LawAlbumActivity$$ViewBinder<T extends com.garravia.mobile.main.search.activity.LawAlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one view found here is both cast into the field and given the listener, so views that
    // have a field and a click handler are looked up only once.
    view = finder.findRequiredView(source, R.id.back_action, "field 'backAction' and method 'onClick'");
    target.backAction = finder.castView(view, R.id.back_action, "field 'backAction'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // castView converts the view to the field's declared type; the description string is only used
    // in the error message when the view is missing or has the wrong type.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'"), R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.setting_action, "field 'settingAction' and method 'onClick'");
    target.settingAction = finder.castView(view, R.id.setting_action, "field 'settingAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    target.albumGridView = finder.castView(finder.findRequiredView(source, R.id.album_grid_view, "field 'albumGridView'"), R.id.album_grid_view, "field 'albumGridView'");
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.actionTxt = finder.castView(finder.findRequiredView(source, R.id.action_txt, "field 'actionTxt'"), R.id.action_txt, "field 'actionTxt'");
    view = finder.findRequiredView(source, R.id.add_photo_layout, "field 'addPhotoLayout' and method 'onClick'");
    target.addPhotoLayout = finder.castView(view, R.id.add_photo_layout, "field 'addPhotoLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * After unbind the fields are null, so any callback that runs later and reads them gets null
   * instead of the old views.
   */
  @Override public void unbind(T target) {
    target.backAction = null;
    target.titleTxt = null;
    target.settingAction = null;
    target.albumGridView = null;
    target.swipeRefreshLayout = null;
    target.actionTxt = null;
    target.addPhotoLayout = null;
  }
}
