/*
 * Share-shopping-list form whose title, header, email field, note and confirm button are tied to
 * named elements of a view-elements query. createContentView must run before createViewBindings,
 * because the query is built from the view fields that createContentView assigns.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;

import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.SoftInputModeFragment;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

@Navigation.Factory(value = "shoppingListShare")
public class ShoppingListShareFragment extends SoftInputModeFragment 
{
    private TextView titleView;

    private EcommerceTextInputLayout emailInput;

    private EditText noteTextView;
    private TextView noteLabel;
    private Button confirmButton;
    private TextView headerView;

    @Override
    protected ViewElementsSource.ElementQuery createViewBindings(View parent) {
        // The first element covers the whole parent view with online expression "this", an
        // INVISIBLE fallback and its online configuration not run. Each named element after it
        // uses a GONE fallback.
        return AbstractViewElements.ViewElementsBuilderBase.builder()
                .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                        .setOnlineExpression("this")
                        .setOnlineFallbackVisibility(View.INVISIBLE)
                        .setRunOnlineConfiguration(false)
                        .setView(parent)
                        .build())
                .addAnnotation("titleLabel", View.GONE, titleView)
                .addAnnotation("titleLabel", View.GONE, titleView)
                .addAnnotation("headerLabel", View.GONE, headerView)
                .addAnnotation("emailTextField", View.GONE, emailInput)
                .addAnnotation("noteLabel", View.GONE, noteLabel)
                .addAnnotation("noteTextView", View.GONE, noteTextView)
                .addAnnotation("confirmButton", View.GONE, confirmButton)
                .build();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        // attachToRoot is false: the container only supplies layout parameters, and the caller
        // adds the returned view.
        View rootView6 = inflater.inflate(
                LayoutIds.fragment_shopping_list_share, container, false);
        this.titleView = (TextView) rootView6.findViewById(ResourceIds.shopping_list_share_title);
        this.noteLabel = (TextView) rootView6.findViewById(ResourceIds.shopping_list_share_note_label);
        noteTextView = (EditText) rootView6.findViewById(ResourceIds.shopping_list_share_note);
        // The email entry is the custom text input layout rather than an EditText, so it is stored
        // as EcommerceTextInputLayout.
        emailInput = (EcommerceTextInputLayout) rootView6.findViewById(ResourceIds.shopping_list_share_email);
        this.headerView = (TextView) rootView6.findViewById(ResourceIds.shopping_list_share_header);
        this.confirmButton = (Button) rootView6.findViewById(ResourceIds.shopping_list_share_confirm);
        return rootView6;
    }    

    @Override
    public void onDestroyView() 
    {
        super.onDestroyView();
    }
}
