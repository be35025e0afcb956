/*
 * Draws a centred row of page dots over a horizontally scrolling RecyclerView, one per adapter
 * item, plus a highlighted dot that slides between positions as the first visible item scrolls.
 * Sizes are dp values converted with the system display density, while bottomOffset is applied in
 * raw pixels. The layout manager must be a LinearLayoutManager, since onDrawOver casts it.
 */
package app.siren.recycler;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PageIndicatorDecoration extends RecyclerView.ItemDecoration {

	/**
	 * Taken from system resources rather than the RecyclerView's context, and read once when the
	 * class loads.
	 */
	private static final float density = Resources.getSystem().getDisplayMetrics().density;
	private final int indicatorSize = (int) (16 * density);
	private final float strokeWidth = 4 * density;

	private final float dotDiameter = 4 * density;
	private final float dotSpacing = 8 * density;

	private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

	private final Paint paint = new Paint();
	private int activeColor = 0XDEFFFFFF;
	private int inactiveColor = 0X33FFFFFF;

	private int bottomOffset = 100;

	public PageIndicatorDecoration() {
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
	}

	public PageIndicatorDecoration(int activeColor, int inactiveColor, int bottomOffset) {
		this.activeColor = activeColor;
		this.inactiveColor = inactiveColor;
		this.bottomOffset = bottomOffset;

		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
	}

	public PageIndicatorDecoration(int bottomOffset) {
		this.bottomOffset = bottomOffset;

		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
	}

	private void drawActiveDot(Canvas c, float x, float y, int position, float fractionalPositionOffset) {
		paint.setColor(activeColor);

		// and is the step between dot centres; at density 2 it is 8 + 16 = 24px, so position 2
		// with fraction 0.5 lands at x + 48 + 12.
		float and = dotDiameter + dotSpacing;
		if (fractionalPositionOffset == 0) {
			c.drawCircle(x + and * position, y, dotDiameter / 2f, paint);
		} else {
			float positionOffsetPX = fractionalPositionOffset * and;
			c.drawCircle(x + and * position + positionOffsetPX, y, dotDiameter / 2f, paint);
		}
	}

	private void drawInactiveDots(Canvas c, float x, float y, int itemCount) {
		paint.setColor(inactiveColor);

		final float stepX = dotDiameter + dotSpacing;
		for (int i = 0; i < itemCount; i++) {
			c.drawCircle(x, y, dotDiameter / 2f, paint);
			x += stepX;
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDrawOver(c, parent, state);

		RecyclerView.Adapter adapter = parent.getAdapter();
		if (adapter != null) {
			// Dots sit half an indicatorSize above the bottom edge, raised further by bottomOffset
			// pixels.
			float y = parent.getHeight() - indicatorSize / 2f - bottomOffset;
			int itemCount = adapter.getItemCount();

			// No indicator for zero or one item.
			if (itemCount <= 1) {
				return;
			}

			// Width is n dots plus n-1 gaps: three items at density 2 give 3*8 + 2*16 = 56px, so
			// drawing starts (width - 56)/2 from the left.
			float totalLength = dotDiameter * itemCount;
			float paddingBetweenItems = Math.max(0, itemCount - 1) * dotSpacing;
			float indicatorTotalWidth = totalLength + paddingBetweenItems;
			float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2f;

			drawInactiveDots(c, indicatorStartX, y, itemCount);

			LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
			int activePosition = layoutManager.findFirstVisibleItemPosition();

			if (activePosition == RecyclerView.NO_POSITION) return;

			View firstVisibleItem = layoutManager.findViewByPosition(activePosition);
			int left = firstVisibleItem.getLeft();
			int width = firstVisibleItem.getWidth();
			int right = firstVisibleItem.getRight();
			// Fraction of the first visible item already scrolled past the left edge: left =
			// -width/2 gives 0.5, which the accelerate-decelerate curve eases before it offsets
			// the active dot.
			float progress = -left / (float) width;

			drawActiveDot(c, indicatorStartX, y, activePosition, interpolator.getInterpolation(progress));
		}
	}
}
