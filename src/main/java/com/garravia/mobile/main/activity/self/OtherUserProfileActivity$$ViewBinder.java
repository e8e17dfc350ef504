/*
 * Binds the view fields and click handlers of OtherUserProfileActivity from its inflated layout,
 * and clears those fields again. bind looks up every id with findRequiredView, casts the view to
 * the field's declared type with castView, and for twelve of the ids attaches a
 * DebouncingOnClickListener that forwards to the activity's single onClick, which tells the
 * sources apart by view id. unbind sets to null each of the 42 fields that bind assigned. The
 * activity reaches bind through ButterKnife.bind in onCreate, after setContentView, so the views
 * already exist, and reaches unbind through ButterKnife.unbind in onDestroy.
 */
package com.garravia.mobile.main.activity.self;

import android.view.View;

import com.garravia.mobile.R;

// Generated code from Butter Knife. Do not modify!
public class OtherUserProfileActivity$$ViewBinder<T extends com.garravia.mobile.main.activity.self.OtherUserProfileActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Called once per bind; finder resolves ids inside source, and target receives the views and the
   * click callbacks.
   */
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener has to follow its own
    // lookup before the next lookup overwrites view.
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the string names
    // the field and method so the error says which binding needed the view.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // castView checks that the found view fits the field's type, here RelativeLayout, and reports
    // a mismatch with the given field name instead of assigning a wrong type.
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap runs
    // the handler once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          // Each of the twelve listeners calls the same onClick, so the activity must switch on
          // v.getId() to tell the sources apart.
          target.onClick(v);
        }
      });
    // The share card button follows the same find, cast and listen pattern as back.
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
    target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // Tapping the avatar also goes to onClick, which opens the full image when a path was loaded.
    view = finder.findRequiredView(source, R.id.head_img_view, "field 'headImgView' and method 'onClick'");
    target.headImgView = finder.castView(view, R.id.head_img_view, "field 'headImgView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // Only the field is assigned here; no listener is attached, so taps on this view never reach
    // onClick through this binder.
    view = finder.findRequiredView(source, R.id.user_name_txt, "field 'userNameTxt'");
    target.userNameTxt = finder.castView(view, R.id.user_name_txt, "field 'userNameTxt'");
    view = finder.findRequiredView(source, R.id.id_type_txt, "field 'idTypeTxt'");
    target.idTypeTxt = finder.castView(view, R.id.id_type_txt, "field 'idTypeTxt'");
    // The listener is attached unconditionally, and the activity then switches clickability on or
    // off per user type with setClickable.
    view = finder.findRequiredView(source, R.id.law_firm_txt, "field 'lawFirmTxt' and method 'onClick'");
    target.lawFirmTxt = finder.castView(view, R.id.law_firm_txt, "field 'lawFirmTxt'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.sex_txt, "field 'sexTxt'");
    target.sexTxt = finder.castView(view, R.id.sex_txt, "field 'sexTxt'");
    view = finder.findRequiredView(source, R.id.city_txt, "field 'cityTxt'");
    target.cityTxt = finder.castView(view, R.id.city_txt, "field 'cityTxt'");
    view = finder.findRequiredView(source, R.id.major_1_txt, "field 'major1Txt'");
    target.major1Txt = finder.castView(view, R.id.major_1_txt, "field 'major1Txt'");
    view = finder.findRequiredView(source, R.id.major_2_txt, "field 'major2Txt'");
    target.major2Txt = finder.castView(view, R.id.major_2_txt, "field 'major2Txt'");
    // Bound as a field only; no listener is registered for it here.
    view = finder.findRequiredView(source, R.id.open_and_down, "field 'openAndDown'");
    target.openAndDown = finder.castView(view, R.id.open_and_down, "field 'openAndDown'");
    view = finder.findRequiredView(source, R.id.price_txt, "field 'priceTxt'");
    target.priceTxt = finder.castView(view, R.id.price_txt, "field 'priceTxt'");
    view = finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'");
    target.timeTxt = finder.castView(view, R.id.time_txt, "field 'timeTxt'");
    view = finder.findRequiredView(source, R.id.number_txt, "field 'numberTxt'");
    target.numberTxt = finder.castView(view, R.id.number_txt, "field 'numberTxt'");
    view = finder.findRequiredView(source, R.id.phone_txt, "field 'phoneTxt'");
    target.phoneTxt = finder.castView(view, R.id.phone_txt, "field 'phoneTxt'");
    view = finder.findRequiredView(source, R.id.age_txt, "field 'ageTxt'");
    target.ageTxt = finder.castView(view, R.id.age_txt, "field 'ageTxt'");
    view = finder.findRequiredView(source, R.id.diploma_txt, "field 'diplomaTxt'");
    target.diplomaTxt = finder.castView(view, R.id.diploma_txt, "field 'diplomaTxt'");
    view = finder.findRequiredView(source, R.id.education_txt, "field 'educationTxt'");
    target.educationTxt = finder.castView(view, R.id.education_txt, "field 'educationTxt'");
    // This row's click makes onClick toggle educationTxt and swap the arrow image in
    // finalEducationDownUp.
    view = finder.findRequiredView(source, R.id.education_layout, "field 'educationLayout' and method 'onClick'");
    target.educationLayout = finder.castView(view, R.id.education_layout, "field 'educationLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // The field keeps the same spelling as the id, and the activity uses it as an expandable text.
    view = finder.findRequiredView(source, R.id.zhiyejl_txt, "field 'zhiyejlTxt'");
    target.zhiyejlTxt = finder.castView(view, R.id.zhiyejl_txt, "field 'zhiyejlTxt'");
    // The row is clickable while its text child is bound without a listener, so only taps on the
    // row toggle the text.
    view = finder.findRequiredView(source, R.id.zhiyejl_layout, "field 'zhiyejlLayout' and method 'onClick'");
    target.zhiyejlLayout = finder.castView(view, R.id.zhiyejl_layout, "field 'zhiyejlLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.prize_txt, "field 'prizeTxt'");
    target.prizeTxt = finder.castView(view, R.id.prize_txt, "field 'prizeTxt'");
    view = finder.findRequiredView(source, R.id.prize_layout, "field 'prizeLayout' and method 'onClick'");
    target.prizeLayout = finder.castView(view, R.id.prize_layout, "field 'prizeLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.persondata_txt, "field 'persondataTxt'");
    target.persondataTxt = finder.castView(view, R.id.persondata_txt, "field 'persondataTxt'");
    view = finder.findRequiredView(source, R.id.person_data_layout, "field 'personDataLayout' and method 'onClick'");
    target.personDataLayout = finder.castView(view, R.id.person_data_layout, "field 'personDataLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // The two check boxes get no listener here; the activity attaches its OnCheckedChangeListener
    // itself in init.
    view = finder.findRequiredView(source, R.id.message_check, "field 'messageCheck'");
    target.messageCheck = finder.castView(view, R.id.message_check, "field 'messageCheck'");
    // The field name differs from the id, final_company; the activity writes the label for the
    // company, school or law firm line into it.
    view = finder.findRequiredView(source, R.id.final_company, "field 'finalComTex'");
    target.finalComTex = finder.castView(view, R.id.final_company, "field 'finalComTex'");
    view = finder.findRequiredView(source, R.id.blacklist_check, "field 'blacklistCheck'");
    target.blacklistCheck = finder.castView(view, R.id.blacklist_check, "field 'blacklistCheck'");
    // This row's click opens the record screen for the loaded uid.
    view = finder.findRequiredView(source, R.id.ta_record, "field 'taRecord' and method 'onClick'");
    target.taRecord = finder.castView(view, R.id.ta_record, "field 'taRecord'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // The three friend action buttons all route through onClick, which then picks delete, chat or
    // add by id.
    view = finder.findRequiredView(source, R.id.delete_friend_btn, "field 'deleteFriendBtn' and method 'onClick'");
    target.deleteFriendBtn = finder.castView(view, R.id.delete_friend_btn, "field 'deleteFriendBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.chat_btn, "field 'chatBtn' and method 'onClick'");
    target.chatBtn = finder.castView(view, R.id.chat_btn, "field 'chatBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.add_friend_btn, "field 'addFriendBtn' and method 'onClick'");
    target.addFriendBtn = finder.castView(view, R.id.add_friend_btn, "field 'addFriendBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // These four arrow images get no listener; onClick swaps their drawable when the matching row
    // is tapped.
    view = finder.findRequiredView(source, R.id.final_education_down_up, "field 'finalEducationDownUp'");
    target.finalEducationDownUp = finder.castView(view, R.id.final_education_down_up, "field 'finalEducationDownUp'");
    view = finder.findRequiredView(source, R.id.final_zhiyejl_down_up, "field 'finalZhiyejlDownUp'");
    target.finalZhiyejlDownUp = finder.castView(view, R.id.final_zhiyejl_down_up, "field 'finalZhiyejlDownUp'");
    view = finder.findRequiredView(source, R.id.final_prize_down_up, "field 'finalPrizeDownUp'");
    target.finalPrizeDownUp = finder.castView(view, R.id.final_prize_down_up, "field 'finalPrizeDownUp'");
    view = finder.findRequiredView(source, R.id.final_persondata_down_up, "field 'finalPersondataDownUp'");
    target.finalPersondataDownUp = finder.castView(view, R.id.final_persondata_down_up, "field 'finalPersondataDownUp'");
    view = finder.findRequiredView(source, R.id.info_is_show, "field 'infoIsShow'");
    target.infoIsShow = finder.castView(view, R.id.info_is_show, "field 'infoIsShow'");
    view = finder.findRequiredView(source, R.id.friend_is_show, "field 'friendIsShow'");
    target.friendIsShow = finder.castView(view, R.id.friend_is_show, "field 'friendIsShow'");
    // The activity shows exactly one of these two containers depending on whether the user is
    // already a friend.
    view = finder.findRequiredView(source, R.id.is_myfriend_yes, "field 'isMyfriendYes'");
    target.isMyfriendYes = finder.castView(view, R.id.is_myfriend_yes, "field 'isMyfriendYes'");
    view = finder.findRequiredView(source, R.id.is_myfriend_no, "field 'isMyfriendNo'");
    target.isMyfriendNo = finder.castView(view, R.id.is_myfriend_no, "field 'isMyfriendNo'");
    // The badge is made visible or gone depending on the profile's status field.
    view = finder.findRequiredView(source, R.id.icon_V_img, "field 'iconVImg'");
    target.iconVImg = finder.castView(view, R.id.icon_V_img, "field 'iconVImg'");
    view = finder.findRequiredView(source, R.id.user_bg_img, "field 'userBgImg'");
    target.userBgImg = finder.castView(view, R.id.user_bg_img, "field 'userBgImg'");
  }

  /**
   * After this runs the fields are null, so only code that runs before onDestroy's unbind may use
   * them.
   */
  @Override
  public void unbind(T target) {
    // Only the activity's references are dropped here; the click listeners set in bind stay on the
    // views.
    target.back = null;
    target.btnValidation = null;
    target.headImgView = null;
    target.userNameTxt = null;
    target.idTypeTxt = null;
    target.lawFirmTxt = null;
    target.sexTxt = null;
    target.cityTxt = null;
    target.major1Txt = null;
    target.major2Txt = null;
    target.openAndDown = null;
    target.priceTxt = null;
    target.timeTxt = null;
    target.numberTxt = null;
    target.phoneTxt = null;
    target.ageTxt = null;
    target.diplomaTxt = null;
    target.educationTxt = null;
    target.educationLayout = null;
    target.zhiyejlTxt = null;
    target.zhiyejlLayout = null;
    target.prizeTxt = null;
    target.prizeLayout = null;
    target.persondataTxt = null;
    target.personDataLayout = null;
    target.messageCheck = null;
    target.finalComTex = null;
    target.blacklistCheck = null;
    target.taRecord = null;
    target.deleteFriendBtn = null;
    target.chatBtn = null;
    target.addFriendBtn = null;
    target.finalEducationDownUp = null;
    target.finalZhiyejlDownUp = null;
    target.finalPrizeDownUp = null;
    target.finalPersondataDownUp = null;
    target.infoIsShow = null;
    target.friendIsShow = null;
    target.isMyfriendYes = null;
    target.isMyfriendNo = null;
    target.iconVImg = null;
    target.userBgImg = null;
  }
}
