/*
 * Wires the playback screen's views to its fields: bind looks up each required view id in the
 * given source, casts it and stores it on the target, and unbind clears those same fields. The
 * back button and the more button also get click listeners that forward to target.onClick, so both
 * clicks arrive at one handler.
 */
package com.garravia.mobile.player.le.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class LePlayActivity$$ViewBinder<T extends LePlayActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description string is used in the error raised when the layout has no view with this
		// id, so a missing id fails during binding rather than later on use.
		view = finder.findRequiredView(source, R.id.back_view, "field 'backView' and method 'onClick'");
		target.backView = finder.castView(view, R.id.back_view, "field 'backView'");
		// DebouncingOnClickListener ignores a click that arrives while an earlier one is still
		// being handled, so rapid taps reach onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_more, "field 'btnShare' and method 'onClick'");
		target.btnShare = finder.castView(view, R.id.btn_more, "field 'btnShare'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'"), R.id.title_txt, "field 'titleTxt'");
		target.titleview = finder.castView(finder.findRequiredView(source, R.id.titleview, "field 'titleview'"), R.id.titleview, "field 'titleview'");
		target.lv = finder.castView(finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
		target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
		target.videoContainer = finder.castView(finder.findRequiredView(source, R.id.videoContainer, "field 'videoContainer'"), R.id.videoContainer, "field 'videoContainer'");
	}

	@Override
	public void unbind(T target) {
		// Clearing every bound field lets the target stop holding the view tree after unbinding.
		target.backView = null;
		target.btnShare = null;
		target.titleTxt = null;
		target.titleview = null;
		target.lv = null;
		target.swipeRefreshLayout = null;
		target.videoContainer = null;
	}
}
