/*
 * Builds a BaseFragment supplied by the subclass and fills its argument Bundle from a
 * FragmentConfiguration plus three options fixed at construction. The options arrive as a bit
 * mask, so callers pass one int instead of three booleans. Fixed keys are written first and the
 * configuration's additional parameters last, so an extra parameter with the same key replaces a
 * fixed entry.
 */
package app.navigation;

import app.siren.binding3.FragmentFactory;

import logging.Logger;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.ui.fragment.BaseFragment;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.Map;
import java.util.Set;

public abstract class BaseNavigableFragment implements FragmentFactory {
    private final INavigableEntity.Strategy strategy;
    private final boolean skipInitialConfiguration;
    private final boolean catchAllConfiguration;
    private boolean generateParentId;

    public BaseNavigableFragment() {
        // Flag value 1 sets none of the tested bits 2, 4 and 8, so all three options start off.
        this(INavigableEntity.Strategy.CONDITIONAL_UPDATE_CACHE, 1);
    }

    /**
     * Flag 2 skips the initial configuration, flag 4 enables the catch-all configuration
     * and flag 8 generates a parent id for the fragment.
     */
    public BaseNavigableFragment(INavigableEntity.Strategy strategy, int flags) {
        // Each bit is tested on its own; for example flags 6 (2 + 4) gives skip true, catch-all
        // true and parent id false.
        this(strategy, (flags & 2) == 2, (flags & 4) == 4, (flags & 8) == 8);
    }

    private BaseNavigableFragment(INavigableEntity.Strategy strategy, boolean skipInitialConfiguration, boolean catchAllConfiguration, boolean generateParentId) {
        this.strategy = strategy;
        this.skipInitialConfiguration = skipInitialConfiguration;
        this.catchAllConfiguration = catchAllConfiguration;
        this.generateParentId = generateParentId;
    }


    protected abstract BaseFragment createFragment();

    @Override
    public BaseFragment createFragment(FragmentConfiguration configuration) {
        BaseFragment fragment = createFragment();
        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putString("FRAGMENT_SIREN_ID_SAVED_INSTANCE_STATE", configuration.getSirenId());
        fragmentBundle.putString("FRAGMENT_BINDING_SPATH_EXPRESSION", configuration.getSpathExpression());
        fragmentBundle.putString("FRAGMENT_STRATEGY", strategy.name());
        fragmentBundle.putBoolean("FRAGMENT_SKIP_INITIAL_CONFIGURATION", skipInitialConfiguration);
        fragmentBundle.putLong("SIREN_FRAGMENT_ID", System.nanoTime());
        // The clear-backstack key is written only when the value is set, so the fragment can tell
        // an unset value apart from false.
        if (configuration.getClearBackstack() != null) {
            fragmentBundle.putBoolean("FRAGMENT_CLEAR_BACKSTACK", configuration.getClearBackstack());
        }
        if (generateParentId) {
            // The id joins the fragment's simple class name with a nanoTime reading, for example
            // MyFragment_Parent_Databinding_123456.
            String parentId = fragment.getClass().getSimpleName() + "_Parent_Databinding_" + System.nanoTime();
            fragmentBundle.putString("FRAGMENT_PARENT_ID", parentId);
        }

        fragmentBundle.putBoolean("FRAGMENT_HINTED_NAVIGATION", configuration.isHintedNavigation());
        String expectedLink = configuration.getSirenHref();
        fragmentBundle.putBoolean("FRAGMENT_CATCH_ALL_CONFIGURATION", this.catchAllConfiguration);

        fragmentBundle.putString("FRAGMENT_BINDING_EXPECTED_LINK", expectedLink);
        // A null href is still stored; it is only logged here.
        if (expectedLink == null) {
            Logger.d("The fragment href should not be null");
        }
        for (Map.Entry stringObjectEntry : (Set<Map.Entry>) configuration.getAdditionalParameters().entrySet()) {
            String key = (String) stringObjectEntry.getKey();
            Object object = stringObjectEntry.getValue();
            // Parcelable values keep their type; any other value is stored as its toString text,
            // so values must be non-null.
            if (object instanceof Parcelable) {
                fragmentBundle.putParcelable(key, (Parcelable) object);
            } else {
                fragmentBundle.putString(key, object.toString());
            }
        }
        fragment.setArguments(fragmentBundle);
        return fragment;
    }
}
