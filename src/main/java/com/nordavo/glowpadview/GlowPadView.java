package com.nordavo.glowpadview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Unlock control: a handle at the centre and targets on a ring around it. Target i sits at the
 * angle 2 * PI * i / count, counter-clockwise from the right. Dragging the handle beyond
 * outerRadius - snapMargin activates the target nearest in angle; releasing it there triggers
 * that target.
 */
public class GlowPadView extends View {

	public interface OnTriggerListener {
		int NO_HANDLE = 0;
		int CENTER_HANDLE = 1;

		void onGrabbed(View v, int handle);

		void onReleased(View v, int handle);

		void onTrigger(View v, int target);

		void onGrabbedStateChange(View v, int handle);

		void onFinishFinalAnimation();
	}

	private static final int PING_DURATION = 600;

	private final Drawable handleDrawable;
	private final float outerRadius;
	private final float snapMargin;
	private final int[] targetResourceIds;
	private final Drawable[] targetDrawables;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private OnTriggerListener onTriggerListener;
	private boolean showTargetsOnIdle;
	private boolean grabbed;
	private float handleX;
	private float handleY;
	private int activeTarget = -1;
	// 1 when no ping is playing.
	private float pingFraction = 1f;

	public GlowPadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GlowPadView);
		handleDrawable = a.getDrawable(R.styleable.GlowPadView_handleDrawable);
		outerRadius = a.getDimension(R.styleable.GlowPadView_outerRadius, 0);
		snapMargin = a.getDimension(R.styleable.GlowPadView_snapMargin, 0);
		int targetsId = a.getResourceId(R.styleable.GlowPadView_targetDrawables, 0);
		a.recycle();

		// An @null item leaves its slot empty: resource id 0 and no drawable.
		TypedArray targets = getResources().obtainTypedArray(targetsId);
		targetResourceIds = new int[targets.length()];
		targetDrawables = new Drawable[targets.length()];
		for (int i = 0; i < targets.length(); i++) {
			targetResourceIds[i] = targets.getResourceId(i, 0);
			if (targetResourceIds[i] != 0) {
				targetDrawables[i] = context.getDrawable(targetResourceIds[i]);
			}
		}
		targets.recycle();
		handleDrawable.setState(EMPTY_STATE_SET);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
	}

	public void setOnTriggerListener(OnTriggerListener listener) {
		onTriggerListener = listener;
	}

	public void setShowTargetsOnIdle(boolean show) {
		showTargetsOnIdle = show;
		invalidate();
	}

	public int getResourceIdForTarget(int index) {
		return targetResourceIds[index];
	}

	/**
	 * A ring that grows from the handle to the targets and fades out.
	 */
	public void ping() {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(PING_DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				pingFraction = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		float handleRadius = handleDrawable.getIntrinsicWidth() / 2f;
		paint.setColor(Color.WHITE);
		if (grabbed || showTargetsOnIdle) {
			paint.setAlpha(128);
			canvas.drawCircle(centerX, centerY, outerRadius, paint);
			for (int i = 0; i < targetDrawables.length; i++) {
				if (targetDrawables[i] != null) {
					double angle = 2 * Math.PI * i / targetDrawables.length;
					drawCentered(canvas, targetDrawables[i], centerX + outerRadius * (float) Math.cos(angle),
							centerY - outerRadius * (float) Math.sin(angle));
				}
			}
		}
		if (pingFraction < 1f) {
			paint.setAlpha((int) (255 * (1f - pingFraction)));
			canvas.drawCircle(centerX, centerY, handleRadius + pingFraction * (outerRadius - handleRadius), paint);
		}
		drawCentered(canvas, handleDrawable, centerX + handleX, centerY + handleY);
	}

	private void drawCentered(Canvas canvas, Drawable drawable, float x, float y) {
		int halfWidth = drawable.getIntrinsicWidth() / 2;
		int halfHeight = drawable.getIntrinsicHeight() / 2;
		drawable.setBounds((int) x - halfWidth, (int) y - halfHeight, (int) x + halfWidth, (int) y + halfHeight);
		drawable.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dx = event.getX() - getWidth() / 2f;
		float dy = event.getY() - getHeight() / 2f;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Only a press on the handle grabs it.
			if (Math.hypot(dx, dy) > handleDrawable.getIntrinsicWidth() / 2f) {
				return false;
			}
			grabbed = true;
			handleDrawable.setState(PRESSED_STATE_SET);
			onTriggerListener.onGrabbed(this, OnTriggerListener.CENTER_HANDLE);
			onTriggerListener.onGrabbedStateChange(this, OnTriggerListener.CENTER_HANDLE);
			break;
		case MotionEvent.ACTION_MOVE:
			moveHandle(dx, dy);
			break;
		case MotionEvent.ACTION_UP:
			moveHandle(dx, dy);
			release(activeTarget);
			break;
		case MotionEvent.ACTION_CANCEL:
			release(-1);
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * Moves the handle to the finger, kept within the ring, and picks the active target.
	 */
	private void moveHandle(float dx, float dy) {
		float distance = (float) Math.hypot(dx, dy);
		float scale = distance > outerRadius ? outerRadius / distance : 1f;
		handleX = dx * scale;
		handleY = dy * scale;
		activeTarget = -1;
		if (distance > outerRadius - snapMargin) {
			int count = targetDrawables.length;
			int slot = (int) Math.round(Math.atan2(-dy, dx) / (2 * Math.PI) * count);
			slot = (slot % count + count) % count;
			if (targetDrawables[slot] != null) {
				activeTarget = slot;
			}
		}
	}

	private void release(int target) {
		grabbed = false;
		handleX = 0;
		handleY = 0;
		activeTarget = -1;
		handleDrawable.setState(EMPTY_STATE_SET);
		if (target != -1) {
			onTriggerListener.onTrigger(this, target);
		}
		onTriggerListener.onReleased(this, OnTriggerListener.CENTER_HANDLE);
		onTriggerListener.onGrabbedStateChange(this, OnTriggerListener.NO_HANDLE);
		onTriggerListener.onFinishFinalAnimation();
	}
}
