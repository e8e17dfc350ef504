/*
 * Connects the views of CommitActActivity's layout to its fields and sends their clicks to its
 * single onClick method. bind runs once, after the layout has been inflated. For each id it asks
 * the Finder for the view, casts the view to the field's type and stores it on the target. Views
 * that also take clicks get a debouncing listener that calls target.onClick, which tells the views
 * apart by id. unbind clears the same fields that bind set.
 */
package com.garravia.mobile.main.fragment.activitys.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

/**
 * The bound on T lets bind write the package-private fields of CommitActActivity directly, so this
 * binder has to stay in that activity's package.
 */
public class CommitActActivity$$ViewBinder<T extends com.garravia.mobile.main.fragment.activitys.activity.CommitActActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each listener has to be attached before the
    // next findRequiredView call replaces the view.
    View view;
    // The description string only appears in error messages. findRequiredView throws when the id
    // is missing from the layout, so removing or renaming a view in the XML makes binding fail at
    // startup instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // castView checks the view against the field's declared type and reports the field name, so
    // changing a view's class in the layout without changing the field fails here.
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all such listeners
    // and re-enables it on the next frame. A second tap, on this view or any other debounced view,
    // that arrives before then is dropped, so a picker or screen does not open twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        // Every listener in this method calls the same target method, and the activity chooses the
        // action by view.getId().
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title' and method 'onClick'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
    target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    // nav and the three time labels are only looked up and cast; they get no click forwarding.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.jz_time, "field 'jzTime'");
    target.jzTime = finder.castView(view, R.id.jz_time, "field 'jzTime'");
    view = finder.findRequiredView(source, R.id.select_time_view, "field 'selectTimeView'");
    target.selectTimeView = finder.castView(view, R.id.select_time_view, "field 'selectTimeView'");
    view = finder.findRequiredView(source, R.id.yqrs_txt, "field 'yqrsTxt'");
    target.yqrsTxt = finder.castView(view, R.id.yqrs_txt, "field 'yqrsTxt'");
    // Most choices come as a pair: a text label (the …Txt field) that shows the chosen value and
    // its clickable container (the …View field) that opens the chooser.
    view = finder.findRequiredView(source, R.id.yqrs_view, "field 'yqrsView' and method 'onClick'");
    target.yqrsView = finder.castView(view, R.id.yqrs_view, "field 'yqrsView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.hdfs_txt, "field 'hdfsTxt'");
    target.hdfsTxt = finder.castView(view, R.id.hdfs_txt, "field 'hdfsTxt'");
    view = finder.findRequiredView(source, R.id.hdfs_view, "field 'hdfsView' and method 'onClick'");
    target.hdfsView = finder.castView(view, R.id.hdfs_view, "field 'hdfsView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rjxf_txt, "field 'rjxfTxt'");
    target.rjxfTxt = finder.castView(view, R.id.rjxf_txt, "field 'rjxfTxt'");
    view = finder.findRequiredView(source, R.id.rjxf_view, "field 'rjxfView' and method 'onClick'");
    target.rjxfView = finder.castView(view, R.id.rjxf_view, "field 'rjxfView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cbdw_txt, "field 'cbdwTxt'");
    target.cbdwTxt = finder.castView(view, R.id.cbdw_txt, "field 'cbdwTxt'");
    view = finder.findRequiredView(source, R.id.cbdw_view, "field 'cbdwView' and method 'onClick'");
    target.cbdwView = finder.castView(view, R.id.cbdw_view, "field 'cbdwView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.hdjs_1, "field 'hdjs1'");
    target.hdjs1 = finder.castView(view, R.id.hdjs_1, "field 'hdjs1'");
    view = finder.findRequiredView(source, R.id.hdjs_view, "field 'hdjsView' and method 'onClick'");
    target.hdjsView = finder.castView(view, R.id.hdjs_view, "field 'hdjsView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.hdjs_c, "field 'hdjsC'");
    target.hdjsC = finder.castView(view, R.id.hdjs_c, "field 'hdjsC'");
    view = finder.findRequiredView(source, R.id.icon_hb, "field 'iconHb' and method 'onClick'");
    target.iconHb = finder.castView(view, R.id.icon_hb, "field 'iconHb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_act_title, "field 'etActTitle'");
    target.etActTitle = finder.castView(view, R.id.et_act_title, "field 'etActTitle'");
    view = finder.findRequiredView(source, R.id.txt_hb, "field 'txtHb'");
    target.txtHb = finder.castView(view, R.id.txt_hb, "field 'txtHb'");
    view = finder.findRequiredView(source, R.id.et_act_starttime, "field 'etActStarttime'");
    target.etActStarttime = finder.castView(view, R.id.et_act_starttime, "field 'etActStarttime'");
    view = finder.findRequiredView(source, R.id.et_act_endtime, "field 'etActEndtime'");
    target.etActEndtime = finder.castView(view, R.id.et_act_endtime, "field 'etActEndtime'");
    view = finder.findRequiredView(source, R.id.et_act_jztime, "field 'etActJztime'");
    target.etActJztime = finder.castView(view, R.id.et_act_jztime, "field 'etActJztime'");
    view = finder.findRequiredView(source, R.id.hdqh_txt, "field 'hdqhTxt'");
    target.hdqhTxt = finder.castView(view, R.id.hdqh_txt, "field 'hdqhTxt'");
    view = finder.findRequiredView(source, R.id.hdqh_view, "field 'hdqhView' and method 'onClick'");
    target.hdqhView = finder.castView(view, R.id.hdqh_view, "field 'hdqhView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.hddz_view, "field 'hddzView' and method 'onClick'");
    target.hddzView = finder.castView(view, R.id.hddz_view, "field 'hddzView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.hddz_1, "field 'hddz1'");
    target.hddz1 = finder.castView(view, R.id.hddz_1, "field 'hddz1'");
    view = finder.findRequiredView(source, R.id.hddz_c, "field 'hddzC'");
    target.hddzC = finder.castView(view, R.id.hddz_c, "field 'hddzC'");
    view = finder.findRequiredView(source, R.id.hddz_hint_txt, "field 'hddzHintTxt'");
    target.hddzHintTxt = finder.castView(view, R.id.hddz_hint_txt, "field 'hddzHintTxt'");
    // These three rows get click forwarding only and no field. In onClick, ks_view, js_view and
    // jz_view set the start, end and deadline times respectively.
    view = finder.findRequiredView(source, R.id.ks_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.js_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.jz_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned. The three click-only views have no field, so
    // they have nothing to clear here.
    target.back = null;
    target.title = null;
    target.btnValidation = null;
    target.nav = null;
    target.startTime = null;
    target.endTime = null;
    target.jzTime = null;
    target.selectTimeView = null;
    target.yqrsTxt = null;
    target.yqrsView = null;
    target.hdfsTxt = null;
    target.hdfsView = null;
    target.rjxfTxt = null;
    target.rjxfView = null;
    target.cbdwTxt = null;
    target.cbdwView = null;
    target.hdjs1 = null;
    target.hdjsView = null;
    target.hdjsC = null;
    target.iconHb = null;
    target.etActTitle = null;
    target.txtHb = null;
    target.etActStarttime = null;
    target.etActEndtime = null;
    target.etActJztime = null;
    target.hdqhTxt = null;
    target.hdqhView = null;
    target.hddzView = null;
    target.hddz1 = null;
    target.hddzC = null;
    target.hddzHintTxt = null;
  }
}
