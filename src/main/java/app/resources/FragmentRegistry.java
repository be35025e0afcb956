/*
 * Builds a name-to-factory table for pages. The constructor registers each page name with the
 * object that creates its fragment, then merges in the entries of PageRoutes. Each registration is
 * createEntry(name) followed by bind(factory), all during construction, so the table is complete
 * once the constructor returns.
 */
package app.resources;

import app.databinding2.ValueProvider;
import app.routes.PageRoutes;

import it.galrivex.mobile.ecommerce.fragment.auth.AlertPopupFragment;
import it.galrivex.mobile.ecommerce.fragment.auth.AuthListFragment;
import it.galrivex.mobile.ecommerce.fragment.auth.AuthStepFragment;
import it.galrivex.mobile.ecommerce.fragment.auth.BypassCacheDescriptor;
import it.galrivex.mobile.ecommerce.fragment.auth.FilterFragment;
import it.galrivex.mobile.ecommerce.fragment.auth.HomeFragment;
import it.galrivex.mobile.ecommerce.fragment.auth.ItemSearchFragment;
import it.galrivex.mobile.ecommerce.fragment.auth.ItemSearchFragment2;
import it.galrivex.mobile.ecommerce.fragment.auth.ListWithFabFragment;
import it.galrivex.mobile.ecommerce.fragment.auth.NextStepConfirmFragment;
import it.galrivex.mobile.ecommerce.fragment.auth.ProductDetailListFragment;
import it.galrivex.mobile.ecommerce.fragment.auth.SettingsFragment;

public class FragmentRegistry extends ValueProvider.ValueSet {
    public FragmentRegistry() {
        // One ListFragmentFactory instance with its default configuration is bound to all ten
        // plain list names below, so any state it holds is shared across them.
        ListWithFabFragment.ListFragmentFactory listFactory = new ListWithFabFragment.ListFragmentFactory();
        createEntry("genericList").bind(listFactory);

        createEntry("genericListWithFooterButtons").bind(listFactory);
        createEntry("welcome").bind(listFactory);
        createEntry("appInfo").bind(listFactory);
        createEntry("virtualCardsDetail").bind(listFactory);
        createEntry("profileChoice").bind(listFactory);
        createEntry("addListToTrolleyResult").bind(listFactory);
        createEntry("freeShipping").bind(listFactory);
        createEntry("checkoutDeliveryCosts").bind(listFactory);
        createEntry("tutorialHome").bind(listFactory);

        // Names needing a different list source or footer button get their own factory, configured
        // through ListConfigBuilder. For example, info sets its list spath to infoList, and
        // profileList sets its first-button spath to footerButton.
        createEntry("info").bind(new ListWithFabFragment.ListFragmentFactory(ListWithFabFragment.ListFragmentFactory.ListConfig
                .ListConfigBuilder.newBuilder().setListSpath("infoList").build()));
        createEntry("profileList").bind(new ListWithFabFragment.ListFragmentFactory(ListWithFabFragment.ListFragmentFactory.ListConfig
                .ListConfigBuilder.newBuilder().setFirstButtonSpath("footerButton").build()));
        createEntry("changeStore").bind(new ListWithFabFragment.ListFragmentFactory(ListWithFabFragment.ListFragmentFactory.ListConfig
                .ListConfigBuilder.newBuilder().setListSpath("storeTypeList").build()));
        createEntry("userCards").bind(new ListWithFabFragment.ListFragmentFactory(ListWithFabFragment.ListFragmentFactory.ListConfig
                .ListConfigBuilder.newBuilder().setListSpath("cardList").build()));
        createEntry("userCards").bind(new ListWithFabFragment.ListFragmentFactory(ListWithFabFragment.ListFragmentFactory.ListConfig
                .ListConfigBuilder.newBuilder().setListSpath("cardList").build()));
        // home and homeRestyled each get a separate HomeFragmentDescriptor instance rather than
        // sharing one.
        createEntry("home").bind(new HomeFragment.HomeFragmentDescriptor());
        createEntry("homeRestyled").bind(new HomeFragment.HomeFragmentDescriptor());
        // Several names ending in Old, as well as checkoutBilling and checkoutSummary, are bound
        // to factories from differently named fragment classes; the binding here, not the page
        // name, links each page to its factory.
        createEntry("checkoutCartOld").bind(new FilterFragment.Factory2());
        createEntry("checkoutBilling").bind(new NextStepConfirmFragment.Factory2());
        createEntry("checkoutSummary").bind(new AuthStepFragment.AuthStepFragmentInfo());
        createEntry("picker").bind(new ItemSearchFragment2.ItemSearchFactory());
        createEntry("shoppingMasterList").bind(new ItemSearchFragment.ItemSearchFragmentFactory());
        createEntry("shoppingListDetailOld").bind(new AlertPopupFragment.AlertPopupFragmentConfig());
        createEntry("productDetailOld").bind(new ProductDetailListFragment.Factory2());
        createEntry("genericListWithCatchAll").bind(new BypassCacheDescriptor());
        createEntry("settingsPage").bind(new SettingsFragment.SettingsFragmentCreator());

        createEntry("checkoutConfirmList").bind(new AuthListFragment.AuthListFragmentCreator());

        // Runs after all createEntry calls, so the local entries exist before the PageRoutes
        // entries are added.
        this.addAll(new PageRoutes());
    }
}
