/*
 * Cookie preferences screen that hands consent values to the shared CookieConsentRepository. Each
 * view inflation clears the repository's cookie map. When the entity loads, every property whose
 * name starts with "cookie" and has a non-null value is copied into a new map, and that map
 * replaces the old one before the superclass handles the entity. The bottom button is bound to a
 * CookiePolicyButtonHandler, and once the bottom bar has a height the recycler gets bottom padding
 * of that height.
 */
package it.galrivex.mobile.ecommerce.fragment.auth.cookies;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingGroup;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.component.CookieConsentRepository;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

@Navigation.Factory("cookiePreferences")
public class CookiesPreferencesFragment extends EcommerceDataBindingFragment {
    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    CookieConsentRepository cookiesManager;

    private RecyclerView recyclerView;

    @Override
    protected BindingGroup createAdapterFactory() {
        return new CookiesPreferencesConfig();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragmentCookiesPreferences, parent, false);
        recyclerView = view.findViewById(ResourceIds.idRecyclerView);
        // Runs on every inflation, before onEntityLoaded supplies the new map.
        this.cookiesManager.clearCookieMap();
        return view;
    }

    static class CookiesPreferencesConfig extends BindingGroup {

        CookiesPreferencesConfig() {
            createBinding(new CookiePolicyButtonHandler()).withId(ResourceIds.idBottomButton);
        }

    }

    @Override
    public void onEntityLoaded(INavigableEntity nEntity, ISirenEntity sirenEntity) {

        Map<String, String> cookies = new HashMap<>();

        // Names come from the raw map but values from getPropertiesAsMap, so a name with no string
        // value there is dropped. For example, cookieX with value "1" is kept, while title is
        // ignored.
        for (String propName : sirenEntity.getPropertiesAsRawMap().keySet()) {
            if (propName != null && propName.startsWith("cookie")) {
                String value = sirenEntity.getPropertiesAsMap().get(propName);
                if (value != null) {
                    cookies.put(propName, value);
                }
            }
        }
        this.cookiesManager.setCookieMap(cookies);

        super.onEntityLoaded(nEntity, sirenEntity);
        if(getBottombar() != null){
            // Removes itself on the first layout with a positive height; layouts with zero height
            // leave it registered.
            getBottombar().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (v.getHeight() > 0 && getBottombar()!=null) {
                        // Bottom bar size is computed: apply padding and remove listener
                        getBottombar().removeOnLayoutChangeListener(this);
                        applyBottomPadding(v.getHeight(), recyclerView);
                    }
                }
            });
        }
    }

    /**
     * Left, top and right padding are reset to 0.
     */
    private void applyBottomPadding(int height, RecyclerView view) {
        view.setPadding(0, 0, 0, height);
    }
}
