/*
 * Inflates a constraint layout holding a container, a code label and an icon into this view. It
 * then exposes those four views, keyed by dotted paths, through an element set that is built
 * lazily. The one- and two-argument constructors pass null attributes and a zero style attribute
 * to the three-argument constructor, and only that constructor inflates. So the children are
 * looked up once per instance, before any getViewElements call can read them.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class CodeIconLayout extends ConstraintLayout implements AnnotatedViewSource {

    private ConstraintLayout container;
    private TextView codeLabel;
    private ImageView icon;
    private AbstractViewElements viewElements;

    public CodeIconLayout(Context context) {
        this(context, null);
    }

    public CodeIconLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CodeIconLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates on every call with no guard. The constructor chain makes the three-argument
     * constructor its only caller, so it runs once per instance.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutIds.codeIcon, this);
        container = findViewById(ResourceIds.codeContainer);
        codeLabel = findViewById(ResourceIds.codeLabel);
        icon = findViewById(ResourceIds.codeIcon);
    }

    @Override
    public AbstractViewElements getViewElements() {
        // Built on the first call and cached, so later calls return the same object holding the
        // views found at construction.
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("this.container", 0, container)
                    .addAnnotation("this.container.codeLabel", 0, codeLabel)
                    .addAnnotation("this.container.icon", 0, icon)
                    .build();
        }
        return viewElements;
    }
}
