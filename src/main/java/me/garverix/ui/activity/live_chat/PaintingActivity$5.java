/*
 * Animates two views at once: on each frame applyTransformation computes a diameter for each view
 * by linear interpolation between its start and end values, writes it to both width and height of
 * that view's layout params, and calls requestLayout so the new size is applied. The formula works
 * in either direction; for example start 40 and end 60 at interpolatedTime 0.5 give 40 + 20 * 0.5
 * = 50, and willChangeBounds returns true because the views' bounds change.
 */
package me.garverix.ui.activity.live_chat;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

// Grows two views' diameters at the same time
final class PaintingActivity$5 extends Animation {

	final PaintingActivity activity;

	final int firstStart;

	final int firstEnd;

	final View firstView;

	final int secondStart;

	final int secondEnd;

	final View secondView;


	PaintingActivity$5(
			PaintingActivity activity,
			int firstStart,
			int firstEnd,
			View firstView,
			int secondStart,
			int secondEnd,
			View secondView) {
		this.activity = activity;
		this.firstStart = firstStart;
		this.firstEnd = firstEnd;
		this.firstView = firstView;
		this.secondStart = secondStart;
		this.secondEnd = secondEnd;
		this.secondView = secondView;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		int newDiameter = (int) (firstStart + (firstEnd - firstStart) * interpolatedTime);
		firstView.getLayoutParams().height = newDiameter;
		firstView.getLayoutParams().width = newDiameter;
		firstView.requestLayout();

		newDiameter = (int) (secondStart + (secondEnd - secondStart) * interpolatedTime);
		secondView.getLayoutParams().height = newDiameter;
		secondView.getLayoutParams().width = newDiameter;
		secondView.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
