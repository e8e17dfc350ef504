/*
 * Binds the system-message detail screen's views by id into the activity's fields. Only the back
 * button gets a click listener, and it calls the activity's no-argument onClick. unbind nulls all
 * nine fields again.
 */
package com.garravia.mobile.main.msgbox.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class SysMsgDetailActivity$$ViewBinder<T extends com.garravia.mobile.main.msgbox.activity.SysMsgDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Only back is wired to a click. btnValidation is bound as a field only, and the activity
    // hides it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit'");
    target.txtSubmit = finder.castView(view, R.id.txt_submit, "field 'txtSubmit'");
    view = finder.findRequiredView(source, R.id.submit_icon, "field 'submitIcon'");
    target.submitIcon = finder.castView(view, R.id.submit_icon, "field 'submitIcon'");
    // Unlike the list screen's binder, btn_validation gets no click listener here.
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation'");
    target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.title2, "field 'title2'");
    target.title2 = finder.castView(view, R.id.title2, "field 'title2'");
  }

  /**
   * Clears the nine fields in the order bind set them.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.txtSubmit = null;
    target.submitIcon = null;
    target.btnValidation = null;
    target.nav = null;
    target.title = null;
    target.content = null;
    target.time = null;
    target.title2 = null;
  }
}
