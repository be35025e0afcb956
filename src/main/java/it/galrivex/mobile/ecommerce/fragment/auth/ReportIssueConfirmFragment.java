/*
 * Shows the report-issue confirmation page and can install its own refresh handling on the
 * activity. After the entity loads, configureBackButton reads "backButtonCustomAction" and
 * "backButtonCustomUrl" from the entity's properties. When both are present, it registers a page
 * listener that hands them to the fragment manager's isSameLocation on refresh. onDestroy clears
 * the listener.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import app.resources.LayoutIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.activity.CacheAwareActivity;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

import java.util.Map;

@Navigation.Factory("reportIssueConfirm")
public class ReportIssueConfirmFragment extends EcommerceDataBindingFragment
{
    private void configureBackButton( ISirenEntity entity )
    {
        if (entity != null)
        {
            Map<String, String> properties = entity.getPropertiesAsMap();
            final String action = properties.get("backButtonCustomAction");
            final String url = properties.get("backButtonCustomUrl");
            // Both values must be non-null and non-empty and the activity must exist; otherwise
            // this fragment sets no listener at all.
            if (!StringUtils.isNullOrEmpty(action) && !StringUtils.isNullOrEmpty(url) && getEcommerceActivity() != null)
            {
                getEcommerceActivity().setListener(new CacheAwareActivity.PageListener()
                {
                    @Override
                    public boolean shouldRefresh()
                    {
                        // Always allows refresh, so each refresh runs the custom back handling
                        // below.
                        return true;
                    }

                    @Override
                    public void onRefresh()
                    {
                        // The action and url are the values captured from the entity that was
                        // loaded when the listener was registered.
                        getHostActivity().getSirenFragmentManager().isSameLocation( action, url );
                    }
                });
            }
        }
    }

    @Override
    public View createContentView( LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState )
    {
        return inflater.inflate(LayoutIds.fragment_report_issue_confirm, parent, false);
    }

    @Override
    public void onEntityLoaded( INavigableEntity navigableEntity, ISirenEntity rootEntity )
    {
        super.onEntityLoaded(navigableEntity, rootEntity);
        configureBackButton(rootEntity);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clears the page listener on destroy, whether or not configureBackButton installed one.
        getEcommerceActivity().setListener(null);
    }
}
