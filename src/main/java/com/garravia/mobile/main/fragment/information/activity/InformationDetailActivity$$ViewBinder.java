/*
 * Connects InformationDetailActivity's view fields to its inflated layout and clears them again.
 * bind looks up each view by resource id in source, casts it to the field's declared type and
 * stores it on target. For eight of those views it also installs a click listener that forwards to
 * target.onClick, which then switches on the view id. unbind sets every field back to null. bind
 * only works after the layout has been set, because every lookup is required.
 */
package com.garravia.mobile.main.fragment.information.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

/**
 * The bound T lets this binder fill a subclass of InformationDetailActivity too. The fields it
 * writes have no access modifier, so this class must stay in the same package as the activity.
 */
public class InformationDetailActivity$$ViewBinder<T extends InformationDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each listener is attached to the view just found, before the
    // variable is reassigned.
    View view;
    // findRequiredView throws an exception quoting the description text when the id is not in the
    // layout, so every id here must exist in the activity's content view. castView likewise fails
    // when the view is not of the field's type; for example, back must be a RelativeLayout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops further clicks on debounced views until the main thread has
    // handled the current one, so a fast double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.help_share_img, "field 'helpShareImg' and method 'onClick'");
    target.helpShareImg = finder.castView(view, R.id.help_share_img, "field 'helpShareImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // fIcon gets no listener of its own; taps are taken by helpFavoriteImg, and the activity's
    // onClick changes this image.
    view = finder.findRequiredView(source, R.id.f_icon, "field 'fIcon'");
    target.fIcon = finder.castView(view, R.id.f_icon, "field 'fIcon'");
    view = finder.findRequiredView(source, R.id.help_favorite_img, "field 'helpFavoriteImg' and method 'onClick'");
    target.helpFavoriteImg = finder.castView(view, R.id.help_favorite_img, "field 'helpFavoriteImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.ava, "field 'ava'");
    target.ava = finder.castView(view, R.id.ava, "field 'ava'");
    view = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.author = finder.castView(view, R.id.author, "field 'author'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.law_name, "field 'lawName'");
    target.lawName = finder.castView(view, R.id.law_name, "field 'lawName'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.content_txt, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.add_com_view, "field 'addComView' and method 'onClick'");
    target.addComView = finder.castView(view, R.id.add_com_view, "field 'addComView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.final1, "field 'final1'");
    target.final1 = finder.castView(view, R.id.final1, "field 'final1'");
    view = finder.findRequiredView(source, R.id.com_num, "field 'comNum'");
    target.comNum = finder.castView(view, R.id.com_num, "field 'comNum'");
    // comListView and addComView forward to the same onClick, which opens a different screen for
    // each id.
    view = finder.findRequiredView(source, R.id.com_list_view, "field 'comListView' and method 'onClick'");
    target.comListView = finder.castView(view, R.id.com_list_view, "field 'comListView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Must be bound before the activity's initEven wraps it in a SwipeRefreshHelper.
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.new_title, "field 'newTitle'");
    target.newTitle = finder.castView(view, R.id.new_title, "field 'newTitle'");
    view = finder.findRequiredView(source, R.id.bad_img, "field 'badImg'");
    target.badImg = finder.castView(view, R.id.bad_img, "field 'badImg'");
    view = finder.findRequiredView(source, R.id.bad_count, "field 'badCount'");
    target.badCount = finder.castView(view, R.id.bad_count, "field 'badCount'");
    // badView and goodView take the clicks; badImg, badCount, goodImg and goodCount are only
    // written by the activity after a vote or a reload.
    view = finder.findRequiredView(source, R.id.bad_view, "field 'badView' and method 'onClick'");
    target.badView = finder.castView(view, R.id.bad_view, "field 'badView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.good_img, "field 'goodImg'");
    target.goodImg = finder.castView(view, R.id.good_img, "field 'goodImg'");
    view = finder.findRequiredView(source, R.id.good_count, "field 'goodCount'");
    target.goodCount = finder.castView(view, R.id.good_count, "field 'goodCount'");
    view = finder.findRequiredView(source, R.id.good_view, "field 'goodView' and method 'onClick'");
    target.goodView = finder.castView(view, R.id.good_view, "field 'goodView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.red_envelope_info_txt, "field 'redEnvelopeInfoTxt'");
    target.redEnvelopeInfoTxt = finder.castView(view, R.id.red_envelope_info_txt, "field 'redEnvelopeInfoTxt'");
    view = finder.findRequiredView(source, R.id.red_envelope_info_layout, "field 'redEnvelopeInfoLayout' and method 'onClick'");
    target.redEnvelopeInfoLayout = finder.castView(view, R.id.red_envelope_info_layout, "field 'redEnvelopeInfoLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.vip, "field 'vip'");
    target.vip = finder.castView(view, R.id.vip, "field 'vip'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay on the views, and any
    // later use of these fields in the activity sees null.
    target.back = null;
    target.title = null;
    target.helpShareImg = null;
    target.fIcon = null;
    target.helpFavoriteImg = null;
    target.nav = null;
    target.ava = null;
    target.author = null;
    target.type = null;
    target.lawName = null;
    target.time = null;
    target.contentTxt = null;
    target.addComView = null;
    target.final1 = null;
    target.comNum = null;
    target.comListView = null;
    target.swipeRefreshLayout = null;
    target.newTitle = null;
    target.badImg = null;
    target.badCount = null;
    target.badView = null;
    target.goodImg = null;
    target.goodCount = null;
    target.goodView = null;
    target.redEnvelopeInfoTxt = null;
    target.redEnvelopeInfoLayout = null;
    target.vip = null;
  }
}
