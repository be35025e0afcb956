/*
 * Supplies a static method that ignores its view, usable as a do-nothing click listener.
 */
package app.actions;

import android.view.View;

public abstract class NoOpClickHelper {

    public static void consume(View view) { /* do nothing */ }
}
