/*
 * The grid compares getHeaderId of neighbouring positions to find the groups, and calls
 * getHeaderView with a group's first position, passing back its one shared header view for reuse.
 */
package com.su.app.cleaner.module.cleanpic.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter whose items fall into groups with a header each. Consecutive positions with the same
 * header id form one group; StickyGridHeadersGridView draws the group's header above its first row
 * and keeps the header of the topmost group pinned while it scrolls.
 */
public interface StickyHeaderSource {

    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
