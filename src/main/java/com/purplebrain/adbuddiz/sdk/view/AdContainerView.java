/*
 * Fits the ad content into a fixed width-to-height ratio when one is set. It draws the optional
 * left, right and bottom border drawables over its children, but only while its parent is an
 * AdRootView with frame set. It consumes every touch and reports each finished one to listener.
 * Each border keeps the thickness of the bounds it already has, so those bounds must be set before
 * drawing.
 */
package com.purplebrain.adbuddiz.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Holds the ad's content, with its borders drawn along the left, right and bottom edges.
 */
public final class AdContainerView extends RelativeLayout {

	public Drawable leftBorder;
	public Drawable rightBorder;
	public Drawable bottomBorder;
	public boolean closable;
	/** Called when a tap lands on the container outside its content. */
	public View.OnClickListener listener;
	/**
	 * Zero or less leaves measuring to RelativeLayout unchanged.
	 */
	private double aspectRatio = 0;

	public AdContainerView(Context context) {
		super(context);
	}

	public void setClosable(boolean closable) {
		this.closable = closable;
	}

	/**
	 * Width over height, kept when the container is measured.
	 */
	public void setAspectRatio(double aspectRatio) {
		this.aspectRatio = aspectRatio;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (this.aspectRatio > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			// The side that overflows the ratio shrinks. With 1000x600 offered and a ratio of 1.5,
			// 1000 > 900, so the width becomes 900. With 600x1000 offered, the height becomes 400.
			if (width > height * this.aspectRatio) {
				width = (int) (height * this.aspectRatio);
			} else {
				height = (int) (width / this.aspectRatio);
			}
			// EXACTLY makes the children lay out in the adjusted box rather than in the space
			// offered.
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Borders are drawn after the children so they sit on top of the content.
		super.dispatchDraw(canvas);
		if (!(getParent() instanceof AdRootView) || !((AdRootView) getParent()).frame) {
			return;
		}
		int width = getWidth();
		int height = getHeight();
		if (this.leftBorder != null) {
			// Only the current bounds' width is kept, and the height is stretched to the view. A
			// border whose bounds were never set has width zero and draws nothing.
			this.leftBorder.setBounds(0, 0, this.leftBorder.getBounds().width(), height);
			this.leftBorder.draw(canvas);
		}
		if (this.rightBorder != null) {
			this.rightBorder.setBounds(width - this.rightBorder.getBounds().width(), 0, width, height);
			this.rightBorder.draw(canvas);
		}
		if (this.bottomBorder != null) {
			this.bottomBorder.setBounds(0, height - this.bottomBorder.getBounds().height(), width, height);
			this.bottomBorder.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && this.listener != null) {
			this.listener.onClick(this);
		}
		// Returning true consumes every event, so touches do not pass to the parent; only
		// ACTION_UP triggers the listener.
		return true;
	}
}
