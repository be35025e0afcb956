/*
 * Decorator that turns clicks on a "selectedConfiguration" or "unselectedConfiguration" entity
 * into a toggle of the enclosing selection group, then forwards the click to the wrapped listener.
 * SelectionToggleListener receives the entity's parent as its group and the caller's parent as its
 * reference. On click it asks SingleSelectionUtils for the selection state. State 1 saves the
 * group selection for the enclosing RecyclerView and refreshes the adapter; any other state flips
 * the group's selected flag and rebinds the view. Either way, the top fragment, if it is a
 * SelectionListener, is told the group's id, type, position and chosen configuration.
 */
package app.actions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenEntity;
import it.galrivex.mobile.commonassets.ui.fragment.BaseFragment;
import it.galrivex.mobile.commonassets.util.SingleSelectionUtils;
import app.siren.recycler.RecyclerViewUtils;
import app.siren.binding3.BindingException;

import logging.Logger;

import java.util.Map;

public class SelectionConfigDecorator implements ClickDecorator
{
    @Override
    public View.OnClickListener decorate(BindingContext context, View source, ISirenObject target, ISirenObject parent, Map params, View.OnClickListener currentListener)
    {
        if (target instanceof ISirenEntity)
        {
            ISirenEntity entity = (ISirenEntity) target;

            String name = entity.getNodeName();
            if ("selectedConfiguration".equals(name) || "unselectedConfiguration".equals(name))
            {
                // The listener works on the configuration's parent, which is the group, not on the
                // clicked configuration itself.
                ISirenObject selectionGroup = entity.getParent();
                return new SelectionToggleListener(context, selectionGroup, parent, source, currentListener);
            }
        }

        // Other targets pass through unchanged, even when currentListener is null.
        return currentListener;
    }

    public static class SelectionToggleListener implements View.OnClickListener
    {
        private final BindingContext context;
        private final ISirenObject parent;
        /**
         * The caller's parent object, passed to bindPair alongside the group.
         */
        private final ISirenObject reference;
        private final View view;
        /**
         * The wrapped listener, run after the toggle; it may be null.
         */
        private final View.OnClickListener next;

        public SelectionToggleListener(BindingContext context, ISirenObject parent, ISirenObject reference, View view, View.OnClickListener next)
        {
            this.context = context;
            this.parent = parent;
            this.reference = reference;
            this.view = view;
            this.next = next;
        }

        /**
         * Gives the position of entity among its parent's embedded entities, matched by identity
         * rather than equals, or -1 when there is no parent or no match. For example, the third
         * child gives 2.
         */
        private int indexInParent(ISirenEntity entity)
        {
            ISirenEntity parentEntity = (ISirenEntity) entity.getParent();
            if (parentEntity != null)
            {
                int index = 0;
                for (ISirenEntity child : parentEntity.getEmbeddedEntities())
                {
                    if (child == entity)
                    {
                        return index;
                    }
                    ++index;
                }
            }
            return -1;
        }

        protected void reconfigure(View oldSelection)
        {
            try
            {
                // Rebinds the source view against the group and the reference so it shows the new
                // state; a binding failure is logged, not thrown.
                context.bindPair(view, oldSelection, parent, reference);

            }
            catch (BindingException e)
            {
                Logger.error(e, "Error while reconfiguring user selection");
            }
        }

        protected void reportSelection(View selection, boolean wasSelected)
        {
            // Reporting is skipped unless the top fragment implements SelectionListener.
            BaseFragment fragment = context.getContext().getTopFragment();
            if (fragment instanceof SingleSelectionUtils.SelectionListener)
            {
                String selectionId = context.computeId(parent);
                // Takes the group's first class type as the selection type, so the group must be a
                // SirenEntity with at least one class.
                String selectionType = ((SirenEntity)parent).getClassType().get(0);
                int position = indexInParent((ISirenEntity) parent);

                // The configuration chosen for the clicked view is reported along with the
                // inverted flag; for example, wasSelected false is reported as selected.
                ISirenEntity selectedConfiguration = (ISirenEntity) SingleSelectionUtils.selectConfiguration(context, (ISirenEntity) parent, selection);

                ((SingleSelectionUtils.SelectionListener)fragment).onSelectionChanged(selectionId, selectionType, !wasSelected, selectedConfiguration, position);
            }
        }

        @Override
        public void onClick(View v)
        {
            // State 1 takes the group-wide path through the RecyclerView, and any other value uses
            // the single-flag toggle.
            if (SingleSelectionUtils.getSelectionState(v, parent) == 1)
            {
                RecyclerView recyclerView = RecyclerViewUtils.findParentRecycler(v);
                // This path needs findParentRecycler to locate a RecyclerView above v.
                SingleSelectionUtils.saveGroupSelection(context, recyclerView, parent);

                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // A full dataset refresh rebinds every row, so the other items in the group update
                // as well.
                if (adapter != null) adapter.notifyDataSetChanged();

                reportSelection(v, false);
            }
            else
            {
                View oldSelection = null;

                // The current flag is read and its inverse stored before reconfigure runs, so the
                // rebinding sees the new value.
                boolean selected = SingleSelectionUtils.isSelected(context, parent, oldSelection);
                SingleSelectionUtils.setSelected(context, parent, !selected);
                reconfigure(oldSelection);

                reportSelection(v, selected);
            }

            // The wrapped listener runs after the selection change, so it sees the updated state.
            if (next != null) next.onClick(v);
        }
    }
}
