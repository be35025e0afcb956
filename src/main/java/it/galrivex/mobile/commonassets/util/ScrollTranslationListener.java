/*
 * Slides a view vertically in step with RecyclerView scrolling. offset adds up the vertical scroll
 * deltas and is clamped between 0 and the view's height plus one margin. Each scroll event first
 * clamps offset and applies it as the translation, then adds dy. The translation therefore lags
 * one event behind the latest delta. direction flips the sign, so reverse moves the view up
 * instead of down.
 */
package it.galrivex.mobile.commonassets.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollTranslationListener extends RecyclerView.OnScrollListener
{

	private final View view;
	private int offset;
	private final int direction;

	public ScrollTranslationListener(View view, boolean reverse, Marker marker)
	{
		this.view = view;
		this.offset = 0;
		// 1 gives positive translationY (down), -1 gives negative (up).
		this.direction = reverse ? -1 : 1;
	}

	public ScrollTranslationListener(View view, boolean reverse)
	{
		this.view = view;
		this.offset = 0;
		this.direction = reverse ? -1 : 1;
	}


	private void clampOffset()
	{
		final int maxOffset = getMaxOffset();
		if (offset > maxOffset)
		{
			offset = maxOffset;
		} else if (offset < 0)
		{
			offset = 0;
		}
	}

	protected int getMaxOffset()
	{
		return getViewHeightWithMargin(view);
	}


	protected int getViewHeightWithMargin(View view)
	{
		final ViewGroup.LayoutParams lp = view.getLayoutParams();
		int margin = 0;

		if (lp instanceof ViewGroup.MarginLayoutParams)
		{
			// The bottom margin is added when moving down and the top margin when moving up, so
			// the view moves by its height plus that margin.
			margin = direction > 0 ? ((ViewGroup.MarginLayoutParams) lp).bottomMargin : ((ViewGroup.MarginLayoutParams) lp).topMargin;
		}

		return view.getHeight() + margin;
	}


	public void setTranslation(int translation)
	{
		// Example: translation 40 with reverse set gives translationY -40.
		view.setTranslationY(translation * direction);
	}

	public void reset()
	{
		// The view is not moved here; the next onScrolled applies the zeroed offset.
		offset = 0;
	}


	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy)
	{
		super.onScrolled(recyclerView, dx, dy);
		clampOffset();
		setTranslation(offset);
		// Trace with height 100 and no margin: offset 90 and dy 30 apply 90, then offset becomes
		// 120. The next event clamps that to 100 before applying it.
		if ((offset < getMaxOffset() && dy > 0) || (offset > 0 && dy < 0))
		{
			offset += dy;
		}
	}

	public interface Marker
	{

	}


}
