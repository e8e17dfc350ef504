/*
 * Binds VideoListActivity's back button, title, grid and swipe-refresh layout to its layout, and
 * sends clicks on both the back button and the title to onClick(View). Each required lookup raises
 * an error naming the field if its id is missing from the view tree. unbind nulls all four fields.
 */
package com.garravia.mobile.main.fragment.activitys.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.chanven.lib.cptr.loadmore.GridViewWithHeaderAndFooter;
import com.garravia.mobile.R;

public class VideoListActivity$$ViewBinder<T extends VideoListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.back_view, "field 'backView' and method 'onClick'");
        target.backView = (RelativeLayout) finder.castView(view, R.id.back_view, "field 'backView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title is clickable too and shares the same handler, which tells the two views apart
        // by their id.
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title' and method 'onClick'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The grid and the refresh layout are only stored; the activity sets their listeners
        // itself.
        target.gv = (GridViewWithHeaderAndFooter) finder.castView((View) finder.findRequiredView(source, R.id.gv, "field 'gv'"), R.id.gv, "field 'gv'");
        target.srytSwipeListview = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.sryt_swipe_listview, "field 'srytSwipeListview'"), R.id.sryt_swipe_listview, "field 'srytSwipeListview'");
    }

    @Override
    public void unbind(T target) {
        target.backView = null;
        target.title = null;
        target.gv = null;
        target.srytSwipeListview = null;
    }
}
