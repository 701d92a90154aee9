/*
 * Keeps its own Matrix for the image and writes it to the view after every touch event. A layout
 * change fits each newly set drawable into the view once, centred and with its aspect kept. One
 * finger drags and two fingers zoom around their midpoint, each applied to savedMatrix, the matrix
 * as it was when the gesture began. The moved flag decides whether lifting the finger counts as a
 * tap for the callback.
 */
package com.jalrenia.reader;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Pinch to zoom and drag for a gallery page: the image (scale type MATRIX) is fitted to its frame
 * once loaded, then moved with the fingers. A tap that neither moved nor zoomed goes to the callback.
 */
class PageTouchListener implements View.OnTouchListener, View.OnLayoutChangeListener {

	/**
	 * touchMode starts at NONE and returns to it whenever a finger lifts or the touch is
	 * cancelled.
	 */
	private static final int NONE = 0, DRAG = 1, ZOOM = 2;

	private final ImageView imageView;
	private final TouchCallback callback;
	private final int touchSlop;
	private final Matrix matrix = new Matrix();
	private final Matrix savedMatrix = new Matrix();
	private final PointF start = new PointF();
	private final PointF middle = new PointF();
	private float startDistance;
	private int touchMode = NONE;
	private boolean moved;
	/**
	 * The drawable fitted last, so that a relayout with the same image keeps the user's zoom and
	 * position.
	 */
	private Drawable fitted;

	PageTouchListener(Context context, FrameLayout frame, ImageView imageView, int mode, TouchCallback callback) {
		this.imageView = imageView;
		this.callback = callback;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		imageView.addOnLayoutChangeListener(this);
	}

	@Override
	public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		Drawable drawable = imageView.getDrawable();
		// With no drawable there is nothing to fit, and a drawable fitted already is left as the
		// user placed it.
		if (drawable == null || drawable == fitted) {
			return;
		}
		fitted = drawable;
		// Example: a 2000 x 1000 image in a 1000 x 1000 view is scaled by 0.5 to 1000 x 500 and
		// moved down 250 to centre it.
		matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
			new RectF(0, 0, right - left, bottom - top), Matrix.ScaleToFit.CENTER);
		imageView.setImageMatrix(matrix);
	}

	private static float distance(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The starting matrix and point are saved so that each move is measured from where the
			// touch began.
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			touchMode = DRAG;
			moved = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = distance(event);
			// Fingers closer than the slop would give too small a base distance to scale from, so
			// the gesture stays a drag.
			if (startDistance > touchSlop) {
				savedMatrix.set(matrix);
				middle.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				touchMode = ZOOM;
				// A zoom never ends as a tap.
				moved = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// dx and dy use the first pointer, measured from where the first finger went down.
			float dx = event.getX() - start.x, dy = event.getY() - start.y;
			if (touchMode == ZOOM && event.getPointerCount() > 1) {
				// Example: fingers 200 px apart at the start and 300 px apart now give a scale of
				// 1.5 about their midpoint.
				float scale = distance(event) / startDistance;
				matrix.set(savedMatrix);
				matrix.postScale(scale, scale, middle.x, middle.y);
			} else if (touchMode == DRAG && (moved || Math.hypot(dx, dy) > touchSlop)) {
				moved = true;
				matrix.set(savedMatrix);
				matrix.postTranslate(dx, dy);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				callback.onSingleTap();
			}
			touchMode = NONE;
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting one of two fingers ends the zoom without turning it into a drag, so the rest
			// of that touch moves nothing.
			touchMode = NONE;
			break;
		}
		imageView.setImageMatrix(matrix);
		// Returning true claims the whole touch sequence, so the later events of the gesture
		// arrive here.
		return true;
	}
}
