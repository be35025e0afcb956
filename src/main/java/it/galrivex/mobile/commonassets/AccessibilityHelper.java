/*
 * Accessibility helpers that act only when a spoken-feedback accessibility service is enabled.
 * setAccessibilityLabel installs a view delegate that turns the label into an Italian role
 * description through a fixed lookup table. announceForAccessibility sends an announcement event.
 * Both check for a null context and call isAccessibilityActive first, and return without doing
 * anything otherwise, so with no screen reader running no delegate is installed and no event is
 * sent.
 */
package it.galrivex.mobile.commonassets;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import it.galrivex.mobile.commonassets.util.StringUtils;

public class AccessibilityHelper {
	static String localizeRole(String role) {
		return lookupRoleLabel(role);
	}

	public static void setAccessibilityLabel(View view, Context context, final String label) {
		if (context == null || !isAccessibilityActive(context)) {
			return;
		}
		ViewCompat.setAccessibilityDelegate(view,
				new AccessibilityDelegateCompat() {
					@Override
					public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
						super.onInitializeAccessibilityNodeInfo(host, info);
						// Labels that are not lookup keys give null and leave the role description
						// unset. The empty check also keeps a null label out of the switch, where
						// it would throw NullPointerException.
						if (!StringUtils.isNullOrEmpty(label)) {
							String role = localizeRole(label);
							if (!StringUtils.isNullOrEmpty(role)) {
								info.setRoleDescription(role);
							}
						}
					}
				}
		);
	}

	public static boolean isAccessibilityActive(Context context) {
		if (context == null) {
			return false;
		}
		AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
		// Enabled alone is not enough: at least one enabled service must give spoken feedback, so
		// a running non-speaking service still makes this false.
		return accessibilityManager != null && accessibilityManager.isEnabled() && !accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN).isEmpty();
	}

	private static String lookupRoleLabel(String role) {
		// Keys are matched exactly and case-sensitively; for example "button" gives "Pulsante"
		// while "Button" gives null.
		switch (role) {
			case "header":
				return "Intestazione";
			case "button":
				return "Pulsante";
			case "link":
				return "Link";
			case "staticText":
				return "Testo statico";
			case "image":
				return "Immagine";
			case "selected":
				return "Selezionato";
			case "checkbox":
				return "Checkbox";
			case "searchField":
				return "Casella di ricerca";
			case "notEnabled":
				return "Disabilitato";
			default:
				return null;
		}
	}

	public static void announceForAccessibility(Context context, String announcement) {
		if (context == null || !isAccessibilityActive(context)) {
			return;
		}

		AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
		AccessibilityEvent event = AccessibilityEvent.obtain();
		event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);

		event.getText().add(announcement);

		if (accessibilityManager != null)
			accessibilityManager.sendAccessibilityEvent(event);
	}

}
