/*
 * A compound view that inflates the switch layout into itself and keeps references to the
 * container, the description and the switch. Every constructor calls initViews after super, so the
 * fields are set before any other method runs. getViewElements builds the annotations on its first
 * call and keeps them; they map dotted paths that follow the view tree to these views, so bindings
 * can find the parts by expression.
 */
package app.widget;

import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.galrivex.mobile.ecommerce.ui.widget.sirenSwitch.SirenSwitch;

public class SirenSwitchView extends LinearLayout implements ViewElementsSource {

    private ViewGroup container;
    private TextView description;
    private SirenSwitch actionSwitch;

    private AbstractViewElements viewElements;

    public SirenSwitchView(Context context) {
        super(context);
        initViews(context);
    }

    public SirenSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SirenSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public SirenSwitchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the inflated children go straight under this
        // LinearLayout, which the findViewById calls below depend on.
        inflater.inflate(LayoutIds.sirenSwitchView, this, true);

        // If an id is missing from the layout, findViewById returns null and the field stays null.
        container = (ViewGroup) findViewById(ResourceIds.sirenSwitchContainer);
        description = (TextView) findViewById(ResourceIds.sirenSwitchDescription);
        actionSwitch = (SirenSwitch) findViewById(ResourceIds.sirenSwitchAction);
    }

    public SirenSwitch getSirenSwitch() {
        return actionSwitch;
    }

    @Override
    public ElementQuery getViewElements() {
        // The views are never replaced after initViews, so the annotations built once stay
        // correct.
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("this.container", 0, container)
                    .addAnnotation("this.container.description", 0, description)
                    .addAnnotation("this.container.actionSwitch", 0, actionSwitch)
                    .build();
        }

        return viewElements;
    }
}
