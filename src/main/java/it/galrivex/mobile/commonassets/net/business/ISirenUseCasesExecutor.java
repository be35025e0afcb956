/*
 * Declares an executor that runs navigation requests or raw URLs with extra headers, can cancel
 * everything or one kind of request, and reports progress, errors and success through a
 * SirenCallback. Requests are Parcelable and carry a kind, options, parameters and several flags.
 * ResponseCallback narrows the untyped success value to an ExecutionResult.
 */
package it.galrivex.mobile.commonassets.net.business;

import android.os.Parcelable;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;

import java.util.List;
import java.util.Map;

public interface ISirenUseCasesExecutor {

    void executeAsync(final INavigationRequest navigationRequest, final SirenCallback callback);

    void execute(final INavigationRequest navigableComponent, final Map headers, final List<Map.Entry<String, String>> customHeaders, final SirenCallback callback);

    void executeRaw(String url, Map additionalHeaders, final SirenCallback callback, String kind, Map options);

    void reset();

    void cancelAll();
    void cancelByKind(String kind);

    interface SirenResponse {
        Map getHeaders();
        Object getResponse();


        INavigationRequest getRequest();
    }

    interface SirenCallback {
        void onProgress(long current, long total);
        /**
         * The failed request is passed back with the exception, so one callback can serve several
         * requests.
         */
        void onError(INavigationRequest request, Exception exception);
        /**
         * The value is untyped here; ResponseCallback below narrows it to an ExecutionResult.
         */
        void onSuccess(Object response);
    }

    /**
     * A response whose value is a Siren entity.
     */
    interface ExecutionResult extends SirenResponse {
        @Override
        ISirenEntity getResponse();
    }

    /**
     * A callback that takes the executor's response as an ExecutionResult. Implementations
     * override one of the two onSuccess methods; each default hands on to the other.
     */
    interface ResponseCallback extends SirenCallback {
        default void onSuccess(ExecutionResult result) {
            onSuccess((Object) result);
        }

        @Override
        default void onSuccess(Object response) {
            // The cast throws ClassCastException if a response that is not an ExecutionResult
            // arrives, and an implementation that overrides neither onSuccess method recurses
            // between the two defaults until the stack overflows.
            onSuccess((ExecutionResult) response);
        }
    }

    /**
     * Being Parcelable, a request can be placed in a Bundle or Intent.
     */
    interface INavigationRequest<E extends INavigableEntity> extends Parcelable {
        boolean isCancellable();
        Map getOptions();
        String getKind();
        Map getParameters();
        INavigableEntity.Strategy getStrategy();
        boolean isFollowHint();
        INavigableEntity getNavigableComponent();

        boolean isInvalidateSessionCache();
        List<Map.Entry<String, String>> getAdditionalParameters();
    }

}
