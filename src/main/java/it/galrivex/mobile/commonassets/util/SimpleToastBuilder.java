/*
 * Builds a long-duration Toast for a message through an injectable constructor; the toast is
 * returned without being shown.
 */
package it.galrivex.mobile.commonassets.util;

import android.content.Context;
import android.widget.Toast;

import javax.inject.Inject;

public class SimpleToastBuilder implements ToastBuilder
{
	@Inject
	public SimpleToastBuilder()
	{
	}

	@Override
	public Toast buildToast(Context pContext, String pMessage)
	{
		return Toast.makeText(pContext, pMessage, Toast.LENGTH_LONG);
	}
}
