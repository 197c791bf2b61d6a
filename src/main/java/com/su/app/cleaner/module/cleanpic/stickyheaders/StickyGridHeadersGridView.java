/*
 * Wraps a header-aware adapter in HeaderGridAdapter, which turns the source's positions into a
 * flat list of grid slots so that every group starts a fresh row. Header rows are filled with
 * blank HeaderSpace views whose height comes from measuring the real header. dispatchDraw then
 * paints the header view itself over those rows, and once more at the top as the pinned header.
 * One header view, headerView, is shared by measuring and drawing and is rebound on every
 * obtainHeader call. Changes in the source's data or in the column count rebuild the slot list
 * before the grid is told to refresh.
 */
package com.su.app.cleaner.module.cleanpic.stickyheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView that shows the headers of an adapter implementing StickyHeaderSource. Each group
 * starts on a new row under a full-width header row; the header of the group at the top stays
 * pinned and is pushed up by the next one. Adapters without headers are shown as a plain grid.
 * The grid needs a fixed numColumns.
 */
public class StickyGridHeadersGridView extends GridView {

    /**
     * Null when the current adapter has no headers; dispatchDraw and HeaderSpace.onMeasure check
     * this to fall back to plain grid behaviour.
     */
    private HeaderGridAdapter headerAdapter;
    /**
     * The single header view, reused as convertView for every getHeaderView call, so each use must
     * finish before obtainHeader is called again.
     */
    private View headerView;
    /** The column count asked for; set while the GridView constructor reads the attributes. */
    private int requestedColumns;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old wrapper stops observing its delegate; otherwise changes to the old adapter would
        // keep rebuilding a wrapper the grid no longer shows.
        if (headerAdapter != null) {
            headerAdapter.release();
            headerAdapter = null;
        }
        // Only adapters that implement StickyHeaderSource get wrapped; any other adapter is passed
        // straight to GridView and no headers are drawn.
        if (adapter instanceof StickyHeaderSource) {
            headerAdapter = new HeaderGridAdapter(adapter, (StickyHeaderSource) adapter);
            super.setAdapter(headerAdapter);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        requestedColumns = numColumns;
        // The slot layout depends on the column count, because fillers pad each group to a full
        // row, so it has to be rebuilt whenever the count changes.
        if (headerAdapter != null) {
            headerAdapter.rebuild();
            headerAdapter.notifyDataSetChanged();
        }
    }

    private int columns() {
        // Falls back to GridView's own count and finally to 1, so rebuild never takes a modulo by
        // zero or by a negative count such as AUTO_FIT.
        int columns = requestedColumns > 0 ? requestedColumns : getNumColumns();
        return columns > 0 ? columns : 1;
    }

    /**
     * The header view for the group starting at sourcePosition, bound and measured at the grid's
     * inner width (or at fallbackWidth while the grid has no width yet).
     */
    private View obtainHeader(int sourcePosition, int fallbackWidth) {
        // Rebinds the shared view to this group's header, so the caller must draw or measure it
        // before the next obtainHeader call replaces its content.
        headerView = headerAdapter.source.getHeaderView(sourcePosition, headerView, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            width = fallbackWidth;
        }
        // Exact width and unspecified height, so the header is as wide as the row and as tall as
        // it needs to be.
        headerView.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Laid out at the origin because it is never a child of the grid; drawHeader moves it into
        // place by translating the canvas.
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        return headerView;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerAdapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        int nextHeaderTop = Integer.MAX_VALUE;
        // the header rows on screen
        for (int i = 0; i < getChildCount(); i++) {
            // Grid children map to adapter positions by offset from the first visible position.
            int position = first + i;
            if (headerAdapter.isHeaderSlot(position)) {
                View child = getChildAt(i);
                // Each header is drawn right after it is obtained, since the shared view is
                // rebound on the next call.
                drawHeader(canvas, obtainHeader(headerAdapter.groupStart(position), 0), child.getTop());
                // Only header rows whose top is below the top padding can push the pinned header.
                // For example, with paddingTop 0, rows at -30 and 120 leave nextHeaderTop at 120.
                if (child.getTop() > getPaddingTop() && child.getTop() < nextHeaderTop) {
                    nextHeaderTop = child.getTop();
                }
            }
        }
        // the pinned header of the topmost group, unless its own header row is fully shown
        View firstChild = getChildAt(0);
        // A header row whose top is not scrolled past the padding already shows its header in
        // full, drawn by the loop above, so no pinned copy is needed.
        if (headerAdapter.isHeaderRow(first) && firstChild.getTop() >= getPaddingTop()) {
            return;
        }
        int groupStart = headerAdapter.groupStart(first);
        if (groupStart < 0) {
            return;
        }
        View header = obtainHeader(groupStart, 0);
        int top = getPaddingTop();
        // The next header pushes the pinned one up. With paddingTop 0, a header 60 tall and the
        // next header at 40, the pinned header is drawn at top -20.
        if (nextHeaderTop < top + header.getMeasuredHeight()) {
            top = nextHeaderTop - header.getMeasuredHeight();
        }
        drawHeader(canvas, header, top);
    }

    private void drawHeader(Canvas canvas, View header, int top) {
        canvas.save();
        // Clipping to the padded area keeps a pushed-up pinned header from being painted over the
        // top padding.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // The header was laid out at x 0, so the canvas is shifted to start at the left padding
        // and at the requested top.
        canvas.translate(getPaddingLeft(), top);
        header.draw(canvas);
        canvas.restore();
    }

    /**
     * Lays the source's items out in rows: a header row (one slot plus fillers) before each group,
     * the group's items, then fillers up to the end of the row. A slot is {kind, source position or
     * group start}; an item slot also holds its group's start.
     */
    class HeaderGridAdapter extends BaseAdapter {
        static final int KIND_ITEM = 0;
        static final int KIND_HEADER = 1;
        static final int KIND_HEADER_FILLER = 2;
        static final int KIND_FILLER = 3;

        final ListAdapter delegate;
        final StickyHeaderSource source;
        /**
         * Rebuilt in full on every change; its indexes are the positions the GridView sees.
         */
        private final List<int[]> slots = new ArrayList<>();
        /**
         * Forwards the delegate's changes only after the slots match the new data, so the grid
         * never reads stale slots.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuild();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                rebuild();
                notifyDataSetInvalidated();
            }
        };

        HeaderGridAdapter(ListAdapter delegate, StickyHeaderSource source) {
            this.delegate = delegate;
            this.source = source;
            delegate.registerDataSetObserver(observer);
            rebuild();
        }

        void release() {
            delegate.unregisterDataSetObserver(observer);
        }

        /**
         * Each slot is {kind, source position}; for header slots and fillers the position is the
         * first item of their group.
         */
        void rebuild() {
            slots.clear();
            // Example with 3 columns and header ids A A B B B B: slots 0-2 are A's header row, 3-4
            // items 0-1, 5 a filler, 6-8 B's header row, 9-12 items 2-5 and 13-14 fillers, 15
            // slots in all.
            int columns = columns();
            int groupStart = -1;
            for (int i = 0; i < delegate.getCount(); i++) {
                // Only neighbouring positions are compared, so a header id that comes back later
                // starts a new group with its own header.
                if (i == 0 || source.getHeaderId(i) != source.getHeaderId(i - 1)) {
                    // Before a new header row, the previous group's last row is padded; at i 0 the
                    // list is empty, so a filler never gets a groupStart of -1.
                    while (slots.size() % columns != 0) {
                        slots.add(new int[]{KIND_FILLER, groupStart});
                    }
                    groupStart = i;
                    slots.add(new int[]{KIND_HEADER, groupStart});
                    for (int c = 1; c < columns; c++) {
                        slots.add(new int[]{KIND_HEADER_FILLER, groupStart});
                    }
                }
                slots.add(new int[]{KIND_ITEM, i, groupStart});
            }
            // The last group's row is padded the same way, so the slot count is always a multiple
            // of the column count.
            while (slots.size() % columns != 0) {
                slots.add(new int[]{KIND_FILLER, groupStart});
            }
        }

        boolean isHeaderSlot(int position) {
            return position >= 0 && position < slots.size() && slots.get(position)[0] == KIND_HEADER;
        }

        boolean isHeaderRow(int position) {
            if (position < 0 || position >= slots.size()) {
                return false;
            }
            int kind = slots.get(position)[0];
            return kind == KIND_HEADER || kind == KIND_HEADER_FILLER;
        }

        int groupStart(int position) {
            if (position < 0 || position >= slots.size()) {
                return -1;
            }
            int[] slot = slots.get(position);
            // Item slots keep their group start in the third entry, because their second entry is
            // their own source position.
            return slot[0] == KIND_ITEM ? slot[2] : slot[1];
        }

        @Override
        public int getCount() {
            return slots.size();
        }

        @Override
        public Object getItem(int position) {
            int[] slot = slots.get(position);
            return slot[0] == KIND_ITEM ? delegate.getItem(slot[1]) : null;
        }

        @Override
        public long getItemId(int position) {
            int[] slot = slots.get(position);
            return slot[0] == KIND_ITEM ? delegate.getItemId(slot[1]) : -1;
        }

        @Override
        public int getViewTypeCount() {
            // One extra type is shared by header slots and header fillers (both HeaderSpace) and
            // one by fillers; they come after the delegate's types so recycled views never mix.
            return delegate.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int[] slot = slots.get(position);
            switch (slot[0]) {
                case KIND_ITEM:
                    return delegate.getItemViewType(slot[1]);
                case KIND_HEADER:
                case KIND_HEADER_FILLER:
                    return delegate.getViewTypeCount();
                default:
                    return delegate.getViewTypeCount() + 1;
            }
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returns false so that GridView asks isEnabled per position, which makes headers and
            // fillers not clickable.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int[] slot = slots.get(position);
            return slot[0] == KIND_ITEM && delegate.isEnabled(slot[1]);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] slot = slots.get(position);
            switch (slot[0]) {
                case KIND_ITEM:
                    return delegate.getView(slot[1], convertView, parent);
                case KIND_HEADER:
                case KIND_HEADER_FILLER:
                    // Header fillers also get a HeaderSpace so that every cell in a header row has
                    // the header's height.
                    HeaderSpace space = convertView instanceof HeaderSpace ? (HeaderSpace) convertView : new HeaderSpace(getContext());
                    space.groupStart = slot[1];
                    return space;
                default:
                    // Fillers are blank views; any recycled view of the filler type is reused as
                    // it is.
                    return convertView != null ? convertView : new View(getContext());
            }
        }
    }

    /**
     * Holds the height of a header row; the header itself is drawn by the grid over it.
     */
    class HeaderSpace extends View {
        int groupStart;

        HeaderSpace(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width spec is one column wide, so it is multiplied by the column count to
            // estimate the row width; obtainHeader uses it only while the grid has no width yet,
            // for example 200 x 3 = 600.
            int rowWidth = MeasureSpec.getSize(widthMeasureSpec) * columns();
            int height = headerAdapter == null ? 0 : obtainHeader(groupStart, rowWidth).getMeasuredHeight();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }
}
