/*
 * An image button that maps state names to LogoBitmap images and shows the image for its current
 * state. Registering a bitmap or a resource for a state either creates its entry or updates it. It
 * then reapplies the current state, so a change to the active state's image is shown at once.
 */
package app.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageButton;

import geometry.PositionedSize;

import java.util.HashMap;

public class BitmapStateButton extends ImageButton {
	public final String defaultState = "unknown";
	private HashMap stateImages;
	private String currentState;
	protected PositionedSize rect;
	
	public BitmapStateButton(Context context, PositionedSize bounds) {
		super(context);
		// Starts in the "unknown" state. No image is set on the button until setState finds a
		// registered image for the requested name.
		this.currentState = defaultState;
		this.rect = bounds;
		this.stateImages = new HashMap();
	}
	
	public void setStateBitmap(String state, Bitmap bitmap) {
		LogoBitmap stateImage = (LogoBitmap)this.stateImages.get(state);
		if (stateImage == null) {
            stateImage = new LogoBitmap(bitmap);
			this.stateImages.put(state, stateImage);
		} else {
			stateImage.setBitmap(bitmap);
		}
		
		this.setState(this.currentState);
	}

	public void setStateResource(String state, int resourceId) {
		LogoBitmap stateImage = (LogoBitmap)this.stateImages.get(state);
		if (stateImage == null) {
			stateImage = new LogoBitmap(resourceId);
			this.stateImages.put(state, stateImage);
		} else {
			stateImage.setResourceId(resourceId);
		}
		
		this.setState(this.currentState);
	}
	
	public String getState() {
		return this.currentState;
	}
	
	public void setRect(PositionedSize rect) {
		this.rect = rect;
	}
	
	public void setState(String state) {
		LogoBitmap img = (LogoBitmap)this.stateImages.get(state);
		// An unregistered state is ignored: currentState stays as it was and the shown image does
		// not change.
		if (img != null) {
			this.currentState = state;
			final Bitmap bitmap = img.getBitmap(getContext());

			setImageBitmap(bitmap);
		}
	}
}
