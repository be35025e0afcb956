/*
 * Shows validation errors as a modal tooltip. onValidationResult builds a Siren entity tree from
 * the first error and navigates to it on the main thread. State changes are ignored.
 */
package it.galrivex.mobile.ecommerce.component;

import android.os.Handler;
import android.os.Looper;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.NavigationUtils;

import app.callbacks.Callback;
import app.validation.Validator;

public class TooltipPresenter implements Callback {
    private CommonBaseActivity activity;

    /**
     * Bound to the main looper, so the navigation runs on the main thread whatever thread delivers
     * the result.
     */
    private Handler handler;

    public TooltipPresenter(CommonBaseActivity activity) {
        this.activity = activity;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onValidationResult(Validator.ValidationResult validationResult) {
        String error = CollectionUtils.getFirstOrNull(validationResult.getErrors());
        // When the first error taken from the result is null, nothing is shown.
        if (error != null) {

            // modal tooltip showing the first validation error, with a close button
            ISirenEntity tooltipEntity = ISirenEntity.Builder.builder()
                    .addClassType("tooltip")
                    .addClassType("modalCustom")
                    .addEmbeddedEntities(
                            ISirenEntity.Builder.builder()
                                    .addClassType("container")
                                    .putPropertiesAsRawMap("text", error)
                                    .addEmbeddedEntities(
                                            ISirenEntity.Builder.builder()
                                                    .addClassType("titleLabel")
                                                    .putPropertiesAsRawMap("text", error)
                                                    .build(),
                                            ISirenEntity.Builder.builder()
                                                    .addClassType("closeButton")
                                                    .putPropertiesAsRawMap("url", "^ic_close")
                                                    .build()
                                    ).build()
                    ).build();

            // Posting defers the display until the main looper runs the task. When called on the
            // main thread, this happens after the callback returns.
            this.handler.post(() -> NavigationUtils.navigateWithLink(NavigationUtils.createCacheLink(null), tooltipEntity, INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, activity.getBackgroundTag(), activity, null, false));
        }
    }

    /**
     * Validity changes show nothing; only results with errors produce a tooltip.
     */
    @Override
    public void onStateChanged(boolean valid) {

    }
}
