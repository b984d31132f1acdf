/*
 * Contract for a list adapter that also supplies a sticky header view per row and a string key
 * grouping rows.
 */
package com.android.newjetson.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * 吸顶View（列表的悬停头）
     */
    public View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * 返回悬停头被观察的Id
     */
    public String getHeaderId(int position);

}
