/*
 * Binds the three child views of a video list row into VideoAdapter.ViewHolder by id, casting each
 * to its field's type, and nulls them on unbind. A missing id makes findRequiredView fail with the
 * quoted field description.
 */
package com.garravia.mobile.main.fragment.activitys.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class VideoAdapter$ViewHolder$$ViewBinder<T extends VideoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, T t, Object source) {
        t.videoTypeTxt = finder.castView((View) finder.findRequiredView(source, R.id.video_type_txt,
                "field 'videoTypeTxt'"), R.id.video_type_txt, "field 'videoTypeTxt'");
        t.titleTxt = finder.castView((View) finder.findRequiredView(source, R.id.title_txt,
                "field 'titleTxt'"), R.id.title_txt, "field 'titleTxt'");
        t.thumImg = finder.castView((View) finder.findRequiredView(source, R.id.thum_img,
                "field 'thumImg'"), R.id.thum_img, "field 'thumImg'");
    }

    @Override
    public void unbind(T target) {
        target.videoTypeTxt = null;
        target.titleTxt = null;
        target.thumImg = null;
    }
}
