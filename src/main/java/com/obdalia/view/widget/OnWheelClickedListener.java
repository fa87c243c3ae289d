/*
 * Listener whose single method receives the WheelView and the clicked item's index.
 */
package com.obdalia.view.widget;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
