package network.okhttp;

import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import app.http.ForegroundExecutor;
import http.Request;
import http.Response;
import t4.A_2;
import t4.B_2;
import t4.C_2;
import t4.e_2;
import t4.o_2;
import t4.r_2;
import t4.v_2;
import t4.w_2;
import t4.x_2;

/**
 * Runs requests through the client and wraps each result in an OkHttpResponse. A progress listener
 * is registered under the request URL before the call starts.
 */
public class OkHttpNetworkClient implements ForegroundExecutor {

    private static final w_2 jsonMediaType = w_2.d("application/vnd.siren+json; charset=utf-8");


    private x_2 client;
    /**
     * Maps a URL string to its progress listener. A later put for the same URL replaces the
     * earlier listener. The interceptor removes the entry when a response for that URL string
     * arrives, so each listener wraps at most one response.
     */
    private final ConcurrentHashMap pendingCalls;
    /**
     * Held weakly so the Gson instance can be collected between uses. getGson rebuilds it when
     * needed.
     */
    private WeakReference<Gson> gsonRef;


    public OkHttpNetworkClient(ExecutorService executorService, int maxParallelRequests){

        this(createClient(executorService, maxParallelRequests));
    }

    public OkHttpNetworkClient(x_2 client){

        this.client = client;
        this.pendingCalls = new ConcurrentHashMap<>();
        this.gsonRef = new WeakReference<Gson>(null);

        // Reads this.client, so it has to run after the field is assigned.
        installResponseInterceptor();
    }

    /**
     * A Collection value adds one field per element under the same key. Any other value uses
     * toString. A null value or a null element throws a NullPointerException.
     */
    private B_2 buildFormBody(Request request, Map<String, ?> formValues) {

        r_2.a_2 formBuilder = new r_2.a_2();
        for (Map.Entry<String, ?> entry: formValues.entrySet()) {

            Object value = entry.getValue();
            if (value instanceof Collection) {

                Collection<?> values = (Collection<?>)value;
                for (Object v: values) {
                    formBuilder.a(entry.getKey(), v.toString());
                }
            }
            else {

                formBuilder.a(entry.getKey(), value.toString());
            }
        }
        return formBuilder.b();
    }

    private Gson createGson() {
        // Dates are written with milliseconds and a numeric zone offset such as +0100.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();
    }

    /**
     * Builds the dispatcher on the given executor and gives it maxParallelRequests. All three
     * timeouts are ForegroundExecutor constants, read as milliseconds.
     */
    private static x_2 createClient(ExecutorService executorService, int maxParallelRequests) {

        x_2.b_2 clientBuilder = new x_2.b_2();

        o_2 dispatcher = new o_2(executorService);
        dispatcher.l(maxParallelRequests);

        clientBuilder.h(dispatcher);
        clientBuilder.g(ForegroundExecutor.CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        clientBuilder.l(ForegroundExecutor.READ_TIMEOUT, TimeUnit.MILLISECONDS);
        clientBuilder.n(ForegroundExecutor.WRITE_TIMEOUT, TimeUnit.MILLISECONDS);

        return clientBuilder.d();
    }

    private A_2 buildRequest(Request jiRequest) {

        A_2.a_2 okRequestBuilder = new A_2.a_2();
        okRequestBuilder.j(jiRequest.getTag());

        Map<String, String> headers = jiRequest.getHttpHeaders();
        if (headers != null) {

            for (Map.Entry<String, String> entry: headers.entrySet()) {

                String key = entry.getKey();
                String value = entry.getValue();
                // Header entries with a null key or a null value are skipped.
                if (key != null && value != null) {

                    try {

                        okRequestBuilder.a(key, value);
                    }
                    catch (IllegalArgumentException e) {

                        // A rejected value is logged and added again URL-encoded. The retry is not
                        // caught, so a rejected key still throws out of buildRequest.
                        G4.a_2.f(e, "Error while adding header %s with value %s", key, value);

                        // URLEncoder.encode(String, Charset) is available only from API 33.
                        // Earlier releases use the deprecated single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                            okRequestBuilder.a(key, URLEncoder.encode(value, StandardCharsets.UTF_8));
                        }
                        else {
                            //noinspection deprecation
                            okRequestBuilder.a(key, URLEncoder.encode(value));
                        }
                    }
                }
            }
        }

        Request.HttpMethod method = jiRequest.getMethod();
        // GET sends its parameters in the query string and has no body. Every other method sends
        // getUrl() unchanged, with a body from buildRequestBody that may be null.
        switch (method) {

            case GET:
                okRequestBuilder.k(buildUrlWithQuery(jiRequest));
                break;
            default:
                okRequestBuilder.k(jiRequest.getUrl());
                B_2 requestBody = buildRequestBody(jiRequest);
                okRequestBuilder.g(method.name(), requestBody);
        }

        return okRequestBuilder.b();
    }

    // Wraps the response body with progress reporting when a listener was registered for the URL.
    private void installResponseInterceptor() {

        this.client.u().b(new v_2() {

            @Override
            public C_2 a(v_2.a_2 chain){

                A_2 request = chain.e();
                C_2 response = chain.d(request);

                String url = request.k().toString();
                // Uses remove rather than get, so a listener is consumed by the first response
                // that matches it.
                ProgressResponseBody.ProgressListener listener = (ProgressResponseBody.ProgressListener) pendingCalls.remove(url);
                if (listener != null) {

                    // Replaces only the body, with a progress-reporting wrapper around the
                    // original one.
                    response = response.z()
                            .b(new ProgressResponseBody(response.c(), listener))
                            .c();
                }
                return response;
            }
        });
    }

    /**
     * A raw payload takes precedence. Otherwise getHeaders values are encoded by media subtype:
     * form fields, a Gson JSON object, or the toString of a single value. Any other subtype with
     * more or fewer than one value gives a null body.
     */
    private B_2 buildRequestBody(Request request) {

        String contentType = request.getMediaType();
        w_2 mediaType = w_2.d(contentType);

        if (request.getPayload() != null) {

            return B_2.c(mediaType, request.getPayload());
        }
        else {

            Map<String, Object> headers = request.getHeaders();
            // A missing map is treated as empty, so form and JSON bodies still build. An empty
            // JSON map serializes as {}.
            if (headers == null) headers = Collections.emptyMap();

            B_2 requestBody;
            String subtype = mediaType.e();

            if (subtype.equalsIgnoreCase("x-www-form-urlencoded")) {

                requestBody = buildFormBody(request, headers);
            }
            else if (subtype.equalsIgnoreCase("json")) {

                Gson gson = getGson();
                requestBody = B_2.c(mediaType, gson.toJson(headers));

            }
            else if (headers.size() == 1){

                Object jsonPayload = headers.values().iterator().next();

                // The sl-json subtype is sent as plain application/json. All other subtypes keep
                // the request's media type.
                w_2 jsonMediatype = subtype.equalsIgnoreCase("sl-json") ?  w_2.d("application/json") : mediaType;
                requestBody = B_2.c(jsonMediatype, jsonPayload.toString());
            }
            else {
                requestBody = null;
            }

            return requestBody;
        }
    }


    /**
     * Appends getHeaders values and then body parts as key=value pairs, with no URL encoding.
     * Example: url a?x=1 with {k:[1,2]} gives a?x=1&k=1&k=2. With nothing to add, the URL is
     * returned unchanged.
     */
    private String buildUrlWithQuery(Request request) {

        StringBuilder queryBuilder = null;
        Map<String, Object> headers = request.getHeaders();

        if (headers != null && !headers.isEmpty()) {

            queryBuilder = new StringBuilder();
            queryBuilder.append(request.getUrl());

            if (request.getUrl().contains("?")) {
                queryBuilder.append("&");
            }
            else {
                queryBuilder.append("?");
            }

            for (Map.Entry<String, Object> entry: headers.entrySet()) {

                String key = entry.getKey();
                Object value = entry.getValue();

                Collection<?> values;

                if (value instanceof Collection) {

                    values = (Collection<?>)value;
                }
                else {

                    values = Collections.singletonList(value);
                }

                for (Object v: values) {

                    queryBuilder.append(key);
                    queryBuilder.append("=");
                    queryBuilder.append(v.toString());
                    queryBuilder.append("&");
                }
            }
        }

        List<Map.Entry<String, ?>> parts = request.getBodyParts();
        if (parts != null && !parts.isEmpty()) {

            if (queryBuilder == null) {
                queryBuilder = new StringBuilder();
            }

            // Substring test: adds the URL only if the parameter loop has not already written it.
            if (!queryBuilder.toString().contains(request.getUrl())) {

                queryBuilder.append(request.getUrl());
            }

            // Each pair already ends with &, so a separator is added only when the builder ends
            // somewhere else.
            if (queryBuilder.toString().contains("?")) {

                if (!queryBuilder.toString().endsWith("&")) {
                    queryBuilder.append("&");
                }
            }
            else {
                queryBuilder.append("?");
            }

            for (Map.Entry<String, ?> part: parts) {

                String key = part.getKey();
                Object value = part.getValue();

                Collection<?> values;

                if (value instanceof Collection) {

                    values = (Collection<?>)value;
                }
                else {

                    values = Collections.singletonList(value);
                }

                for (Object v: values) {

                    queryBuilder.append(key);
                    queryBuilder.append("=");
                    queryBuilder.append(v.toString());
                    queryBuilder.append("&");
                }
            }
        }

        String query;

        if (queryBuilder != null) {
            // Drops the trailing "&".
            queryBuilder.setLength(queryBuilder.length() - 1);
            query = queryBuilder.toString();
        }
        else {
            query = request.getUrl();
        }
        return query;
    }

    /**
     * Walks both call lists returned by client.l(). A call is cancelled when its e().i() equals
     * tag. Calls where that value is null never match.
     */
    @Override
    public void cancel(Object tag) {

        x_2 client = this.client;
        if (client != null) {

            for (e_2 call: client.l().h()) {

                if (call.e().i() != null && call.e().i().equals(tag)) {

                    call.cancel();
                }
            }

            for (e_2 call: this.client.l().i()) {

                if (call.e().i() != null && call.e().i().equals(tag)) {

                    call.cancel();
                }
            }
        }
    }

    @Override
    public Response execute(Request request, HttpCallback httpCallback) throws IOException {

        A_2 okRequest = buildRequest(request);

        // Registered before the call starts, because the interceptor looks the listener up when
        // the response arrives.
        if (httpCallback != null) {

            ProgressResponseBody.ProgressListener listener = new CallbackProgressAdapter(httpCallback);
            pendingCalls.put(request.getUrl(), listener);
        }

        // Blocks until the response arrives. Going through FirebasePerfOkHttpClient lets Firebase
        // Performance record the call.
        C_2 response = FirebasePerfOkHttpClient.execute(client.a(okRequest));
        return new OkHttpResponse(response, request);
    }

    @Override
    public Response execute(Request request) throws IOException {

        return execute(request, null);
    }

    /**
     * Not synchronized, so concurrent callers may each build their own instance. All instances use
     * the same date format.
     */
    public Gson getGson() {

        Gson gson = gsonRef.get();
        if (gson == null) {

            gson = createGson();
            gsonRef = new WeakReference<>(gson);
        }
        return gson;
    }

}
