/*
 * Fills the HeadViewHolder fields from the inflated list-header layout. HeadViewHolder's
 * constructor calls ButterKnife.bind(this, view), which reaches bind here, and unbind nulls each
 * of the same twenty-one fields. Every lookup goes through findRequiredView, so a header layout
 * that lacks any of these ids fails when the holder is created. It does not fail later, when the
 * activity fills in the header.
 */
package com.garravia.mobile.main.fragment.help.activity;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class CommentListActivity$HeadViewHolder$$ViewBinder<T extends com.garravia.mobile.main.fragment.help.activity.CommentListActivity.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView converts each found view to the field's declared type, so changing a field's type
    // in HeadViewHolder needs a matching widget class in the header layout.
    target.headCircleImage = finder.castView(finder.findRequiredView(source, R.id.head_circle_image, "field 'headCircleImage'"), R.id.head_circle_image, "field 'headCircleImage'");
    target.headName = finder.castView(finder.findRequiredView(source, R.id.head_name, "field 'headName'"), R.id.head_name, "field 'headName'");
    target.idText = finder.castView(finder.findRequiredView(source, R.id.id_text, "field 'idText'"), R.id.id_text, "field 'idText'");
    target.timeTxt = finder.castView(finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'"), R.id.time_txt, "field 'timeTxt'");
    // The r1 field is bound here like the others, even though the activity never reads it.
    target.r1 = finder.castView(finder.findRequiredView(source, R.id.r1, "field 'r1'"), R.id.r1, "field 'r1'");
    target.commContentTxt = finder.castView(finder.findRequiredView(source, R.id.comm_content_txt, "field 'commContentTxt'"), R.id.comm_content_txt, "field 'commContentTxt'");
    target.commContentLayout = finder.castView(finder.findRequiredView(source, R.id.comm_content_layout, "field 'commContentLayout'"), R.id.comm_content_layout, "field 'commContentLayout'");
    // Here the field names and the ids differ: videoRel comes from content_video, mVideoImg from
    // content_img and videoLoadRel from content_load. Renaming an id in the layout means updating
    // these lookups too.
    target.videoRel = finder.castView(finder.findRequiredView(source, R.id.content_video, "field 'videoRel'"), R.id.content_video, "field 'videoRel'");
    target.mVideoImg = finder.castView(finder.findRequiredView(source, R.id.content_img, "field 'mVideoImg'"), R.id.content_img, "field 'mVideoImg'");
    target.goodImg = finder.castView(finder.findRequiredView(source, R.id.good_img, "field 'goodImg'"), R.id.good_img, "field 'goodImg'");
    target.goodCount = finder.castView(finder.findRequiredView(source, R.id.good_count, "field 'goodCount'"), R.id.good_count, "field 'goodCount'");
    target.comImg = finder.castView(finder.findRequiredView(source, R.id.com_img, "field 'comImg'"), R.id.com_img, "field 'comImg'");
    target.comCount = finder.castView(finder.findRequiredView(source, R.id.com_count, "field 'comCount'"), R.id.com_count, "field 'comCount'");
    target.adoptImg = finder.castView(finder.findRequiredView(source, R.id.adopt_img, "field 'adoptImg'"), R.id.adopt_img, "field 'adoptImg'");
    target.adoptTxt = finder.castView(finder.findRequiredView(source, R.id.adopt_txt, "field 'adoptTxt'"), R.id.adopt_txt, "field 'adoptTxt'");
    target.adoptLyt = finder.castView(finder.findRequiredView(source, R.id.adopt_lyt, "field 'adoptLyt'"), R.id.adopt_lyt, "field 'adoptLyt'");
    target.lawName = finder.castView(finder.findRequiredView(source, R.id.law_name_txt, "field 'lawName'"), R.id.law_name_txt, "field 'lawName'");
    target.vip = finder.castView(finder.findRequiredView(source, R.id.vip, "field 'vip'"), R.id.vip, "field 'vip'");
    // videoLoadRel and loadTxt form the status panel that the activity shows in place of the video
    // when it cannot be played.
    target.videoLoadRel = finder.castView(finder.findRequiredView(source, R.id.content_load, "field 'videoLoadRel'"), R.id.content_load, "field 'videoLoadRel'");
    target.loadTxt = finder.castView(finder.findRequiredView(source, R.id.loadtxt, "field 'loadTxt'"), R.id.loadtxt, "field 'loadTxt'");
    // mComments reads com_count_txt, not com_count; the activity writes the bare count into
    // comCount and the "all N comments" sentence into mComments.
    target.mComments = finder.castView(finder.findRequiredView(source, R.id.com_count_txt, "field 'mComments'"), R.id.com_count_txt, "field 'mComments'");
  }

  @Override
  public void unbind(T target) {
    // No listeners are set in bind, so nulling the fields is the whole reverse of binding.
    target.headCircleImage = null;
    target.headName = null;
    target.idText = null;
    target.timeTxt = null;
    target.r1 = null;
    target.commContentTxt = null;
    target.commContentLayout = null;
    target.videoRel = null;
    target.mVideoImg = null;
    target.goodImg = null;
    target.goodCount = null;
    target.comImg = null;
    target.comCount = null;
    target.adoptImg = null;
    target.adoptTxt = null;
    target.adoptLyt = null;
    target.lawName = null;
    target.vip = null;
    target.videoLoadRel = null;
    target.loadTxt = null;
    target.mComments = null;
  }
}
