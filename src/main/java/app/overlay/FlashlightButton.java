/*
 * A transparent torch toggle button with four icon states: off, on, and a pressed variant of each.
 * Its accessibility text follows the current state. It starts hidden, shows the off state and
 * loads its icons; updateState then maps a camera flash state onto the enabled flag and the icon.
 * layout turns the active rectangle into RelativeLayout margins. A bottom-aligned button is
 * anchored to the parent's bottom-left corner and rotated 270 degrees.
 */
package app.overlay;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.camera.CameraController;
import app.display.DisplayUtils;
import app.display.ResourceLocator;
import app.ui.image.RotatedBitmapButton;
import geometry.PositionedSize;

public class FlashlightButton extends RotatedBitmapButton {
	
	private boolean visibleIfTorchAvailable = true;
	
	private PositionedSize relativeRect = null;
	private boolean useRelativeRect = false;
	private String offDescription;
	private String onDescription;	
	private final boolean bottomAligned;
	
	public FlashlightButton(Context context, boolean bottomAligned) {
		super(context,
				new PositionedSize(15f, 15f, 40, 40),
				bottomAligned ? 270 : 0);
		this.bottomAligned = bottomAligned;
		this.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		this.setBackgroundColor(0x00000000);
		
		
		this.setVisibility(View.GONE);
		// showOff runs before loadIcons, so offDescription is still null here. loadIcons then sets
		// the off text, which applies at once because the state is off.
		this.showOff();
		
		loadIcons(context);
	}
	
	public void layout(int overlayWidth, int overlayHeight, int visibleHeight) {
		PositionedSize position = null;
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
		
		// In the rotated case, y becomes the left margin and x the distance from the bottom edge.
		if (bottomAligned) {
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			params.leftMargin = y;
			params.bottomMargin = x;
		}
		else {
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.topMargin = y;
			params.leftMargin = x;
		}
		
		setPadding(0, 0, 0, 0);
		setLayoutParams(params);
	}

	public boolean getVisibleIfTorchAvailable() {
		return visibleIfTorchAvailable;
	}
	
	public void loadIcons(Context context) {
		setStateResource("off", ResourceLocator.getResourceId(context,
						"flashlight_turn_on_icon", "raw"));
		setStateResource("off_pressed", ResourceLocator.getResourceId(context,
						"flashlight_turn_on_icon_pressed", "raw"));
		setStateResource("on", ResourceLocator.getResourceId(context,
						"flashlight_turn_off_icon", "raw"));
		setStateResource("on_pressed", ResourceLocator.getResourceId(context,
						"flashlight_turn_off_icon_pressed", "raw"));
		
		setRelativeRect(new PositionedSize(0.05f, 0.01f, 40, 40));
		// This replaces the relative rect just set, so layout uses absolute dp values by default.
		setRect(new PositionedSize(15f, 15f, 40, 40));
		
		this.setState("off");
		
		setContentDescriptionWhenOff("Torch Switch (Currently Off)");
		setContentDescriptionWhenOn("Torch Switch (Currently On)");
	}
	
	public void showOff() {
		setState("off");
	}
	
	public void showOn() {
		setState("on");
	}
	
	/**
	 * Only OFF and ON mean the torch can be used. The method does nothing when the enabled flag
	 * already matches that, so a call changes the icon only when availability flips. Example:
	 * SWITCHING_OFF disables the button and shows on_pressed, while any other unavailable state
	 * shows off_pressed.
	 */
	public void updateState(CameraController.FlashState state) {
		boolean torchAvailable = state == CameraController.FlashState.OFF || state == CameraController.FlashState.ON;
		
		if (this.isEnabled() == torchAvailable) {
			return;
		}
	
		this.setEnabled(torchAvailable);	
		if (state == CameraController.FlashState.ON) {
			this.setState("on");
		} else if (state == CameraController.FlashState.OFF) {
			this.setState("off");
		} else if (state == CameraController.FlashState.SWITCHING_OFF) {
			this.setState("on_pressed");
		} else {
			this.setState("off_pressed");
		}
	}

	public void setContentDescriptionWhenOff(String descr) {
		this.offDescription = descr;
		// The new text is shown at once only in one of the two off states; otherwise it is stored
		// for the next setState.
		if (getState().equals("off") || getState().equals("off_pressed")) {
			setContentDescription(descr);
		}
	}
	
	public void setContentDescriptionWhenOn(String descr) {
		this.onDescription = descr;
		if (getState().equals("on") || getState().equals("on_pressed")) {
			setContentDescription(descr);
		}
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
	
	/**
	 * Every state change resets the description. The two off states use offDescription, and any
	 * other state name, including unknown ones, uses onDescription.
	 */
	@Override
	public void setState(String state) {
		super.setState(state);
		if (getState().equals("off") || getState().equals("off_pressed")) {
			setContentDescription(offDescription);
		}
		else {
			setContentDescription(onDescription);
		}
	}
	
	public void setVisibleIfTorchAvailable(boolean visibleIfTorchAvailable) {
		this.visibleIfTorchAvailable = visibleIfTorchAvailable;
	}
}
