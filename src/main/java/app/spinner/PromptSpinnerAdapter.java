/*
 * Wraps a spinner adapter and inserts a prompt row at position 0, shifting every delegate position
 * up by one. The closed spinner shows the prompt text for position 0. The dropdown shows either a
 * blank view or a custom prompt layout there. Position 0 is disabled, so it cannot be chosen from
 * the list. Counts, items, ids and observers pass through to the delegate with the offset applied.
 */
package app.spinner;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import it.galrivex.mobile.commonassets.CommonLayoutIds;

public class PromptSpinnerAdapter implements SpinnerAdapter, ListAdapter {
	protected SpinnerAdapter delegate;
	protected Context context;
	private String promptText;
	protected int promptLayoutId;
	protected LayoutInflater inflater;

	public PromptSpinnerAdapter(SpinnerAdapter delegate, String promptText, Context context) {
		// A layout id of -1 means there is no custom dropdown prompt, so getDropDownView returns a
		// blank View for row 0.
		this(delegate, promptText, -1, context);
	}

	public PromptSpinnerAdapter(SpinnerAdapter delegate, String promptText, int promptLayoutId, Context context) {
		this.delegate = delegate;
		this.context = context;
		this.promptText = promptText;
		this.promptLayoutId = promptLayoutId;
		this.inflater = LayoutInflater.from(context);
	}

	protected View createPromptView(final ViewGroup parent) {
		// Reached only when promptLayoutId is not -1, as checked in getDropDownView.
		final View view = inflater.inflate(promptLayoutId, parent, false);
		return view;
	}

	protected View createPromptTextView(final ViewGroup parent) {
		final TextView view = (TextView) inflater.inflate(CommonLayoutIds.spinnerPromptItem, parent, false);
		view.setText(promptText);
		return view;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(final int position) {
		// Only the prompt row is disabled, which is why areAllItemsEnabled reports false.
		return position != 0;
	}

	@Override
	public int getCount() {
		int count = delegate.getCount();
		// An empty delegate gives 0 rather than 1, so a lone prompt row is never shown. For
		// example, 3 delegate items give 4 rows.
		return count == 0 ? 0 : count + 1;
	}

	@Override
	public Object getItem(final int position) {
		return position == 0 ? null : delegate.getItem(position - 1);
	}

	@Override
	public long getItemId(final int position) {
		// The prompt row gets id -1 (0 - 1). Position 3 returns the delegate's id for its item 2.
		return position >= 1 ? delegate.getItemId(position - 1) : position - 1;
	}

	@Override
	public boolean hasStableIds() {
		return delegate.hasStableIds();
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		if (position == 0) {
			return createPromptTextView(parent);
		}
		// convertView is passed as null. With only one view type, the recycled view could be the
		// prompt TextView, and it would otherwise be handed to the delegate.
		return delegate.getView(position - 1, null, parent);
	}

	@Override
	public int getItemViewType(final int position) {
		// Every row reports type 0, matching the single type from getViewTypeCount.
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		// This mirrors the delegate, consistent with getCount returning 0 when the delegate is
		// empty.
		return delegate.isEmpty();
	}

	@Override
	public void registerDataSetObserver(final DataSetObserver dataSetObserver) {
		delegate.registerDataSetObserver(dataSetObserver);
	}

	@Override
	public void unregisterDataSetObserver(final DataSetObserver dataSetObserver) {
		delegate.unregisterDataSetObserver(dataSetObserver);
	}

	@Override
	public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
		if (position == 0) {
			// createPromptView needs a real layout id, so -1 falls back to an empty View built
			// from the stored context.
			return promptLayoutId == -1 ? new View(context) : createPromptView(parent);
		}
		return delegate.getDropDownView(position - 1, null, parent);
	}
}
