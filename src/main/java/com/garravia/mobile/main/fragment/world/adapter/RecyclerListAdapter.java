/*
 * Backs a RecyclerView of "world" entries, each a map with a "name" key, and supports removal and
 * drag reordering through the ItemTouchHelperAdapter methods. The caller supplies the data with
 * setmItems and the names that cannot be removed with setDefaultWorld; both lists are kept by
 * reference, so removals and moves here change the caller's list. onBindViewHolder hides the
 * remove button for default names and sends remove clicks to onItemDismiss. onItemMove rewrites
 * mItems so the dragged entry lands at toPosition, notifies the RecyclerView, and logs the new
 * order.
 */
package com.garravia.mobile.main.fragment.world.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.fragment.world.helper.ItemTouchHelperAdapter;
import com.garravia.mobile.main.fragment.world.helper.ItemTouchHelperViewHolder;
import com.garravia.mobile.main.fragment.world.helper.OnStartDragListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemTouchHelperAdapter {

    /**
     * Empty until setmItems is called, so the list shows no rows before that.
     */
    private List<Map<String, String>> mItems = new ArrayList<>();
    private List<String> defaultWorld = new ArrayList<>();

    private final OnStartDragListener mDragStartListener;
    private Context context;

    public RecyclerListAdapter(Context context, OnStartDragListener dragListener) {
        mDragStartListener = dragListener;
        this.context = context;
    }

    public void setDefaultWorld(List<String> defaultWorld) {
        this.defaultWorld = defaultWorld;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_world, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates ItemViewHolder.
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Default worlds cannot be removed
        itemViewHolder.remove.setVisibility(View.VISIBLE);
        // Names are matched with exact equals; a row's "name" must be non-null or toString throws.
        for (String str : defaultWorld) {

            if (mItems.get(position).get("name").toString().equals(str)) {
                itemViewHolder.remove.setVisibility(View.GONE);
                break;
            }
        }
        itemViewHolder.textView.setText(mItems.get(position).get("name").toString());
        //删除按钮监听
        itemViewHolder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current adapter position is read at click time, not the captured position,
                // because earlier removals shift rows without rebinding this one.
                onItemDismiss(itemViewHolder.getAdapterPosition());
            }
        });

    }

    /**
     * 更新数据源
     */
    public void setmItems(List<Map<String, String>> mItems) {
        this.mItems = mItems;
    }


    /**
     * 删除哪一项世界
     */
    @Override
    public void onItemDismiss(int position) {
        // -1 is RecyclerView.NO_POSITION, returned for a holder that no longer has a position.
        if (position == -1) {
            return;
        }
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 移动世界
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        synchronized (this) {
            Map toItem = mItems.get(toPosition);
            Map fromItem = mItems.get(fromPosition);
            // In an adjacent swap the from slot gets this new map with the same entries as the
            // target item, not the target map itself.
            Map toItemCopy = new HashMap<>(toItem);
            // Dragging up: items from toPosition to fromPosition-1 shift down one slot; for
            // example, moving 3 to 1 in [A,B,C,D] gives [A,B,B,C] after the loop and [A,D,B,C]
            // after the final set.
            if (fromPosition > toPosition) { //从下往上
                if ((toPosition - fromPosition) == -1) { //相邻两项
                    mItems.set(fromPosition, toItemCopy);
                } else {
                    //从下向上拖动
                    for (int i = mItems.size() - 1; i >= 0; i--) {
                        // The loop runs from the end downward, so each slot copies a neighbour
                        // that has not yet been overwritten.
                        if (i > toPosition && i <= fromPosition) {
                            Map todo = mItems.get(i - 1);
                            mItems.set(i, todo);
                        }
                    }
                    if (toPosition == 0) {
                        mItems.set(toPosition, toItem);
                    }
                }
                mItems.set(toPosition, fromItem);
            } else if (fromPosition < toPosition) {//从上往下
                // Dragging down: items from fromPosition+1 to toPosition shift up one slot; for
                // example, moving 0 to 2 in [A,B,C,D] gives [B,C,C,D] and then [B,C,A,D].
                if ((toPosition - fromPosition) == 1) { //相邻两项
                    mItems.set(fromPosition, toItemCopy);
                } else {
                    //从上向下拖动
                    for (int i = 0; i < mItems.size(); i++) {
                        // The loop runs upward, so each slot reads the next one before that one is
                        // overwritten.
                        if (i < toPosition && i >= fromPosition) {
                            Map todo = mItems.get(i + 1);
                            mItems.set(i, todo);
                        }
                    }
                    if (toPosition == mItems.size() - 1) {
                        mItems.set(toPosition, toItem);
                    }
                    mItems.set(toPosition, fromItem);
                }
                mItems.set(toPosition, fromItem);
            }
            // A single move notification lets the RecyclerView shift the rows in between itself,
            // matching the shift made in mItems; when fromPosition equals toPosition the list is
            // unchanged.
            notifyItemMoved(fromPosition, toPosition);
        }

        // Logs each entry's name and id under the tag "cccc"; a null "name" would throw here.
        for (Map item : mItems) {
            Log.i("cccc", item.get("name").toString() + "__" + item.get("id"));
        }
        Log.i("cccc", "=====================================");
        return true;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Holds the text, remove button and row views; onItemSelected and onItemClear switch the row
     * between two background drawables.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        public final TextView textView;
        public final View remove;
        public final RelativeLayout item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text);
            remove = (View) itemView.findViewById(R.id.remove);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundResource(R.drawable.btn_world_1);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundResource(R.drawable.btn_world_2);
        }
    }
}
