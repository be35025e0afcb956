package overlay;

import android.view.View;

// Base class for button click listeners.
abstract class AbstractClickListener implements View.OnClickListener {
}
