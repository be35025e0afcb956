/*
 * A toolbar-row widget holding a text label and three action images, inflated from its own layout
 * and exposed through getters. The nested ToolsContainerFactory registers an ItemToolsBinding for
 * this view class with its BindingGroup base, and unlike the restyling widgets this view keeps its
 * default visibility after construction.
 */
package it.galrivex.mobile.ecommerce.ui.widget.shoppingList;

import app.databinding2.BindingGroup;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.ui.bind.ItemToolsBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.galrivex.mobile.databinding.annotation.UI;

@UI.Factory("toolsContainer")
public class ItemToolsContainer extends ConstraintLayout {

    private TextView label;

    private ImageView action1Img;

    private ImageView action2Img;

    private ImageView action3Img;

    public ItemToolsContainer(Context context) {
        super(context);
        initView();
    }

    public ItemToolsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ItemToolsContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ImageView getAction1Img() {
        return action1Img;
    }

    public ImageView getAction2Img() {
        return action2Img;
    }

    public ImageView getAction3Img() {
        return action3Img;
    }

    public TextView getLabel() {
        return label;
    }

    private void initView() {
        // This attaches the layout's children under this view so the lookups below can find them;
        // a getter returns null if its id is absent from the layout.
        LayoutInflater.from(getContext()).inflate(LayoutIds.itemToolsContainer, this);
        label = findViewById(ResourceIds.label);
        action1Img = findViewById(ResourceIds.action1Img);
        action2Img = findViewById(ResourceIds.action2Img);
        action3Img = findViewById(ResourceIds.action3Img);
    }

    public static class ToolsContainerFactory extends BindingGroup {
        public ToolsContainerFactory() {
            // The registration runs in the constructor, so each new factory instance repeats it;
            // being static, the factory needs no ItemToolsContainer instance.
            createBinding(new ItemToolsBinding()).forViewClass(ItemToolsContainer.class);
        }
    }
}
