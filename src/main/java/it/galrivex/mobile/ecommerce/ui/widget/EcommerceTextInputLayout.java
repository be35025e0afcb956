/*
 * Compound form field that inflates a label, a message text, an inner Material TextInputLayout and
 * a box container whose GradientDrawable background draws the field's border. addView routes XML
 * children placed inside this view into the inner TextInputLayout. configureColors stores the
 * default, error, success and selected colors. resetState, setError, showEnabledState and
 * setSelected later apply these colors to the border, together with a right-side error or success
 * icon on the EditText. A state method called before the colors are set paints the border with 0,
 * a fully transparent color.
 */
package it.galrivex.mobile.ecommerce.ui.widget;

import app.contract.EditTextProvider;

import resources.Dimens;
import resources.Drawables;
import resources.Ids;
import resources.Layouts;
import resources.Styleables;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import app.siren.binding7.SirenTextInputBinding;

import it.galrivex.mobile.databinding.annotation.UI;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import logging.Logger;

@UI.DatabindWith(SirenTextInputBinding.class)
public class EcommerceTextInputLayout extends LinearLayout implements EditTextProvider {

    private int defaultColor;
    private int errorColor;
    private int successColor;
    private int selectedColor;
    /**
     * Read in the field initializer, which runs after the superclass constructor and before
     * initViews. setStrokeWidth only affects later border updates.
     */
    private int strokeWidth = getResources().getDimensionPixelSize(Dimens.strokeWidth);

    private TextView titleView;
    private TextView labelView;
    TextInputLayout inputLayout;
    /**
     * Remembered so that setLabel does not make visible a label that setLabelVisibility hid.
     */
    private int labelVisibility = View.VISIBLE;
    private boolean configured = false;
    ViewGroup boxContainer;
    /**
     * Set only from the suppressIcon attribute; when true, showEnabledState leaves off the success
     * icon and color.
     */
    private boolean suppressIcon = false;

    @SuppressWarnings("all")
    public EcommerceTextInputLayout(Context context) {
        super(context);
        initViews();
    }

    public EcommerceTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();

        readAttributes(attrs, 0);
    }

    public EcommerceTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();

        readAttributes(attrs, defStyleAttr);
    }

    private void initViews() {
        // Inflate layout
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflating into this view sends the layout's own children through addView below, where
        // the id check keeps them here.
        layoutInflater.inflate(Layouts.ecommerceTextInputLayout, this);

        titleView = (TextView) findViewById(Ids.error);
        labelView = (TextView) findViewById(Ids.label);
        inputLayout = (TextInputLayout) findViewById(Ids.textInputLayout);
        boxContainer = (ViewGroup) findViewById(Ids.box);

        setOrientation(LinearLayout.VERTICAL);
    }

    private void readAttributes(@Nullable AttributeSet attrs, int defStyleAttr) {
        // The one-argument constructor never calls this, so suppressIcon stays false for views
        // created in code.
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, Styleables.ecommerceTextInputLayout, defStyleAttr, 0);
            suppressIcon = array.getBoolean(Styleables.ecommerceTextInputLayoutSuppressIcon, false);
            array.recycle();
        }
    }

    private void setBoxStrokeColorViaReflection(int color) {
        try {
            Class<?> layoutClass = inputLayout.getClass();

            Field field = layoutClass.getDeclaredField("boxStrokeColor");
            field.setAccessible(true);
            field.set(inputLayout, color);

            field = layoutClass.getDeclaredField("boxStrokeWidthPx");
            field.setAccessible(true);
            field.set(inputLayout, 5);

            Method method = layoutClass.getDeclaredMethod("applyBoxAttributes");
            method.setAccessible(true);
            method.invoke(inputLayout);

        } catch (Exception ex) {
            Logger.logException(ex, "Error while modifing text defaultColor of %s via Java reflection", TextInputLayout.class);
        }
    }

    public void resetState() {
        // setError ignores an empty string, so the reset itself is done by the lines that follow.
        setError("");
        titleView.setVisibility(View.GONE);
        if (inputLayout.getEditText() != null) {
            inputLayout.getEditText().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        setBoxStrokeColor(defaultColor);
    }

    // Children declared in XML go into the inner TextInputLayout, the own views stay here
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Views inflated from Layouts.ecommerceTextInputLayout carry these ids. Other children,
        // such as an EditText declared in XML, arrive after the constructor, when inputLayout has
        // already been found.
        if (child.getId() == Ids.label
                || child.getId() == Ids.error
                || child.getId() == Ids.textInputLayout
                || child.getId() == Ids.box) {
            super.addView(child, index, params);
        } else {
            // The cast requires LinearLayout params, which this LinearLayout generates for its XML
            // children. The child is stretched to fill the space, shifted 10 pixels from the left
            // and stripped of its own background, so the box border shows.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            ((LayoutParams) params).setMargins(10, 0, 0, 0);
            child.setBackground(null);
            inputLayout.addView(child, index, params);
        }
    }

    public boolean isConfigured() {
        return configured;
    }

    public void configureColors(int defaultColor, int boxBackgroundColor,
                                int errorColor, int successColor,
                                int selectedColor, int labelColor) {
        // Set before the colors are applied; isConfigured only reports that this method has run.
        configured = true;
        setBoxBackgroundColor(boxBackgroundColor);
        setErrorColor(errorColor);
        setSuccessColor(successColor);
        setSelectedColor(selectedColor);
        setDefaultColor(defaultColor);
        setLabelColor(labelColor);
    }

    public void showEnabledState() {
        resetState();
        // A suppressed icon or a disabled field gets only the reset look, with no success icon or
        // color.
        if (suppressIcon || !getEditText().isEnabled()) {
            return;
        }
        if (inputLayout.getEditText() != null) {
            inputLayout.getEditText().setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), Drawables.iconSuccess), null);
        }
        setBoxStrokeColor(successColor);
    }

    @Override
    public EditText getEditText() {
        return inputLayout.getEditText();
    }

    public TextInputLayout getTextInputLayout() {
        return inputLayout;
    }

    public void setBoxBackgroundColor(int boxBackgroundColor) {
        // The box background must be a GradientDrawable, or this cast throws ClassCastException;
        // setBoxStrokeColor relies on the same.
        Drawable drawable = boxContainer.getBackground();
        GradientDrawable backgroundDrawable = (GradientDrawable) drawable;
        backgroundDrawable.setColor(boxBackgroundColor);
    }

    public void setBoxStrokeColor(int color) {
        Drawable drawable = boxContainer.getBackground();
        GradientDrawable backgroundDrawable = (GradientDrawable) drawable;
        backgroundDrawable.setStroke(strokeWidth, color);
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setError(CharSequence error) {
        // Null, empty text or a disabled field leaves the current look unchanged instead of
        // showing an error.
        if (error == null || error.toString().isEmpty() || !getEditText().isEnabled()) {
            return;
        }
        titleView.setText(error);
        titleView.setVisibility(View.VISIBLE);
        if (inputLayout.getEditText() != null) {
            inputLayout.getEditText().setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), Drawables.iconError), null);
        }
        setBoxStrokeColor(errorColor);
    }


    public void setErrorColor(int errorColor) {
        this.errorColor = errorColor;
    }


    public void setLabel(String label) {
        labelView.setText(label);
        labelView.setVisibility(labelVisibility);
    }

    public void setLabelColor(int labelColor) {
        labelView.setTextColor(labelColor);
    }


    public void setLabelVisibility(int visibility) {
        this.labelVisibility = visibility;
        labelView.setVisibility(visibility);
    }


    @Override
    public void setSelected(boolean isSelected) {
        resetState();
        // The selected color needs all three conditions: the field enabled, selected and its
        // EditText focused. For example, a field that is selected but unfocused shows
        // defaultColor.
        if (getEditText().isEnabled() && isSelected && inputLayout.getEditText().hasFocus()) {
            setBoxStrokeColor(selectedColor);
        } else {
            setBoxStrokeColor(defaultColor);
        }
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setSuccessColor(int successColor) {
        this.successColor = successColor;
    }

}
