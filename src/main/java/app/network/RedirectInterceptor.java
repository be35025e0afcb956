/*
 * Follows redirects itself, copying each redirect response's "X-" headers onto the next request
 * and onto the response that request gets. handleRedirect closes the body, checks the hop limit
 * and reads Location; followLocation sends the next hop and recurses while redirects continue.
 * Copied headers are added to each intermediate response before its own are read, so values from
 * earlier hops reach the final response unless a later response sets the same name.
 */
package app.network;

import androidx.core.util.Pair;

import it.galrivex.mobile.commonassets.util.IoUtils;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Segue i redirect inoltrando gli header "X-" della risposta di redirect
 * alla richiesta successiva e alla risposta finale.
 */
public class RedirectInterceptor implements Interceptor {

	// As OkHttp's own follow-up limit: a redirect past the twentieth fails the call.
	private static final int MAX_FOLLOW_UPS = 20;

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		Response response = chain.proceed(request);
		if (response.isRedirect()) {
			// The first redirect counts as follow-up 1, so with the limit of 20 the call fails
			// when a twenty-first redirect arrives.
			return handleRedirect(chain, request, response, 1);
		} else {
			return response;
		}
	}

	protected Response malformedRedirectResponse(Response response) {
		return response.newBuilder()
				.code(app.http.Response.StatusCode.SC_INTERNAL_SERVER_ERROR.getCode())
				.message("Malformed Redirect :((")
				.build();
	}

	protected Response handleRedirect(
			Chain chain, Request request, Response response, int followUps
	) throws IOException {
		Headers headers = response.headers();

		IoUtils.closeQuietly(response.body());
		if (followUps > MAX_FOLLOW_UPS) {
			throw new ProtocolException("Too many follow-up requests: " + followUps);
		}

		// A redirect without Location does not throw; it becomes a 500 response built from the
		// redirect itself.
		String location = headers.get("Location");
		if (location == null) {
			return malformedRedirectResponse(response);
		}
		return followLocation(chain, request, headers, location, followUps);
	}

	protected Response followLocation(
			Chain chain, Request request, Headers headers, String location, int followUps
	) throws IOException {
		List xHeaders = extractXHeaders(headers);

		request = applyForwardedHeaders(request, location, xHeaders);

		Response nextResponse = chain.proceed(request);

		nextResponse = addMissingResponseHeaders(xHeaders, nextResponse);

		if (nextResponse.isRedirect()) {
			// nextResponse.request() is this hop's request as sent, so the next Location resolves
			// against this hop's URL and the headers forwarded here stay on the next request.
			return handleRedirect(chain, nextResponse.request(), nextResponse, followUps + 1);
		} else {
			return nextResponse;
		}
	}

	private Request applyForwardedHeaders(
			Request request, String location, List xHeaders
	) {
		Request.Builder rb = request.newBuilder();
		// Every hop is sent as a GET. The Location is resolved against the request URL, so a
		// relative one is accepted; one that cannot be resolved makes url() throw
		// IllegalArgumentException.
		HttpUrl url = request.url().resolve(location);
		rb.get().url(url != null ? url.toString() : location);

		for (Pair p : (List<Pair>) xHeaders) {
			String key = (String) p.first;
			// Removing first makes the forwarded value replace any header of that name already on
			// the request instead of adding a second one.
			rb.removeHeader(key);
			rb.addHeader(key, (String) p.second);
		}
		return rb.build();
	}

	private Response addMissingResponseHeaders(
			List xHeaders, Response nextResponse
	) {
		if (!xHeaders.isEmpty()) {
			Headers headers = nextResponse.headers();
			Response.Builder builder = nextResponse.newBuilder();
			for (Pair p : (List<Pair>) xHeaders) {
				String key = (String) p.first;
				String val = headers.get(key);
				if (val == null) {
					builder.addHeader(key, (String) p.second);
				}
			}
			nextResponse = builder.build();
		}
		return nextResponse;
	}

	private List extractXHeaders(Headers headers) {
		final int maxExpectedXHdrs = 2;
		List xHeaders = new ArrayList<>(maxExpectedXHdrs);
		Set<String> names = headers.names();
		for (String name : names) {
			// The prefix match is case-sensitive, and headers.get returns the last value when a
			// name repeats.
			if (name.startsWith("X-")) {
				xHeaders.add(Pair.create(name, headers.get(name)));
			}
		}
		return xHeaders;
	}

}
