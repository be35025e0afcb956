/*
 * Handles Siren links. canHandle tests whether a node applies, open and close take a context, and
 * execute acts on a link with its execution result and may throw NavigationException.
 */
package app.navigation2;

import android.content.Context;

import app.navigation.transition.NavigationException;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;

public interface SirenLinkHandler {
    boolean canHandle(ISirenEntity node);
    void open(final Context context);
    void execute(final ISirenLink link, final ISirenUseCasesExecutor.ExecutionResult response) throws NavigationException;
    void close( final Context context);
}
