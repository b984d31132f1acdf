/*
 * Shows a list whose rows are grouped under section headers. setAdapter wraps the given adapter in
 * a BaseAdapter that passes count, item and id straight through and builds each row as a vertical
 * layout. A header sits above a row when it is the first row or when its header id differs from
 * the previous row's, compared with equals. For header ids A, A, B, headers appear above rows 0
 * and 2.
 */
package com.android.newjetson.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * The ride history's list: rows grouped under headers. A row whose header id differs from the
 * row before it shows the adapter's header view above it, so each day's rides stand under their
 * date.
 */
public class StickyListHeadersListView extends ListView {

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes StickyListHeadersAdapter rather than ListAdapter, so the list always sees the wrapping
     * BaseAdapter.
     */
    public void setAdapter(final StickyListHeadersAdapter adapter) {
        super.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are built afresh so that a recycled row never keeps another section's header.
                LinearLayout row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                if (position == 0 || !adapter.getHeaderId(position).equals(adapter.getHeaderId(position - 1))) {
                    row.addView(adapter.getHeaderView(position, null, row));
                }
                // Both views are asked for with a null convertView, so the given adapter always
                // inflates new ones.
                row.addView(adapter.getView(position, null, row));
                return row;
            }
        });
    }
}
