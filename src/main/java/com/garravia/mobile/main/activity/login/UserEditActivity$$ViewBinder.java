/*
 * Binds the views of the user-edit layout into the fields of a UserEditActivity and wires its
 * clickable views to that activity's onViewClicked, then clears those fields again on unbind. bind
 * works through the views in layout order: it finds each view by id and casts it into the target
 * field, and for four of the six it attaches a debounced click listener that forwards the clicked
 * view. unbind nulls all six fields so the activity stops holding the views.
 */
package com.garravia.mobile.main.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class UserEditActivity$$ViewBinder<T extends com.garravia.mobile.main.activity.login.UserEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the quoted text
    // names the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The same listener shape is reused for each clickable view, so the activity tells the clicks
    // apart only by the view id in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_name_user, "field 'txtNameUser' and method 'onViewClicked'");
    target.txtNameUser = finder.castView(view, R.id.txt_name_user, "field 'txtNameUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two edit fields are only bound, not wired to clicks, because their text is read when
    // submit is pressed.
    view = finder.findRequiredView(source, R.id.username_edt, "field 'usernameEdt'");
    target.usernameEdt = finder.castView(view, R.id.username_edt, "field 'usernameEdt'");
    view = finder.findRequiredView(source, R.id.txt_city_user, "field 'txtCityUser' and method 'onViewClicked'");
    target.txtCityUser = finder.castView(view, R.id.txt_city_user, "field 'txtCityUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_email, "field 'txtEmail'");
    target.txtEmail = finder.castView(view, R.id.txt_email, "field 'txtEmail'");
    view = finder.findRequiredView(source, R.id.txt_user_submit, "field 'txtUserSubmit' and method 'onViewClicked'");
    target.txtUserSubmit = finder.castView(view, R.id.txt_user_submit, "field 'txtUserSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.txtNameUser = null;
    target.usernameEdt = null;
    target.txtCityUser = null;
    target.txtEmail = null;
    target.txtUserSubmit = null;
  }
}
