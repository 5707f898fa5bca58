/*
 * RecyclerView item animator that collects property targets for each holder across adds, removes,
 * moves and changes, then plays them together in runPendingAnimations. Each animateX call finds or
 * creates one record per holder, adjusts its initial or final translation, alpha or scaleY, and
 * snaps the view to the initial values. The run then offsets rows below size changes, dispatches
 * start callbacks, and animates every view to its final values. On end or cancel it restores the
 * recorded originals and dispatches finish callbacks.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CarHistoryItemAnimator extends SimpleItemAnimator
{
	/*
	 * Stores the original, initial and final view properties of a pending item animation
	 * changedFromOld links a new item to the animation of the item it replaces
	 */

	private class Animation
	{
		boolean added = false;
		boolean removed = false;
		boolean moved = false;
		Animation changedFromOld = null;

		float originalTranslateX;
		float initialTranslateX;
		float finalTranslateX;

		float originalTranslateY;
		float initialTranslateY;
		float finalTranslateY;

		float originalAlpha;
		float initialAlpha;
		float finalAlpha;

		float originalScaleY;
		float initialScaleY;
		float finalScaleY;

		RecyclerView.ViewHolder holder;

		Animation(RecyclerView.ViewHolder holder)
		{
			this.holder = holder;

			View view = holder.itemView;
			originalAlpha = initialAlpha = finalAlpha = view.getAlpha();
			originalTranslateX = initialTranslateX = finalTranslateX = view.getTranslationX();
			originalTranslateY = initialTranslateY = finalTranslateY = view.getTranslationY();
			originalScaleY = initialScaleY = finalScaleY = view.getScaleY();
		}
	}

	/**
	 * Goes up when an animation is scheduled in runPendingAnimations and down when it ends or is
	 * cancelled. isRunning reports whether any animation is still pending or in flight.
	 */
	int mPendingAnimationsCount = 0;

	/**
	 * Listener of the animation now playing for each holder; a listener that is no longer the
	 * holder's entry ignores its end callback.
	 */
	Map<RecyclerView.ViewHolder, ViewPropertyAnimatorListener> mPlayingListeners = new HashMap<>();

	/**
	 * Records built by animateX calls since the last run, one per holder, so several calls on the
	 * same holder merge into one record.
	 */
	Map<RecyclerView.ViewHolder, Animation> mPendingAnimations = new HashMap<>();

	@Override
	public boolean animateRemove(RecyclerView.ViewHolder holder)
	{
		Animation changes = getPendingAnimation(holder);

		// The row shrinks to zero scale; the slide up by half its height is added later in
		// prepareAddAndRemoveAnimations.
		changes.finalScaleY = 0f;
		changes.removed = true;

		startAnimation(changes);

		return true;
	}

	@Override
	public boolean animateAdd(RecyclerView.ViewHolder holder)
	{
		Animation changes = getPendingAnimation(holder);

		// The row grows from zero scale and, once prepareAddAndRemoveAnimations runs, starts half
		// its height higher.
		changes.initialScaleY = 0f;
		changes.added = true;

		startAnimation(changes);

		return true;
	}

	@Override
	public boolean animateMove(RecyclerView.ViewHolder holder, int fromLeft, int fromTop, int toLeft, int toTop)
	{
		Animation changes = getPendingAnimation(holder);

		// The view is already laid out at its new place, so it starts at the negative delta:
		// moving top from 100 to 300 starts at -200 and animates back to 0.
		changes.initialTranslateX -= toLeft - fromLeft;
		changes.initialTranslateY -= toTop - fromTop;
		changes.moved = true;

		startAnimation(changes);

		return true;
	}

	@Override
	public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop)
	{
		Animation old = getPendingAnimation(oldHolder);

		// The old row keeps moving with the layout delta while fading to 0; the new row starts at
		// the old position with alpha 0 and is linked to it through changedFromOld.
		old.finalTranslateX += toLeft - fromLeft;
		old.finalTranslateY += toTop - fromTop;

		old.finalAlpha = 0f;

		Animation change = getPendingAnimation(newHolder);

		change.initialTranslateX -= toLeft - fromLeft;
		change.initialTranslateY -= toTop - fromTop;
		change.initialAlpha = 0f;

		change.changedFromOld = old;

		startAnimation(old);
		startAnimation(change);

		return true;
	}

	@Override
	public void runPendingAnimations()
	{
		// The pending map is emptied first, so animateX calls made from the callbacks below go
		// into a new batch.
		Set<Animation> playingAnimations = new HashSet<>(mPendingAnimations.values()); // make a copy
		mPendingAnimations.clear();

		long moveDuration = getMoveDuration();

		// Must run before the loop so the extra vertical offsets are already in the initial and
		// final values used below.
		prepareAddAndRemoveAnimations(playingAnimations);

		for (final Animation animation : playingAnimations)
		{
			final RecyclerView.ViewHolder holder = animation.holder;

			// Snapped again because prepareAddAndRemoveAnimations may have changed the initial
			// values since animateX first applied them.
			startAnimation(animation);

			if (animation.added)
			{
				dispatchAddStarting(holder);
			}
			if (animation.removed)
			{
				dispatchRemoveStarting(holder);
			}

			if (animation.moved)
			{
				dispatchMoveStarting(holder);
			}

			if (animation.changedFromOld != null)
			{
				// For a change, the old holder is reported with oldItem true and the new one with
				// false.
				dispatchChangeStarting(animation.changedFromOld.holder, true);
				dispatchChangeStarting(holder, false);
			}

			ViewPropertyAnimatorCompat viewAnimator = ViewCompat.animate(holder.itemView);

			viewAnimator.translationX(animation.finalTranslateX);
			viewAnimator.translationY(animation.finalTranslateY);
			viewAnimator.alpha(animation.finalAlpha);
			viewAnimator.scaleY(animation.finalScaleY);

			mPendingAnimationsCount++;
			final ViewPropertyAnimatorListener listener = new ViewPropertyAnimatorListener()
			{

				@Override
				public void onAnimationStart(View arg0)
				{
				}

				@Override
				public void onAnimationEnd(View arg0)
				{
					// Only the listener still registered for the holder finishes it, and the entry
					// is removed first, so a cancel followed by an end dispatches and decrements
					// once.
					if (mPlayingListeners.get(holder) != this)
					{
						return;
					}
					mPlayingListeners.remove(holder);

					// Resets translation, alpha and scaleY to the values captured when the record
					// was created, so the view is not left shrunk, faded or shifted.
					endAnimation(animation); // fix view properties

					if (animation.added)
					{
						dispatchAddFinished(holder);
					}
					if (animation.removed)
					{
						dispatchRemoveFinished(holder);
					}

					if (animation.moved)
					{
						dispatchMoveFinished(holder);
					}

					if (animation.changedFromOld != null)
					{
						dispatchChangeFinished(animation.changedFromOld.holder, true);
						dispatchChangeFinished(holder, false);
					}

					mPendingAnimationsCount--;
				}

				@Override
				public void onAnimationCancel(View arg0)
				{
					onAnimationEnd(arg0);
				}
			};
			mPlayingListeners.put(holder, listener);
			// Every animation in the batch uses the move duration, including adds, removes and
			// changes.
			viewAnimator.setDuration(moveDuration).setListener(listener);
		}
	}

	@Override
	public void endAnimations()
	{

	}

	@Override
	public void endAnimation(RecyclerView.ViewHolder item)
	{
		// A holder that is still pending is only snapped back to its original values, with no
		// callbacks; a playing one is cancelled and then finished through its own listener.
		if (mPendingAnimations.containsKey(item))
		{
			Animation pendingAnimation = mPendingAnimations.get(item);
			endAnimation(pendingAnimation);
		}
		else if (mPlayingListeners.containsKey(item))
		{
			ViewPropertyAnimatorListener listener = mPlayingListeners.get(item);
			ViewCompat.animate(item.itemView).cancel();
			listener.onAnimationEnd(item.itemView);
		}
	}

	@Override
	public boolean isRunning()
	{
		return !mPendingAnimations.isEmpty() || mPendingAnimationsCount > 0;
	}

	Animation getPendingAnimation(RecyclerView.ViewHolder holder)
	{
		Animation pendingAnimation = mPendingAnimations.get(holder);

		if (pendingAnimation == null)
		{
			pendingAnimation = new Animation(holder);
			mPendingAnimations.put(holder, pendingAnimation);
		}

		return pendingAnimation;
	}

	/**
	 * Applies the initial values right away, so the view shows its start state before the batch
	 * runs.
	 */
	public void startAnimation(Animation animation)
	{
		View view = animation.holder.itemView;
		ViewCompat.setTranslationX(view, animation.initialTranslateX);
		ViewCompat.setTranslationY(view, animation.initialTranslateY);
		ViewCompat.setAlpha(view, animation.initialAlpha);
		ViewCompat.setScaleY(view, animation.initialScaleY);
	}

	public void endAnimation(Animation animation)
	{
		View view = animation.holder.itemView;

		ViewCompat.setTranslationX(view, animation.originalTranslateX);
		ViewCompat.setTranslationY(view, animation.originalTranslateY);
		ViewCompat.setAlpha(view, animation.originalAlpha);
		ViewCompat.setScaleY(view, animation.originalScaleY);
	}

	private void prepareAddAndRemoveAnimations(Set<Animation> changes)
	{
		for (Animation animation : changes)
		{
			View v = animation.holder.itemView;
			float addedOffset = 0f;
			float removedOffset = 0f;

			if (animation.added)
			{
				addedOffset = v.getHeight();
				// An added row starts half its height higher, e.g. a 120 px row starts at -60;
				// added rows below it start a full 120 higher.
				animation.initialTranslateY -= addedOffset / 2f;
			}
			else if (animation.removed)
			{
				removedOffset = v.getHeight();
				animation.finalTranslateY -= removedOffset / 2f;
			}
			else if (animation.changedFromOld != null)
			{
				// For a change, the offset is the new row's height minus the old row's, and
				// removedOffset is its negative; equal heights skip the loop below.
				addedOffset = v.getHeight() - animation.changedFromOld.holder.itemView.getHeight();
				removedOffset = -addedOffset;
			}

			if (addedOffset == 0f && removedOffset == 0f)
			{
				continue;
			}

			// remove & move all views below
			for (Animation otherChange : changes)
			{
				// Only rows whose top is at or below this row's bottom are adjusted: removed rows
				// end removedOffset higher, and added rows start addedOffset higher.
				if (v.getBottom() <= otherChange.holder.itemView.getTop())
				{
					if (otherChange.removed)
					{
						otherChange.finalTranslateY -= removedOffset;
					}
					else if (otherChange.added)
					{
						otherChange.initialTranslateY -= addedOffset;
					}
				}
			}
		}
	}
}
