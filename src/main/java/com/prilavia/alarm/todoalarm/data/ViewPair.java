/*
 * Holds a TextView and a LinearLayout that are set once in the constructor, with no setters, so
 * the two views travel together as one value.
 */
package com.prilavia.alarm.todoalarm.data;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class ViewPair {
    private TextView textView;
private LinearLayout layout;

    public final TextView getTextView() {
        return textView;
    }

    public final LinearLayout getLayout() {
        return layout;
    }

    public ViewPair(TextView textView, LinearLayout layout){
        this.textView = textView;
        this.layout = layout;
    }
}
