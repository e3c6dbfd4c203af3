package com.torviTra.Odyssey.com.nifty.homepage2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round knob turned by touch. Angles are in degrees around the centre, 0 at the top, growing
 * clockwise, from 0 to under 360. Each move reports the touched angle and its change since the
 * last move, the shorter way round.
 */
public class RotaryKnobViewFX extends View {

	public interface RotaryKnobListener {
		void onKnobChanged(float delta, float angle);

		void onKnobStart();

		void onKnobStop();
	}

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mAngle = 0;
	private RotaryKnobListener mListener;

	public RotaryKnobViewFX(Context context) {
		super(context);
	}

	public RotaryKnobViewFX(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void set_angle(float angle) {
		mAngle = angle;
		invalidate();
	}

	public void setKnobListener(RotaryKnobListener listener) {
		mListener = listener;
	}

	private float angleAt(float x, float y) {
		double degrees = Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
		return (float) ((degrees + 360) % 360);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float angle = angleAt(event.getX(), event.getY());
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mAngle = angle;
				if (mListener != null) mListener.onKnobStart();
				return true;
			case MotionEvent.ACTION_MOVE:
				float delta = angle - mAngle;
				if (delta > 180) {
					delta -= 360;
				} else if (delta < -180) {
					delta += 360;
				}
				set_angle(angle);
				if (mListener != null) mListener.onKnobChanged(delta, angle);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mListener != null) mListener.onKnobStop();
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float radius = Math.min(cx, cy) * 0.9f;
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(0xff555555);
		canvas.drawCircle(cx, cy, radius, mPaint);
		double rad = Math.toRadians(mAngle);
		mPaint.setColor(0xffffffff);
		mPaint.setStrokeWidth(Math.max(radius / 10, 2));
		canvas.drawLine(cx, cy, cx + (float) (radius * Math.sin(rad)), cy - (float) (radius * Math.cos(rad)), mPaint);
	}
}
