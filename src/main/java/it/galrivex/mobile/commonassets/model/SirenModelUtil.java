package it.galrivex.mobile.commonassets.model;

import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Utility class to access entity model.
 */
public final class SirenModelUtil {

    public static final String PROPERTY_SELECTED = "selected";
    public static final String PROPERTY_FORCE_SIBLINGS_POSITION = "force-siblings-position";

    public static final String PLACEHOLDER_LINK_REL_NAME = "placeholder";

    private SirenModelUtil() { }

    //################# Model utility methods ###########################################

    /**
     * Check if the node contains some values in the classType or rel
     *
     * @param obj      the model node
     * @param modifier modifier to check
     * @return true if modifier is present
     */
    public static boolean checkForModifiers(ISirenObject obj, String... modifier) {
        // Links are checked on rel only. Actions are checked on class and on property names.
        // Entities are checked on class and rel. Any other object, including null, yields false.
        // Because the link branch comes first, it wins for an object that is both a link and an
        // entity.
        if (obj instanceof ISirenLink) {
            return checkForModifiers(((ISirenLink) obj).getRel(), modifier);
        } else if (obj instanceof ISirenAction) {
            ISirenAction action = (ISirenAction) obj;
            if (checkForModifiers(action.getClassType(), modifier)) {
                return true;
            }
            for (String s : modifier) {
                // A property counts as soon as its value is non-null, whatever that value is. A
                // property set to "false" still matches.
                if (action.getPropertiesAsMap().get(s) != null) {
                    return true;
                }
            }
            return false;
        } else if (obj instanceof ISirenEntity) {
            ISirenEntity entity = (ISirenEntity) obj;
            return checkForModifiers(entity.getClassType(), modifier)
                    || checkForModifiers(entity.getRel(), modifier);
        } else {
            return false;
        }
    }

    /**
     * Utility method to obtain an action by name.
     *
     * @param entity the model
     * @param name   the name if the action to search
     * @return the action object or null if the node doesn't exists or isn't an action
     */
    public static ISirenAction getActionByName(ISirenEntity entity, String name) {
        // Looks up by name among direct children only. Returns null both when the name is absent
        // and when the node there is not an action.
        ISirenObject node = (ISirenObject) entity.getChildrenByName().get(name);
        if (node instanceof ISirenAction) {
            return (ISirenAction) node;
        }
        return null;
    }

    public static ISirenActionField getActionField(ISirenAction action, String path) {
        ISirenObject field = (ISirenObject) action.getChildrenByName().get(path);
        if (field instanceof ISirenActionField) {
            return (ISirenActionField)field;
        }
        return null;
    }

    /**
     * Get the fields of an {@link ISirenAction action} selecting by type.
     *
     * @param action     the model to check fields
     * @param typeFilter the type of the field to return
     * @return a list with the fields of the given type
     */
    public static List<ISirenObject> getActionFieldByType(ISirenAction action, String typeFilter) {
        List<ISirenObject> results = new ArrayList<>();
        for (ISirenActionField field : action.getFields()) {
            // Compares the type's string form without regard to case, so "TEXT" and "text" both
            // match.
            if (field.getType().toString().equalsIgnoreCase(typeFilter)) {
                results.add(field);
            }
        }
        return results;
    }

    public static List<ISirenEntity> getAllEmbeddedEntities(ISirenEntity entity, String classType) {
        List<ISirenEntity> results = new ArrayList<>();
        for (IEmbeddeddableEntity embeddedEntity : entity.getEmbeddedEntities()) {
            if (embeddedEntity instanceof ISirenEntity) {
                // Only entities whose class list holds exactly this string are kept; the match is
                // case-sensitive.
                if (embeddedEntity.getClassType().contains(classType)) {
                    results.add((ISirenEntity) embeddedEntity);
                }
            }
        }
        return results;
    }

    /**
     * Utility method to obtain all properties simpliying the tree access.
     *
     * @param node the node
     * @return a name : value map
     * @deprecated use {@link ISirenEntity#getPropertiesAsMap()} directly.
     */
    @Deprecated
    public static Map<String, String> getAllPropertiesAsMap(ISirenEntity node) {
        return node.getPropertiesAsMap();
    }

    static String getClass(ISirenEntity siren) {
        // First class entry, or null when the class list is empty.
        return CollectionUtils.getFirstOrNull(siren.getClassType());
    }

    /**
     * Return a {@link ISirenLink Link} given its rel.
     *
     * @param rel    the rel of the link to return
     * @param entity the model
     * @return the link or null if the rel isn't found
     */
    public static ISirenLink getLinkByRel(ISirenEntity entity, String rel) {
        // The first link in getLinks order whose rel holds the value wins.
        for (ISirenLink l : entity.getLinks()) {
            if (l.getRel().contains(rel)) {
                return l;
            }
        }
        return null;
    }

    /**
     * Find an embedded {@link ISirenEntity entity} using the node name.
     *
     * @param name   the name of the node
     * @param entity the model to search in
     * @return the model object or null if not found
     */
    public static ISirenEntity getEmbeddedEntity(String name, ISirenEntity entity) {
        for (ISirenEntity node : entity.getEmbeddedEntities()) {
            // Name comparison ignores case. The name argument must not be null.
            if (name.equalsIgnoreCase(node.getNodeName())) {
                return node;
            }
        }
        return null;
    }

    /**
     * @param entity the model
     * @return the list of external {@link ISirenLink links} from model
     * @deprecated use {@link ISirenEntity#getExternalLinks()} directly.
     */
    @Deprecated
    public static List<ISirenLink> getExternalLinks(ISirenEntity entity) {
        return entity.getExternalLinks();
    }

    public static ISirenLink getLinkByName(ISirenEntity enity, String name) {
        ISirenObject node = (ISirenObject) enity.getChildrenByName().get(name);
        if (node instanceof ISirenLink) {
            return (ISirenLink) node;
        }
        return null;
    }

    public static ISirenLink getNextPageLink(ISirenEntity abstractEntity) {
        return abstractEntity.getChildrenByName("nextPage", ISirenLink.class);
    }

    public static ISirenLink getPlaceholderLink(ISirenEntity entity) {
        return getLinkByName(entity, PLACEHOLDER_LINK_REL_NAME);
    }

    /**
     * Builds "name@n", where n counts siblings before the node that share its name without regard
     * to case. For siblings a, b, A, a(node) this counts 2 and gives "a@2". The first occurrence
     * keeps the bare name. When the node is not among the siblings, every same-named sibling is
     * counted.
     */
    static String getPositionalName(ISirenObject node, Iterator<? extends ISirenObject> siblings) {
        // process the siblings to derive the position
        int position = 0;
        final String nodeName = node.getNodeName();
        while (siblings.hasNext()) {
            final ISirenObject child = siblings.next();
            // Identity is used, so an equal but distinct instance still counts as a sibling.
            if (child.getNodeName().equalsIgnoreCase(nodeName) && child != node) {
                position++;
            } else if (child == node) {
                break;
            }
        }

        if (node instanceof ISirenEntity) {
            ISirenEntity enEntity = (ISirenEntity) node;
            // A non-empty force-siblings-position property overrides the counted position. It must
            // parse as an integer, or Integer.valueOf throws NumberFormatException.
            if (!StringUtils.isNullOrEmpty(enEntity.getPropertiesAsMap().get(PROPERTY_FORCE_SIBLINGS_POSITION))) {
                position = Integer.valueOf(enEntity.getPropertiesAsMap().get(PROPERTY_FORCE_SIBLINGS_POSITION));
            }
        }

        // A position of 0 or less gives the bare name.
        return position > 0 ? nodeName + "@" + position : nodeName;
    }

    public static ISirenLink getPreviousPageLink(ISirenEntity abstractEntity) {
        return abstractEntity.getChildrenByName("previousPage", ISirenLink.class);
    }

    /**
     * Read the specified property from the raw properties of the model.
     *
     * @param pName  property name
     * @param entity the model to check property in
     * @return the property value as string or null
     */
    public static String getProperty(String pName, ISirenEntity entity) {
        Object property = entity.getPropertiesAsRawMap().get(pName);
        return property != null ? property.toString() : null;
    }

    static String getQualifiedName(ISirenObject node, String prependName) {
        return getQualifiedNameUpTo(node, null, prependName);
    }

    /**
     * Joins positional names with '.', from the top down. A root node, or a node equal to the
     * ancestor, returns its plain name without any prefix. For root "home" holding "list", which
     * holds the second "item", the result is "home.list.item@1". With the prefix "x" it is
     * "x.list.item@1".
     */
    private static String getQualifiedNameUpTo(ISirenObject node, ISirenObject ancestor, String prependName) {
        if (node.getParent() == null || ancestor == node) {
            return node.getNodeName();
        } else {
            Deque<String> nodeNames = new ArrayDeque<>();
            ISirenObject parent = null;
            // Names are pushed while walking up, so popping yields them in top-down order. The
            // walk stops once the ancestor is reached, or at the root when the ancestor is null or
            // not on the chain.
            while (node.getParent() != null) {
                parent = node.getParent();
                nodeNames.push(getPositionalName(node, parent.getChildren().iterator()));
                if (parent == ancestor) {
                    break;
                }
                node = parent;
            }
            // The top segment is the prefix when one is given. Otherwise it is the plain,
            // non-positional name of the last parent reached.
            if (StringUtils.isNullOrEmpty(prependName)) {
                nodeNames.push(parent.getNodeName());
            } else {
                nodeNames.push(prependName);
            }
            StringBuilder qualifiedName = new StringBuilder();
            qualifiedName.append(nodeNames.pop());
            while (!nodeNames.isEmpty()) {
                qualifiedName.append('.');
                qualifiedName.append(nodeNames.pop());
            }
            return qualifiedName.toString();
        }
    }

    static String getRelativeQualifiedName(ISirenObject node, ISirenObject ancestor, String prependName) {
        return getQualifiedNameUpTo(node, ancestor, prependName);
    }

    /**
     * Find the model tree root starting from an object using its parent chain and return its node name.
     *
     * @param node the starting model object
     * @return the node name of the model tree root
     */
    public static String getRootNodeName(ISirenObject node) {
        return getRootSirenObject(node).getNodeName();
    }

    /**
     * Returns the node itself when it has no parent.
     */
    public static ISirenObject getRootSirenObject(ISirenObject node) {
        ISirenObject current = node;
        while (current.getParent() != null) {
            current = current.getParent();
        }
        return current;
    }

    public static ISirenLink getSelf(ISirenEntity entity) {
        return entity.getSelfLink();
    }
    /**
     * Return the {@link it.galrivex.mobile.commonassets.model.ISirenLink#getHref() href} value from the
     * self {@link ISirenLink link}.
     *
     * @param node the model
     * @return the href value or null if not available
     */
    public static String getSelfHref(ISirenObject node) {
        if (node instanceof ISirenEntity) {
            ISirenLink self = ((ISirenEntity) node).getSelfLink();
            return self != null ? self.getHref() : null;
        } else {
            return null;
        }
    }

    /**
     * Matching ignores case. A null or unrecognised strategy returns the default. Calling
     * equalsIgnoreCase on the literal makes a null strategy simply not match.
     */
    public static INavigableEntity.Strategy getStrategy(ISirenLink link, INavigableEntity.Strategy defaultValue) {
        final INavigableEntity.Strategy result;
        final String userStrategy = link.getStrategy();
        if ("use_last".equalsIgnoreCase(userStrategy)) {
            result = INavigableEntity.Strategy.CONDITIONAL_USE_CACHE;
        } else if ("use_last_in_session".equalsIgnoreCase(userStrategy)) {
            result = INavigableEntity.Strategy.USE_CACHE_IF_IN_SESSION;
        } else if ("time_cache".equalsIgnoreCase(userStrategy)) {
            result = INavigableEntity.Strategy.CONDITIONAL_TIME_CACHE;
        } else {
            result = defaultValue;
        }

        return result;
    }

    /**
     * Retrieve the transition type to use with the provided link.
     * If the provided link contains a valid transitionType it will be returned,
     * otherwise the provided default value will be returned.
     *
     * @param link  link from whom to retrieve the transitionType
     * @param defaultType the default value to retrieve if an invalid transition type is found on the link
     * @return the transition type to use with the provided link
     */
    public static ISirenObject.DefaultTransitionType getTransitionTypeOrDefault(ISirenLink link, ISirenObject.DefaultTransitionType defaultType){
        // Rels are scanned in order, and the first valid transition type wins even if a later rel
        // holds another one.
        for (String candidateTransition : link.getRel()){
            if(ISirenObject.DefaultTransitionType.isValidValue(candidateTransition)){
                return ISirenObject.DefaultTransitionType.safeValueOf(candidateTransition);
            }
        }

        return defaultType;
    }

    /**
     * Check if on the {@link ISirenLink link} containing the {@code mdl} or the
     * model itself contains the {@code append} compound modifier.
     *
     * @param mdl      the model to evaluate
     * @param skipLink the containing {@link ISirenLink link}
     * @return true if append compound modifier is found
     */
    public static boolean isAppend(ISirenEntity mdl, INavigableEntity skipLink) {
        return checkForModifiers(skipLink, "append") || checkForModifiers(mdl,
                                                                      "append");
    }

    /**
     * Check if on the {@link ISirenLink link} containing the {@code mdl} or the
     * model itself contains the {@code backTo} modifier.
     *
     * @param link the link to evaluate
     * @param mdl  the containing {@link ISirenLink link}
     * @return true if back to modifier is found
     */
    public static boolean isBackTo(INavigableEntity link, ISirenEntity mdl) {
        return checkForModifiers(mdl, "backTo") || checkForModifiers(link,
                                                                      "backTo");
    }

    /**
     * Check if on the {@link ISirenLink link} containing the {@code mdl} or the
     * model itself contains the {@code clearModalStack} modifier.
     *
     * @param link the link to evaluate
     * @param mdl  the containing {@link ISirenLink link}
     * @return true if clear modal stack modifier is found
     */
    public static boolean isClearModalStack(INavigableEntity link, ISirenEntity mdl) {
        return checkForModifiers(mdl, "clearModalStack")
                || checkForModifiers(link, "clearModalStack");
    }

    /**
     * Check if on the {@link ISirenLink link} containing the {@code mdl} the
     * model itself contains the {@code closeModal} modifier.
     *
     * @param mdl      the model to evaluate
     * @param skipLink the containing {@link ISirenLink link}
     * @return true if close modal modifier is found
     */
    public static boolean isCloseModalMode(INavigableEntity skipLink, ISirenEntity mdl) {
        return checkForModifiers(skipLink, "closeModal") || checkForModifiers(mdl,
                                                                         "closeModal");
    }

    /**
     * Check if on the {@link ISirenLink link} containing the {@code mdl} or the
     * model itself contains the {@link ISirenObject.DefaultTransitionType#detail detail compound modifier}.
     *
     * @param mdl      the model to evaluate
     * @param skipLink the containing {@link ISirenLink link}
     * @return true if detail compound modifier is found
     */
    public static boolean isDetail(ISirenEntity mdl, INavigableEntity skipLink) {
        return checkForModifiers(skipLink, ISirenObject.DefaultTransitionType.detail.name()) || checkForModifiers(mdl,
                                                                      ISirenObject.DefaultTransitionType.detail.name());
    }

    /**
     * Check if on the {@link ISirenLink link} containing the {@code mdl} or the
     * model itself contains the {@link ISirenObject.DefaultTransitionType#flip flip compound modifier}.
     *
     * @param mdl      the model to evaluate
     * @param skipLink the containing {@link ISirenLink link}
     * @return true if flip compound modifier is found
     */
    public static boolean isFlip(ISirenEntity mdl, INavigableEntity skipLink) {
        return checkForModifiers(skipLink, ISirenObject.DefaultTransitionType.flip.name()) || checkForModifiers(mdl,
                                                                      ISirenObject.DefaultTransitionType.flip.name());
    }

    /**
     * Check if on the {@link ISirenLink link} containing the {@code mdl} or the
     * model itself contains the {@code forceMaster} modifier.
     *
     * @param link the link to evaluate
     * @param mdl  the containing {@link ISirenLink link}
     * @return true if force master modifier is found
     */
    public static boolean isForceMaster(INavigableEntity link, ISirenEntity mdl) {
        return checkForModifiers(mdl, "forceMaster") || checkForModifiers(link,
                                                                      "forceMaster");
    }

    /**
     * @param link to test
     * @return true if the next state class is defined on link
     */
    public static boolean isHintedNavigation(INavigableEntity link) {
        // The next state class comes from the link's "seq" JSON field.
        return link instanceof ISirenLink && ((ISirenLink) link).getNextStateClass() != null;
    }

    /**
     * Check if on the {@link ISirenLink link} containing the {@code mdl} the
     * model itself contains the {@link ISirenObject.DefaultTransitionType#modal modal compound modifier}.
     *
     * @param mdl      the model to evaluate
     * @param skipLink the containing {@link ISirenLink link}
     * @return true if modal or model compound modifier is found
     */
    public static boolean isModal(ISirenEntity mdl, INavigableEntity skipLink) {
        // Either the modal transition name or MODIFIED_MODAL counts as modal.
        return checkForModifiers(skipLink, ISirenObject.DefaultTransitionType.modal.name(), ISirenObject.MODIFIED_MODAL) || checkForModifiers(
                mdl, ISirenObject.DefaultTransitionType.modal.name(), ISirenObject.MODIFIED_MODAL);
    }

    static boolean isOfflineEnabled(ISirenObject node) {
        if (node instanceof ISirenEntity) {
            // Offline defaults to true when the property is absent or the node is not an entity. A
            // present value is true only for "true" in any case; any other text gives false.
            String val = getProperty("offline", (ISirenEntity) node);
            if (val != null) {
                return Boolean.parseBoolean(val);
            }
        }
        return true;
    }

    /**
     * Check if the given link has the {@link #PLACEHOLDER_LINK_REL_NAME} class.
     *
     * @param mdl      the model
     * @param skipLink the link to check
     * @return true if the link is a placeholder
     */
    public static boolean isPlaceholder(ISirenEntity mdl, INavigableEntity skipLink) {
        // Checks the link's class list, not its rel. getPlaceholderLink, by contrast, looks the
        // placeholder up by child name.
        if (skipLink instanceof ISirenLink) {
            return ((ISirenLink) skipLink).getClassType().contains(PLACEHOLDER_LINK_REL_NAME);
        }
        return false;
    }

    /**
     * Check if on the {@link ISirenLink link} containing the {@code mdl} or the
     * model itself contains the {@link ISirenObject.DefaultTransitionType#popup popup compound modifier}.
     *
     * @param mdl      the model to evaluate
     * @param skipLink the containing {@link ISirenLink link}
     * @return true if popup compound modifier is found
     */
    public static boolean isPopUp(ISirenEntity mdl, INavigableEntity skipLink) {
        return checkForModifiers(skipLink, ISirenObject.DefaultTransitionType.popup.name()) || checkForModifiers(mdl,
                                                                      ISirenObject.DefaultTransitionType.popup.name());
    }

    /**
     * Check if on the {@link ISirenLink link} containing the {@code mdl} or the
     * model itself contains the {@code resetToTag} modifier.
     *
     * @param link the link to evaluate
     * @param mdl  the containing {@link ISirenLink link}
     * @return true if reset to tagged modifier is found
     */

    public static boolean isResetToTaggedFragmentEnabled(INavigableEntity link, ISirenEntity mdl) {
        return checkForModifiers(mdl, "resetToTag") || checkForModifiers(link,
                                                                      "resetToTag");
    }

    public static boolean isSelected(ISirenObject sel) {
        // Only objects with properties can be selected. A missing or unparsable "selected" value
        // falls back to the default of false.
        return sel instanceof AbstractSirenObjectWithProperties && ParseUtils.parseBoolean(
                ((AbstractSirenObjectWithProperties) sel).getPropertiesAsMap().get(PROPERTY_SELECTED), false);
    }

    /**
     * Check if on the {@link ISirenLink link} containing the {@code mdl} or the
     * model itself contains the {@code show} modifier.
     *
     * @param mdl      the model to evaluate
     * @param skipLink the containing {@link ISirenLink link}
     * @return true if show compound modifier is found
     */
    public static boolean isShow(INavigableEntity skipLink, ISirenEntity mdl) {
        return checkForModifiers(mdl, "show")
                || checkForModifiers(skipLink, "show");
    }

    /**
     * Check if on the {@link ISirenLink link} containing the {@code mdl} or the
     * model itself contains the {@code start} modifier.
     *
     * @param link the link to evaluate
     * @param mdl  the linked entity
     * @return true if start compound modifier is found
     */
    public static boolean isStart(INavigableEntity link, ISirenEntity mdl) {
        return checkForModifiers(mdl, "start") || checkForModifiers(link,
                                                                      "start");
    }

    /**
     * Check if on the {@link ISirenLink link} containing the {@code mdl} or the
     * model itself contains the {@code stay} modifier.
     *
     * @param mdl      the model to evaluate
     * @param skipLink the containing {@link ISirenLink link}
     * @return true if stay compound modifier is found
     */
    public static boolean isStay(ISirenEntity mdl, INavigableEntity skipLink) {
        return checkForModifiers(skipLink, "stay") || checkForModifiers(mdl,
                                                                      "stay");

    }

    /**
     * Check if on the {@link ISirenLink link} containing the {@code mdl} or the
     * model itself contains the {@code tag} fragment modifier.
     *
     * @param link the link to evaluate
     * @param mdl  the containing {@link ISirenLink link}
     * @return true if tag compound modifier is found
     */
    public static boolean isTagFragmentEnabled(INavigableEntity link, ISirenEntity mdl) {
        return checkForModifiers(mdl, "tag") || checkForModifiers(link,
                                                                      "tag");
    }

    /**
     * Matching is exact and case-sensitive, unlike the case-insensitive name lookups. An empty
     * modifier set never matches.
     */
    private static boolean checkForModifiers(Iterable<String> relCollection, String[] modifierSet) {
        for (String v : relCollection) {
            for (String search : modifierSet) {
                if (v.equals(search)) {
                    return true;
                }
            }
        }
        return false;
    }
}
