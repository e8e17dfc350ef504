package com.garravia.mobile.utils.tagview;

public interface OnTagClickListener {
    /**
     * @param position the tag's index in the TagView at the time of the click
     */
    void onTagClick(Tag tag, int position);
}
