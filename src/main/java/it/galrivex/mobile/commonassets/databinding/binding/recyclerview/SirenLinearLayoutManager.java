/*
 * Linear layout manager that makes children fill the cross axis and wrap along the scroll axis. It
 * keeps a reference to the adapter when that adapter is a SirenListAdapter. Adapter swaps update
 * that reference and are passed on to the optional change listener. When the manager's state is
 * saved, the adapter is first asked to save its own state.
 */
package it.galrivex.mobile.commonassets.databinding.binding.recyclerview;

import app.siren.recycler.SirenListAdapter;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.util.BinaryConsumer;

public class SirenLinearLayoutManager extends LinearLayoutManager {
	private final boolean vertical;
	private final BinaryConsumer changeListener;
	private SirenListAdapter sirenAdapter;

	public SirenLinearLayoutManager(Context context, int orientation) {
		this(context, orientation, false, false, null);
	}

	public SirenLinearLayoutManager(Context context, int orientation, boolean autoMeasureEnabled, BinaryConsumer changeListener) {
		this(context, orientation, autoMeasureEnabled, false, changeListener);
	}

	public SirenLinearLayoutManager(Context context, int orientation, boolean autoMeasureEnabled, boolean reverseLayout, BinaryConsumer changeListener) {
		// The parent is always built unreversed; the reverseLayout argument is applied as
		// stackFromEnd instead.
		super(context, orientation, false);
		setAutoMeasureEnabled(autoMeasureEnabled);
		setStackFromEnd(reverseLayout);
		this.changeListener = changeListener;
		// Read after the super call so it reflects the orientation the parent stored.
		this.vertical = getOrientation() == VERTICAL;
	}

	@Override
	public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
		// Null params, or params that match the parent along the scroll axis, are rejected, so
		// RecyclerView replaces them with generated ones.
		if (lp != null) {
			if (vertical) {
				return lp.height != ViewGroup.LayoutParams.MATCH_PARENT;
			} else {
				return lp.width != ViewGroup.LayoutParams.MATCH_PARENT;
			}
		}
		return false;
	}

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		if (vertical) {
			return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	@Override
	public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
		// XML attributes are ignored, so every inflated child gets the default params.
		return generateDefaultLayoutParams();
	}

	@Override
	public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
		super.onAdapterChanged(oldAdapter, newAdapter);
		// Cleared first so that a null or non-Siren adapter leaves no stale reference behind.
		sirenAdapter = null;
		if (newAdapter instanceof SirenListAdapter) {
			sirenAdapter = (SirenListAdapter) newAdapter;
		}
		if (changeListener != null) {
			changeListener.accept(oldAdapter, newAdapter);
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		if (sirenAdapter != null) {
			sirenAdapter.saveState();
		}
		return super.onSaveInstanceState();
	}
}
