/*
 * Connects the profile screen's layout to MUserProfileActivity. bind looks up each required view
 * by resource id in the source, casts it into the matching activity field, and for most of them
 * attaches a debouncing click listener that forwards to the activity's single onClick(View), which
 * then branches on the view id. unbind clears the same fields so the activity no longer holds its
 * view references. bind must run before the activity reads any of these fields; the activity calls
 * it from onCreate right after setContentView, and calls unbind from onDestroy.
 */
package com.garravia.mobile.main.activity.self;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;
import com.garravia.mobile.main.widget.RoundAngleImageView;

/**
 * Generic over T so one binder serves MUserProfileActivity and any subclass; because it assigns
 * the target's fields directly, those fields must be visible from this package.
 */
public class MUserProfileActivity$$ViewBinder<T extends MUserProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, its cast and its listener registration before moving to
    // the next id.
    View view;
    // findRequiredView throws, naming the description text, when the id is missing from the
    // source, so a layout without any of these ids stops binding at that point instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // castView checks the found view against the field's declared type and fails with the field
    // name on a mismatch.
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores further clicks until the main looper re-enables it, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same target method; the activity tells the sources apart
        // by v.getId().
        target.onClick(v);
      }
    });
    // title gets no listener; only entries whose description mentions method 'onClick' get one.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ava, "field 'ava' and method 'onClick'");
    target.ava = finder.castView(view, R.id.ava, "field 'ava'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onClick'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name_img, "field 'userNameImg' and method 'onClick'");
    target.userNameImg = finder.castView(view, R.id.user_name_img, "field 'userNameImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_type, "field 'idTypeTxt' and method 'onClick'");
    target.idTypeTxt = finder.castView(view, R.id.id_type, "field 'idTypeTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.address, "field 'address' and method 'onClick'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.major, "field 'major' and method 'onClick'");
    target.major = finder.castView(view, R.id.major, "field 'major'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field name and the id differ here; the id zhiwei_txt is what the layout must define, and
    // the activity switches on that id.
    view = finder.findRequiredView(source, R.id.zhiwei_txt, "field 'duty' and method 'onClick'");
    target.duty = finder.castView(view, R.id.zhiwei_txt, "field 'duty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.company, "field 'company' and method 'onClick'");
    target.company = finder.castView(view, R.id.company, "field 'company'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.phone, "field 'phone' and method 'onClick'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.law_firm, "field 'lawFirm' and method 'onClick'");
    target.lawFirm = finder.castView(view, R.id.law_firm, "field 'lawFirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.job_time, "field 'jobTime' and method 'onClick'");
    target.jobTime = finder.castView(view, R.id.job_time, "field 'jobTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.law_number, "field 'lawNumber' and method 'onClick'");
    target.lawNumber = finder.castView(view, R.id.law_number, "field 'lawNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The five rows below are bound without listeners; the activity only toggles their visibility.
    view = finder.findRequiredView(source, R.id.law_firm_layout, "field 'lawFirmLayout'");
    target.lawFirmLayout = finder.castView(view, R.id.law_firm_layout, "field 'lawFirmLayout'");
    view = finder.findRequiredView(source, R.id.zhiwei_layout, "field 'zhiwuLayout'");
    target.zhiwuLayout = finder.castView(view, R.id.zhiwei_layout, "field 'zhiwuLayout'");
    view = finder.findRequiredView(source, R.id.company_layout, "field 'companyLayout'");
    target.companyLayout = finder.castView(view, R.id.company_layout, "field 'companyLayout'");
    view = finder.findRequiredView(source, R.id.job_time_layout, "field 'jobTimeLayout'");
    target.jobTimeLayout = finder.castView(view, R.id.job_time_layout, "field 'jobTimeLayout'");
    view = finder.findRequiredView(source, R.id.law_number_layout, "field 'lawNumberLayout'");
    target.lawNumberLayout = finder.castView(view, R.id.law_number_layout, "field 'lawNumberLayout'");
    // The submit button lives under the rightbtn id, and its click reaches the activity's submit
    // path through onClick.
    view = finder.findRequiredView(source, R.id.rightbtn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.rightbtn, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // t1 and credit_img both reach the same onClick branch in the activity.
    view = finder.findRequiredView(source, R.id.t1, "field 't1' and method 'onClick'");
    target.t1 = finder.castView(view, R.id.t1, "field 't1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.credit_img, "field 'typeImg' and method 'onClick'");
    target.typeImg = finder.castView(view, R.id.credit_img, "field 'typeImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three fee views get no listener here; the activity attaches its own plain listeners to
    // them once profile data arrives.
    view = finder.findRequiredView(source, R.id.zlsf_txt, "field 'mZhiLianShouFei'");
    target.mZhiLianShouFei = finder.castView(view, R.id.zlsf_txt, "field 'mZhiLianShouFei'");
    view = finder.findRequiredView(source, R.id.ajsf_txt, "field 'mAnJianShouFei'");
    target.mAnJianShouFei = finder.castView(view, R.id.ajsf_txt, "field 'mAnJianShouFei'");
    view = finder.findRequiredView(source, R.id.jssf_txt, "field 'mJiShiShouFei'");
    target.mJiShiShouFei = finder.castView(view, R.id.jssf_txt, "field 'mJiShiShouFei'");
  }

  /**
   * Nulls every field that bind assigned, in the same order; the click listeners set in bind are
   * not removed here.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.ava = null;
    target.userName = null;
    target.userNameImg = null;
    target.idTypeTxt = null;
    target.address = null;
    target.major = null;
    target.duty = null;
    target.company = null;
    target.phone = null;
    target.lawFirm = null;
    target.jobTime = null;
    target.lawNumber = null;
    target.lawFirmLayout = null;
    target.zhiwuLayout = null;
    target.companyLayout = null;
    target.jobTimeLayout = null;
    target.lawNumberLayout = null;
    target.submitBtn = null;
    target.t1 = null;
    target.typeImg = null;
    target.mZhiLianShouFei = null;
    target.mAnJianShouFei = null;
    target.mJiShiShouFei = null;
  }
}
