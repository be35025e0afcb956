/*
 * A one-method callback that takes a view, so it can be written as a lambda.
 */
package callbacks;

import android.view.View;

/**
 * Callback that receives a view, e.g. to animate it when a list changes scroll state.
 */
public interface ViewCallback {
    void call(View view);
}
