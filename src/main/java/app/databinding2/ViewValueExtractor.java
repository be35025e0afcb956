/*
 * Converts a View's current state into a string; ViewValueReader implements it.
 */
package app.databinding2;

import android.view.View;

public interface ViewValueExtractor {

    String readValue(View v);

}
