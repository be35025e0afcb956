/*
 * Custom ConstraintLayout that inflates a settings form layout into itself and keeps references to
 * its title, reset and apply views. Each constructor runs the same inflation, so those references
 * are set before any getter runs. getViewElements builds a named mapping of the form and its
 * children once and reuses it.
 */
package app.ui.form;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;

public class SettingsFormView extends ConstraintLayout implements ViewElementsSource {

  private TextView titleView;
  private Button resetButton;
  private Button applyButton;
  private AbstractViewElements viewElements;

  public SettingsFormView(Context context) {
    super(context);
    initViews(context);
  }

  public SettingsFormView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public SettingsFormView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  private void initViews(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Attaching to this inflates the children straight into the view, so the findViewById lookups
    // below search them.
    inflater.inflate(LayoutIds.settingsFormView, this, true);

    titleView = (TextView) this.findViewById(ResourceIds.formTitle);
    resetButton = (Button) this.findViewById(ResourceIds.formCancelButton);
    applyButton = (Button) this.findViewById(ResourceIds.formApplyButton);
  }

  public Button getApplyButton() {
    return applyButton;
  }

  public Button getResetButton() {
    return resetButton;
  }

  @Override
  public ViewElementsSource.ElementQuery getViewElements() {
    // Built on the first call from the fields as they are then; later changes to those fields are
    // not picked up.
    if (viewElements == null) {
      viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
        .addAnnotation("this", 0, this)
        .addAnnotation("this.title", 0, titleView)
        .addAnnotation("this.cancelButton", 0, resetButton)
        .addAnnotation("this.applyButton", 0, applyButton)
        .build();
    }

    return viewElements;
  }
}
