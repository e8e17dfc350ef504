/*
 * Binds SettingActivity's layout views to its fields and sends clicks on ten of them to the
 * activity's single onClick method. For each id, bind asks the finder to look the view up in
 * source, casts it to the field's declared type and stores it on target. The text argument names
 * the field and method, and it appears in the exception thrown when the view is missing or has the
 * wrong type. Clickable views get a DebouncingOnClickListener, so a burst of taps produces one
 * onClick call. unbind sets all fifteen fields back to null.
 */
package com.garravia.mobile.main.activity.self;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class SettingActivity$$ViewBinder<T extends com.garravia.mobile.main.activity.self.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds each clickable view while its field is set and its listener attached, then it is
    // reused for the next one.
    View view;
    // findRequiredView throws when the layout has no view with this id, so every id listed here
    // must exist in whatever layout source holds.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // castView checks that the found view matches the field type (RelativeLayout here) and throws
    // otherwise.
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Every listener forwards the clicked view itself, so SettingActivity.onClick tells the rows
    // apart by switching on v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // title, validationTxt, btnValidation, nav and iconShowSwt are looked up and cast in one
    // expression with no listener, so taps on them never reach onClick.
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.validationTxt = finder.castView(finder.findRequiredView(source, R.id.validation_txt, "field 'validationTxt'"), R.id.validation_txt, "field 'validationTxt'");
    target.btnValidation = finder.castView(finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation'"), R.id.btn_validation, "field 'btnValidation'");
    target.nav = finder.castView(finder.findRequiredView(source, R.id.nav, "field 'nav'"), R.id.nav, "field 'nav'");
    // iconShowSwt is the image that SettingActivity swaps between the on and off pictures for the
    // phone-visibility setting.
    target.iconShowSwt = finder.castView(finder.findRequiredView(source, R.id.icon_show_swt, "field 'iconShowSwt'"), R.id.icon_show_swt, "field 'iconShowSwt'");
    // Tapping the showPhone row starts the server request that flips phone visibility.
    view = finder.findRequiredView(source, R.id.show_phone, "field 'showPhone' and method 'onClick'");
    target.showPhone = finder.castView(view, R.id.show_phone, "field 'showPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.black_list, "field 'blackList' and method 'onClick'");
    target.blackList = finder.castView(view, R.id.black_list, "field 'blackList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.find_pwd, "field 'findPwd' and method 'onClick'");
    target.findPwd = finder.castView(view, R.id.find_pwd, "field 'findPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.idea, "field 'idea' and method 'onClick'");
    target.idea = finder.castView(view, R.id.idea, "field 'idea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.about, "field 'about' and method 'onClick'");
    target.about = finder.castView(view, R.id.about, "field 'about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.guide_layout, "field 'guideLayout' and method 'onClick'");
    target.guideLayout = finder.castView(view, R.id.guide_layout, "field 'guideLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pwd_qus, "field 'pwdQus' and method 'onClick'");
    target.pwdQus = finder.castView(view, R.id.pwd_qus, "field 'pwdQus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.paypass, "field 'paypass' and method 'onClick'");
    target.paypass = finder.castView(view, R.id.paypass, "field 'paypass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // loginOut is bound as a TextView, not a RelativeLayout, so the layout must use a TextView for
    // this id.
    view = finder.findRequiredView(source, R.id.login_out, "field 'loginOut' and method 'onClick'");
    target.loginOut = finder.castView(view, R.id.login_out, "field 'loginOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every field that bind set, so the activity keeps no view references after unbinding;
   * once this runs, any code that reads those fields gets null.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.validationTxt = null;
    target.btnValidation = null;
    target.nav = null;
    target.iconShowSwt = null;
    target.showPhone = null;
    target.blackList = null;
    target.findPwd = null;
    target.idea = null;
    target.about = null;
    target.guideLayout = null;
    target.pwdQus = null;
    target.paypass = null;
    target.loginOut = null;
  }
}
