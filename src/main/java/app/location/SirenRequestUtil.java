/*
 * Stateless checks that classify a navigation target. The menu test reads the entity's node name
 * itself, while the modal tests hand the entity and the component to SirenModelUtil.
 */
package app.location;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;

/**
 * Tells what kind of screen a request or response is for, from the entity's node name (its first
 * class) and the modifiers on the request's component and the entity.
 */
public final class SirenRequestUtil {

    private SirenRequestUtil() {
    }

    /**
     * The side menu's entity has the class "menu".
     */
    public static boolean isMenuSiren(ISirenEntity entity) {
        // A null entity gives false, and case is ignored, so MENU matches too.
        return entity != null && "menu".equalsIgnoreCase(entity.getNodeName());
    }

    public static boolean isModalRequest(INavigableEntity component, ISirenEntity entity) {
        // The arguments are swapped: isModal takes the entity first.
        return SirenModelUtil.isModal(entity, component);
    }

    /**
     * A custom modal's entity has "modalCustom" among its classes (after the popup key, as in
     * "tooltip", "modalCustom"), or its link the modifier of that name.
     */
    public static boolean isModalCustomRequest(INavigableEntity component, ISirenEntity entity) {
        // The check short-circuits: the component is examined only when the entity lacks the
        // modifier.
        return SirenModelUtil.checkForModifiers(entity, "modalCustom")
                || SirenModelUtil.checkForModifiers(component, "modalCustom");
    }
}
