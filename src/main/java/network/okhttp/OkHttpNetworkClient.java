/*
 * Runs the app's Request objects synchronously over OkHttp and wraps each result in an
 * OkHttpResponse. buildRequest turns a Request into an okhttp3.Request: the getQueryParams map
 * becomes HTTP headers, and the getHeaders map plus getBodyParts become URL query pairs for GET,
 * or a form, JSON or raw body for other methods. When execute gets a callback, it stores a
 * progress listener in pendingCalls under the final URL string. A network interceptor added at
 * construction removes that listener when a response for the URL arrives and wraps the body so
 * reads report progress. cancel and cancelByKind stop queued or running calls by request tag.
 */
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
import app.http.Request;
import app.http.Response;
import logging.Logger;
import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class OkHttpNetworkClient implements ForegroundExecutor {

    private static final MediaType jsonMediaType = MediaType.parse("application/vnd.siren+json; charset=utf-8");


    /**
     * Replaced once in the constructor by installResponseInterceptor with a copy that carries the
     * interceptor, and every call is made on that copy.
     */
    private OkHttpClient client;
    /**
     * Maps a request URL string to the ProgressResponseBody.ProgressListener to attach. execute
     * adds each entry, and the interceptor removes it the first time a response for that URL
     * passes through.
     */
    private final ConcurrentHashMap pendingCalls;
    /**
     * Held weakly so the Gson instance can be collected between uses, and getGson rebuilds it when
     * needed.
     */
    private WeakReference<Gson> gsonRef;


    /**
     * Builds a client whose dispatcher runs on executorService, then goes through the other
     * constructor so the progress interceptor is added too.
     */
    public OkHttpNetworkClient(ExecutorService executorService, int maxParallelRequests){

        this(createClient(executorService, maxParallelRequests));
    }

    public OkHttpNetworkClient(OkHttpClient client){

        this.client = client;
        this.pendingCalls = new ConcurrentHashMap<>();
        this.gsonRef = new WeakReference<Gson>(null);

        // Must run after client is assigned, because it rebuilds that client.
        installResponseInterceptor();
    }

    /**
     * Each map entry becomes one form field, or one field per element when the value is a
     * Collection, so {tag=[a,b]} encodes as tag=a and tag=b. Values are written with toString, so
     * values and elements must be non-null; the request parameter is not read.
     */
    private RequestBody buildFormBody(Request request, Map<String, ?> formValues) {

        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, ?> entry: formValues.entrySet()) {

            Object value = entry.getValue();
            if (value instanceof Collection) {

                Collection<?> values = (Collection<?>)value;
                for (Object v: values) {
                    formBuilder.add(entry.getKey(), v.toString());
                }
            }
            else {

                formBuilder.add(entry.getKey(), value.toString());
            }
        }
        return formBuilder.build();
    }

    private Gson createGson() {
        // Dates are written with milliseconds and a numeric zone offset such as +0100.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();
    }

    private static OkHttpClient createClient(ExecutorService executorService, int maxParallelRequests) {

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // setMaxRequests sets the dispatcher's limit on asynchronous calls running at once, and
        // the timeouts use ForegroundExecutor constants in milliseconds.
        Dispatcher dispatcher = new Dispatcher(executorService);
        dispatcher.setMaxRequests(maxParallelRequests);

        clientBuilder.dispatcher(dispatcher);
        clientBuilder.connectTimeout(ForegroundExecutor.CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(ForegroundExecutor.READ_TIMEOUT, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(ForegroundExecutor.WRITE_TIMEOUT, TimeUnit.MILLISECONDS);

        return clientBuilder.build();
    }

    private okhttp3.Request buildRequest(Request jiRequest) {

        okhttp3.Request.Builder okRequestBuilder = new okhttp3.Request.Builder();
        // The tag is what cancel and cancelByKind compare against later.
        okRequestBuilder.tag(jiRequest.getTag());

        // The request's query params carry its HTTP headers (the headers map is its body).
        Map<String, String> headers = jiRequest.getQueryParams();
        if (headers != null) {

            for (Map.Entry<String, String> entry: headers.entrySet()) {

                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with a null key or value are skipped.
                if (key != null && value != null) {

                    try {

                        // OkHttp's addHeader throws IllegalArgumentException for characters it
                        // does not allow in header names or values, such as non-ASCII ones.
                        okRequestBuilder.addHeader(key, value);
                    }
                    catch (IllegalArgumentException e) {

                        Logger.e(e, "Error while adding header %s with value %s", key, value);

                        // The retry URL-encodes only the value, so café is sent as caf%C3%A9. The
                        // Charset overload exists only from API 33, and the older single-argument
                        // form uses the platform default charset. If the key is the invalid part,
                        // the second addHeader throws as well, out of buildRequest.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                            okRequestBuilder.addHeader(key, URLEncoder.encode(value, StandardCharsets.UTF_8));
                        }
                        else {
                            //noinspection deprecation
                            okRequestBuilder.addHeader(key, URLEncoder.encode(value));
                        }
                    }
                }
            }
        }

        Request.Method method = jiRequest.getMethod();
        // GET puts all parameters into the URL and sends no body. Any other method uses the URL
        // unchanged, uses method.name() as the HTTP verb and sends the body from buildRequestBody.
        // OkHttp's method() rejects a null body for POST, PUT and PATCH, so those requests need a
        // payload or a map shape that buildRequestBody turns into a body.
        switch (method) {

            case GET:
                okRequestBuilder.url(buildUrlWithQuery(jiRequest));
                break;
            default:
                okRequestBuilder.url(jiRequest.getUrl());
                RequestBody requestBody = buildRequestBody(jiRequest);
                okRequestBuilder.method(method.name(), requestBody);
        }

        return okRequestBuilder.build();
    }

    // Wraps the response body with progress reporting when a listener was registered for the URL.
    private void installResponseInterceptor() {

        // Uses remove rather than get, so a listener is attached to one response only. A later
        // call to the same URL without a callback gets an unwrapped body.
        this.client = this.client.newBuilder().addNetworkInterceptor(new Interceptor() {

            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {

                okhttp3.Request request = chain.request();
                okhttp3.Response response = chain.proceed(request);

                String url = request.url().toString();
                // The key is the URL string as OkHttp prints it, which matches the key execute
                // stored from the same okhttp3.Request.
                ProgressResponseBody.ProgressListener listener = (ProgressResponseBody.ProgressListener) pendingCalls.remove(url);
                if (listener != null) {

                    response = response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), listener))
                            .build();
                }
                return response;
            }
        }).build();
    }

    private RequestBody buildRequestBody(Request request) {

        String contentType = request.getMediaType();
        // contentType must parse as a media type, because MediaType.parse returns null otherwise
        // and mediaType.subtype() below would then throw.
        MediaType mediaType = MediaType.parse(contentType);

        // A non-null payload is sent as it is, and the parameter map is ignored.
        if (request.getPayload() != null) {

            return RequestBody.create(mediaType, request.getPayload());
        }
        else {

            Map<String, Object> headers = request.getHeaders();
            if (headers == null) headers = Collections.emptyMap();

            RequestBody requestBody;
            // Only the subtype is compared, case-insensitively. x-www-form-urlencoded gives a
            // form, json gives Gson output of the whole map, and anything else, including
            // vnd.siren+json, falls through to the single-entry case.
            String subtype = mediaType.subtype();

            if (subtype.equalsIgnoreCase("x-www-form-urlencoded")) {

                requestBody = buildFormBody(request, headers);
            }
            else if (subtype.equalsIgnoreCase("json")) {

                Gson gson = getGson();
                requestBody = RequestBody.create(mediaType, gson.toJson(headers));

            }
            else if (headers.size() == 1){

                // With exactly one entry, its value's toString is the whole body. For example,
                // subtype sl-json with {body=text} sends text as application/json, while other
                // subtypes keep the request's own media type. Any other map size gives no body.
                Object jsonPayload = headers.values().iterator().next();

                MediaType jsonMediatype = subtype.equalsIgnoreCase("sl-json") ?  MediaType.parse("application/json") : mediaType;
                requestBody = RequestBody.create(jsonMediatype, jsonPayload.toString());
            }
            else {
                requestBody = null;
            }

            return requestBody;
        }
    }


    private String buildUrlWithQuery(Request request) {

        // Stays null when there are no parameters, so the URL is returned unchanged.
        StringBuilder queryBuilder = null;
        Map<String, Object> headers = request.getHeaders();

        if (headers != null && !headers.isEmpty()) {

            queryBuilder = new StringBuilder();
            queryBuilder.append(request.getUrl());

            // A URL that already has a query gets the new pairs after & instead of a second ?.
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

            // The URL is added only when the map did not already add it, which happens when only
            // body parts exist.
            if (!queryBuilder.toString().contains(request.getUrl())) {

                queryBuilder.append(request.getUrl());
            }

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
     * Walks both call lists of client.dispatcher(). A call is cancelled when its request().tag() equals
     * tag. Calls where that value is null never match.
     */
    @Override
    public void cancel(Object tag) {

        // Reads the field once into a local and does nothing when it is null.
        OkHttpClient client = this.client;
        if (client != null) {

            // Queued calls wait on the dispatcher limit. Running calls include synchronous ones
            // started by execute, so cancelling one makes its blocked execute throw an
            // IOException.
            for (Call call: client.dispatcher().queuedCalls()) {

                if (call.request().tag() != null && call.request().tag().equals(tag)) {

                    call.cancel();
                }
            }

            for (Call call: this.client.dispatcher().runningCalls()) {

                if (call.request().tag() != null && call.request().tag().equals(tag)) {

                    call.cancel();
                }
            }
        }
    }

    @Override
    public Response execute(Request request, HttpCallback httpCallback) throws IOException {

        // The listener is keyed by okRequest's URL after the GET parameters were added, so it
        // matches what the interceptor sees.
        okhttp3.Request okRequest = buildRequest(request);

        if (httpCallback != null) {

            ProgressResponseBody.ProgressListener listener = new CallbackProgressAdapter(httpCallback);
            pendingCalls.put(okRequest.url().toString(), listener);
        }

        // Runs the call synchronously on the calling thread and records it with Firebase
        // Performance Monitoring. The returned OkHttpResponse holds an open body that the caller
        // must close.
        okhttp3.Response response = FirebasePerfOkHttpClient.execute(client.newCall(okRequest));
        return new OkHttpResponse(response, request);
    }

    @Override
    public Response executeWithProgress(Request request, HttpCallback httpCallback) throws IOException {

        // Progress reporting comes from the pendingCalls entry that execute registers, not from
        // anything in this method.
        return execute(request, httpCallback);
    }

    // Requests are tagged with their kind.
    @Override
    public void cancelByKind(String kind) {

        // Matching uses equals, so only calls whose tag equals the kind string are cancelled.
        cancel(kind);
    }

    @Override
    public Response execute(Request request) throws IOException {

        // A null callback registers no listener of its own.
        return execute(request, null);
    }

    public Gson getGson() {

        // When the Gson was collected, a new one is built and stored in a fresh weak reference.
        Gson gson = gsonRef.get();
        if (gson == null) {

            gson = createGson();
            gsonRef = new WeakReference<>(gson);
        }
        return gson;
    }

}
