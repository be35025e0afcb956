package app.scan;

import barcode.engine.Barcode;
import barcode.engine.ScannerSettings;
import barcode.engine.SymbologySettings;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * A class to configure the scanner: enabled symbologies, options and the
 * active scanning area.
 */
public class ScanSettings
{
	private PointF			center;
	private boolean			tracking;
	private boolean			areaEnabled;
	private float			zoom;
	private int				orientation;
	private RectF			wideArea;
	private RectF			narrowArea;
	private String			profile;
	private HashMap			options;
	protected int			scanCount;

	/** Settings for barcode engine. */
	protected ScannerSettings engine;

	protected ScanSettings(int preset)
	{
		super();
		center = new PointF(0.5f, 0.5f);
		tracking = false;
		areaEnabled = false;
		zoom = 0;
		orientation = 0;
		// Areas are fractions of the viewport. Wide spans 0.375 to 0.625 (height 0.25) and narrow
		// spans 0.4 to 0.6 (height 0.2), both centered on y 0.5.
		wideArea = new RectF(0, 0.375f, 1f, 0.625f);
		narrowArea = new RectF(0, 0.4f, 1f, 0.6f);
		scanCount = 1;
		profile = null;
		options = new HashMap();
		this.engine = ScannerSettings.fromPreset(preset);
		options.put("ocrRegularExpression", "[0-9O]{8,13}"); // default OCR pattern: 8 to 13 digits or letter O
	}
	
	protected ScanSettings()
	{
		// Unlike create(PRESET_NONE), the default also turns on leading-zero removal for UPC-A.
		this(ScannerSettings.PRESET_NONE);
		
		SymbologySettings settings = getSymbologySettings(Barcode.SYMBOLOGY_UPCA);
		settings.setExtensionEnabled("remove_leading_zero", true);
	}

	/**
	 * Copies the engine, points, rectangles and options so the clone's in-place setters never
	 * change the original. The options map copy is shallow, so its values are shared.
	 */
	protected ScanSettings(ScanSettings orig)
	{
		super();
		this.engine=orig.engine.clone();
		this.scanCount = orig.scanCount;
		this.center = new PointF(orig.center.x, orig.center.y);
		this.tracking = orig.tracking;
		this.areaEnabled = orig.areaEnabled;
		this.zoom = orig.zoom;
		this.orientation = orig.orientation;
		this.wideArea = new RectF(orig.wideArea);
		this.narrowArea = new RectF(orig.narrowArea);
		this.profile = orig.profile; // a string
		this.options = (HashMap)orig.options.clone();
	}

	/**
	 * Creates a new instance of ScanSettings.
	 * @return ScanSettings object with the default configuration.
	 */
	public static ScanSettings createDefault()
	{
		return new ScanSettings();
	}
	
	/** Internal use only. */
	public static ScanSettings create(int preset) {
		return new ScanSettings(preset);
	}
	
	@Override
	public ScanSettings clone() {
		return new ScanSettings(this);
	}
	
	/** Internal use only. */
	public RectF getScanArea(int orientation) {
		// When the area is disabled, a fresh full-view rectangle is returned. Otherwise the stored
		// rectangle itself is returned, so edits by the caller change these settings. Orientations
		// other than 0 and 1 give null.
		if (!areaEnabled) { // default to full screen
			return new RectF(0f, 0f, 1f, 1f);
		}
		else if (orientation==0) {
			return wideArea;
		}
		else if (orientation==1) {
			return narrowArea;
		}
		return null;
	}
	
	/** Internal use only. */
	public ScannerSettings getEngine() {
		return engine;
	}
	
	/** Internal use only. */
	public int getOrientation() {
		return orientation;
	}
	
	/** Internal use only. */
	public String getProfile() {
		return profile;
	}
	
	/** Internal use only. */
	public Map getOptions() {
		return options;
	}
	
	/** Internal use only. */
	public int getIntOption(String name) {
		// Reads from the engine, not from the options map.
		return engine.getProperty(name);
	}

	/** Internal use only. */
	public float getZoom() {
		return zoom;
	}
	
	/** Internal use only. */
	public PointF getCenter() {
		return center;
	}

	/**
	 * Gives access to the symbology specific settings for a barcode symbology.
	 * @param symbology Identifier for one of the supported symbologies.
	 * @return SymbologySettings object for a specific symbology.
	 */
	public SymbologySettings getSymbologySettings(int symbology) {
		return this.engine.getSymbologySettings(symbology);
	}
	
	/**
	 * Gets the scan count.
	 * @return The scan count.
	 */
	public int getScanCount() {
		return scanCount;
	}
	
	/** Internal use only. */
	public boolean isTracking() {
		return tracking;
	}
	
	/**
	 * Sets the active scanning area.
	 * <p>
	 * The default active scanning area is the full viewport.
	 * </p><p>
	 * The {@link RectF} can be created like so
	 * <code>RectF rectangle = new RectF(0f,0.375f,1f,0.625f);</code>
	 * </p>
	 * @param index Which scanning area to change: 0 or 1.
	 * @param rec {@link RectF} object representing the rectangular active area on the viewport.
	 */
	public void setActiveArea(int index, RectF rec) {
		// Rectangles that are inverted or outside 0..1 are logged and leave the settings
		// unchanged.
		if (rec.height()<0 || rec.width()<0 || rec.top>1.0f || rec.top<0 || rec.left>1.0f || rec.left<0 || rec.bottom>1.0f || rec.bottom<0 || rec.right>1.0f || rec.right<0) {
			Log.e("ScanditSDK", "calling setActiveScanningArea with an invalid rectangle.");
			return;
		}

		if (index == 0) {
			// set() copies the values, so later edits to rec have no effect here. An index other
			// than 0 or 1 changes nothing.
			wideArea.set(rec);
			this.areaEnabled = true;
		}
		if (index == 1) {
			narrowArea.set(rec);
			this.areaEnabled = true;
		}
	}
	
	/**
	 * Sets the orientation.
	 * @param orientation The desired layout of the scanning area in the view port. 
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation; 
	}
	
	/**
	 * Sets the maximum number of codes the engine decodes per frame.
	 * @param threads The maximum number of codes per frame.
	 */
	public void setThreadCount(int threads) {
		engine.setMaxNumberOfCodesPerFrame(threads);
	}
	
	/**
	 * Sets the scan count.
	 * <p>
	 * The default is 1.
	 * <p>
	 * @param count The scan count.
	 */
	public void setScanCount(int count) { 
		this.scanCount = count;
	}
	
	/** Internal use only. */
	public void setOption(String name, Object value) {
		// The options map keeps the caller's name, while the engine receives the renamed key.
		options.put(name, value);
	
		if (name.equals("blurryRecognition")) {
			name = "blurry_enabled";
		}
		if (name.equals("sharpRecognition")) {
			name = "sharp_enabled";
		}
		if (name.equals("checkDefaultLocation")) {
			name = "check_default_location";
		}
		if (name.equals("glareCompensation")) {
			name = "glare_compensation_enabled";
		}
		if (name.equals("highQualityGradients")) {
			name = "high_quality_localization_gradients";
		}
		
		
		if (name.equals("code39FullAsciiMode")) {
			// handled as a Code 39 symbology extension
			if (value instanceof Boolean) {
				this.getSymbologySettings(Barcode.SYMBOLOGY_CODE39).setExtensionEnabled("full_ascii", (Boolean)value);
			}
		}
		else if (value instanceof Boolean) {
			this.engine.setProperty(name, ((Boolean)value) ? 1 : 0);
		}
		else if (value instanceof Integer) {
			this.engine.setProperty(name, (Integer)value);
		}
		else if (value instanceof Short) {
			this.engine.setProperty(name, (Short)value);
		}
		else if (value instanceof Byte) {
			this.engine.setProperty(name, (Byte)value);
		}
	}
	
	/** Internal use only. */
	public void setActiveAreaEnabled(boolean enabled) {
		this.areaEnabled = enabled;
	}	

	/**
	 * Sets the center of the active scanning area. Both scanning areas are
	 * moved vertically to the new center, keeping their heights.
	 * <p>
	 * @param x x-coordinate of the center.
	 * @param y y-coordinate of the center.
	 */
	public void setCenter(float x, float y) {
		this.center.set(x, y);
		
		// Heights are kept and x is not used. For example, with a wide area of 0.375..0.625 and y
		// 0.3, the area becomes 0.175..0.425. Unlike setActiveArea, no 0..1 check is made.
		float halfWideHeight = wideArea.height() * 0.5f;
		this.wideArea.set(0f, y-halfWideHeight, 1f, y+halfWideHeight);
		
		float halfNarrowHeight = narrowArea.height() * 0.5f;
		this.narrowArea.set(0f, y-halfNarrowHeight, 1f, y+halfNarrowHeight);
	}
	
	/**
	 * Sets the height of both active scanning areas, centered on the current center.
	 * <p>
	 * @param value Height of the scanning area.
	 */
	public void setScanAreaHeight(float value) {
		// Both areas get the same height. For example, with value 0.3 and center y 0.5, each spans
		// 0.35..0.65.
		float halfValue = value * 0.5f;
		narrowArea.set(0f, center.y-halfValue, 1f, center.y+halfValue);
		wideArea.set(0f, center.y-halfValue, 1f, center.y+halfValue);
	}
	
	/**
	 * Enables or disables a symbology.
	 * @param symbology the identifier for the symbology. See the symbology constants in {@link Barcode}.
	 * @param enabled true to enable the symbology, false to disable.
	 */
	public void setSymbologyEnabled(int symbology, boolean enabled) {
		this.engine.setSymbologyEnabled(symbology, enabled);
	}
}
