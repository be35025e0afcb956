/*
 * A transparent image button, hidden until shown, that switches between front and back camera and
 * sizes and places itself inside a RelativeLayout overlay. The constructor loads two state icons
 * and an absolute dp rectangle. layout then turns whichever rectangle was set last into pixel
 * margins. The accessibility description follows cameraFacing: setting the facing or either
 * description text keeps the two in step. When placed on the left, the button is drawn rotated by
 * 270 degrees, and layout swaps the axes of its margins to match.
 */
package app.overlay;

import android.content.Context;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.display.DisplayUtils;
import app.display.ResourceLocator;
import app.ui.image.RotatedBitmapButton;
import geometry.PositionedSize;

public class CameraSwitchButton extends RotatedBitmapButton {
	
	public int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
	
	private PositionedSize relativeRect = null;
	private boolean useRelativeRect = false;
	
	private int torchVisibility = View.VISIBLE;
	
	private String backDescription;
	private String frontDescription;
	
	private boolean onLeft;
	
	
	public CameraSwitchButton(Context context, boolean onLeft) {
		super(context,
				new PositionedSize(0.05f, 0.01f, 40, 40),
				onLeft ? 270 : 0);
		
		this.onLeft = onLeft;
		
		this.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		this.setBackgroundColor(0x00000000);
		
		this.setVisibility(View.GONE);
		
		this.setState("normal");
		
		loadIcons(context);
	}
	
	/**
	 * visibleHeight only shifts the relative case. Example: a relative rect of (0.05, 0.01) in a
	 * 1000x2000 overlay with visibleHeight 100 gives x 50 and y 120. A 40x40 dp size at 2 px per
	 * dp gives 80x80 px, and the width always keeps the rect's aspect ratio.
	 */
	public void layout(int overlayWidth, int overlayHeight, int visibleHeight) {
		PositionedSize position;
		int x;
		int y;
		
		// A relative rect holds fractions of the overlay size, the absolute rect holds dp values.
		if (useRelativeRect) {
			position = relativeRect;
			x = (int)(overlayWidth * position.x);
			y = (int)(overlayHeight * position.y) + visibleHeight;
		}
		else {
			position = rect;
			x = DisplayUtils.dpToPx(getContext(), (int)position.x);
			y = DisplayUtils.dpToPx(getContext(), (int)position.y);
		}
		
		int height = DisplayUtils.dpToPx(getContext(), position.height);
		int width = (int)((float)position.width/(float)position.height * height);
		
		RelativeLayout.LayoutParams params =
				 new RelativeLayout.LayoutParams(width, height);
		
		if (onLeft) {
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			
			// With the 270-degree rotation, x becomes the top offset and y becomes the left
			// offset.
			params.leftMargin = y;
			params.topMargin = x;
		}
		else {
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			
			params.topMargin = y;
			params.rightMargin = x;
		}
		
		setPadding(0, 0, 0, 0);
		setLayoutParams(params);
	}
	
	public void loadIcons(Context context) {
		setStateResource("normal", ResourceLocator.getResourceId(context,
						"camera_swap_icon", "raw"));
		setStateResource("pressed", ResourceLocator.getResourceId(context,
						"camera_swap_icon_pressed", "raw"));
		
		// The relative rect is set and then replaced by setRect, so after loading, layout uses the
		// 15,15 dp absolute rect until setRelativeRect is called again.
		setRelativeRect(new PositionedSize(0.05f, 0.01f, 40, 40));
		
		setRect(new PositionedSize(15f, 15f, 40, 40));
		
		setContentDescriptionWhenBack("Camera Switch (Currently back-facing)");
		setContentDescriptionWhenFront("Camera Switch (Currently front-facing)");
	}
	
	public int getVisibilityIfTorchAvailable() {
		return torchVisibility;
	}
	
	/**
	 * Any value other than the back constant selects the front description.
	 */
	public void setCameraFacingDirection(int facing) {
		cameraFacing = facing;
		if (facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
			setContentDescription(backDescription);
		}
		else {
			setContentDescription(frontDescription);
		}
	}
	
	public void setContentDescriptionWhenBack(String description) {
		backDescription = description;
		if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
			setContentDescription(backDescription);
		}
	}
	
	public void setContentDescriptionWhenFront(String description) {
		frontDescription = description;
		if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			setContentDescription(frontDescription);
		}
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Disabling switches to the pressed icon, and enabling restores the normal one.
		setState(enabled ? "normal" : "pressed");
	}
	
	@Override
	public void setRect(PositionedSize rect) {
		super.setRect(rect);
		useRelativeRect = false;
	}
	
	public void setRelativeRect(PositionedSize relativeRect) {
		this.relativeRect = relativeRect;
		useRelativeRect = true;
	}
	
	public void setVisibilityIfTorchAvailable(int visibility) {
		torchVisibility = visibility;
	}

}
