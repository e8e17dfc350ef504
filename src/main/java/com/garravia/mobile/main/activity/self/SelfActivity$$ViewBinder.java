/*
 * Wires the views of the profile screen layout into a SelfActivity's fields and sends their clicks
 * to one handler. bind finds each view by resource id in the given source, casts it to the field's
 * declared type and stores it on the target. For each row that also takes clicks, it attaches a
 * debouncing listener that passes the clicked view to onViewClicked, which tells the rows apart by
 * id. unbind nulls the same fields again, and bind has to run before any of those fields are read.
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
 * The bound T lets one binder serve SelfActivity or any subclass, since every field and the click
 * method are reached through target.
 */
public class SelfActivity$$ViewBinder<T extends SelfActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception naming the field when the id is missing from source,
   * so a layout without one of these ids stops binding at that id instead of leaving a null field.
   * The string argument is only that error text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each click row: the view is looked up once so that the same instance both fills
    // the field and gets the listener.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores any further click on a debounced view until the main
    // thread runs its posted re-enable, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // The listener forwards the view rather than an id; onViewClicked switches on view.getId()
        // to pick the action.
        target.onViewClicked(v);
      }
    });
    // Display-only views are cast inline and get no listener.
    target.title = finder.castView(finder.<View>findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onViewClicked'");
    target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // castView checks the found view against the field's type, so head_view must be a
    // RoundAngleImageView in the layout or the cast fails with the 'headView' description.
    target.headView = finder.castView(finder.<View>findRequiredView(source, R.id.head_view, "field 'headView'"), R.id.head_view, "field 'headView'");
    target.nameTxt = finder.castView(finder.<View>findRequiredView(source, R.id.name_txt, "field 'nameTxt'"), R.id.name_txt, "field 'nameTxt'");
    target.typeTxt = finder.castView(finder.<View>findRequiredView(source, R.id.type_txt, "field 'typeTxt'"), R.id.type_txt, "field 'typeTxt'");
    // The field typeImg is filled from the credit_img id, so the field name and the id differ;
    // renaming either one must keep this pairing.
    target.typeImg = finder.castView(finder.<View>findRequiredView(source, R.id.credit_img, "field 'typeImg'"), R.id.credit_img, "field 'typeImg'");
    // onlineCbx gets no listener here; SelfActivity attaches its own click handler in initEven.
    target.onlineCbx = finder.castView(finder.<View>findRequiredView(source, R.id.online_cbx, "field 'onlineCbx'"), R.id.online_cbx, "field 'onlineCbx'");
    target.lawNameTxt = finder.castView(finder.<View>findRequiredView(source, R.id.law_name_txt, "field 'lawNameTxt'"), R.id.law_name_txt, "field 'lawNameTxt'");
    view = finder.findRequiredView(source, R.id.self_lyt, "field 'selfLyt' and method 'onViewClicked'");
    target.selfLyt = finder.castView(view, R.id.self_lyt, "field 'selfLyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.liveTimeTxt = finder.castView(finder.<View>findRequiredView(source, R.id.live_time_txt, "field 'liveTimeTxt'"), R.id.live_time_txt, "field 'liveTimeTxt'");
    // liveTimeLyt gets the shared listener, but onViewClicked has no case for live_time_lyt, so
    // its clicks do nothing.
    view = finder.findRequiredView(source, R.id.live_time_lyt, "field 'liveTimeLyt' and method 'onViewClicked'");
    target.liveTimeLyt = finder.castView(view, R.id.live_time_lyt, "field 'liveTimeLyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.intTxt = finder.castView(finder.<View>findRequiredView(source, R.id.int_txt, "field 'intTxt'"), R.id.int_txt, "field 'intTxt'");
    view = finder.findRequiredView(source, R.id.int_lyt, "field 'intLyt' and method 'onViewClicked'");
    target.intLyt = finder.castView(view, R.id.int_lyt, "field 'intLyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.yueTxt = finder.castView(finder.<View>findRequiredView(source, R.id.yue_txt, "field 'yueTxt'"), R.id.yue_txt, "field 'yueTxt'");
    view = finder.findRequiredView(source, R.id.yue_lyt, "field 'yueLyt' and method 'onViewClicked'");
    target.yueLyt = finder.castView(view, R.id.yue_lyt, "field 'yueLyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.creditIntTxt = finder.castView(finder.<View>findRequiredView(source, R.id.credit_int_txt, "field 'creditIntTxt'"), R.id.credit_int_txt, "field 'creditIntTxt'");
    view = finder.findRequiredView(source, R.id.credit_int_lyt, "field 'creditIntLyt' and method 'onViewClicked'");
    target.creditIntLyt = finder.castView(view, R.id.credit_int_lyt, "field 'creditIntLyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sddpx_lyt, "field 'sddpxLyt' and method 'onViewClicked'");
    target.sddpxLyt = finder.castView(view, R.id.sddpx_lyt, "field 'sddpxLyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wdhd_lyt, "field 'wdhdLyt' and method 'onViewClicked'");
    target.wdhdLyt = finder.castView(view, R.id.wdhd_lyt, "field 'wdhdLyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wdqz_lyt, "field 'wdqzLyt' and method 'onViewClicked'");
    target.wdqzLyt = finder.castView(view, R.id.wdqz_lyt, "field 'wdqzLyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wdsc_lyt, "field 'wdscLyt' and method 'onViewClicked'");
    target.wdscLyt = finder.castView(view, R.id.wdsc_lyt, "field 'wdscLyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cydhd_lyt, "field 'cydhdLyt' and method 'onViewClicked'");
    target.cydhdLyt = finder.castView(view, R.id.cydhd_lyt, "field 'cydhdLyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.qzwd_lyt, "field 'qzwdLyt' and method 'onViewClicked'");
    target.qzwdLyt = finder.castView(view, R.id.qzwd_lyt, "field 'qzwdLyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.xtsz_lyt, "field 'xtszLyt' and method 'onViewClicked'");
    target.xtszLyt = finder.castView(view, R.id.xtsz_lyt, "field 'xtszLyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each lookup here stands alone, so the order of these bindings does not affect the result.
    target.isOnlineTxt = finder.castView(finder.<View>findRequiredView(source, R.id.is_online_txt, "field 'isOnlineTxt'"), R.id.is_online_txt, "field 'isOnlineTxt'");
  }

  /**
   * Clears exactly the 26 fields that bind sets, and touches nothing else. Any field added to bind
   * needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.btnValidation = null;
    target.headView = null;
    target.nameTxt = null;
    target.typeTxt = null;
    target.typeImg = null;
    target.onlineCbx = null;
    target.lawNameTxt = null;
    target.selfLyt = null;
    target.liveTimeTxt = null;
    target.liveTimeLyt = null;
    target.intTxt = null;
    target.intLyt = null;
    target.yueTxt = null;
    target.yueLyt = null;
    target.creditIntTxt = null;
    target.creditIntLyt = null;
    target.sddpxLyt = null;
    target.wdhdLyt = null;
    target.wdqzLyt = null;
    target.wdscLyt = null;
    target.cydhdLyt = null;
    target.qzwdLyt = null;
    target.xtszLyt = null;
    target.isOnlineTxt = null;
  }
}
