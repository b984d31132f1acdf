/*
 * Feeds an expandable list from two parallel arrays: group holds the headings and each buddy row
 * holds that group's child texts. Group and child views use the platform's simple list layouts and
 * reuse a recycled view when one is given. Ids are plain positions, which stay stable because the
 * arrays are held and never changed.
 */
package com.android.newjetson.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/**
 * FaqActivity's expandable list: group[i] is a question, buddy[i] its answers (one each), shown
 * as the group's children.
 */
public class BuddyAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater inflater;
    private final String[] group;
    private final String[][] buddy;

    /**
     * buddy needs at least as many rows as group has entries, each non-null, or getChildrenCount
     * throws for the missing group.
     */
    public BuddyAdapter(Context context, String[] group, String[][] buddy) {
        this.inflater = LayoutInflater.from(context);
        this.group = group;
        this.buddy = buddy;
    }

    @Override
    public int getGroupCount() {
        return group.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return buddy[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return buddy[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only unique within its group, as child ids of an expandable list are scoped to their
        // group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent without attaching it, so the list adds the row itself and
            // the layout params still come from parent.
            convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(group[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(buddy[groupPosition][childPosition]);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // FaqActivity listens for child clicks.
        return true;
    }
}
