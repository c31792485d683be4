/*
 * Puts the list built by the subclass inside a vertical layout and makes a measured header its
 * first row, hidden by negative top padding. Touches go to the list until, at its top, a downward
 * move passes the touch slop. From then on this view takes the gesture, moves the header by half
 * the finger's travel, and switches between the pull and release states at the header's height.
 * Releasing in the release state calls startRefreshing and then the listener; otherwise the header
 * animates back to hidden. The owner ends a refresh with onRefreshComplete, and while refreshing
 * no touch is taken.
 */
package com.mivorio.dev48329.app53751;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Holds a list whose first row is a PullToRefreshHeader. Pulling down at the top of the list
 * shows the header; released past the header's height it refreshes and calls the listener,
 * released short of it the header scrolls back.
 */
abstract class PullToRefreshBase extends LinearLayout {
	/**
	 * The state decides what a release does: only RELEASE_TO_REFRESH starts a refresh.
	 */
	static final int PULL_TO_REFRESH = 0;
	static final int RELEASE_TO_REFRESH = 1;
	static final int REFRESHING = 2;
	/**
	 * Divides the finger's travel, so the header moves half as far as the finger.
	 */
	private static final float FRICTION = 2.0f;

	final ListView refreshableView;
	final PullToRefreshHeader header;
	final int headerHeight;
	int state = PULL_TO_REFRESH;
	private final Handler handler = new Handler();
	private final int touchSlop;
	private OnRefreshListener listener;
	private PullScrollAnimator animator;
	private int headerScroll;
	private float initialMotionY;
	private float lastMotionY;
	private boolean isBeingDragged;

	PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		header = new PullToRefreshHeader(context, 1, context.getString(R.string.pull_to_refresh_release_label),
				context.getString(R.string.pull_to_refresh_pull_label), context.getString(R.string.pull_to_refresh_refreshing_label));
		// Measured before it is added, so headerHeight is known for both the padding and the
		// release threshold.
		header.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		headerHeight = header.getMeasuredHeight();
		refreshableView.addHeaderView(header, null, false);
		header.reset();
		// Hides the header from the start with a top padding of -headerHeight.
		scrollHeader(0);
	}

	abstract ListView createRefreshableView(Context context, AttributeSet attrs);

	/** True when the list shows its top, where a pull starts. */
	abstract boolean isReadyForPull();

	public final ListView getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * Moves the header: 0 hides it, -headerHeight shows all of it, below that it is pulled further.
	 */
	final void scrollHeader(int value) {
		headerScroll = value;
		// Example with headerHeight 80: value 0 gives padding -80 and the header is hidden; -80
		// gives 0 and it is fully shown; -100 gives 20, leaving space above it.
		header.setPadding(0, -headerHeight - value, 0, 0);
	}

	private void smoothScrollTo(int value) {
		// A running animation is stopped so that two animations never move the header at once.
		if (animator != null)
			animator.stop();
		if (headerScroll != value) {
			animator = new PullScrollAnimator(this, handler, headerScroll, value);
			handler.post(animator);
		}
	}

	/** Shows the refreshing state without calling the listener. */
	public final void startRefreshing() {
		state = REFRESHING;
		header.setRefreshing();
		smoothScrollTo(-headerHeight);
	}

	/** Goes back to the pull state and hides the header. */
	public final void onRefreshComplete() {
		state = PULL_TO_REFRESH;
		header.reset();
		smoothScrollTo(0);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (state == REFRESHING)
			return false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isBeingDragged = false;
				// The start point is taken only at the top; a down anywhere else cannot lead to a
				// drag, because startDrag also checks readiness.
				if (isReadyForPull())
					initialMotionY = lastMotionY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				startDrag(event.getY());
				break;
		}
		return isBeingDragged;
	}

	private void startDrag(float y) {
		// Only a downward move larger than the touch slop begins a drag; upward moves never do.
		if (!isBeingDragged && isReadyForPull() && y - lastMotionY > touchSlop) {
			lastMotionY = y;
			isBeingDragged = true;
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (state == REFRESHING)
			return false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!isReadyForPull())
					return false;
				initialMotionY = lastMotionY = event.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				startDrag(event.getY());
				if (isBeingDragged) {
					lastMotionY = event.getY();
					pullEvent();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (isBeingDragged) {
					isBeingDragged = false;
					if (state == RELEASE_TO_REFRESH) {
						// The state becomes REFRESHING before the listener runs, so touches are
						// refused from then on.
						startRefreshing();
						if (listener != null)
							listener.onRefresh();
					} else {
						smoothScrollTo(0);
					}
					return true;
				}
				break;
		}
		return false;
	}

	private void pullEvent() {
		// Example: down at y 100 and now at y 300 gives min(-200, 0) / 2 = -100, pulling the
		// header 100 pixels; moving above the start point clamps the value to 0.
		int value = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
		scrollHeader(value);
		// With headerHeight 80, a pull of 100 passes the threshold and flips to release; coming
		// back to 80 or less flips to pull again.
		if (state == PULL_TO_REFRESH && -value > headerHeight) {
			state = RELEASE_TO_REFRESH;
			header.releaseToRefresh();
		} else if (state == RELEASE_TO_REFRESH && -value <= headerHeight) {
			state = PULL_TO_REFRESH;
			header.flipBackToPull();
		}
	}
}
