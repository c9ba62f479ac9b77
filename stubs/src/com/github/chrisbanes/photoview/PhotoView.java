// Replacement for PhotoView (com.github.chrisbanes.photoview, not served by any registry here): an
// ImageView that, when zoomable, scales by pinching (1x to 3x), and reports a single tap on its
// picture to an OnPhotoTapListener with the tap's place as fractions of the shown picture.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;
    private boolean zoomable = true;
    private OnPhotoTapListener onPhotoTapListener;
    private final GestureDetector tapDetector;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onTap(e.getX(), e.getY());
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales the whole view around its pivot rather than the image matrix as PhotoView
                // does, so the picture can't be panned. The product is clamped to 1..3: a view at
                // 2.5 pinched by 1.5 stops at 3.
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            setScaleX(1f);
            setScaleY(1f);
        }
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomable) {
            scaleDetector.onTouchEvent(event);
        }
        // There is no double-tap zoom here, unlike PhotoView.
        tapDetector.onTouchEvent(event);
        return true;
    }

    private boolean onTap(float x, float y) {
        Drawable drawable = getDrawable();
        if (onPhotoTapListener == null || drawable == null) {
            return false;
        }
        RectF shown = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        if (!shown.contains(x, y)) {
            return false;
        }
        onPhotoTapListener.onPhotoTap(this, (x - shown.left) / shown.width(), (y - shown.top) / shown.height());
        return true;
    }
}
