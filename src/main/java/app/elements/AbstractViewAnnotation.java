package app.elements;

import android.view.View;

import java.util.Collections;
import java.util.Map;

/**
 * Abstract implementation of a {@link ViewAnnotation}, which defines the structure of
 * a View with relative annotation.
 */
public abstract class AbstractViewAnnotation implements ViewAnnotation {
    /**
     * The defaults below make the offline mode mirror the online mode. Both configurations run and
     * data is empty.
     */
    @Override
    public int getOnlineFallbackVisibility() { return View.VISIBLE; }

    @Override
    public abstract String getOnlineExpression();

    /**
     * ImmutableViewAnnotation resolves this and the other defaults once during construction, with
     * cycle detection.
     */
    @Override
    public String getOfflineExpression() { return getOnlineExpression(); }

    @Override
    public boolean isRunOnlineConfiguration() { return true; }

    @Override
    public int getOfflineFallbackVisibility() { return getOnlineFallbackVisibility(); }

    @Override
    public boolean isRunOfflineConfiguration() { return isRunOnlineConfiguration(); }

    @Override
    public Map getData() { return Collections.emptyMap(); }

    @Override
    public abstract View getView();

    public static class AbstractViewAnnotationBuilder extends ImmutableViewAnnotation.ViewAnnotationBuilder {
        public static AbstractViewAnnotationBuilder builder() {
            return new AbstractViewAnnotationBuilder();
        }
    }
}
