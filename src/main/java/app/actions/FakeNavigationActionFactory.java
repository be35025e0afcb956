/*
 * Builds a listener that opens a Siren entity through the binding context's navigation strategy
 * when the bound entity has a "fakeNavigation" child. The entity opened is the first embedded
 * entity of that child, which is null when the child embeds none. The title height and
 * sibling-link overrides go to the base class, and the click parameters pass through its
 * resolveParams.
 */
package app.actions;

import app.siren.ui.SirenEntityClickListener;

import android.view.View;
import android.view.View.OnClickListener;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.CollectionUtils;

import java.util.Collections;
import java.util.Map;

public class FakeNavigationActionFactory extends BaseClickListenerFactory {

    /**
     * Defaults are a title height of -1 and no sibling-link overrides.
     */
    public FakeNavigationActionFactory() {
        this(-1, Collections.emptyMap());
    }

    public FakeNavigationActionFactory(Map<String, String> siblingLinksOverride) {
        this(-1, siblingLinksOverride);
    }

    public FakeNavigationActionFactory(int titleHeight, Map<String, String> siblingLinksOverride) {
        super(titleHeight, siblingLinksOverride);
    }

    @Override
    protected OnClickListener createListener(BindingContext bindingContext, View view, ISirenObject payload, ISirenObject ignored, Map params) {
        if (!(payload instanceof ISirenEntity)) {
            return null;
        }
        ISirenEntity entity = (ISirenEntity) payload;

        ISirenEntity fakeNavigationEntity = entity.getChildrenByName("fakeNavigation", ISirenEntity.class);
        if (fakeNavigationEntity != null) {
            ISirenEntity embedded = CollectionUtils.getFirstOrNull(fakeNavigationEntity.getEmbeddedEntities());
            return new SirenEntityClickListener(bindingContext.getContext(), embedded, bindingContext.getNavigationStrategy(), resolveParams(params));
        } else {
            return null;
        }
    }
}
