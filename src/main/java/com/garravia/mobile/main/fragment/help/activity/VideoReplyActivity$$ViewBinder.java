/*
 * Connects the VideoReplyActivity layout to the activity's fields. bind looks up each of the
 * fourteen views by id in source, casts it to the type of the matching field and stores it on
 * target. For the six views named in the activity's @OnClick list, bind also installs a listener
 * that forwards the click to target.onClick. unbind sets every one of those fields back to null,
 * and the activity calls ButterKnife.unbind from onDestroy.
 */
package com.garravia.mobile.main.fragment.help.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class VideoReplyActivity$$ViewBinder<T extends VideoReplyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each clickable view, so the same reference that was cast into the
        // field is the one that receives the listener.
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the inflated
        // layout, so each id here must exist in activity_video_reply; the description string only
        // feeds that error message.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so rapid repeat taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // title has no click handler, so it is cast straight from the lookup without keeping the
        // view in a local.
        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
        target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.validationTxt = finder.castView(finder.findRequiredView(source, R.id.validation_txt, "field 'validationTxt'"), R.id.validation_txt, "field 'validationTxt'");
        target.nymCheck = finder.castView(finder.findRequiredView(source, R.id.nym_check, "field 'nymCheck'"), R.id.nym_check, "field 'nymCheck'");
        view = finder.findRequiredView(source, R.id.nym_txt, "field 'nymTxt' and method 'onClick'");
        target.nymTxt = finder.castView(view, R.id.nym_txt, "field 'nymTxt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.nym_layout, "field 'nymLayout' and method 'onClick'");
        target.nymLayout = finder.castView(view, R.id.nym_layout, "field 'nymLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.selectvideo, "field 'selectVideo' and method 'onClick'");
        target.selectVideo = finder.castView(view, R.id.selectvideo, "field 'selectVideo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.luzhivideo, "field 'luzhiVideo' and method 'onClick'");
        target.luzhiVideo = finder.castView(view, R.id.luzhivideo, "field 'luzhiVideo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Two similar ids are in play: R.id.video_img feeds the field videoimg, while
        // R.id.videoimg further down feeds mVideoThumb; swapping them would put thumbnails into
        // the wrong ImageView.
        target.videoimg = finder.castView(finder.findRequiredView(source, R.id.video_img, "field 'videoimg'"), R.id.video_img, "field 'videoimg'");
        target.videotitle = finder.castView(finder.findRequiredView(source, R.id.video_title, "field 'videotitle'"), R.id.video_title, "field 'videotitle'");
        target.mProgressRel = finder.castView(finder.findRequiredView(source, R.id.progressrel, "field 'mProgressRel'"), R.id.progressrel, "field 'mProgressRel'");
        target.mProgress = finder.castView(finder.findRequiredView(source, R.id.progress, "field 'mProgress'"), R.id.progress, "field 'mProgress'");
        target.mVideoThumb = finder.castView(finder.findRequiredView(source, R.id.videoimg, "field 'mVideoThumb'"), R.id.videoimg, "field 'mVideoThumb'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same fourteen fields bind assigned; the click listeners are not removed here
        // and stay attached to the views.
        target.back = null;
        target.title = null;
        target.btnValidation = null;
        target.validationTxt = null;
        target.nymCheck = null;
        target.nymTxt = null;
        target.nymLayout = null;
        target.selectVideo = null;
        target.luzhiVideo = null;
        target.videoimg = null;
        target.videotitle = null;
        target.mProgressRel = null;
        target.mProgress = null;
        target.mVideoThumb = null;
    }
}
