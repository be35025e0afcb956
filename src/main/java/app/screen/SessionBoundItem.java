package app.screen;

import android.content.Context;

import it.galrivex.mobile.ecommerce.component.session.EcommerceAppSessionHandler;

/**
 * Base class for items bound to the current session.
 * isVisible() reports whether the session ID changed since the last check.
 */
public abstract class SessionBoundItem extends BaseViewItem {

    /**
     * Static, so one value is shared by every instance and subclass: only the first item checked
     * after a session change sees true.
     */
    private static String lastSessionId;

    EcommerceAppSessionHandler sessionHandler;

    private static void setLastSessionId(String id) {
        lastSessionId = id;
    }

    public SessionBoundItem(Context context, Class idClass) {
        super(idClass);
        // Each item builds its own handler from the given context.
        this.sessionHandler = new EcommerceAppSessionHandler(context);
    }

    @Override
    public boolean isVisible() {
        boolean sessionChanged = !sessionHandler.getSessionId().equals(lastSessionId);

        if (sessionChanged) {
            setLastSessionId(sessionHandler.getSessionId());
        }
        return sessionChanged;
    }
}
