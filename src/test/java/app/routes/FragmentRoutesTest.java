/*
 * Checks that the app's fragment registry can build a fragment for every key FragmentRegistry
 * lists. The registry is fetched from the application's Toothpick scope under the FragmentSet
 * qualifier name, and the keys are deduplicated in listing order. Each key's FragmentFactory is
 * called with a configuration like the one built for an entity of that class. Null results and the
 * root causes of throws are collected and asserted empty together.
 */
package app.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.databinding2.MutableValueProvider;
import app.navigation3.CheckoutSummaryEntry;
import app.resources.FragmentRegistry;
import app.siren.binding3.FragmentFactory;

import it.galrivex.mobile.commonassets.Siren;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import toothpick.Toothpick;

/** Every registered screen key yields a fragment through the registry the app injects into its activities. */
@RunWith(RobolectricTestRunner.class)
public class FragmentRoutesTest {

    @Test
    public void everyRegisteredKeyCreatesItsFragment() {
        // The nested class's binary name contains '$'; replacing it with '.' gives the dotted name
        // that serves as the qualifier.
        MutableValueProvider registry = Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(
                MutableValueProvider.class, Siren.FragmentSet.class.getName().replace('$', '.'));
        // A LinkedHashSet drops keys listed twice and keeps first-seen order, so each key is tried
        // once and failures come out in registry order.
        Set<String> keys = new LinkedHashSet<>();
        for (FragmentRegistry.Entry entry : new FragmentRegistry().getEntries()) {
            keys.add(entry.getKey());
        }
        List<String> failures = new ArrayList<>();
        for (String key : keys) {
            try {
                // The call SirenFragmentManager.createFragment makes for an entity of this class.
                Fragment fragment = ((FragmentFactory) registry.get(key)).createFragment(
                        new FragmentFactory.FragmentConfiguration.FragmentConfigurationBuilder()
                                .setSirenId(key).setSpathExpression(key).setClearBackstack(null)
                                .setHintedNavigation(false).setSirenHref(null)
                                .setAdditionalParameters(Collections.emptyMap()).build());
                if (fragment == null) {
                    failures.add(key + ": null");
                }
            } catch (Throwable t) {
                Throwable root = t;
                while (root.getCause() != null) {
                    root = root.getCause();
                }
                failures.add(key + ": " + root);
            }
        }
        // Comparing with an empty list shows every failing key in one message.
        assertEquals(new ArrayList<String>(), failures);
        // A key registered twice keeps the later registration: PageRoutes is added after the explicit entries.
        assertTrue(registry.get("checkoutSummary") instanceof CheckoutSummaryEntry);
    }
}
