/*
 * Receives drag offsets, the fling start point and velocity, and the scale factor with its focus
 * point, all reported by a gesture detector.
 */
package com.example.baseproject.galleryview.uk.co.senab.photoview.gestures;

public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
