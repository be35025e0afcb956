package app.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

/**
 * Internal use only. 
 */
public abstract class ScanOverlayView extends RelativeLayout
{
	/**
	 * Holds no state of its own. Every control setting is left to the subclass, which must
	 * implement all the abstract setters below before an overlay can be created.
	 */
	public ScanOverlayView(Context ctx)
	{
		super(ctx);
	}
	
	/** Internal use only. */
	public abstract void setTorchEnabled(boolean enabled);
	/** Internal use only. */
	public abstract void setBeepEnabled(boolean enabled);
	/** Internal use only. */
	public abstract void setVibrateEnabled(boolean enabled);
	/** Internal use only. */
	public abstract void setGuiStyle(int style);
	/** Internal use only. */
	public abstract void setTorchOnContentDescription(String text);
	/** Internal use only. */
	public abstract void setTorchOffContentDescription(String text);
	/** Internal use only. */
	public abstract void setCameraSwitchBackContentDescription(String text);
	/** Internal use only. */
	public abstract void setCameraSwitchFrontContentDescription(String text);
	/** Internal use only. */
	public abstract void setTorchOnImage(Bitmap image);
	/** Internal use only. */
	public abstract void setTorchOffImage(Bitmap image);
	/** Internal use only. */
	public abstract void setCameraSwitchVisibility(int value);
}
