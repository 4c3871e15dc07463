// Stand-in for the OverscrollListView library: only the members this app calls (a plain ListView).
package com.larphoid.overscrolllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class OverscrollListView extends ListView {

    public OverscrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
