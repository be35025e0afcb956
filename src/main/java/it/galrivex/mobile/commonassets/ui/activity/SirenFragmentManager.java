package it.galrivex.mobile.commonassets.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.siren.binding3.FragmentFactory;

import it.galrivex.mobile.commonassets.AccessibilityHelper;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject.DefaultTransitionType;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.navigation.SirenNavigator;
import it.galrivex.mobile.commonassets.navigation.TransitionAnimator;
import it.galrivex.mobile.commonassets.ui.fragment.BaseFragment;
import it.galrivex.mobile.commonassets.ui.fragment.SirenBaseFragment;
import it.galrivex.mobile.commonassets.util.ObjectUtils;
import it.galrivex.mobile.commonassets.util.SirenEntityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import logging.Logger;

import app.navigation.transition.ActivityTransitionHandler;
import app.navigation.transition.FragmentTransitionHandler;

/**
 * This manager handles fragment life cycle and the back stack. It takes care to open fragment on the right container according to their type.<br>
 *
 */
public class SirenFragmentManager implements SirenFragmentManager2
{
    /**
     * Taken from the activity once at construction; every back stack read and pop below goes
     * through this same instance.
     */
    private final FragmentManager fragmentManager;

    private final FragmentTransitionHandler transitionHandler;

    private final ActivityTransitionHandler transitionAnimator;

    /** A stack containing the views currently holding a fragment. The bottom item is the lowest view and the top item the topmost view. */
    private ArrayList fragmentAreas;

    /** A stack containing the parent ids of fragments currently opened. The bottom item is the parent of the lowest view and the top item is the parent of the topmost view. */
    private ArrayList fragmentParentIds;

    private final CommonBaseActivity activity;

    /** The marker used to identify a hierarchy level after a nested detail fragment starts. */
    private String detailStartMarker;

    /** The marker used to identify a hierarchy level after a nested modal fragment starts. */
    private String modalStartMarker;

    /** The back stack entry name marked as the point to pop back to. */
    private String taggedFragment;

    /** The opened dialog fragments stack */
    ArrayList dialogFragments = new ArrayList();

    /**
     * Both stacks stay null until refreshFragments or restoreState runs, so one of them must run
     * before any navigation call, or the first stack access throws.
     */
    @Inject
    public SirenFragmentManager(final CommonBaseActivity activity, final FragmentTransitionHandler transitionHandler, final TransitionAnimator transitionAnimator)
    {
        this.activity = activity;
        // Needs an activity that already has its support fragment manager.
        fragmentManager = activity.getSupportFragmentManager();
        this.transitionHandler = transitionHandler;
        this.transitionAnimator = transitionAnimator;
    }

    /**
     * Peek the top of the fragment area stack, which corresponds to the last visible fragment view.
     * 
     * @return The id of the topmost view, or 0 if the stack is empty.
     */
    private int peekFragmentArea()
    {
        // 0 means "no area". currentBackStackName relies on this by treating only positive ids as
        // real containers.
        int containerId = 0;
        if (!fragmentAreas.isEmpty())
        {
            containerId = (Integer) fragmentAreas.get(fragmentAreas.size() - 1);
        }
        return containerId;
    }

    /** Notify the activity about the fragment held by the topmost container. */
    private void restoreTopFragment()
    {
        // With nothing recorded, this falls back to the first container, so the activity is still
        // told which fragment is showing.
        int fragmentContainer = activity.getFragmentContainerId();
        if (!fragmentAreas.isEmpty())
        {
            fragmentContainer = peekFragmentArea();
        }

        final Fragment topFragment = activity.getSupportFragmentManager().findFragmentById(fragmentContainer);
        activity.onFragmentChanged(fragmentContainer, topFragment);
    }

    /** Pop last fragment id from {@link #fragmentParentIds}, releasing its binding when no other entry uses it. */
    private void popFragmentParentId()
    {
        // Precondition: the stack is not empty, or remove(-1) throws. The binding is released only
        // when no lower entry holds the same id. With [a, b, a], popping the top a keeps its
        // binding because index 0 still uses it.
        final int index = fragmentParentIds.size();
        final String parentId = (String) fragmentParentIds.remove(index - 1);
        // Null parent ids are popped but never released.
        if (parentId != null)
        {
            boolean removeBinding = true;
            for (int i = index - 2; i >= 0; i--)
            {
                if (parentId.equals(fragmentParentIds.get(i)))
                {
                    removeBinding = false;
                    break;
                }
            }

            if (removeBinding)
            {
                activity.releaseBinding(parentId);
            }
        }
    }

    /**
     * Clear the marked start of a detail level.<br>
     *
     * @param popAfterClear True to notify the activity about the top fragment afterwards.
     *
     */
    private void clearDetailStart(final boolean popAfterClear)
    {
        // Hiding the loader after clearing the marker makes it recompute container visibility from
        // the stacks as they are now.
        detailStartMarker = null;

        hideLoading();

        if (popAfterClear)
        {
            restoreTopFragment();
        }
    }

    /**
     * Clear the marked start of modal level.<br>
     *
     * @param notifyToRefresh True if need to notify the fragments about the cleared dialog navigation.
     *
     */
    private void clearModalStart(final boolean notifyToRefresh)
    {
        modalStartMarker = null;
        hideLoading();

        if (notifyToRefresh)
        {
            activity.notifyFragments("CLEAR_DIALOG_NAVIGATION");
        }
    }

    /**
     * Perform a {@link FragmentManager#popBackStackImmediate(String, int)} optionally resetting container markers.
     *
     * @param sirenFragmentTag The html fragment tag used to construct the backstack entry.
     *            When null resets all and clears stacks.
     * @return True if a matching transaction was popped
     */
    private boolean popBackStackTo(final String sirenFragmentTag)
    {
        // A tag that matches nothing makes the pop report false, and no area is removed because
        // the entry count is unchanged.
        boolean result = true;

        if (fragmentManager != null)
        {
            result = fragmentManager.popBackStackImmediate(sirenFragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            final int backStackEntryCount = fragmentManager.getBackStackEntryCount();

            if (sirenFragmentTag == null)
            {
                fragmentAreas.clear();
                popAllFragmentParentIds();
                clearModalStart(false);
                clearDetailStart(false);
            }
            else
            {
                // Assumes one recorded area per back stack entry. With 4 areas and 2 entries left
                // after the pop, the two topmost areas are dropped.
                final int fragmentPopped = fragmentAreas.size() - backStackEntryCount;
                for (int i = 0; i < fragmentPopped; i++)
                {
                    final int index = fragmentAreas.size() - 1;
                    final int area = (Integer) fragmentAreas.remove(index);
                    popFragmentParentId();
                    // A marker is cleared only where the container changes, meaning a whole modal
                    // or detail level was left. Only the last level popped asks for a refresh or
                    // top-fragment notice.
                    if (area != peekFragmentArea())
                    {
                        final boolean isLast = (i == fragmentPopped - 1);
                        if (area == activity.getMainContainerId())
                        {
                            clearModalStart(isLast);
                        }
                        else if (area == activity.getDetailContainerId())
                        {
                            clearDetailStart(isLast);
                        }
                    }
                }
            }

            // The pop may have removed the entry that showLoading remembered.
            clearStaleTaggedFragment();

            // Zero entries triggers neither callback.
            if (backStackEntryCount > 1)
            {
                activity.onContentReady();
            }
            else if (backStackEntryCount == 1)
            {
                activity.onNavigationStarted();
            }

            // Remove the fragments left in the detail and first containers
            if (sirenFragmentTag == null)
            {
                // A null tag is a full reset. The fragments still sitting in the detail and first
                // containers are also dealt with here, outside the back stack.
                Fragment fragment = fragmentManager.findFragmentById(activity.getDetailContainerId());
                if (fragment != null)
                {
                    fragmentManager.beginTransaction().remove(fragment).commitNow();
                }
                fragment = fragmentManager.findFragmentById(activity.getFragmentContainerId());
                if (fragment != null)
                {
                    fragmentManager.beginTransaction().remove(fragment).commitNow();
                }
            }
        }

        return result;
    }

    /**
     * Show a dialog fragment. When a dialog of the same node is already open, that dialog is only updated with the entity data.
     * 
     * @param fragment The new fragment to show.
     * @param entity The link to apply to the fragment.
     * @param entityToUpdate The entity with the data to apply to the fragment
     * 
     */
    private void showDialogFragment(final BaseFragment fragment, final INavigableEntity entity, final ISirenEntity entityToUpdate)
    {
        Logger.log("Opening show dialog fragment '%s' (%s:%s)", fragment, fragment.getNodeName(), fragment.getQualifiedName());
        // A dialog of the same node is reused and only receives the new data, so the same dialog
        // type is never stacked twice.
        final BaseFragment openDialog = findOpenDialog(entityToUpdate);
        if (openDialog != null)
        {
            openDialog.updateEntity(entity, entityToUpdate);
        }
        else
        {
            // Only a parent id is pushed for a dialog, with no container. From here the two stacks
            // no longer match one for one.
            fragmentParentIds.add(fragment.getParentId());

            // getHistory must not be empty here, and both fragments need argument bundles. The
            // dialog inherits the parent id of the current top fragment.
            final int index = getHistory().size() - 1;
            final Fragment parent = ((Fragment) getHistory().get(index));
            fragment.getArguments().putString("FRAGMENT_PARENT_ID", parent.getArguments().getString("FRAGMENT_PARENT_ID"));
            // Named like other back stack entries, "node@href", so isSameLocation can pop back to
            // it.
            fragment.show(fragmentManager, buildBackStackName(entityToUpdate.getNodeName(), entity.getHref()));
            dialogFragments.add(fragment);
            // The data is applied after show, through a delayed post.
            SirenEntityUtils.postDelayedUpdate(fragment, entity, entityToUpdate);
        }
    }

    /**
     * Check if the link points to the current page.
     * 
     * @param link Any link on a page.
     *
     * @return True if the link points to the current page.
     */
    private boolean isCurrentEntity(final INavigableEntity link)
    {
        // Compared case-insensitively against the activity's current link. A null link never
        // counts as current.
        return link != null && activity.getSirenLink().getHref().equalsIgnoreCase(link.getHref());
    }

    /**
     * Find an open dialog fragment with the node name of the given entity.
     * 
     * @param entity The nodeName type associated to the class property
     * 
     * @return The open dialog fragment or null if there is not any matching open dialog fragment on stack 
     */
    private BaseFragment findOpenDialog(final ISirenEntity entity)
    {
        BaseFragment openDialog = null;

        // Remove not open or closing dialog fragments
        Iterator i = dialogFragments.iterator();
        while (i.hasNext())
        {
            final BaseFragment dialog = (BaseFragment) i.next();
            boolean notOpen = !(dialog.getDialog() != null && dialog.getDialog().isShowing());
            if (notOpen || dialog.isRemoving())
            {
                i.remove();
            }
        }

        // Find the one with the same nodeName of entity
        for (BaseFragment dialog : (ArrayList<BaseFragment>) dialogFragments)
        {
            // The entity's class type list must have at least one item. Only the first item is
            // compared, ignoring case.
            if (dialog.isDialogFragment() && dialog.getNodeName().equalsIgnoreCase(entity.getClassType().get(0)))
            {
                openDialog = dialog;
                break;
            }
        }

        return openDialog;
    }

    protected boolean shouldUsePlaceholder(INavigableEntity link, ISirenEntity match, boolean hasAction)
    {
        return hasAction || SirenModelUtil.isPlaceholder(match, link);
    }

    public void dismissModal()
    {
        // The loader goes up before the stacks change. backToModalStart and clearModalStart later
        // hide it through hideLoading.
        activity.postLoadingMessage(true, true);

        if (!fragmentAreas.isEmpty())
        {
            final int topIndex = fragmentAreas.size() - 1;
            // A main container on top means a modal level is open, and only that entry is popped
            // here.
            if ((Integer) fragmentAreas.get(topIndex) == activity.getMainContainerId())
            {
                fragmentManager.popBackStackImmediate();
                fragmentAreas.remove(topIndex);
                popFragmentParentId();
                if (!fragmentAreas.isEmpty())
                {
                    // When another main entry remains below, the user stays inside the modal level
                    // and nothing is torn down.
                    if ((Integer) fragmentAreas.get(fragmentAreas.size() - 1) != activity.getMainContainerId())
                    {
                        activity.clearPendingDialog();
                        // Leaving the modal level pops back to the point marked when it started,
                        // removing every remaining entry of that level.
                        backToModalStart();
                        activity.setMainVisibility(View.GONE);

                        activity.postFragmentUpdate("NOTIFY_MODAL_NAVIGATION_TERMINATION");
                    }
                }
                else
                {
                    activity.clearPendingDialog();
                    backToModalStart();
                    activity.setMainVisibility(View.GONE);

                    activity.postFragmentUpdate("NOTIFY_MODAL_NAVIGATION_TERMINATION");
                }
            }
            else
            {
                activity.clearPendingDialog();
                activity.setMainVisibility(View.GONE);
                activity.postFragmentUpdate("NOTIFY_MODAL_NAVIGATION_TERMINATION");
            }
        }

        clearStaleTaggedFragment();
    }

    public void openDetailFragment(final BaseFragment fragment, final boolean replaceExistingFragment, final boolean backAble)
    {
        if (activity.hasDetailContainer())
        {
            if (!activity.isLandscape())
            {
                // In portrait the list and detail panes share the screen, so showing the detail
                // hides the list. In landscape both stay visible.
                activity.setSecondaryVisibility(View.GONE);
                activity.setDetailVisibility(View.VISIBLE);
            }

            activity.refreshCurrentFragment();

            final String previousMarker;
            final String name;
            boolean popFirst = false;
            // Replacing pops back to the marker of the previous detail level, inclusive, before
            // committing. The new entry then becomes the new level start.
            if (replaceExistingFragment)
            {
                previousMarker = detailStartMarker;
                popFirst = previousMarker != null;

                name = currentBackStackName();
                detailStartMarker = name;
            }
            else
            {
                name = currentBackStackName();
                // Only the first detail in a run of detail entries sets the marker. Further
                // details stack above it.
                if (peekFragmentArea() != activity.getDetailContainerId())
                {
                    // Marks the first detail.
                    detailStartMarker = name;
                }
                previousMarker = null;
            }

            commitFragment(activity.getDetailContainerId(), fragment, popFirst, previousMarker, true, name, backAble, DefaultTransitionType.next);
        }
        else
        {
            Logger.log("Cannot open fragment because the current main fragment is null or it is not master/detail enabled");
        }
    }

    protected void openFirstFragment(final BaseFragment fragment, final boolean clearHistory, final boolean backAble)
    {
        final boolean detailEnabled = activity.hasDetailContainer();

        if (detailEnabled && !activity.isLandscape())
        {
            activity.setSecondaryVisibility(View.VISIBLE);
            activity.setDetailVisibility(View.GONE);
        }

        // A root opening passes a null pop target to commitFragment, which clears all history and
        // markers. The new entry is then named "first".
        final boolean isRoot = clearHistory || fragment.isRootFragment();
        final String name = isRoot ? "first" : currentBackStackName();

        final DefaultTransitionType transitionType = isRoot ? DefaultTransitionType.first : DefaultTransitionType.next;

        commitFragment(activity.getFragmentContainerId(), fragment, isRoot, null, true, name, backAble, transitionType);
    }

    public void openFullscreenFragment(final BaseFragment fragment, final boolean backAble)
    {
        openResizedFragment(fragment, backAble, 1, 1);
    }

    /**
     * The percentages are fractions of the screen: 1 and 1 fill it, and navigateTo uses 0.9 for
     * pop-ups. They go to the activity for both scale and layout.
     */
    public void openResizedFragment(final BaseFragment fragment, final boolean backAble, final double widthPercentage, final double heightPercentage)
    {
        prepareCurrentFragment();

        activity.setFragmentScale(widthPercentage, heightPercentage);

        activity.setMainVisibility(View.VISIBLE);
        final ViewGroup.LayoutParams layoutParams = activity.getMainView().getLayoutParams();
        activity.applyLayoutParams(layoutParams, activity.isLandscape(), widthPercentage, heightPercentage);

        fragment.setResized(true);
        final String name = currentBackStackName();
        DefaultTransitionType transitionType = DefaultTransitionType.next;
        // A resized fragment that is not already above a modal starts a new modal level. Its
        // marker is what backToModalStart and dismissModal pop back to.
        if (peekFragmentArea() != activity.getMainContainerId())
        {
            modalStartMarker = name;
            transitionType = DefaultTransitionType.modal;
        }

        commitFragment(activity.getMainContainerId(), fragment, false, null, true, name, backAble, transitionType);
    }

    /**
     * True while a modal level is open, that is while the main container is in the stack.
     */
    public boolean hasModalFragments()
    {
        return fragmentAreas != null && fragmentAreas.contains(activity.getMainContainerId());
    }

    /**
     * Leaves the open modal level, popping back to where it started.
     */
    public void clearModalStack()
    {
        backToModalStart();
    }

    /**
     * Pops back to the entry remembered by showLoading, if any.
     */
    public void resetToTaggedFragment()
    {
        if (taggedFragment != null)
        {
            popBackStackTo(taggedFragment);
            taggedFragment = null;
        }
    }

    public void clearStaleTaggedFragment()
    {
        // The remembered entry name is dropped when no back stack entry matches it, ignoring case.
        // A later canGoBack then does not pop to a gone entry.
        if (taggedFragment != null)
        {
            boolean fragmentFound = false;
            for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--)
            {
                final FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);
                if (entry != null)
                {
                    final String fragmentTag = entry.getName();
                    if (taggedFragment.equalsIgnoreCase(fragmentTag))
                    {
                        fragmentFound = true;
                        break;
                    }
                }
            }

            if (!fragmentFound)
            {
                taggedFragment = null;
            }
        }
    }

    @Override
    public void clearHistory()
    {
        popBackStackTo(null);
    }

    @Override
    public void popBackStack()
    {
        final SirenNavigator sirenNavigator = activity.getSirenNavigator();
        // Nothing happens when the foreground action is not handled.
        if (sirenNavigator.handleAction(activity.getForegroundTag()))
        {
            activity.getNavigationHelper().reset();
            sirenNavigator.handleAction(activity.getRefreshTag());
            sirenNavigator.handleAction(activity.getBackgroundTag());

            final int topIndex;
            // A single recorded area is never treated as a modal to dismiss. -1 matches no
            // container id.
            if (fragmentAreas.size() > 1)
            {
                topIndex = (Integer) fragmentAreas.get(fragmentAreas.size() - 1);
            }
            else
            {
                topIndex = -1;
            }

            if (topIndex == activity.getMainContainerId())
            {
                dismissModal();
            }
            else if (isMasterDetailPair())
            {
                // In landscape, when only the list and one detail remain, back closes the activity
                // instead of popping the detail.
                activity.finish();
            }
            else
            {
                activity.postLoadingMessage(true, true);
                int fragmentId = activity.getFragmentContainerId();
                // With one area or none left, back finishes the activity, and the last entry stays
                // recorded.
                final boolean finish = fragmentAreas.size() <= 1;
                if (!finish)
                {
                    final int index = fragmentAreas.size() - 1;
                    fragmentId = (Integer) fragmentAreas.remove(index);
                    popFragmentParentId();
                }

                hideLoading();
                activity.getSirenNavigator().handleAction(activity.getBackgroundTag());
                if (finish)
                {
                    activity.finish();
                }
                else
                {
                    activity.callSuperBackPressed();
                }
                clearStaleTaggedFragment();

                if (fragmentAreas.size() > 1)
                {
                    activity.onContentReady();
                }
                else
                {
                    activity.onNavigationStarted();
                }

                final DefaultTransitionType transitionType = SirenModelUtil.getTransitionTypeOrDefault(activity.getSirenLink(), DefaultTransitionType.next);
                transitionAnimator.navigate(activity, transitionType);

                activity.postStackPop(fragmentId);
            }
        }
    }

    @Override
    public void refreshFragments()
    {
        // Clears in place when the stacks exist; otherwise creates them. Markers and the
        // remembered entry are kept.
        if (fragmentAreas != null)
        {
            fragmentAreas.clear();
            fragmentParentIds.clear();
        }
        else
        {
            fragmentAreas = new ArrayList();
            fragmentParentIds = new ArrayList();
        }
    }

    @Override
    public boolean isSameLocation(final String nodeName, final String href)
    {
        // Has a side effect: on a match the back stack is popped to that location, inclusive.
        return popBackStackTo(buildBackStackName(nodeName, href));
    }

    @Override
    public void restoreState(final Bundle savedInstanceState)
    {
        // These keys must match onSaveInstanceState exactly.
        fragmentAreas = savedInstanceState.getIntegerArrayList("fragmentAreas");
        fragmentParentIds = savedInstanceState.getStringArrayList("fragmentParentIds");
        detailStartMarker = savedInstanceState.getString("DETAIL_BACKSTACK_START_MARKER");
        modalStartMarker = savedInstanceState.getString("MODAL_BACKSTACK_START_MARKER");
        taggedFragment = savedInstanceState.getString("TAGGED_FRAGMENT");
    }

    @Override
    public boolean hasPendingNavigation()
    {
        // True while a modal, meaning a main container entry, is on top. navigateTo then keeps
        // further navigation modal unless it is a pop-up.
        return peekFragmentArea() == activity.getMainContainerId();
    }

    /**
     * Follows a navigation path at any level making use of {@link FragmentManager} to handle transactions.
     * 
     * @param entity The linked object. Set up the given fragment with actions from this link.
     * @param configuration Key value parameters for the fragment configuration.
     * @param hasAction True to open a detail fragment in the detail container without adding it to the history.
     * @param entityToUpdate Siren model of the destination.
     * @param hasOnlyLinks True to replace the current detail level when opening a detail fragment.
     *
     */
    @Override
    public void navigateTo(final INavigableEntity entity, final Map<String, String> configuration, final boolean hasAction, final ISirenEntity entityToUpdate, final boolean hasOnlyLinks)
    {
        final boolean clear = SirenModelUtil.isStart(entity, entityToUpdate);
        final boolean first = SirenModelUtil.isStart(entity, entityToUpdate);
        final boolean root = SirenModelUtil.isForceMaster(entity, entityToUpdate);
        final boolean backAble = SirenModelUtil.isTagFragmentEnabled(entity, entityToUpdate);

        final boolean restart = clear || first;

        // Navigation to the page already shown is never modal or pop-up. A pop-up request
        // overrides modal, and an open modal turns every other link into a pop-up candidate only
        // when it is not itself modal.
        final boolean handleAsModal = !isCurrentEntity(entity) && (hasPendingNavigation() || SirenModelUtil.isModal(entityToUpdate, entity)) && !SirenModelUtil.isPopUp(entityToUpdate, entity);
        final boolean handleAsPopUp = !handleAsModal && !isCurrentEntity(entity) && (hasPendingNavigation() || SirenModelUtil.isPopUp(entityToUpdate, entity));

        // && binds tighter than ||, so being at root without only links is one alternative on its
        // own.
        final boolean handleAsDetail = !handleAsModal && activity.hasDetailContainer() && (SirenModelUtil.isDetail(entityToUpdate, entity) || SirenModelUtil.isFlip(entityToUpdate, entity) || isAtRoot() && !hasOnlyLinks);

        // Modal entries have no branch of their own. Excluding them from replace and detail sends
        // them to the resized or fullscreen branch, into the main container.
        final boolean replace = root || restart || !handleAsDetail && !handleAsPopUp && !handleAsModal;

        final BaseFragment fragment = createFragment(entity, configuration, entityToUpdate);
        if (fragment != null)
        {
            // Branch order sets precedence: dialog, replace, detail, pop-up, resize property, then
            // fullscreen.
            if (fragment.isShownAsDialog())
            {
                showDialogFragment(fragment, entity, entityToUpdate);
            }
            else if (replace)
            {
                openFirstFragment(fragment, restart, backAble);
            }
            else if (handleAsDetail)
            {
                // A placeholder or an action result shows in the detail pane without a back stack
                // entry.
                if (shouldUsePlaceholder(entity, entityToUpdate, hasAction))
                {
                    openModalFragment(fragment);
                }
                else
                {
                    openDetailFragment(fragment, hasOnlyLinks, backAble);
                }
            }
            else if (handleAsPopUp)
            {
                openResizedFragment(fragment, backAble, 0.9, 0.9);
            }
            else if (Boolean.parseBoolean(SirenModelUtil.getProperty("resize", entityToUpdate)))
            {
                openResizedFragment(fragment, backAble, 0.9, 0.9);
            }
            else
            {
                openFullscreenFragment(fragment, backAble);
            }
        }
    }

    /**
     * Skip to the position marked when the current modal level was started.
     */
    @Override
    public void backToModalStart()
    {
        // The marker is cleared even when the pop matches no entry.
        if (modalStartMarker != null)
        {
            popBackStackTo(modalStartMarker);
            modalStartMarker = null;
        }
    }

    @Override
    public void selectTab(final int newContainer)
    {
        final int fragmentContainer;
        if (activity.hasDetailContainer())
        {
            if (!fragmentAreas.isEmpty())
            {
                fragmentContainer = (Integer) fragmentAreas.get(fragmentAreas.size() - 1);
            }
            else
            {
                fragmentContainer = activity.getFragmentContainerId();
            }

            final Fragment topFragment = fragmentManager.findFragmentById(fragmentContainer);
            // Only a change of container notifies the activity. Moving to the main container also
            // tells fragments about the master/detail back navigation.
            if (newContainer != fragmentContainer)
            {
                activity.onFragmentChanged(fragmentContainer, topFragment);
                if (newContainer == activity.getMainContainerId())
                {
                    activity.notifyFragments("MASTER_DETAIL_BACK_NAVIGATION");
                }
            }
        }
        else
        {
            fragmentContainer = activity.getFragmentContainerId();
            if (fragmentContainer != newContainer && newContainer == activity.getMainContainerId())
            {
                activity.notifyFragments("MASTER_DETAIL_BACK_NAVIGATION");
            }
        }
    }

    @Override
    public void showLoading()
    {
        // Only the first call remembers the top entry. Later calls keep it until canGoBack or
        // clearStaleTaggedFragment clears it.
        if (taggedFragment == null)
        {
            final int fragmentCount = fragmentManager.getBackStackEntryCount();
            if (fragmentCount > 0)
            {
                taggedFragment = fragmentManager.getBackStackEntryAt(fragmentCount - 1).getName();
            }
        }
    }

    @Override
    public void hideLoading()
    {
        final int movedIndexer = fragmentAreas.size() - 1;
        final int topContainerId;

        if (fragmentAreas.isEmpty())
        {
            topContainerId = activity.getFragmentContainerId();
        }
        else
        {
            topContainerId = (Integer) fragmentAreas.get(movedIndexer);
        }

        if (topContainerId == activity.getMainContainerId())
        {
            activity.setMainVisibility(View.VISIBLE);
        }
        else
        {
            activity.setMainVisibility(View.GONE);
        }

        // Find the topmost container below the modal ones
        int detailContainerId = topContainerId;
        // Walks down past modal entries to the first other container. With [first, detail, main,
        // main] this yields the detail container, so portrait keeps the detail pane visible under
        // the modal.
        for (int i = movedIndexer - 1; detailContainerId == activity.getMainContainerId() && i >= 0; i--)
        {
            detailContainerId = (Integer) fragmentAreas.get(i);
        }

        // Landscape with a detail pane always shows both panes, whatever the stack holds.
        if (activity.isLandscape() && activity.hasDetailContainer())
        {
            activity.setSecondaryVisibility(View.VISIBLE);
            activity.setDetailVisibility(View.VISIBLE);
        }
        else
        {
            if (detailContainerId == activity.getDetailContainerId() && activity.hasDetailContainer())
            {
                activity.setSecondaryVisibility(View.GONE);
                activity.setDetailVisibility(View.VISIBLE);
            }
            else
            {
                activity.setSecondaryVisibility(View.VISIBLE);
                activity.setDetailVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean canGoBack()
    {
        final boolean backgroundPopped;
        // One-shot: the remembered entry is cleared even when the pop finds no match.
        if (taggedFragment != null)
        {
            backgroundPopped = popBackStackTo(taggedFragment);
            taggedFragment = null;
        }
        else
        {
            backgroundPopped = false;
        }
        return backgroundPopped;
    }

    @Override
    public boolean isAtRoot()
    {
        // True exactly when a detail entry is on top.
        return peekFragmentArea() == activity.getDetailContainerId();
    }

    @Override
    public List getHistory()
    {
        final List history;

        final Fragment mainFragment = fragmentManager.findFragmentById(activity.getMainContainerId());
        // While a modal is shown, only the modal fragment counts as history. Otherwise the order
        // is master, detail, then the top dialog if it is showing and not being removed.
        if (mainFragment != null)
        {
            history = Collections.singletonList(mainFragment);
        }
        else
        {
            history = new ArrayList(2);

            final Fragment masterFragment = fragmentManager.findFragmentById(activity.getFragmentContainerId());
            if (masterFragment != null)
            {
                history.add(masterFragment);
            }

            if (activity.hasDetailContainer())
            {
                final Fragment detailFragment = fragmentManager.findFragmentById(activity.getDetailContainerId());
                if (detailFragment != null)
                {
                    history.add(detailFragment);
                }
            }

            if (!dialogFragments.isEmpty() && dialogFragments.get(dialogFragments.size() - 1) != null)
            {
                final DialogFragment dialogFragment = (DialogFragment) dialogFragments.get(dialogFragments.size() - 1);

                if (dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing() && !dialogFragment.isRemoving())
                {
                    history.add(dialogFragment);
                }
            }
        }

        return history;
    }

    /**
     * Show a fragment in the detail area without adding it to the history.
     *
     * @param fragment the modal fragment.
     *
     */
    public void openModalFragment(final BaseFragment fragment)
    {
        if (!activity.isLandscape())
        {
            activity.setSecondaryVisibility(View.GONE);
            activity.setDetailVisibility(View.VISIBLE);
            activity.refreshCurrentFragment();
        }

        // No history entry, no back stack name and no recorded area. The fragment replaces the
        // detail content in place, and a back press cannot return to what it covered.
        commitFragment(activity.getDetailContainerId(), fragment, false, null, false, null, false, DefaultTransitionType.none);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        outState.putIntegerArrayList("fragmentAreas", fragmentAreas);
        outState.putStringArrayList("fragmentParentIds", fragmentParentIds);
        outState.putString("DETAIL_BACKSTACK_START_MARKER", detailStartMarker);
        outState.putString("MODAL_BACKSTACK_START_MARKER", modalStartMarker);
        outState.putString("TAGGED_FRAGMENT", taggedFragment);
    }

    /**
     * Create the fragment for the given entity through the factory registered for its node name.
     *
     * @param entity The linked object.
     * @param configuration Key value parameters for the fragment configuration.
     * @param entityToUpdate Siren model of the destination.
     *
     * @return The new fragment, or null if no factory is registered for the node name.
     */
    protected BaseFragment createFragment(final INavigableEntity entity, final Map configuration, final ISirenEntity entityToUpdate)
    {
        final String nodeName = entityToUpdate.getNodeName();
        final FragmentFactory factory = (FragmentFactory) activity.getFragmentsFactory().get(nodeName);
        if (factory != null)
        {
            final String rootNodeName = SirenModelUtil.getRootNodeName(entityToUpdate);
            final String nextStateClass = entity instanceof ISirenLink ? ((ISirenLink) entity).getNextStateClass() : null;
            final INavigableEntity hostLink = activity.configurationHandler.resolveNavigable(entity, null);
            // Tri-state: a missing value stays null, and any other string becomes true only for
            // "true", ignoring case.
            final String clearBackStack = ObjectUtils.castIfInstance(configuration.get("CLEAR_BACKSTACK_KEY"), String.class);
            return factory.createFragment(new FragmentFactory.FragmentConfiguration.FragmentConfigurationBuilder()
                    .setSirenId(rootNodeName)
                    .setSpathExpression(entityToUpdate.getQualifiedName())
                    .setClearBackstack(clearBackStack == null ? null : Boolean.valueOf(Boolean.parseBoolean(clearBackStack)))
                    .setHintedNavigation(nextStateClass != null)
                    .setSirenHref(hostLink != null ? entity.getHref() : null)
                    .setAdditionalParameters(configuration)
                    .build());
        }
        Logger.log("Fragment instantiation skipped, no SirenFragment factory associated to id '%s'", nodeName);
        return null;
    }

    /**
     * Build the fragment tag used to construct the backstack entry.
     * 
     * @param nodeName Siren node name
     * @param href The siren href
     * 
     * @return Return the tag for the backstack of the Siren fragment
     */
    public String buildBackStackName(final String nodeName, final String href)
    {
        String backStackName = nodeName;

        if (href != null)
        {
            // For node "cart" and href "/a", this gives "cart@/a". A null href leaves the node
            // name alone.
            backStackName += '@' + href;
        }

        return backStackName;
    }

    /**
     * Retrieve the fragment tag used to construct the backstack entry of the last Siren fragment opened or “first” when no fragments are on the stack.
     * 
     * @return fragment tag
     */
    protected String currentBackStackName()
    {
        String backStackName;
        final int topContainer = peekFragmentArea();
        Fragment currentFragment = null;

        // Zero means no area is recorded. "first" is also used when the top fragment is not a
        // BaseFragment.
        if (topContainer > 0)
        {
            currentFragment = fragmentManager.findFragmentById(topContainer);
        }

        if (currentFragment instanceof BaseFragment)
        {
            final BaseFragment fragment = (BaseFragment) currentFragment;
            backStackName = buildBackStackName(fragment.getNodeName(), fragment.getHref());
        }
        else
        {
            backStackName = "first";
        }

        return backStackName;
    }

    /** Pop all fragment parent ids from {@link #fragmentParentIds}. */
    protected void popAllFragmentParentIds()
    {
        // Unlike popFragmentParentId, this releases every entry, repeats included, with no check
        // for sharing.
        for (String parentId : (ArrayList<String>) fragmentParentIds)
        {
            activity.releaseBinding(parentId);
        }
        fragmentParentIds.clear();
    }

    public void prepareCurrentFragment()
    {
        // Only with accessibility active: the top fragment is hidden from accessibility before
        // another fragment is placed over it.
        if (AccessibilityHelper.isAccessibilityActive(activity))
        {
            if (fragmentAreas.size() > 0)
            {
                final int index = fragmentAreas.size() - 1;
                final int currentFragmentId = (Integer) fragmentAreas.get(index);

                final Fragment curFragment = fragmentManager.findFragmentById(currentFragmentId);
                if (curFragment instanceof SirenBaseFragment)
                {
                    final SirenBaseFragment fragment = (SirenBaseFragment) curFragment;
                    fragment.hideFromAccessibility();
                }
            }
        }
    }

    protected void commitFragment(final int containerId, final BaseFragment fragment, final boolean clearHistory, final String backstackWrite, final boolean addToHistory,
            final String backstackName, final boolean backAble, final DefaultTransitionType transitionType)
    {
        // The pop to the given name, or the full reset for null, must finish before the new
        // transaction, so the reset does not remove the new entry.
        if (clearHistory)
        {
            popBackStackTo(backstackWrite);
        }

        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        transitionHandler.navigate(fragmentTransaction, transitionType);

        fragmentTransaction.replace(containerId, fragment);
        // The back stack entry and both local stacks are pushed together. popBackStackTo depends
        // on this to match the counts.
        if (addToHistory)
        {
            fragmentTransaction.addToBackStack(backstackName);
            fragmentAreas.add(containerId);
            fragmentParentIds.add(fragment.getParentId());
        }
        // Asynchronously display this transaction in the UI
        fragmentTransaction.commit();

        // A back-able entry becomes the target of the next canGoBack. Otherwise a remembered entry
        // that is gone is dropped.
        if (backAble)
        {
            taggedFragment = backstackName;
        }
        else
        {
            clearStaleTaggedFragment();
        }

        // Counted on recorded areas, so entries added without history do not count.
        if (fragmentAreas.size() > 1)
        {
            activity.onContentReady();
        }
        else
        {
            activity.onNavigationStarted();
        }

        Logger.log("Opening fragment '%s' (%s:%s)", fragment, fragment.getNodeName(), fragment.getQualifiedName());
    }

    /**
     * @return True if this is the last master/detail fragment pair, and no modal fragment is currently visible.
     */
    protected boolean isMasterDetailPair()
    {
        // Exactly two areas with a detail at the bottom, in landscape with a detail pane.
        return activity.hasDetailContainer() && activity.isLandscape() && fragmentAreas.size() == 2 && (Integer) fragmentAreas.get(0) == activity.getDetailContainerId();
    }
}
