/*
 * Binds a radio-button choice on a billing options page to shared state in the binding context.
 * Storing a selection first copies the option's header title and payment type into context
 * properties, then lets the parent store the choice, then hides or restores the recurrigPaymentId
 * label depending on whether the payment type is Home. Adding selected fields first adds the
 * fields of the confirm action found under the model root's billingOption child, keeping the
 * billingEnabled label as it was.
 */
package billing.ui;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.util.SirenFieldUtils;
import it.galrivex.mobile.ecommerce.databinding.binding.view.RadioButtonBinding;

import logging.Logger;

/**
 * A binding for  a billing page.
 */
public class BillingOptionsPage  extends RadioButtonBinding {

    public BillingOptionsPage() {
        super(false);
    }

    /**
     * The header title is applied before the parent stores the selection and the recurring id
     * label after it; both helpers cast the object to ISirenEntity, so a non-entity selection
     * throws ClassCastException.
     */
    @Override
    protected void storeSelection(BindingContext bindingContext, ISirenObject iSirenObject) {
        // Controls Header title
        applyHeaderTitle(bindingContext, iSirenObject);
        super.storeSelection(bindingContext, iSirenObject);
        // Controls the presence of the paymentType ID
        applyRecurringPaymentId(bindingContext, iSirenObject);
    }

    @Override
    protected void addSelectedFields(BindingContext bindingContext, ISirenObject iSirenObject){
        applyBillingEnabled(bindingContext, iSirenObject);

        super.addSelectedFields(bindingContext, iSirenObject);
    }

    /**
     * For properties headerTitle=Card and id_paymentType=Home this sets selectedHeaderTitle to
     * Card and selectedHeaderTitlePT to Home; a missing headerTitle removes both bindings, so a
     * title from an earlier selection does not linger.
     */
    private void applyHeaderTitle(BindingContext bindingContext, ISirenObject iSirenObject) {
        // Controls Header title
        if(((ISirenEntity) iSirenObject).getPropertiesAsMap().get("headerTitle") != null){
            String headerTitle =  ((ISirenEntity) iSirenObject).getPropertiesAsMap().get("headerTitle");
            String headerTitlePT =  ((ISirenEntity) iSirenObject).getPropertiesAsMap().get("id_paymentType");
            Logger.log("Save header title: %s", ((ISirenEntity) iSirenObject).getPropertiesAsMap().get("headerTitle"));
            bindingContext.setProperty("selectedHeaderTitle",headerTitle,false);
            bindingContext.setProperty("selectedHeaderTitlePT",headerTitlePT,false);
        } else {
            bindingContext.removeBinding("selectedHeaderTitle");
            bindingContext.removeBinding("selectedHeaderTitlePT");
        }
    }

    private void applyRecurringPaymentId(BindingContext bindingContext, ISirenObject iSirenObject) {
        ISirenEntity iSirenEntity = (ISirenEntity) iSirenObject;
        // Home is matched ignoring case, and a missing id_paymentType counts as not Home. For Home
        // the current label is parked under the TMP key and the visible one blanked; otherwise a
        // parked label, if present, is put back and the TMP binding dropped.
        if("Home".equalsIgnoreCase(iSirenEntity.getPropertiesAsMap().get("id_paymentType"))){
            bindingContext.setLabel("recurrigPaymentIdTMP",bindingContext.formatText("recurrigPaymentId", true));
            bindingContext.setLabel("recurrigPaymentId","");
        } else {
            String label = bindingContext.formatText("recurrigPaymentIdTMP", true);
            if (label != null) {
                bindingContext.setLabel("recurrigPaymentId", label);
                bindingContext.removeBinding("recurrigPaymentIdTMP");
            }
        }
    }

    private void applyBillingEnabled(BindingContext bindingContext, ISirenObject iSirenObject){
        // The label is read before the action fields are added and written back after, so it keeps
        // the value it had before addActionFields ran.
        String label = bindingContext.formatText("billingEnabled", true);
        SirenFieldUtils.addActionFields(bindingContext, findConfirmAction(iSirenObject));
        bindingContext.setLabel("billingEnabled",label);
    }

    /**
     * Finds the confirm action in the Siren model.
     *
     * @param object a partial model
     * @return the confirm action
     */
    private ISirenAction findConfirmAction(ISirenObject object) {
        ISirenAction action = null;
        ISirenObject root = SirenModelUtil.getRootSirenObject(object);
        if (root != null) {
            ISirenObject toChkout = root.getChildByName("billingOption");
            if (toChkout != null) {
                // buttonConfirm may be an entity carrying actions, whose first action is taken, or
                // itself an action; any missing step leaves the result null.
                ISirenObject tmpAction = toChkout.getChildByName("buttonConfirm", ISirenObject.class);
                if (tmpAction instanceof  ISirenEntity){
                    if(!((ISirenEntity)tmpAction).getActions().isEmpty())
                        action = ((ISirenEntity)tmpAction).getActions().get(0);
                } else if (tmpAction instanceof ISirenAction) {
                    action = ((ISirenAction) tmpAction);
                }
            }
        }
        return action;
    }
}
