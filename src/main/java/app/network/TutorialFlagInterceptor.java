/*
 * Fills the "{showTutorial}" placeholder in each outgoing URL with the current tutorial flag
 * before the request proceeds; a URL without it is sent to the same address.
 */
package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import preferences.BooleanResolver;

public class TutorialFlagInterceptor implements Interceptor {

	private final BooleanResolver tutorialFlags;

	public TutorialFlagInterceptor(BooleanResolver tutorialFlags) {
		this.tutorialFlags = tutorialFlags;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request original = chain.request();
		String url = original.url().toString();
		String replacement = replaceTutorialFlag(url);
		Request request = original.newBuilder().url(replacement).build();
		return chain.proceed(request);
	}

	private String replaceTutorialFlag(String url) {
		// The flag is read using the placeholder text itself as the key, defaulting to true, and
		// every occurrence becomes "true" or "false".
		if (url.contains("{showTutorial}")) {
			return url.replace(
					"{showTutorial}",
					String.valueOf(tutorialFlags.getBoolean("{showTutorial}", Boolean.TRUE).booleanValue())
			);
		} else {
			return url;
		}
	}

}
