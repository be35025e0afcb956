/*
 * A constraint-based note row that inflates a layout holding a text label, a next arrow, a divider
 * line and a trash icon. Callers can set the text, show or hide the trash icon and react to its
 * clicks. The element registry lists the label, arrow and line as plain elements, all INVISIBLE by
 * default, and publishes the trash icon as an annotation under the name cancelButton. Unlike the
 * other card views it implements ViewElementsSource directly and registers no entry for itself. It
 * takes full width with wrapped height once attached.
 */
package app.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import java.util.Collections;

public class NoteView extends ConstraintLayout implements ViewElementsSource {

    private TextView noteLabel;
    private ImageView nextImg;
    private View line;
    private ImageView trashImg;
    private AbstractViewElements viewElements;
    public TextView getNoteLabel() {
        return noteLabel;
    }

    /**
     * Cached after the first call; all four references come from initViews, so they are set before
     * any caller can reach this method.
     */
    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            viewElements =
                    AbstractViewElements
                            .ViewElementsBuilderBase
                            .builder()
                            .addElement(
                                    "noteLabel", View.INVISIBLE,
                                    noteLabel
                            )
                            .addElement(
                                    "nextImg", View.INVISIBLE,
                                    nextImg
                            )
                            .addAnnotation(
                                    AbstractViewAnnotation.AbstractViewAnnotationBuilderBase
                                            .builder()
                                            .attributes(Collections.singletonMap("noLoadingPlaceholder", ""))
                                            .name("cancelButton")
                                            .defaultVisibility(View.GONE)
                                            .view(trashImg)
                                            .build()
                            )
                            .addElement(
                                    "line", View.INVISIBLE,
                                    line
                            )
                            .build();
        }
        return viewElements;
    }

    /**
     * Runs on attach, once a parent has assigned layout params; -1 is MATCH_PARENT and -2 is
     * WRAP_CONTENT.
     */
    private void setFullWidth() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -2;
        setLayoutParams(layoutParams);
    }

    public NoteView(Context context) {
        super(context);
        initViews(context);
    }

    public NoteView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public NoteView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context);
    }

    /**
     * This class has no four-argument constructor, so the three constructors above are the only
     * paths into this inflation.
     */
    private void initViews(Context context) {
        if (noteLabel == null) {
            ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(LayoutIds.note_view, this, true);
            noteLabel = (TextView) findViewById(ResourceIds.note_label);
            nextImg = (ImageView) findViewById(ResourceIds.next_img);
            line = findViewById(ResourceIds.line);
            trashImg = (ImageView) findViewById(ResourceIds.trash_img);
        }
    }

    public void setNoteLabel(CharSequence charSequence) {
        noteLabel.setText(charSequence);
    }

    /**
     * false maps to INVISIBLE rather than GONE, so the hidden icon still takes up its space in the
     * layout.
     */
    public void setTrashVisibility(boolean visibility) {
        trashImg.setVisibility(visibility ? VISIBLE : INVISIBLE);
    }

    /**
     * Replaces any listener set earlier on the trash icon.
     */
    public void setTrashClick(OnClickListener clickListener) {
        trashImg.setOnClickListener(clickListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setFullWidth();
    }
}
