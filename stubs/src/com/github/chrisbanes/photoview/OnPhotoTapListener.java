// Replacement for PhotoView's OnPhotoTapListener (com.github.chrisbanes.photoview, not served by
// any registry here): told of a tap on the shown picture, at x and y as fractions of its size.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
