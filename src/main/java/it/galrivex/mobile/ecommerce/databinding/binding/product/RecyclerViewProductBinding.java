/*
 * Configures a linear Siren recycler whose adapter keeps a position value in the binding context's
 * properties. The key is a fixed prefix plus the RecyclerView's id. saveState writes the value. It
 * is read back and then cleared whenever items are set or a state or scroll restore succeeds. The
 * adapter also hides items: an entity whose expandGroup expression formats to an empty result gets
 * an empty type name.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.product;

import app.databinding2.BindingContext;
import app.recycler.layouts.SirenLinearConfig;
import app.siren.recycler.SirenListAdapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.List;
import java.util.Map;

public class RecyclerViewProductBinding extends SirenLinearConfig {
    /**
     * Static, so every adapter of this class shares it; it is the starting position of each new
     * adapter until a stored value replaces it.
     */
    public static int initialPosition = 0;

    @Override
    @NonNull
    protected RecyclerView.Adapter newAdapter(@NonNull BindingContext b, @NonNull RecyclerView recyclerView, @NonNull ISirenObject expression, boolean append) {
        return new VisualizationPositionHolder(b, recyclerView, append);
    }

    /**
     * Every entity is allowed here; a subclass can override this to limit which entities get a
     * click listener.
     */
    protected boolean isEntityAllowed(@NonNull BindingContext b, @NonNull RecyclerView recycler, @Nullable View view, @NonNull ISirenEntity entity, @NonNull ISirenObject expression){
        return true;
    }

    @Override
    protected boolean bindEntityClickListener(@NonNull BindingContext b, @NonNull View container, @Nullable View view, @NonNull ISirenEntity entity, @NonNull ISirenObject expression){
        // The container is cast to RecyclerView, so this binder expects to be used on recyclers
        // only.
        return isEntityAllowed(b, (RecyclerView) container, view, entity, expression);
    }

    public class VisualizationPositionHolder extends SirenListAdapter {
        private int position;
        private final BindingContext binder;
        private View view;

        public VisualizationPositionHolder(BindingContext b, @NonNull View view, boolean defaultLayout) {
            super(b, view, defaultLayout);
            binder = b;
            this.view = view;
            position = initialPosition;
        }

        /**
         * Reading consumes the stored value because the property is set back to null, so a second
         * call finds nothing and keeps the current position. A view with NO_ID never stores or
         * restores. Example: a view with id 42 and stored text "3" gives position 3. The text is
         * parsed by ParseUtils.parseInt, with the current position as its second argument.
         */
        private void restorePosition() {
            int id = view.getId();
            if (id != View.NO_ID) {
                final String state = binder.formatText("PRODUCT_SET_RECYCLERVIEW_VISUALIZATION_POSITION" + id, false);
                if (state != null) {
                    binder.setProperty("PRODUCT_SET_RECYCLERVIEW_VISUALIZATION_POSITION" + id, null, false);
                    position = ParseUtils.parseInt(state, position);
                }
            }
        }

        @Override
        public void saveState() {
            super.saveState();
            int id = view.getId();
            if (id != View.NO_ID)
                binder.setProperty("PRODUCT_SET_RECYCLERVIEW_VISUALIZATION_POSITION" + id, String.valueOf(position), false);
        }

        @Override
        public void setItems(@NonNull List list, boolean append){
            // The position is restored before the parent adapter receives the new list.
            restorePosition();
            super.setItems(list, append);
        }

        @Override
        public boolean restoreState(@Nullable ISirenEntity params) {
            // Only a successful parent restore triggers a position restore; on false the current
            // position is kept.
            boolean ret = super.restoreState(params);
            if (ret)
                restorePosition();
            return ret;
        }

        @Override
        public boolean restoreScrollPosition(@Nullable ISirenEntity params) {
            boolean ret = super.restoreScrollPosition(params);
            if (ret)
                restorePosition();
            return ret;
        }

        @Override
        protected String getTypeName(ISirenObject item) {
            // controllo se i conditionals sono soddisfatti se esiste espandGroup in propeties
            if (item instanceof ISirenEntity) {
                Map<String, String> ite = ((ISirenEntity) item).getPropertiesAsMap();
                if (ite != null && !ite.isEmpty()) {
                    // The expandGroup value is itself an expression formatted through the binding
                    // context. Example: expandGroup names an expression that formats to "" or
                    // null, so the item's type name becomes "". A missing or empty expandGroup
                    // falls through to the parent type name.
                    String ser = ite.get("expandGroup");
                    if (!StringUtils.isNullOrEmpty(ser))
                        if (StringUtils.isNullOrEmpty(binder.formatText(ser, false)))
                            return "";
                }
            }
            return super.getTypeName(item);
        }
    }
}
