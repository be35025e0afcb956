/*
 * Compound view holding a seek bar, its title and an accessibility confirm button, inflated from
 * the slider layout. Unlike the other overlay views, it implements ViewElementsSource directly and
 * exposes its three children through getters. getViewElements annotates only the view itself and
 * the title, under the names backRoudedView and backRoudedView.text, and caches the result after
 * the first call. The nested module creates a SliderCardRenderer binding for this view class.
 */
package ui.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.resources.AppRes.LayoutIds;
import app.resources.AppRes.ResourceIds;
import app.siren.SliderCardRenderer;

public class SliderView extends ConstraintLayout implements ViewElementsSource {

    public SliderView(Context context) {
        super(context);
        initView(context);

    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private SeekBar slider;
    private TextView sliderTitle;
    private Button accessibilityConfirmButton;
    private AbstractViewElements viewElements;

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.sliderView, this, true);
        slider = findViewById(ResourceIds.slider);
        sliderTitle = findViewById(ResourceIds.sliderTitle);
        accessibilityConfirmButton = findViewById(ResourceIds.accessibilityConfirmButton);
    }

    /**
     * Returns the child bound in initView, which every constructor runs first.
     */
    public Button getAccessibilityConfirmButton() {
        return accessibilityConfirmButton;
    }

    public SeekBar getSlider() {
        return slider;
    }

    public TextView getSliderTitle() {
        return sliderTitle;
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if(viewElements == null){
                    // The slider and the confirm button are left out of the annotations and can be
                    // reached only through their getters.
                    viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("backRoudedView", 0, this)
                    .addAnnotation("backRoudedView.text", 0,sliderTitle)
                    .build();
        }
        return viewElements;
    }

    /**
     * The instance initializer runs on every construction of the module and creates a binding with
     * a new SliderCardRenderer each time.
     */
    public static class SliderViewModule extends BindingGroup {
        {
            createBinding(new SliderCardRenderer())
                    .forView(SliderView.class);
        }
    }
}
