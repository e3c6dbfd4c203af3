package com.torviTra.Odyssey.com.nifty.homepage2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with the indices 0 to tickCount and two thumbs that mark a range of them. Dragging moves
 * the nearer thumb to the nearest index. A touch between the thumbs, away from both, reports the
 * touched place in milliseconds (index x 1000) as MidIndex, with the indices unchanged. Sizes are
 * given in dp.
 */
public class RangeBar extends View {

	public interface OnRangeBarChangeListener {
		void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex, float MidIndex);
	}

	private static final float DEFAULT_THUMB_RADIUS = 12f;
	private static final int BAR_COLOR = 0xffcccccc;
	private static final int CONNECTING_LINE_COLOR = 0xff33b5e5;
	private static final int THUMB_COLOR_NORMAL = 0xffffffff;
	private static final int THUMB_COLOR_PRESSED = 0xff0099cc;
	private static final int NONE = 0, LEFT = 1, RIGHT = 2;

	private final float mDensity;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mTickCount = 3;
	private float mTickHeight;
	private float mBarWeight;
	private float mConnectingLineWeight;
	private float mThumbRadius;
	private int mLeftIndex = 0;
	private int mRightIndex = mTickCount;
	private int mPressed = NONE;
	private OnRangeBarChangeListener mListener;

	public RangeBar(Context context) {
		this(context, null);
	}

	public RangeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = context.getResources().getDisplayMetrics().density;
		mTickHeight = 8 * mDensity;
		mBarWeight = 2 * mDensity;
		mConnectingLineWeight = 4 * mDensity;
		mThumbRadius = DEFAULT_THUMB_RADIUS * mDensity;
	}

	public void setTickHeight(float tickHeight) {
		mTickHeight = tickHeight * mDensity;
		invalidate();
	}

	public void setBarWeight(float barWeight) {
		mBarWeight = barWeight * mDensity;
		invalidate();
	}

	public void setConnectingLineWeight(float connectingLineWeight) {
		mConnectingLineWeight = connectingLineWeight * mDensity;
		invalidate();
	}

	/**
	 * A negative radius gives the default thumb.
	 */
	public void setThumbRadius(float thumbRadius) {
		mThumbRadius = (thumbRadius < 0 ? DEFAULT_THUMB_RADIUS : thumbRadius) * mDensity;
		requestLayout();
		invalidate();
	}

	/**
	 * Puts the thumbs at 0 and tickCount.
	 */
	public void setTickCount(int tickCount) {
		mTickCount = tickCount;
		mLeftIndex = 0;
		mRightIndex = tickCount;
		invalidate();
	}

	/**
	 * Indices outside 0..tickCount are kept within it, the left one no greater than the right.
	 */
	public void setThumbIndices(int leftThumbIndex, int rightThumbIndex) {
		mLeftIndex = Math.max(0, Math.min(leftThumbIndex, mTickCount));
		mRightIndex = Math.max(mLeftIndex, Math.min(rightThumbIndex, mTickCount));
		invalidate();
	}

	public int getLeftIndex() {
		return mLeftIndex;
	}

	public int getRightIndex() {
		return mRightIndex;
	}

	public void setRangeLeft(int index) {
		moveThumb(LEFT, index, index * 1000f);
	}

	public void setRangeRight(int index) {
		moveThumb(RIGHT, index, index * 1000f);
	}

	public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (2 * Math.max(mThumbRadius, mTickHeight / 2)) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float index = indexAt(event.getX());
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				float toLeft = Math.abs(event.getX() - xOf(mLeftIndex));
				float toRight = Math.abs(event.getX() - xOf(mRightIndex));
				if (index > mLeftIndex && index < mRightIndex && Math.min(toLeft, toRight) > mThumbRadius) {
					if (mListener != null) {
						mListener.onIndexChangeListener(this, mLeftIndex, mRightIndex, index * 1000f);
					}
				} else {
					// Thumbs on one index part by the side of the touch.
					boolean left = toLeft < toRight || (toLeft == toRight && event.getX() < xOf(mLeftIndex));
					mPressed = left ? LEFT : RIGHT;
					moveThumb(mPressed, Math.round(index), index * 1000f);
					invalidate();
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				if (mPressed != NONE) {
					moveThumb(mPressed, Math.round(index), index * 1000f);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mPressed = NONE;
				invalidate();
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	/**
	 * Moves one thumb, kept on its side of the other, and reports a change.
	 */
	private void moveThumb(int thumb, int index, float midIndex) {
		if (thumb == LEFT) {
			index = Math.max(0, Math.min(index, mRightIndex));
			if (index == mLeftIndex) return;
			mLeftIndex = index;
		} else {
			index = Math.max(mLeftIndex, Math.min(index, mTickCount));
			if (index == mRightIndex) return;
			mRightIndex = index;
		}
		invalidate();
		if (mListener != null) {
			mListener.onIndexChangeListener(this, mLeftIndex, mRightIndex, midIndex);
		}
	}

	private float barLeft() {
		return getPaddingLeft() + mThumbRadius;
	}

	private float tickSpacing() {
		float length = getWidth() - getPaddingRight() - mThumbRadius - barLeft();
		return Math.max(length, 1f) / Math.max(mTickCount, 1);
	}

	private float xOf(int index) {
		return barLeft() + index * tickSpacing();
	}

	/**
	 * The index at x, with its fraction, within 0..tickCount.
	 */
	private float indexAt(float x) {
		return Math.max(0f, Math.min((x - barLeft()) / tickSpacing(), mTickCount));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
		mPaint.setColor(BAR_COLOR);
		mPaint.setStrokeWidth(mBarWeight);
		canvas.drawLine(xOf(0), y, xOf(mTickCount), y, mPaint);
		for (int i = 0; i <= mTickCount; i++) {
			canvas.drawLine(xOf(i), y - mTickHeight / 2, xOf(i), y + mTickHeight / 2, mPaint);
		}
		mPaint.setColor(CONNECTING_LINE_COLOR);
		mPaint.setStrokeWidth(mConnectingLineWeight);
		canvas.drawLine(xOf(mLeftIndex), y, xOf(mRightIndex), y, mPaint);
		mPaint.setColor(mPressed == LEFT ? THUMB_COLOR_PRESSED : THUMB_COLOR_NORMAL);
		canvas.drawCircle(xOf(mLeftIndex), y, mThumbRadius, mPaint);
		mPaint.setColor(mPressed == RIGHT ? THUMB_COLOR_PRESSED : THUMB_COLOR_NORMAL);
		canvas.drawCircle(xOf(mRightIndex), y, mThumbRadius, mPaint);
	}
}
