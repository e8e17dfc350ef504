/*
 * Connects each view field of the adapter's row holder to a view in an inflated row, and later
 * releases those views. bind looks up one resource id at a time in the source with
 * findRequiredView, casts the result to the field's declared type with castView, and stores it on
 * the target. unbind sets the same nineteen fields back to null. The quoted text passed with each
 * id names the field in the error the library raises when a view is missing or has the wrong type.
 */
package com.garravia.mobile.main.fragment.index.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravia.mobile.R;
import com.garravia.mobile.main.widget.RoundAngleImageView;

/**
 * T is bounded by the holder class, so one binder serves that holder and any subclass of it; the
 * holder's constructor triggers this through ButterKnife.bind.
 */
public class IndexFragmentApdater$ViewHolder$$ViewBinder<T extends IndexFragmentApdater.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One reused local holds each found view just long enough to cast it. Because every lookup
        // is required, a row layout that lacks any of these ids fails here at bind time instead of
        // leaving a null field to be hit later in getView.
        View view;
        view = finder.findRequiredView(source, R.id.ava, "field 'ava'");
        target.ava = finder.castView(view, R.id.ava, "field 'ava'");
        view = finder.findRequiredView(source, R.id.author, "field 'author'");
        target.author = finder.castView(view, R.id.author, "field 'author'");
        view = finder.findRequiredView(source, R.id.type, "field 'type'");
        target.type = finder.castView(view, R.id.type, "field 'type'");
        view = finder.findRequiredView(source, R.id.vip, "field 'vip'");
        target.vip = finder.castView(view, R.id.vip, "field 'vip'");
        view = finder.findRequiredView(source, R.id.law_name, "field 'lawName'");
        target.lawName = finder.castView(view, R.id.law_name, "field 'lawName'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.tag_1, "field 'tag1'");
        target.tag1 = finder.castView(view, R.id.tag_1, "field 'tag1'");
        view = finder.findRequiredView(source, R.id.tag_2, "field 'tag2'");
        target.tag2 = finder.castView(view, R.id.tag_2, "field 'tag2'");
        view = finder.findRequiredView(source, R.id.tag_3, "field 'tag3'");
        target.tag3 = finder.castView(view, R.id.tag_3, "field 'tag3'");
        view = finder.findRequiredView(source, R.id.major_txt, "field 'mMajorTxt'");
        target.mMajorTxt = finder.castView(view, R.id.major_txt, "field 'mMajorTxt'");
        view = finder.findRequiredView(source, R.id.i1, "field 'i1'");
        target.i1 = finder.castView(view, R.id.i1, "field 'i1'");
        view = finder.findRequiredView(source, R.id.view_num, "field 'viewNum'");
        target.viewNum = finder.castView(view, R.id.view_num, "field 'viewNum'");
        view = finder.findRequiredView(source, R.id.i2, "field 'i2'");
        target.i2 = finder.castView(view, R.id.i2, "field 'i2'");
        view = finder.findRequiredView(source, R.id.comment_sums, "field 'commentSums'");
        target.commentSums = finder.castView(view, R.id.comment_sums, "field 'commentSums'");
        view = finder.findRequiredView(source, R.id.head_grid_view, "field 'headGridView'");
        target.headGridView = finder.castView(view, R.id.head_grid_view, "field 'headGridView'");
        view = finder.findRequiredView(source, R.id.moreid_txt, "field 'moreidTxt'");
        target.moreidTxt = finder.castView(view, R.id.moreid_txt, "field 'moreidTxt'");
        view = finder.findRequiredView(source, R.id.reward_txt, "field 'rewardTxt'");
        target.rewardTxt = finder.castView(view, R.id.reward_txt, "field 'rewardTxt'");
    }

    @Override
    public void unbind(T target) {
        // Clears every reference assigned in bind so the holder no longer keeps the row's views
        // alive; each line touches one field, so their order does not matter.
        target.ava = null;
        target.author = null;
        target.type = null;
        target.vip = null;
        target.lawName = null;
        target.time = null;
        target.title = null;
        target.content = null;
        target.tag1 = null;
        target.tag2 = null;
        target.tag3 = null;
        target.mMajorTxt = null;
        target.i1 = null;
        target.viewNum = null;
        target.i2 = null;
        target.commentSums = null;
        target.headGridView = null;
        target.moreidTxt = null;
        target.rewardTxt = null;
    }
}
