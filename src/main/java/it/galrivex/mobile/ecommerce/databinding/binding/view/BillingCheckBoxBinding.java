/*
 * Binds a check-box image whose starting state comes from the "billingEnabled" text in the binding
 * context, not from the model. bindCheckBox reads that text into a field and derives the default
 * state from it. It then picks the configuration for that state and applies it. Each
 * applyConfiguration call first sends the fields of the "buttonConfirm" action and writes the
 * state back under the "billingEnabled" label, then lets the parent class update the image.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.view.View;
import android.widget.ImageView;

import app.siren.binding3.BindingException;
import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.util.SirenFieldUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.Map;

public class BillingCheckBoxBinding extends CheckBoxDataBinding
{
    /**
     * Raw "billingEnabled" text from the last bindCheckBox call; isCheckedByDefault reads it, so
     * it must be refreshed before that method runs.
     */
    String billingEnabledValue = null;

    @Override
    public void bindValue(BindingContext context, Object value, View containerView, Object obj, Map extras) throws BindingException
    {
        bindCheckBox(context, (ImageView) value, containerView, (ISirenObject) obj, extras);
    }

    @Override
    public void bindSirenObject(BindingContext context, View targetView, View containerView, ISirenObject obj, Map extras) throws BindingException
    {
        bindCheckBox(context, (ImageView)targetView, containerView, obj, extras);
    }

    @Override
    public void bindCheckBox(BindingContext context, ImageView imageView, View containerView, ISirenObject obj, Map extras) throws BindingException
    {
        super.bindCheckBox(context, imageView, containerView, obj, extras);

        // Must stay before isCheckedByDefault below, which reads this field; a null or empty text
        // leaves the box unchecked.
        billingEnabledValue = context.formatText("billingEnabled", true);

        boolean checkedByDefault = isCheckedByDefault();

        ISirenObject innerObject = getConfigurationFor(obj, isCheckedByDefault());

        applyConfiguration(context, imageView, innerObject, checkedByDefault);
    }

    @Override
    protected boolean isCheckedByDefault()
    {
        // Parsing ignores case but is strict: "TRUE" gives true, while "yes" or "1" give false.
        if(StringUtils.isNullOrEmpty(billingEnabledValue) == false)
        {
            return Boolean.parseBoolean(billingEnabledValue);
        }

        return false;
    }

    @Override
    protected boolean shouldApplyConfiguration()
    {
        return false;
    }

    @Override
    protected void applyConfiguration(BindingContext context, ImageView imageView, ISirenObject configuration, boolean isChecked)
    {
        // The confirm action's fields and the flag are sent before the parent class updates the
        // image.
        sendBillingEnabled(context, configuration, isChecked);

        super.applyConfiguration(context, imageView, configuration, isChecked);
    }

    private void sendBillingEnabled(BindingContext context, ISirenObject configuration, boolean isChecked)
    {
        // Adds the fields of the confirm action and stores the billing flag.
        ISirenAction action = findConfirmAction(configuration);

        SirenFieldUtils.addActionFields(context, action);

        context.setLabel("billingEnabled", String.valueOf(isChecked));
    }

    private ISirenAction findConfirmAction(ISirenObject obj)
    {
        // The search starts from the node SirenModelUtil.getRootSirenObject returns, not from the
        // configuration node itself.
        ISirenObject configNode = SirenModelUtil.getRootSirenObject(obj);

        // search the buttonConfirm node.
        ISirenObject buttonConfirm = configNode.getChildrenByName("buttonConfirm", ISirenObject.class);

        // The node may be an entity carrying actions, in which case its first action is used, or
        // an action itself. A missing node, an entity with no actions or any other type gives
        // null.
        if(buttonConfirm instanceof ISirenEntity)
        {
            ISirenEntity entity = (ISirenEntity) buttonConfirm;

            if(!entity.getActions().isEmpty())
            {
                return entity.getActions().get(0);
            }
        }
        else if(buttonConfirm instanceof ISirenAction)
        {
            return (ISirenAction) buttonConfirm;
        }

        return null;
    }
}
