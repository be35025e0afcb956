package it.galrivex.mobile.commonassets.model;

import java.util.Collection;

import org.immutables.value.Value;

public interface ISirenObject {

    String SIREN_KEY_BACK_TO = "backTo";

    String SIREN_RESET_TO_TAG_MODIFIER = "resetToTag";
    String SIREN_KEY_MODAL = "modal";

    String SIREN_KEY_SHOW = "show";
    String SIREN_KEY_SELF = "self";
    String SIREN_KEY_CLEAR_MODAL_BACKSTACK = "clearModalStack";
    /**
     * Evaluates to "_modal", derived from the enum constant name, so renaming modal changes it.
     */
    String MODIFIED_MODAL = '_' + DefaultTransitionType.modal.name();
    String SIREN_TAG_MODIFIER = "tag";
    String SIREN_KEY_START = "start";

    String CLOSE_MODAL = "closeModal";
    String SIREN_LINK_APPEND_REL = "append";
    String SIREN_LINK_STAY_REL = "stay";

    String ACTIVITY_ERROR_MESSAGE_PROPERTY = "this.errorMessage";
    String SIREN_OFFLINE_PROPERTY_KEY = "offline";

    String SIREN_DATA_ENTRY_TITLE = "title";
    String SIREN_DATA_ENTRY_CODE = "id";
    String SIREN_KEY_FORCE_MASTER = "forceMaster";
    /**
     * Also the wire value of ISirenActionField.Type.action_sheet_type.
     */
    String SIREN_ACTION_SHEET_TYPE = "action-sheet";

    String NEXT_PAGE_LINK_NAME = "nextPage";
    String PREVIOUS_PAGE_LINK_NAME = "previousPage";

    /**
     * Lookup is by exact, case-sensitive constant name, unlike ISirenActionField.Type.
     */
    enum DefaultTransitionType {
        start,
        show,
        next,
        modal,
        detail,
        popup,
        flip,
        first,
        none;

        @SuppressWarnings("unused")
        public static boolean isValidValue(String unvalidatedValue) {
            if (unvalidatedValue != null) {
                try {
                    Enum.valueOf(DefaultTransitionType.class, unvalidatedValue);
                } catch (IllegalArgumentException e) {
                    return false;
                }
            }
            return true;
        }

        @SuppressWarnings("unused")
        public static DefaultTransitionType safeValueOf(String unvalidatedValue) {
            if (unvalidatedValue != null) {
                try {
                    return Enum.valueOf(DefaultTransitionType.class, unvalidatedValue);
                } catch (IllegalArgumentException e) {
                    return null;
                }
            }
            return null;
        }
    }

    @Value.Lazy
    boolean isOfflineEnabled();

    /**
     * @return String the node unique name within the SPATH tree.
     */
    String getNodeName();

    /**
     * @return SPATH expression from SPATH tree root to the current object
     */
    String getQualifiedSpathExpression();

    /**
     * @return SPATH expression from parent to the current object.
     */
    String getRelativeSpathExpression(ISirenObject parent);

    /**
     * @return Matrixial name from SPATH root
     */
    String getQualifiedName();

    /**
     * @return Matrixial name relative to the parent node
     */
    String getRelativeQualifiedName(ISirenObject parent);

    /**
     * @return node title
     */
    String getTitle();

    /**
     * @return the parent node (if null, this is the root node).
     */
     ISirenObject getParent();

    /**
     * Parent links make the tree navigable upward. Null marks the root.
     */
    void setParent(final ISirenObject parent);

    /**
     * @return the children of this node
     */
    Collection<? extends ISirenObject> getChildren();

    @Deprecated          //use getChildByName
    @Value.Auxiliary
    ISirenObject getChildrenByName(String key);

    @Deprecated          //use getChildByName
    @Value.Auxiliary
    <T extends ISirenObject> T getChildrenByName(final String name, final Class<T> outClazz);

    @Value.Auxiliary
    ISirenObject getChildByName(String name);

    @Value.Auxiliary
    <T extends ISirenObject> T getChildByName(String name, final Class<T> outClazz);
}
