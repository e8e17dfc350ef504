package com.garravia.mobile.utils.tagview;

public interface OnTagDeleteListener {
    /**
     * The delete mark of a deletable tag was tapped. The TagView does not remove the tag itself:
     * the listener does (view.remove(position)), so it can keep its own list in step.
     *
     * @param position the tag's index in the TagView at the time of the tap
     */
    void onTagDeleted(TagView view, Tag tag, int position);
}
