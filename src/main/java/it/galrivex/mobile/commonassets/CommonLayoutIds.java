/*
 * Re-exports the spinner prompt layout id from the generated R class.
 */
package it.galrivex.mobile.commonassets;

import app.resources.R;

/** Layout resource ids, read from the generated R. */
public abstract class CommonLayoutIds {
    public static final int spinnerPromptItem = R.layout.spinnerPromptItem;
}
