/*
 * Looks up the list and refresh views by id in the source and assigns them to the fragment's
 * fields; unbind nulls both so the fragment holds no view references afterwards.
 */
package com.garravia.mobile.main.fragment.information.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class ActiviteFragment$$ViewBinder<T extends ActiviteFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T fragment, Object source)
  {
    // findRequiredView fails when the layout lacks the id, so both ids must exist in the inflated
    // layout.
    fragment.listView = ((ListView)finder.castView((View)finder.findRequiredView(source, R.id.lv, "field 'listView'"), R.id.lv, "field 'listView'"));
    fragment.swipeRefreshLayout = ((SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"));
  }
  
  @Override
  public void unbind(T fragment)
  {
    fragment.listView = null;
    fragment.swipeRefreshLayout = null;
  }
}
