package app.network;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptore che realizza la fallback cache.
 * <p>
 * Se una richiesta ha esito negativo (o il server è down), l'interceptore
 * tenta di recuperare il valore dalla cache di fallback.
 */
public class FallbackCacheInterceptor implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();

		Response response = null;
		IOException exception = null;

		try {
			response = chain.proceed(request);
		} catch (IOException e) {
			exception = e;
		}

		// On an IOException or a non-2xx response, the request is retried with FORCE_CACHE. If
		// that retry also fails, the original exception is rethrown or the original response is
		// returned. An IOException thrown by the retry itself propagates instead.
		if (response == null || !response.isSuccessful()) {
			Request fallbackRequest = request.newBuilder()
					.cacheControl(CacheControl.FORCE_CACHE).build();
			Response fallbackResponse = chain.proceed(fallbackRequest);
			if (fallbackResponse.isSuccessful()) {
				if (response != null) {
					response.close();
				}
				return fallbackResponse;
			}
		}
		if (exception != null) {
			throw exception;
		}
		return response;
	}

}
