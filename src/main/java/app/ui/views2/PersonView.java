/*
 * Builds a constraint-layout person widget with a background view that holds a short-name label,
 * plus a full-name label, a role label and a right-side image. The constructors all inflate the
 * layout and bind these five views by id. getViewElements lazily builds and caches a keyed list of
 * them. The short-name label's key is nested under this.backgroundView, matching the background
 * view's own key, and the image has a builder-made entry with an expression and a GONE fallback.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import java.util.Collections;

public class PersonView extends ConstraintLayout implements AnnotatedViewSource {

    /**
     * Cached element list, created on the first getViewElements call and returned unchanged
     * afterwards.
     */
    private AbstractViewElements viewElements;

    /**
     * Registered as this.backgroundView. The short-name label's key extends that string, so
     * changing one key without the other breaks the nesting.
     */
    private View backgroundView;
    private TextView fullNameLabel;
    private TextView roleLabel;
    private ImageView rightImage;
    private TextView shortNameLabel;

    public PersonView(Context context) {
        super(context);
        initViews();
    }

    public PersonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PersonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates into this widget so the lookups below search its new children. A missing id gives a
     * null field.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.person_view, this);

        rightImage = findViewById(ResourceIds.person_right_img);
        backgroundView = findViewById(ResourceIds.person_background_view);
        shortNameLabel = findViewById(ResourceIds.person_short_name_label);
        fullNameLabel = findViewById(ResourceIds.person_full_name_label);
        roleLabel = findViewById(ResourceIds.person_role_label);
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            // The right image gets fitImageHeight data, the expression this.rightImg and a GONE
            // fallback. The nested short-name entry is added before its parent background entry,
            // so entries are not listed parent-first here. Every text and background entry is
            // keyed GONE, and the widget itself VISIBLE.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", VISIBLE, this)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.rightImg")
                            .setOnlineFallbackVisibility(GONE)
                            .setView(rightImage)
                            .build())
                    .addAnnotation("this.fullNameLabel", GONE, fullNameLabel)
                    .addAnnotation("this.roleLabel", GONE, roleLabel)
                    .addAnnotation("this.backgroundView.shortNameLabel", GONE, shortNameLabel)
                    .addAnnotation("this.backgroundView", GONE, backgroundView)
                    .build();
        }

        return viewElements;
    }
}
