/*
 * Reuses all of AccountItemView's lookups and element keys but inflates a different layout, which
 * must provide the same child ids for the parent's findViewById calls to find them.
 */
package it.galrivex.mobile.ecommerce.ui.widget.account;

import app.resources.LayoutIds;

import android.content.Context;
import android.util.AttributeSet;

public class AccountItemCompactView extends AccountItemView {

    public AccountItemCompactView(Context context) {
        super(context);
    }

    /**
     * Called from the superclass constructor before this class's own fields are set, so it must
     * not read instance state.
     */
    @Override
    protected int getInflateLayoutId() {
        return LayoutIds.accountItemCompactView;
    }

    public AccountItemCompactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountItemCompactView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
