/*
 * Connects the certification screen's views and click handling to a CertificationActivity. bind
 * looks up each view by id in the source, casts it into the matching field of the target and, for
 * the back button, upload button, help icon and image area, sets a listener that forwards clicks
 * to the target's onClick. unbind clears the same fields. It must run after the layout is set, and
 * unbind is paired with bind.
 */
package com.garravia.mobile.main.activity.self;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class CertificationActivity$$ViewBinder<T extends CertificationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error that names the field when the id is not in the
   * inflated layout, so every id listed here must exist in the screen's layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap on back reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.cert_img, "field 'certImg'");
    target.certImg = finder.castView(view, R.id.cert_img, "field 'certImg'");
    view = finder.findRequiredView(source, R.id.type_txt, "field 'typeTxt'");
    target.typeTxt = finder.castView(view, R.id.type_txt, "field 'typeTxt'");
    view = finder.findRequiredView(source, R.id.hint_lyt, "field 'hintLyt'");
    target.hintLyt = finder.castView(view, R.id.hint_lyt, "field 'hintLyt'");
    view = finder.findRequiredView(source, R.id.upload_btn, "field 'uploadBtn' and method 'onClick'");
    target.uploadBtn = finder.castView(view, R.id.upload_btn, "field 'uploadBtn'");
    // The upload button shares the same onClick as the other clickable views; the activity tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.status_txt, "field 'statusTxt'");
    target.statusTxt = finder.castView(view, R.id.status_txt, "field 'statusTxt'");
    view = finder.findRequiredView(source, R.id.help_img, "field 'helpImg' and method 'onClick'");
    target.helpImg = finder.castView(view, R.id.help_img, "field 'helpImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // noCertBtn is bound as a field only and gets no listener here, so it does nothing when tapped
    // unless the activity adds a listener.
    view = finder.findRequiredView(source, R.id.no_cert_btn, "field 'noCertBtn'");
    target.noCertBtn = finder.castView(view, R.id.no_cert_btn, "field 'noCertBtn'");
    view = finder.findRequiredView(source, R.id.img_lyt, "field 'imgLyt' and method 'onClick'");
    target.imgLyt = finder.castView(view, R.id.img_lyt, "field 'imgLyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bg_img, "field 'bgImg'");
    target.bgImg = finder.castView(view, R.id.bg_img, "field 'bgImg'");
  }

  /**
   * Clearing every field drops the activity's references to its views. Any later use of these
   * fields in the activity will hit null.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.certImg = null;
    target.typeTxt = null;
    target.hintLyt = null;
    target.uploadBtn = null;
    target.statusTxt = null;
    target.helpImg = null;
    target.noCertBtn = null;
    target.imgLyt = null;
    target.bgImg = null;
  }
}
