/*
 * Extends the base siren fragment manager with this app's rules. Start navigations reset the
 * activity chrome and clear the current fragment. Entities named "menu" are shown directly without
 * a transition. Dismissing a modal refreshes the toolbar, and canGoBack pops the back stack when
 * the base class reports that it cannot go back. navigateTo drives the activity's started state,
 * drawer and back buttons before delegating to the base class.
 */
package it.galrivex.mobile.ecommerce.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.navigation.TransitionAnimator;
import it.galrivex.mobile.commonassets.ui.activity.SirenFragmentManager;
import it.galrivex.mobile.commonassets.ui.fragment.BaseFragment;
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;

import java.util.Map;

import javax.inject.Inject;

import app.navigation.transition.FragmentTransitionHandler;

public class EcommerceFragmentManager extends SirenFragmentManager {

    /**
     * The activity's support fragment manager, cached once. removeCurrentFragment uses it to find
     * and remove the fragment in the activity's layout container.
     */
    private final FragmentManager fragmentManager;
    private EcommerceActivity activity;

    @Inject
    public EcommerceFragmentManager(EcommerceActivity activity, 
                                    FragmentTransitionHandler fragmentTransitionHandler,
                                    TransitionAnimator fragmentAnimationHandler) {
        super(activity, fragmentTransitionHandler, fragmentAnimationHandler);
        this.activity = activity;
        fragmentManager = activity.getSupportFragmentManager();
    }

    /**
     * Shows the fragment of a "menu" entity without adding a transition.
     */
    private boolean openMenu(INavigableEntity navigableComponent, Map<String, String> extras,
            ISirenEntity sirenEntity) {
        // When no fragment can be created, the method returns true without committing anything.
        // After a commit it returns false.
        BaseFragment toDisplay = createFragment(navigableComponent, extras, sirenEntity);
        if (toDisplay == null) {
            return true;
        }
        // The commit targets the same container that removeCurrentFragment clears and uses the
        // "none" transition type.
        commitFragment(activity.getLayoutResId(), toDisplay, true,
                null, false, null, false,
                ISirenObject.DefaultTransitionType.none);
        return false;
    }

    private void removeCurrentFragment() {
        Fragment currentFragment =
                fragmentManager.findFragmentById(activity.getLayoutResId());
        if (currentFragment != null) {
            // commitNow runs the removal synchronously, so the container is already empty when the
            // navigation that follows commits its fragment.
            fragmentManager.beginTransaction().remove(currentFragment).commitNow();
        }
    }

    @Override
    public void dismissModal() {
        super.dismissModal();
        // The toolbar is updated only after the base class has dismissed the modal, so it reflects
        // the state without the modal.
        activity.updateToolbarState();
    }

    @Override
    public void navigateTo(INavigableEntity navigableComponent,
                           Map<String, String> extras, boolean keepHistory,
                           ISirenEntity sirenEntity, boolean useOnlyIntent) {

        boolean isStart = SirenModelUtil.isStart(navigableComponent, sirenEntity);
        if (SirenModelUtil.isStart(navigableComponent, sirenEntity)) {
            activity.configureBackToolbar();
        }
        // setStarted runs on every navigation and resets the flag to false for non-start
        // navigations.
        activity.setStarted(isStart);

        // A start navigation locks the drawer, hides the back buttons and empties the container
        // before the new content is shown.
        if (isStart) {
            activity.lockDrawer();
            activity.hideBackButtons();
            removeCurrentFragment();
        }
        // The node-name check dereferences sirenEntity, so it must be non-null here. For "menu",
        // in any letter case, keepHistory and useOnlyIntent play no part, because super.navigateTo
        // is skipped.
        if ("menu".equalsIgnoreCase(sirenEntity.getNodeName())) {
            openMenu(navigableComponent, extras, sirenEntity);
        } else {
            super.navigateTo(navigableComponent, extras, keepHistory, sirenEntity, useOnlyIntent);
        }
    }

    @Override
    public boolean canGoBack() {
        // canGoBack has a side effect: when the base class answers false, the back stack is popped
        // before false is returned to the caller.
        boolean canGoBack = super.canGoBack();
        if(!canGoBack){
            popBackStack();
        }
        return canGoBack;
    }
}
