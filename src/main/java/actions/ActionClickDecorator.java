/*
 * Wraps a view's click listener so that, after it runs, the bound entity's first Siren action also
 * fires. The action listener is built once per decorate call, from the data object plus the
 * activity and navigator given at construction. When the data is not an entity or has no actions,
 * the returned listener only runs the original one.
 */
package actions;

import android.view.View;

import app.actions.ClickDecorator;
import app.databinding2.BindingContext;
import app.siren.ui.SirenActionClickListener;

import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.CollectionUtils;

import java.util.Map;

public class ActionClickDecorator implements ClickDecorator {

    private CommonBaseActivity activity;
    private BindingContext navigator;

    public ActionClickDecorator(CommonBaseActivity activity, BindingContext navigator) {
        this.activity = activity;
        this.navigator = navigator;
    }


    /**
     * Returns null for anything that is not an entity with at least one action. Otherwise it wraps
     * only the first action, so any further actions on the entity are never fired by this
     * decorator.
     */
    private View.OnClickListener createActionListener(ISirenObject obj) {
        if (obj != null && obj instanceof ISirenEntity) {
            ISirenEntity entity = (ISirenEntity) obj;
            if (entity.getActions() != null && entity.getActions().size() > 0) {
                return new SirenActionClickListener(CollectionUtils.getFirstOrNull(entity.getActions()), activity, navigator);
            }
        }
        return null;
    }

    @Override
    public View.OnClickListener decorate(BindingContext context, View target, ISirenObject data, ISirenObject parent, Map viewAttributes, final View.OnClickListener listener) {
        View.OnClickListener al = createActionListener(data);
        return v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            if (al != null) {
                al.onClick(v);
            }
        };
    }
}
