/*
 * Wires every view that EditDetailsActivity uses to a field on that activity, and sends each
 * clickable view's clicks to the activity's single onClick handler. bind runs once, after the
 * content view exists. For each layout id it finds the view in source, casts it to the field's
 * declared type and stores it on target. For clickable ids it also attaches a debounced listener
 * that passes the clicked view on. unbind undoes only the field half by nulling every field that
 * bind set, so it belongs after bind and before the target goes away; the listeners stay on the
 * views.
 */
package com.garravia.mobile.main.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

/**
 * The binder sits in the activity's package because the bound fields have package access and could
 * not be reached from elsewhere. The type parameter lets it fill any subclass of the activity
 * through target.
 */
public class EditDetailsActivity$$ViewBinder<T extends com.garravia.mobile.main.activity.login.EditDetailsActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * If any id here is absent from the inflated layout, findRequiredView fails with the quoted
   * description. The layout must therefore contain every id, including those inside sections the
   * activity later hides.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. Each find overwrites it before the cast
    // and before any listener is attached, so a listener always goes on the view that was just
    // found.
    View view;
    // The four section containers are bound as plain fields with no listener; the activity only
    // switches their visibility.
    view = finder.findRequiredView(source, R.id.lvshi_layout, "field 'lvshiLayout'");
    // castView checks the found view against the field's type. Changing a view's class in the
    // layout without changing the field therefore fails here, at bind time, rather than at first
    // use.
    target.lvshiLayout = finder.castView(view, R.id.lvshi_layout, "field 'lvshiLayout'");
    view = finder.findRequiredView(source, R.id.fawu_layout, "field 'fawuLayout'");
    target.fawuLayout = finder.castView(view, R.id.fawu_layout, "field 'fawuLayout'");
    view = finder.findRequiredView(source, R.id.xuezhe_layout, "field 'xuezheLayout'");
    target.xuezheLayout = finder.castView(view, R.id.xuezhe_layout, "field 'xuezheLayout'");
    view = finder.findRequiredView(source, R.id.qita_layout, "field 'qitaLayout'");
    target.qitaLayout = finder.castView(view, R.id.qita_layout, "field 'qitaLayout'");
    // The description names both the field and the method, so a failed lookup reports every
    // binding that depends on this id.
    view = finder.findRequiredView(source, R.id.back, "field 'editBack' and method 'onClick'");
    target.editBack = finder.castView(view, R.id.back, "field 'editBack'");
    // A debouncing listener suppresses repeat clicks that arrive in quick succession. A fast
    // double tap on back or on a submit button therefore reaches onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // Every listener forwards to the same target.onClick, which tells the sources apart by
        // view id. A new clickable id needs a case there as well as a block here.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_law_lvshi, "field 'lawLVshiTxt' and method 'onClick'");
    target.lawLVshiTxt = finder.castView(view, R.id.txt_law_lvshi, "field 'lawLVshiTxt'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_number_lvshi, "field 'numberLvshiTxt' and method 'onClick'");
    target.numberLvshiTxt = finder.castView(view, R.id.txt_number_lvshi, "field 'numberLvshiTxt'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_major_lvshi, "field 'majorLvshiTxt' and method 'onClick'");
    target.majorLvshiTxt = finder.castView(view, R.id.txt_major_lvshi, "field 'majorLvshiTxt'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_time_lvshi, "field 'timeLvshiTxt' and method 'onClick'");
    target.timeLvshiTxt = finder.castView(view, R.id.txt_time_lvshi, "field 'timeLvshiTxt'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_city_lvshi, "field 'cityLvshiText' and method 'onClick'");
    target.cityLvshiText = finder.castView(view, R.id.txt_city_lvshi, "field 'cityLvshiText'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_price_lvshi, "field 'priceLvshiTxt' and method 'onClick'");
    target.priceLvshiTxt = finder.castView(view, R.id.txt_price_lvshi, "field 'priceLvshiTxt'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_price_hour_lvshi, "field 'hourLvshiTxt' and method 'onClick'");
    target.hourLvshiTxt = finder.castView(view, R.id.edit_price_hour_lvshi, "field 'hourLvshiTxt'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The views of the second, third and fourth sections follow the same pattern. Their name,
    // major and city entries share one onClick case each, and the activity's stored type decides
    // which view gets the result.
    view = finder.findRequiredView(source, R.id.txt_name_fawu, "field 'editNameFawu' and method 'onClick'");
    target.editNameFawu = finder.castView(view, R.id.txt_name_fawu, "field 'editNameFawu'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_major_fawu, "field 'majorFawuTxt' and method 'onClick'");
    target.majorFawuTxt = finder.castView(view, R.id.txt_major_fawu, "field 'majorFawuTxt'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_city_fawu, "field 'cityFawuTxt' and method 'onClick'");
    target.cityFawuTxt = finder.castView(view, R.id.txt_city_fawu, "field 'cityFawuTxt'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_duties_fawu, "field 'editDutiesFawu' and method 'onClick'");
    target.editDutiesFawu = finder.castView(view, R.id.txt_duties_fawu, "field 'editDutiesFawu'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_company_fawu, "field 'editCompanyFawu' and method 'onClick'");
    target.editCompanyFawu = finder.castView(view, R.id.txt_company_fawu, "field 'editCompanyFawu'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_name_xuezhe, "field 'editNameXuezhe' and method 'onClick'");
    target.editNameXuezhe = finder.castView(view, R.id.txt_name_xuezhe, "field 'editNameXuezhe'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_major_xuezhe, "field 'editMajorXuezhe' and method 'onClick'");
    target.editMajorXuezhe = finder.castView(view, R.id.txt_major_xuezhe, "field 'editMajorXuezhe'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_city_xuezhe, "field 'editCityXuezhe' and method 'onClick'");
    target.editCityXuezhe = finder.castView(view, R.id.txt_city_xuezhe, "field 'editCityXuezhe'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_duties_xuezhe, "field 'editDutiesXuezhe' and method 'onClick'");
    target.editDutiesXuezhe = finder.castView(view, R.id.txt_duties_xuezhe, "field 'editDutiesXuezhe'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_company_xuezhe, "field 'editCompanyXuezhe' and method 'onClick'");
    target.editCompanyXuezhe = finder.castView(view, R.id.txt_company_xuezhe, "field 'editCompanyXuezhe'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_name_taqi, "field 'editNameTaqi' and method 'onClick'");
    target.editNameTaqi = finder.castView(view, R.id.txt_name_taqi, "field 'editNameTaqi'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_city_qita, "field 'editCityQita' and method 'onClick'");
    target.editCityQita = finder.castView(view, R.id.txt_city_qita, "field 'editCityQita'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_like_qita, "field 'editLikeQita' and method 'onClick'");
    target.editLikeQita = finder.castView(view, R.id.txt_like_qita, "field 'editLikeQita'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Only two of the four submit buttons are kept as fields. All four lead to the same submit
    // branch in onClick.
    view = finder.findRequiredView(source, R.id.txt_lvshi_submit, "field 'submitLvshiTxt' and method 'onClick'");
    target.submitLvshiTxt = finder.castView(view, R.id.txt_lvshi_submit, "field 'submitLvshiTxt'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_fawu_submit, "field 'submitfawuTxt' and method 'onClick'");
    target.submitfawuTxt = finder.castView(view, R.id.txt_fawu_submit, "field 'submitfawuTxt'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The four name inputs and four email inputs get no listeners, because the activity only reads
    // their text when the user submits. It reads one of each, chosen by its stored type.
    view = finder.findRequiredView(source, R.id.ls_edit, "field 'mLsNameEdit'");
    target.mLsNameEdit = finder.castView(view, R.id.ls_edit, "field 'mLsNameEdit'");
    view = finder.findRequiredView(source, R.id.fw_edit, "field 'mFwNameEdit'");
    target.mFwNameEdit = finder.castView(view, R.id.fw_edit, "field 'mFwNameEdit'");
    view = finder.findRequiredView(source, R.id.xz_edit, "field 'mXzNameEdit'");
    target.mXzNameEdit = finder.castView(view, R.id.xz_edit, "field 'mXzNameEdit'");
    view = finder.findRequiredView(source, R.id.qt_edit, "field 'mQtNameEdit'");
    target.mQtNameEdit = finder.castView(view, R.id.qt_edit, "field 'mQtNameEdit'");
    view = finder.findRequiredView(source, R.id.txt_email_lvshi, "field 'txtEmailLvshi'");
    target.txtEmailLvshi = finder.castView(view, R.id.txt_email_lvshi, "field 'txtEmailLvshi'");
    view = finder.findRequiredView(source, R.id.txt_email_fawu, "field 'txtEmailFawu'");
    target.txtEmailFawu = finder.castView(view, R.id.txt_email_fawu, "field 'txtEmailFawu'");
    view = finder.findRequiredView(source, R.id.txt_email_xuezhe, "field 'txtEmailXuezhe'");
    target.txtEmailXuezhe = finder.castView(view, R.id.txt_email_xuezhe, "field 'txtEmailXuezhe'");
    view = finder.findRequiredView(source, R.id.txt_email_qita, "field 'txtEmailQita'");
    target.txtEmailQita = finder.castView(view, R.id.txt_email_qita, "field 'txtEmailQita'");
    // These two submit ids get a listener but no field. So unbind has nothing to clear for them,
    // and the activity can only reach them through the view tree.
    view = finder.findRequiredView(source, R.id.txt_xuezhe_submit, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_qita_submit, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order, so the activity holds no view
   * references after calling this from onDestroy. The click listeners stay on the views and still
   * point at target.
   */
  @Override
  public void unbind(T target) {
    target.lvshiLayout = null;
    target.fawuLayout = null;
    target.xuezheLayout = null;
    target.qitaLayout = null;
    target.editBack = null;
    target.lawLVshiTxt = null;
    target.numberLvshiTxt = null;
    target.majorLvshiTxt = null;
    target.timeLvshiTxt = null;
    target.cityLvshiText = null;
    target.priceLvshiTxt = null;
    target.hourLvshiTxt = null;
    target.editNameFawu = null;
    target.majorFawuTxt = null;
    target.cityFawuTxt = null;
    target.editDutiesFawu = null;
    target.editCompanyFawu = null;
    target.editNameXuezhe = null;
    target.editMajorXuezhe = null;
    target.editCityXuezhe = null;
    target.editDutiesXuezhe = null;
    target.editCompanyXuezhe = null;
    target.editNameTaqi = null;
    target.editCityQita = null;
    target.editLikeQita = null;
    target.submitLvshiTxt = null;
    target.submitfawuTxt = null;
    target.mLsNameEdit = null;
    target.mFwNameEdit = null;
    target.mXzNameEdit = null;
    target.mQtNameEdit = null;
    target.txtEmailLvshi = null;
    target.txtEmailFawu = null;
    target.txtEmailXuezhe = null;
    target.txtEmailQita = null;
  }
}
