/*
 * Only passes the layout constructor on to CustomeListView, so the class can be named in layout
 * files. All its behaviour comes from that parent class.
 */
package com.android.newjetson.circle;

import android.content.Context;
import android.util.AttributeSet;

import com.android.newjetson.utils.CustomeListView;

/**
 * The list of a post's comments: a list that shows all its rows inside the post's scroll view.
 */
public class MyListView extends CustomeListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
