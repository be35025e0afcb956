/*
 * An action built from a parameter map that binds an ItemReportIssueProduct. It first runs the
 * parent object binding on the widget. It then binds each of the widget's view annotations against
 * the expression, except those whose online expression is "this" in any letter case.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.product;

import app.action.ParameterizedAction;
import app.databinding2.BindingContext;
import app.elements.ViewAnnotation;
import app.siren.binding3.BindingException;

import android.view.View;

import androidx.annotation.NonNull;

import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.ItemReportIssueProduct;

import java.util.List;
import java.util.Map;

public class ReportIssueProductBinding extends ParameterizedAction {

    public ReportIssueProductBinding(Map<String,String> parameters) {
        // The parameter map is handed to ParameterizedAction unchanged.
        super(parameters);
    }

    @Override
    public void bindValue(BindingContext b, Object value, View view, Object expression, Map defaultValues)
            throws BindingException {
        // value must be an ItemReportIssueProduct and expression an ISirenObject, or the casts
        // throw.
        bindReportIssueElements(b, (ItemReportIssueProduct) value, view, (ISirenObject) expression, defaultValues);
    }

    @Override
    public void bindSirenObject(BindingContext b, View value, View view, ISirenObject expression, Map defaultValues)
            throws BindingException {
        bindReportIssueElements(b,(ItemReportIssueProduct) value,view, expression, defaultValues);
    }


    public void bindReportIssueElements(@NonNull BindingContext b, @NonNull ItemReportIssueProduct reportIssueProduct,
                                        @NonNull View view, @NonNull ISirenObject expression,
                                        @NonNull Map defaultValues)
            throws BindingException {
        super.bindSirenObject(b, reportIssueProduct, view, expression, defaultValues);
        // Each annotation is bound on its own with the same view and expression, in the order the
        // view elements return them.
        for (ViewAnnotation ann : reportIssueProduct.getViewElements().getAnnotations()) {
            // the element bound to "this" is skipped
            if (!ann.getOnlineExpression().equalsIgnoreCase("this"))
                b.bindAnnotation(ann, view, expression);
        }
    }
}
