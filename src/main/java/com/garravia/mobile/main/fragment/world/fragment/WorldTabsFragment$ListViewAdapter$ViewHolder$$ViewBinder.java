/*
 * Fills the six bound fields of a ListViewAdapter.ViewHolder from one row view. Each id is looked
 * up with findRequiredView, so a row layout lacking any of them fails at bind time, and the view
 * is then cast to the field's declared type; unbind nulls all six.
 */
package com.garravia.mobile.main.fragment.world.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class WorldTabsFragment$ListViewAdapter$ViewHolder$$ViewBinder<T extends WorldTabsFragment.ListViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ava, "field 'ava'");
    target.ava = finder.castView(view, R.id.ava, "field 'ava'");
    // The id is content while the field is centent; the quoted text names the field, not the id,
    // so it has to stay in step with the field name.
    view = finder.findRequiredView(source, R.id.content, "field 'centent'");
    target.centent = finder.castView(view, R.id.content, "field 'centent'");
    view = finder.findRequiredView(source, R.id.tag_1, "field 'tag1'");
    target.tag1 = finder.castView(view, R.id.tag_1, "field 'tag1'");
    view = finder.findRequiredView(source, R.id.tag_2, "field 'tag2'");
    target.tag2 = finder.castView(view, R.id.tag_2, "field 'tag2'");
    view = finder.findRequiredView(source, R.id.tag_3, "field 'tag3'");
    target.tag3 = finder.castView(view, R.id.tag_3, "field 'tag3'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.ava = null;
    target.centent = null;
    target.tag1 = null;
    target.tag2 = null;
    target.tag3 = null;
    target.name = null;
  }
}
