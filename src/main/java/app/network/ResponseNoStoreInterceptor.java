/*
 * Replaces the Cache-Control header of every response outside the 2xx range with "no-store", so
 * OkHttp's cache, which does not keep no-store responses, holds only successful ones.
 */
package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Impedisce il salvataggio in cache delle risposte non riuscite.
 */
public class ResponseNoStoreInterceptor implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		Response response = chain.proceed(request);
		if (response.isSuccessful()) {
			return response;
		} else {
			return response.newBuilder()
					.removeHeader("Cache-Control")
					.addHeader("Cache-Control", "no-store")
					.build();
		}
	}
}
