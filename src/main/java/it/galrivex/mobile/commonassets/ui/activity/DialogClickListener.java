/*
 * Abstract base for dialog button click listeners; declares no members of its own.
 */
package it.galrivex.mobile.commonassets.ui.activity;

import android.content.DialogInterface;

abstract class DialogClickListener implements DialogInterface.OnClickListener {
}
