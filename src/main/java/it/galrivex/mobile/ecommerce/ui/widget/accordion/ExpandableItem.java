package it.galrivex.mobile.ecommerce.ui.widget.accordion;

import android.view.View;

/**
 * getClickToOpenView may return null; the binder then attaches no toggle.
 */
public interface ExpandableItem {
	// 0 = expanded, any other value = collapsed
	void setExpanded(int v);
	View getClickToOpenView();
}
