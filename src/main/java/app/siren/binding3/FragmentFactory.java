/*
 * Contract for building a fragment from a navigation configuration. The nested builder is the only
 * subtype that FragmentFactoryConfiguration.Builder's constructor accepts, so configurations are
 * created through it.
 */
package app.siren.binding3;

import it.galrivex.mobile.commonassets.ui.fragment.BaseFragment;

import java.util.Map;

public interface FragmentFactory {
    interface FragmentConfiguration {
        Boolean getClearBackstack();
        String getSirenHref();
        boolean isHintedNavigation();
        String getSpathExpression();
        Map getAdditionalParameters();
        String getSirenId();

        class FragmentConfigurationBuilder extends FragmentFactoryConfiguration.Builder {
        }
    }

    BaseFragment createFragment(FragmentFactory.FragmentConfiguration configuration);
}
