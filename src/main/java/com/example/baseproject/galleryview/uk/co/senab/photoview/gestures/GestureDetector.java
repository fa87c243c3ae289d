/*
 * Contract for turning raw touch events into drag, fling and scale callbacks delivered to an
 * OnGestureListener.
 */
package com.example.baseproject.galleryview.uk.co.senab.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener( OnGestureListener listener);

}
