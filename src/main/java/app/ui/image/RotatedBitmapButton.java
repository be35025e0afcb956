package app.ui.image;

import android.content.Context;
import android.graphics.Canvas;

import geometry.PositionedSize;

public class RotatedBitmapButton extends BitmapStateButton {
	private int rotation;

	public RotatedBitmapButton(Context context,
			PositionedSize bounds, int rotation) {
		super(context, bounds);

		this.rotation = rotation;
	}

	@Override
	public void draw(Canvas canvas) {
		// Moves down by the height before rotating about the origin. With -90 degrees this maps the
		// content into the swapped box set by onMeasure.
		if (this.rotation != 0) {
			canvas.save();
			canvas.translate(0f, this.getHeight());
			canvas.rotate(this.rotation, 0f, 0f); 
		}
		
		super.draw(canvas);

		// Restores only when a save was made, keeping save and restore paired.
		if (this.rotation != 0) {
			canvas.restore();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Any nonzero rotation swaps the measured width and height.
		if (this.rotation != 0) {
			this.setMeasuredDimension(this.getMeasuredHeight(),
					this.getMeasuredWidth());
		}
	}

}
