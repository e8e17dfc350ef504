/*
 * Connects the views of a TagListActivity layout to the activity's fields and routes some of their
 * clicks back to it. bind looks up each view by resource id in the source, casts it to the field's
 * type and stores it on the target. The back button, btnValidation and the search-submit text get
 * debouncing listeners that all forward to target.onClick, which tells them apart by view id.
 * unbind clears the same fields after bind, once the views are no longer in use.
 */
package com.garravia.mobile.main.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class TagListActivity$$ViewBinder<T extends TagListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for the three views that also get a click listener, because the listener
        // is attached to the found View itself.
        View view;
        // findRequiredView fails, naming this description in its message, when the id is missing
        // from the bound layout, so each id here must exist there.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener drops clicks that arrive right after one it has already
        // handled, so a quick double tap on back reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target.onClick switches on p0's id, so one method serves all three listeners.
                target.onClick(p0);
            }
        });

        // Views with no click handling are looked up and cast in one expression; castView fails if
        // the view is not of the field's declared type.
        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");

        target.txtSubmit = finder.castView(finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit'"), R.id.txt_submit, "field 'txtSubmit'");

        target.submitIcon = finder.castView(finder.findRequiredView(source, R.id.submit_icon, "field 'submitIcon'"), R.id.submit_icon, "field 'submitIcon'");

        view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
        target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.nav = finder.castView(finder.findRequiredView(source, R.id.nav, "field 'nav'"), R.id.nav, "field 'nav'");

        target.lv = finder.castView(finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");

        target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");

        target.ivDefault = finder.castView(finder.findRequiredView(source, R.id.iv_default, "field 'ivDefault'"), R.id.iv_default, "field 'ivDefault'");

        target.layoutDefault = finder.castView(finder.findRequiredView(source, R.id.layout_default, "field 'layoutDefault'"), R.id.layout_default, "field 'layoutDefault'");

        target.etSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");

        target.layoutEt = finder.castView(finder.findRequiredView(source, R.id.layout_et, "field 'layoutEt'"), R.id.layout_et, "field 'layoutEt'");

        view = finder.findRequiredView(source, R.id.search_submit_exc, "field 'searchSubmitExc' and method 'onClick'");
        target.searchSubmitExc = finder.castView(view, R.id.search_submit_exc, "field 'searchSubmitExc'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.searchLayout = finder.castView(finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'"), R.id.search_layout, "field 'searchLayout'");

    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is nulled here; a field left set would keep its view referenced
        // after unbind.
        target.back = null;
        target.title = null;
        target.txtSubmit = null;
        target.submitIcon = null;
        target.btnValidation = null;
        target.nav = null;
        target.lv = null;
        target.swipeRefreshLayout = null;
        target.ivDefault = null;
        target.layoutDefault = null;
        target.etSearch = null;
        target.layoutEt = null;
        target.searchSubmitExc = null;
        target.searchLayout = null;
    }
}
