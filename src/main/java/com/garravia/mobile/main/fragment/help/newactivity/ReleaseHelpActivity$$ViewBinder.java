/*
 * Connects ReleaseHelpActivity's sixteen view fields to the views of its content layout, and
 * routes clicks from eight of them to the activity's single onViewClicked handler. bind is run by
 * ButterKnife.bind(this) in onCreate, after setContentView, because each lookup searches content
 * that is already inflated. unbind clears the same sixteen fields from onDestroy. A missing id
 * makes findRequiredView fail with the description string that names the field, so the layout ids
 * and these fields must change together.
 */
package com.garravia.mobile.main.fragment.help.newactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class ReleaseHelpActivity$$ViewBinder<T extends com.garravia.mobile.main.fragment.help.newactivity.ReleaseHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup that also needs a click listener, so the listener goes on the
    // same view object that is stored in the field.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Each listener passes the clicked view to onViewClicked, which switches on its id.
    // DebouncingOnClickListener drops a click that arrives before its reset runs on the next
    // main-thread post, so a very fast double tap is not handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Fields with no click handler are only looked up and cast. castView checks the view against
    // the field's declared type and fails with the field description on a mismatch.
    target.titleView = finder.castView(finder.findRequiredView(source, R.id.title, "field 'titleView'"), R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onViewClicked'");
    target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nav = finder.castView(finder.findRequiredView(source, R.id.nav, "field 'nav'"), R.id.nav, "field 'nav'");
    target.titleEdt = finder.castView(finder.findRequiredView(source, R.id.title_edt, "field 'titleEdt'"), R.id.title_edt, "field 'titleEdt'");
    target.mEditor = finder.castView(finder.findRequiredView(source, R.id.content_editor, "field 'mEditor'"), R.id.content_editor, "field 'mEditor'");
    target.nymCheck = finder.castView(finder.findRequiredView(source, R.id.nym_check, "field 'nymCheck'"), R.id.nym_check, "field 'nymCheck'");
    view = finder.findRequiredView(source, R.id.nym_txt, "field 'nymTxt' and method 'onViewClicked'");
    target.nymTxt = finder.castView(view, R.id.nym_txt, "field 'nymTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.nym_layout, "field 'nymLayout' and method 'onViewClicked'");
    target.nymLayout = finder.castView(view, R.id.nym_layout, "field 'nymLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.atImg = finder.castView(finder.findRequiredView(source, R.id.at_img, "field 'atImg'"), R.id.at_img, "field 'atImg'");
    view = finder.findRequiredView(source, R.id.add_lyt, "field 'addLyt' and method 'onViewClicked'");
    target.addLyt = finder.castView(view, R.id.add_lyt, "field 'addLyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.atNumTxt = finder.castView(finder.findRequiredView(source, R.id.at_num_txt, "field 'atNumTxt'"), R.id.at_num_txt, "field 'atNumTxt'");
    view = finder.findRequiredView(source, R.id.at_lyt, "field 'atLyt' and method 'onViewClicked'");
    target.atLyt = finder.castView(view, R.id.at_lyt, "field 'atLyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.major_txt, "field 'majorTxt' and method 'onViewClicked'");
    target.majorTxt = finder.castView(view, R.id.major_txt, "field 'majorTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_lyt, "field 'rewardLyt' and method 'onViewClicked'");
    target.rewardLyt = finder.castView(view, R.id.reward_lyt, "field 'rewardLyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rewardImg = finder.castView(finder.findRequiredView(source, R.id.reward_img, "field 'rewardImg'"), R.id.reward_img, "field 'rewardImg'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the views be collected once the activity is destroyed; any
    // later access to these fields sees null.
    target.back = null;
    target.titleView = null;
    target.btnValidation = null;
    target.nav = null;
    target.titleEdt = null;
    target.mEditor = null;
    target.nymCheck = null;
    target.nymTxt = null;
    target.nymLayout = null;
    target.atImg = null;
    target.addLyt = null;
    target.atNumTxt = null;
    target.atLyt = null;
    target.majorTxt = null;
    target.rewardLyt = null;
    target.rewardImg = null;
  }
}
