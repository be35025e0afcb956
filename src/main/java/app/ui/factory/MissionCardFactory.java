/*
 * Specializes BaseNavigableEntity for LogoCardAltView: the constructor passes the class token, and
 * createView forwards the caller's Context unchanged into each new view, with no other arguments.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.LogoCardAltView;

/**
 * createView returns a new LogoCardAltView per call, matching the class given to super.
 */
public class MissionCardFactory extends BaseNavigableEntity<LogoCardAltView> {
    public MissionCardFactory() {
        super(LogoCardAltView.class);
    }

    @Override
    public LogoCardAltView createView(Context context) {
        return new LogoCardAltView(context);
    }
}
