/*
 * Connects the layout's views to the activity's package-visible fields and sets up their click
 * handling. bind finds each required view by id in the source through the finder, then casts it to
 * the field's type and stores it on the target. The back and more views also get a listener that
 * calls target.onClick. unbind sets the same five fields to null.
 */
package com.garravia.mobile.video.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class VideoPlayerActivity$$ViewBinder<T extends VideoPlayerActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View viewobj = finder.findRequiredView(source, R.id.header_view, "field 'mHeaderView'");
        target.mHeaderView = (RelativeLayout)finder.castView(viewobj, R.id.header_view, "field 'mHeaderView'");
        // The view found here is stored in the field and also gets a DebouncingOnClickListener.
        // That listener passes taps to target.onClick, so taps that come in quick succession reach
        // onClick only once.
        viewobj = finder.findRequiredView(source, R.id.back_view, "field 'backView' and method 'onClick'");
        target.backView = (RelativeLayout) finder.castView(viewobj, R.id.back_view, "field 'backView'");
        viewobj.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewobj = finder.findRequiredView(source, R.id.btn_more, "field 'btnShare' and method 'onClick'");
        target.btnShare = (RelativeLayout)finder.castView(viewobj, R.id.btn_more, "field 'btnShare'");
        viewobj.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewobj = finder.findRequiredView(source, R.id.lv, "field 'listView'");
        target.listView = (ListView)finder.castView(viewobj, R.id.lv, "field 'listView'");
        viewobj = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout)finder.castView(viewobj, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // unbind only clears the fields; the click listeners stay attached to the views.
        target.mHeaderView = null;
        target.backView = null;
        target.btnShare = null;
        target.listView = null;
        target.swipeRefreshLayout = null;
    }
}
