// Stand-in for the CommonPullToRefresh library's GridViewWithHeaderAndFooter: a GridView whose
// header and footer views span the full width above and below the cells. Item clicks report data
// positions (header cells subtracted); clicks on header, footer and filler cells are not delivered.
package com.chanven.lib.cptr.loadmore;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GridViewWithHeaderAndFooter extends GridView {

    private final List<FullWidthRow> mHeaders = new ArrayList<>();
    private final List<FullWidthRow> mFooters = new ArrayList<>();
    private ListAdapter mDataAdapter;
    private RowAdapter mRowAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addHeaderView(View v) {
        mHeaders.add(new FullWidthRow(getContext(), v));
        if (mRowAdapter != null) {
            mRowAdapter.notifyDataSetChanged();
        }
    }

    public void addFooterView(View v) {
        mFooters.add(new FullWidthRow(getContext(), v));
        if (mRowAdapter != null) {
            mRowAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mRowAdapter != null && mDataAdapter != null) {
            mDataAdapter.unregisterDataSetObserver(mRowAdapter.mObserver);
        }
        mDataAdapter = adapter;
        mRowAdapter = adapter == null ? null : new RowAdapter(adapter);
        super.setAdapter(mRowAdapter);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int dataPosition = position - headerCellCount();
                if (dataPosition >= 0 && dataPosition < getDataCount()) {
                    listener.onItemClick(parent, view, dataPosition, id);
                }
            }
        });
    }

    /** Number of cells of the adapter the app set, without header, footer and filler cells. */
    int getDataCount() {
        return mDataAdapter == null ? 0 : mDataAdapter.getCount();
    }

    private int columns() {
        int n = getNumColumns();
        return n > 0 ? n : 1;
    }

    private int headerCellCount() {
        return mHeaders.size() * columns();
    }

    /** Empty cells that finish the last data row, so the footers start on a row of their own. */
    private int fillerCellCount() {
        if (mFooters.isEmpty()) {
            return 0;
        }
        int cols = columns();
        return (cols - getDataCount() % cols) % cols;
    }

    /**
     * Holds one header or footer view. It measures itself as wide as the grid's content area, so
     * although it sits in the first column it covers the whole row; the other cells of that row are
     * invisible spacers of the same height.
     */
    private class FullWidthRow extends FrameLayout {
        final List<View> spacers = new ArrayList<>();

        FullWidthRow(Context context, View content) {
            super(context);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            GridViewWithHeaderAndFooter grid = GridViewWithHeaderAndFooter.this;
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            if (width <= 0) {
                width = MeasureSpec.getSize(widthMeasureSpec);
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }

        View spacer(int index) {
            while (spacers.size() <= index) {
                spacers.add(new Spacer(getContext(), this));
            }
            return spacers.get(index);
        }
    }

    /**
     * An invisible cell as high as the given header/footer row. A filler (no row) copies the height
     * of the cell before it, since GridView starts the next row below the last cell of a row.
     */
    private static class Spacer extends View {
        private final View mRow;

        Spacer(Context context, View row) {
            super(context);
            mRow = row;
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = 0;
            if (mRow != null) {
                height = mRow.getMeasuredHeight();
            } else if (getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) getParent();
                int index = parent.indexOfChild(this);
                if (index > 0) {
                    height = parent.getChildAt(index - 1).getMeasuredHeight();
                }
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    private class RowAdapter extends BaseAdapter {
        private final ListAdapter mData;
        private final List<View> mFillers = new ArrayList<>();
        final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        RowAdapter(ListAdapter data) {
            mData = data;
            mData.registerDataSetObserver(mObserver);
        }

        @Override
        public int getCount() {
            return headerCellCount() + getDataCount() + fillerCellCount() + mFooters.size() * columns();
        }

        /** Returns the data position, or -1 for header, filler and footer cells. */
        private int dataPosition(int position) {
            int p = position - headerCellCount();
            return p >= 0 && p < getDataCount() ? p : -1;
        }

        @Override
        public Object getItem(int position) {
            int p = dataPosition(position);
            return p < 0 ? null : mData.getItem(p);
        }

        @Override
        public long getItemId(int position) {
            int p = dataPosition(position);
            return p < 0 ? -1 : mData.getItemId(p);
        }

        @Override
        public boolean hasStableIds() {
            return mData.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int p = dataPosition(position);
            return p >= 0 && mData.isEnabled(p);
        }

        @Override
        public int getViewTypeCount() {
            return Math.max(1, mData.getViewTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            int p = dataPosition(position);
            return p < 0 ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER : mData.getItemViewType(p);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int cols = columns();
            int headerCells = headerCellCount();
            if (position < headerCells) {
                return rowCell(mHeaders.get(position / cols), position % cols);
            }
            int p = position - headerCells;
            int data = getDataCount();
            if (p < data) {
                return mData.getView(p, convertView, parent);
            }
            p -= data;
            int fillers = fillerCellCount();
            if (p < fillers) {
                while (mFillers.size() <= p) {
                    mFillers.add(new Spacer(getContext(), null));
                }
                return mFillers.get(p);
            }
            p -= fillers;
            return rowCell(mFooters.get(p / cols), p % cols);
        }

        private View rowCell(FullWidthRow row, int column) {
            return column == 0 ? row : row.spacer(column - 1);
        }
    }
}
