/*
 * A two-state toggle button whose pressed variants reuse the same icons as off and on, and whose
 * accessibility text follows the state. It starts invisible rather than gone, shows off, and then
 * loads its icons and an absolute 15,65 dp rectangle that replaces the relative one set just
 * before. The off and off_pressed states use the off text, and every other state uses the on text.
 */
package app.overlay;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.display.ResourceLocator;
import app.ui.image.RotatedBitmapButton;
import geometry.PositionedSize;

public class OcrTorchButton extends RotatedBitmapButton {

	private boolean visibleIfTorchAvailable = true;
	
	private PositionedSize relativeRect = null;
	private boolean useRelativeRect = false;
	private String offDescription;
	private String onDescription;
	private final boolean onLeft;
	
	public OcrTorchButton(Context context, boolean onLeft) {
		super(context,
				new PositionedSize(15f, 65f, 40, 40),
				onLeft ? 270 : 0);
		this.onLeft = onLeft;
		this.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		this.setBackgroundColor(0x00000000);
		
		this.setVisibility(View.INVISIBLE);
		// The descriptions are still null at this point. loadIcons sets them afterwards, and the
		// off text applies because the state is off.
		this.showOff();
		
		loadIcons(context);
	}
	
	public void loadIcons(Context context) {
		setStateResource("off", ResourceLocator.getResourceId(context,
				"ocr_turn_off_icon", "raw"));
		setStateResource("off_pressed", ResourceLocator.getResourceId(context,
				"ocr_turn_off_icon", "raw"));
		setStateResource("on", ResourceLocator.getResourceId(context,
				"ocr_turn_on_icon", "raw"));
		setStateResource("on_pressed", ResourceLocator.getResourceId(context,
				"ocr_turn_on_icon", "raw"));
		
		setRelativeRect(new PositionedSize(0.05f, 0.01f, 40, 40));
		setRect(new PositionedSize(15f, 65f, 40, 40));
		
		this.setState("off");
		
		setContentDescriptionWhenOff("Torch Switch (Currently Off)");
		setContentDescriptionWhenOn("Torch Switch (Currently On)");
	}
	
	public void showOff() {
		setState("off");
	}
	
	public void setContentDescriptionWhenOff(String descr) {
		this.offDescription = descr;
		// The new off text is applied now only in an off state; otherwise setState applies it on
		// the next switch to off.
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
