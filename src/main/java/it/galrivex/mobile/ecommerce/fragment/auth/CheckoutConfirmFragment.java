/*
 * Shows the checkout confirmation page and resets checkout state once its entity loads. It passes
 * the "needToUpdate" child to the update handler, drops the Siren cache entries tagged
 * "SIREN_CACHE_TAG", clears the stored product quantities, and removes the saved table number when
 * the entity asks for it. createContentView registers a page listener whose refresh returns to the
 * start of the modal flow, and onDestroy unregisters it.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;

import cache.SirenCache;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.activity.CacheAwareActivity;
import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.ui.activity.SirenFragmentManager2;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.component.NeedToUpdateUpdateHandler;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;
import it.galrivex.mobile.ecommerce.util.productset.ProductQuantitiesInfoStorage;

import java.io.IOException;

import javax.inject.Inject;

@Navigation.Factory(value = "checkoutConfirm", catchAllConfigurations = true)
public class CheckoutConfirmFragment extends EcommerceDataBindingFragment
{
    @Inject SirenFragmentManager2 sirenFragmentManager;
    @Inject NeedToUpdateUpdateHandler needToUpdateUpdateHandler;
    @Inject ProductQuantitiesInfoStorage productSetSwitchInfoStorage;
    @Inject SharedPreferences sharedPreferences;

    private void clearTableNumber(ISirenEntity rootEntity)
    {
        // Only the text "true", in any letter case, matches; a missing property gives null, which
        // equalsIgnoreCase treats as no match.
        if("true".equalsIgnoreCase(rootEntity.getPropertiesAsMap().get("resetBarAtlanticTableNumber")))
        {
            sharedPreferences.edit().remove("X-BarAtlantic-Table").apply();
        }
    }

    private void clearSirenCache()
    {
        SirenCache sirenCache = ServiceInjector.InjectorLocator.fromContext(getContext()).getInstance(SirenCache.class);
        try
        {
            // An IOException from the cache is printed and ignored, and the product quantities are
            // still cleared afterwards.
            sirenCache.removeByTag("SIREN_CACHE_TAG");
        }
        catch(IOException ex)
        {
            ex.printStackTrace();
        }
        productSetSwitchInfoStorage.clear();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        View rv = inflater.inflate(LayoutIds.fragment_checkout_confirm, parent, false);
        getEcommerceActivity().setListener(new CacheAwareActivity.PageListener()
        {
            @Override
            public boolean shouldRefresh()
            {
                // Always allows refresh, so every refresh sends the user back to where the modal
                // flow started.
                return true;
            }

            @Override
            public void onRefresh()
            {
                if (getEcommerceActivity() != null)
                {
                    sirenFragmentManager.backToModalStart();
                }
            }
        });
        return rv;
    }

    @Override
    public void onEntityLoaded( @NonNull INavigableEntity navigableEntity, @NonNull ISirenEntity rootEntity )
    {
        super.onEntityLoaded(navigableEntity, rootEntity);
        // The cast assumes the "needToUpdate" child is an ISirenEntity.
        needToUpdateUpdateHandler.onEntityLoaded(navigableEntity, (ISirenEntity) rootEntity.getChildByName("needToUpdate"));
        clearSirenCache();
        clearTableNumber(rootEntity);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clears the listener set in createContentView so the activity stops calling into this
        // destroyed fragment.
        getEcommerceActivity().setListener(null);
    }
}
