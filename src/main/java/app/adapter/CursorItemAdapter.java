/*
 * Base cursor adapter that inflates one layout resource for both list rows and drop-down rows, and
 * leaves binding cursor data to subclasses through CursorAdapter's abstract bindView. Each
 * constructor stores the layout in both layout fields and gets the LayoutInflater from the given
 * context, so newView and newDropDownView can inflate without a further lookup.
 */
package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

public abstract class CursorItemAdapter extends CursorAdapter {

	private LayoutInflater inflater;

	private int dropDownLayout;

	private int layoutResource;

	@Deprecated
	public CursorItemAdapter(Context context, int layout, Cursor c) {
		super(context, c);
		// Both fields start as the same layout, and nothing in this class changes either one
		// afterwards, so list rows and drop-down rows look alike.
		layoutResource = dropDownLayout = layout;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Passing false for attachToRoot lets the parent supply layout params while the
		// AdapterView itself adds the row.
		return inflater.inflate(layoutResource, parent, false);
	}

	@Override
	public View newDropDownView(Context context, Cursor cursor, 
	        ViewGroup parent) {
	    return inflater.inflate(dropDownLayout, parent, false);
	}


	@Deprecated
	public CursorItemAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		layoutResource = dropDownLayout = layout;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * The only non-deprecated constructor; flags go straight to CursorAdapter, for example
	 * FLAG_REGISTER_CONTENT_OBSERVER.
	 */
	public CursorItemAdapter(Context context, int layout, Cursor c, int flags) {
		super(context, c, flags);
		layoutResource = dropDownLayout = layout;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

}
