/*
 * Copies the twelve child views of one activity list row into the matching
 * ActivitysAdapter.ViewHolder fields, and clears them again on unbind. ButterKnife.bind, called in
 * the holder's constructor, runs bind with the row view as the source. Each field is looked up by
 * its R.id and cast to the field's declared type.
 */
package com.garravia.mobile.main.fragment.activitys.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class ActivitysAdapter$ViewHolder$$ViewBinder<T extends ActivitysAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object source) {
    // findRequiredView fails with the quoted field description when the id is absent from the row
    // view, so every id used here must exist in that layout. castView then casts the found view to
    // the field type.
    t.status=finder.castView((View) finder.findRequiredView(source,R.id.status,"field 'status'"),R.id.status,"field 'status'");
    t.icon=finder.castView((View) finder.findRequiredView(source,R.id.icon,"field 'icon'"),R.id.icon,"field 'icon'");
    t.title=finder.castView((View) finder.findRequiredView(source,R.id.title,"field 'title'"),R.id.title,"field 'title'");
    t.starTime=finder.castView((View) finder.findRequiredView(source,R.id.starTime,"field 'starTime'"),R.id.starTime,"field 'starTime'");
    t.endTime=finder.castView((View) finder.findRequiredView(source,R.id.endTime,"field 'endTime'"),R.id.endTime,"field 'endTime'");
    t.consume=finder.castView((View) finder.findRequiredView(source,R.id.consume,"field 'consume'"),R.id.consume,"field 'consume'");
    t.aType=finder.castView((View) finder.findRequiredView(source,R.id.aType,"field 'aType'"),R.id.aType,"field 'aType'");
    t.address=finder.castView((View) finder.findRequiredView(source,R.id.address,"field 'address'"),R.id.address,"field 'address'");
    t.end_join_time=finder.castView((View) finder.findRequiredView(source,R.id.end_join_time,"field 'end_join_time'"),R.id.end_join_time,"field 'end_join_time'");
    // The field name and the id differ here (viewNum from view_num), as they do for personNum; the
    // description string always names the field.
    t.viewNum=finder.castView((View) finder.findRequiredView(source,R.id.view_num,"field 'viewNum'"),R.id.view_num,"field 'viewNum'");
    t.pl_sum=finder.castView((View) finder.findRequiredView(source,R.id.pl_sum,"field 'pl_sum'"),R.id.pl_sum,"field 'pl_sum'");
    t.personNum=finder.castView((View) finder.findRequiredView(source,R.id.person_num,"field 'personNum'"),R.id.person_num,"field 'personNum'");
}

@Override
    public void unbind(T t) {
    // Nulling each field drops the holder's references to the row's views once unbinding happens.
    t.status = null;
    t.icon = null;
    t.title =null;
    t.starTime = null;
    t.endTime = null;
    t.consume=null;
    t.aType = null;
    t.address = null;
    t.end_join_time = null;
    t.viewNum = null;
    t.pl_sum = null;
    t.personNum = null;
}
}
