/*
 * Runs Siren navigation work on a background executor: resolving links, performing actions and
 * downloading raw files, each combining a SirenCache lookup with an HTTP call. executeAsync,
 * execute and executeRaw each register a CancelableRequest in pendingCalls and submit
 * resolveLinkInternal, executeActionInternal or downloadInternal. Those build the request from the
 * shared requestHeaders store, run it through the foreground HTTP client, cache the result and
 * post success, failure or progress to the main thread. Every response's headers are merged back
 * into requestHeaders, and invalidatedHrefs records hrefs fetched or confirmed this session to
 * steer the cache-versus-network choice.
 */
package it.galrivex.mobile.commonassets.net.business;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import cache.SirenCache;

import app.http.Cancelable;
import app.http.ForegroundExecutor;
import app.http.HttpRequest;
import app.http.Request;
import app.http.Response;

import it.galrivex.mobile.commonassets.EpochConstants;
import it.galrivex.mobile.commonassets.Siren;
import it.galrivex.mobile.commonassets.SirenNavigationThreadExecutorService;
import it.galrivex.mobile.commonassets.model.AbstractSirenObjectWithProperties;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.INavigableEntity.Strategy;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObjectWithHeaders;
import it.galrivex.mobile.commonassets.model.SirenLink;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.ui.activity.INavigationRequestWithOrigin;
import it.galrivex.mobile.commonassets.util.AppBuildConfig;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.NavigationUtils;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import logging.Logger;

import app.navigation2.TransitionResolver;

import siren.io.SirenParseException;
import siren.io.SirenSerializer;

import siren.EntityException;
import siren.KeyValueStore;
import siren.ResourceException;
import siren.SirenEntityHandler;
import siren.UrlResolver;

/**
 * The implementation of {@link ISirenUseCasesExecutor}.
 *
 */
public class SirenUseCasesExecutor implements ISirenUseCasesExecutor {

    private final SirenCache cache;
    private final ForegroundExecutor httpClient;
    private final SirenSerializer sirenParser;
    /**
     * Shared header store: link, action and download headers are put into it, every response's
     * headers are merged into it, and its full contents are copied into each outgoing call, so
     * entries persist across requests.
     */
    private final KeyValueStore requestHeaders;
    private final TransitionResolver entityFilter;
    private final ExecutorService executor;
    private final UrlResolver linksManager;
    /**
     * CancelableRequest instances of submitted work; every method that touches this plain
     * ArrayList is synchronized.
     */
    private final List pendingCalls;
    private final List entityListeners;
    /**
     * Hrefs recorded after a response is cached or a 304 confirms a cached entry; shouldUseNetwork
     * lets USE_CACHE_IF_IN_SESSION and default-strategy links skip the network for hrefs in this
     * set, and cancelAll empties it.
     */
    private final Set invalidatedHrefs;
    private final Handler mainHandler;
    private final boolean cacheEnabled;
    private final SharedPreferences preferences;

    /**
     * The cache flag is read once from AppBuildConfig; pendingCalls and invalidatedHrefs start
     * empty and belong to this instance, while the listener list is kept as passed.
     */
    @Inject
    public SirenUseCasesExecutor(SirenCache cache,
                                 @Siren.Foreground ForegroundExecutor httpClient,
                                 SirenSerializer sirenParser,
                                 KeyValueStore requestHeaders,
                                 TransitionResolver entityFilter,
                                 SirenNavigationThreadExecutorService executor,
                                 UrlResolver linksManager,
                                 List<SirenEntityHandler> entityListeners,
                                 AppBuildConfig appBuildConfig,
                                 SharedPreferences preferences) {
        this.cache = cache;
        this.httpClient = httpClient;
        this.sirenParser = sirenParser;
        this.requestHeaders = requestHeaders;
        this.entityFilter = entityFilter;
        this.executor = executor;
        this.linksManager = linksManager;
        this.pendingCalls = new ArrayList();
        this.invalidatedHrefs = new HashSet();
        this.entityListeners = entityListeners;
        // Bound to the main looper so callbacks run on the UI thread whichever thread builds this
        // object or runs the work.
        mainHandler = new Handler(Looper.getMainLooper());
        cacheEnabled = appBuildConfig.isCacheEnabled();
        this.preferences = preferences;
    }

    /**
     * Returns null on IOException, which downloadInternal treats like a cache miss, going to the
     * network instead.
     */
    private SirenCache.Entry loadFile(String uri) {
        try {
            return cache.getFile(uri);
        } catch (IOException e) {
            Logger.error(e, "Error while loading file %s from cache", uri);
            return null;
        }
    }

    /**
     * Read or parse failures are logged and reported as null, so a corrupt entry is handled like a
     * missing one rather than failing the request.
     */
    private SirenCache.Entry loadCachedSiren(String href) {
        try {
            return cache.getEntry(href);
        } catch (IOException | SirenParseException ioException) {
            Logger.error(ioException, "Error while loading siren %s from cache", href);
        }
        return null;
    }

    /**
     * Tells whether the network has to be queried for the link, given the strategy and the cached entry.
     */
    private boolean shouldUseNetwork(ISirenLink link, Strategy strategy, SirenCache.Entry cached) {
        // Switching on the enum needs a non-null strategy; a null one throws NullPointerException
        // here.
        switch (strategy) {
            case BYPASS_CACHE:
            case UPDATE_CACHE:
                return true;

            case USE_CACHE:
                return false;
            case CONDITIONAL_USE_CACHE:
                // Goes to the network when nothing is cached or the self link's refresh interval
                // has run out; otherwise the cached entry is served.
                return cached == null || isCacheFresh(cached);
            case USE_CACHE_IF_IN_SESSION:
                // With a null entry isCacheFresh is false, so the outcome rests only on whether
                // the href was recorded this session; a recorded href then takes the cache-only
                // path, which reports EntityException when no entry exists.
                return isCacheFresh(cached) || !invalidatedHrefs.contains(link.getHref());
            case CONDITIONAL_TIME_CACHE:
                // isCacheExpired is true for a null entry or one without a usable cacheTime, so
                // those always reach the network.
                return isCacheExpired(cached);


        }
        // Used by every strategy not listed above. Example: an entry without a refresh property, a
        // link whose useCachedVersion() is false and an unrecorded href give true, so the network
        // is queried; once the response is cached and the href recorded, the same call gives false
        // and the cache is served.
        return cached == null || isCacheFresh(cached) || (!link.useCachedVersion() && !invalidatedHrefs.contains(link.getHref()));
    }

    /**
     * Despite its name, returns true when the entry is due for refresh: the self link's "refresh"
     * property is an interval in milliseconds compared with the entry's age. Example: an entry
     * stored 90000 ms ago with refresh "60000" gives 90000 > 60000, so true. A null entry, no self
     * link, a refresh value ParseUtils cannot turn into a number, or a read error all give false.
     */
    private boolean isCacheFresh(SirenCache.Entry cached) {
        if (cached != null) {
            try {
                AbstractSirenObjectWithProperties selfLink = ((ISirenEntity) cached.getValue()).getSelfLink();
                if (selfLink != null) {
                    Map<String, String> propertiesMap = selfLink.getPropertiesAsMap();
                    String timeRefreshString = propertiesMap.get("refresh");
                    Long timeRefresh = ParseUtils.parseLongOrNull(timeRefreshString);
                    if (timeRefresh != null) {
                        long lastRefresh = System.currentTimeMillis() - cached.getDate().getTime();
                        // A non-positive age, meaning the device clock is at or before the stored
                        // date, also counts as due for refresh.
                        return lastRefresh <= 0 || lastRefresh > timeRefresh;
                    }
                }
            } catch (IOException e) {
                Logger.error(e, "Error while getting the object from cache");
            }
        }

        return false;
    }

    /**
     * Reads "cacheTime" from the entity's own properties, not its self link, as a lifetime in
     * milliseconds. Example: an entry dated T with cacheTime "300000" is expired once the clock
     * passes T + 300000. A null entry, a missing or unparseable cacheTime, or a read error all
     * count as expired.
     */
    private boolean isCacheExpired(SirenCache.Entry cached) {
        if (cached != null) {
            try {
                Map<String, String> propertiesMap = ((ISirenEntity) cached.getValue()).getPropertiesAsMap();
                String timeCacheString = propertiesMap.get("cacheTime");
                Long timeCache = ParseUtils.parseLongOrNull(timeCacheString);
                if (timeCache != null) {
                    return System.currentTimeMillis() > cached.getDate().getTime() + timeCache;
                }
            } catch (IOException e) {
                Logger.error(e, "Error while getting the object from cache");
            }
        }

        return true;
    }

    /**
     * Mutates the entity in place and returns the same instance; an existing self link is kept,
     * otherwise one is built from the given link's href with rel and class "self".
     */
    private ISirenEntity withSelfLink(ISirenEntity entity, ISirenLink link) {
        if (entity.getSelfLink() == null)
            entity.setSelfLink(ISirenLink.Builder.builder().href(link.getHref()).addRel("self").addClassType("self").build());
        return entity;
    }

    /**
     * Turns the body of a 200 or 204 action response into a NavigationResponse, caching the entity
     * and rewriting the request so later navigation reads it from the cache.
     */
    private SirenResponse handleActionEntity(INavigationRequest request, Response r) {

        ISirenEntity entity = null;
        try {
            entity = sirenParser.read(r.getBody());
        } catch (SirenParseException spe) {
            Logger.error("Cannot parse response body: %s", spe.getMessage());
        } catch (IOException ioe) {
            Logger.error("Cannot parse response body: %s", ioe.getMessage());
        }

        // An unparseable or empty body yields a placeholder entity whose class is the action's
        // name; nothing is cached and no listener is told.
        if (entity == null) {
            entity = ISirenEntity.Builder.builder().addClassType(((ISirenAction) request.getNavigableComponent()).getName()).build();
            return new NavigationResponse(request, entity);
        }

        notifyEntityListeners(entity);

        // Without a self link in the body, the cache key comes from
        // NavigationUtils.createCacheLink on the action.
        ISirenLink self = SirenModelUtil.getSelf(entity);
        if (self == null) {
            self = NavigationUtils.createCacheLink(request.getNavigableComponent());
        }

        String cacheKey = self.getHref();
        if (!StringUtils.isNullOrEmpty(cacheKey)) {
            // UPDATE_CACHE stores the entity under its self href dated now and returns a request
            // rewritten to a stay link with CONDITIONAL_UPDATE_CACHE, skipping cacheActionResult.
            // The cast requires the incoming request to be a SimpleNavigationRequest.
            if (request.getStrategy() == Strategy.UPDATE_CACHE) {
                Date now = Calendar.getInstance().getTime();
                cache.putSiren(cacheKey, entity, now, "SIREN_ACTION_CACHE_TAG");
                ISirenLink newRequestEntity = buildStayLink((ISirenAction) request.getNavigableComponent(), self);

                SimpleNavigationRequest updatedRequest = SimpleNavigationRequest.Builder.create().from((SimpleNavigationRequest) request).navigableComponent(newRequestEntity)
                        .strategy(Strategy.CONDITIONAL_UPDATE_CACHE).build();

                return new NavigationResponse(updatedRequest, withSelfLink(entity, self));
            }

            // For other strategies the self href leaves the recorded set, so its next resolution
            // under USE_CACHE_IF_IN_SESSION or the default strategy goes to the network.
            invalidatedHrefs.remove(cacheKey);
        }

        // Stores the entity under the action's cache link and swaps the request's component for
        // that link, which then supplies any missing self link on the returned entity.
        request = cacheActionResult(request, entity);

        return new NavigationResponse(request, withSelfLink(entity, (ISirenLink) request.getNavigableComponent()));
    }

    /**
     * Runs on the executor thread. Cancellation is checked before the call, after the response and
     * before notifying; a cancelled call closes any response and notifies nothing. IOException,
     * SirenParseException and ResourceException are all rewrapped as one ResourceException and
     * reported through notifyFailure.
     */
    protected void executeActionInternal(final INavigationRequest request, final Map body, final List bodyParts, final SirenCallback callback, final CancelableRequest currentCall) {
        SirenResponse pendingUICall = null;

        ISirenAction action = (ISirenAction) request.getNavigableComponent();
        Logger.debug("Executing action on endpoint '%s'", action.getHref());

        // Runs before the cancellation check, so the preference and cache reset happen even for a
        // call cancelled before it starts.
        resetBarAtlanticTable(action);

        final String kind = request.getKind();

        Response networkResponse = null;
        Exception error = null;
        try {
            if (currentCall.isCancelled()) {
                return;
            }

            // Copies the action's headers into the shared store before the call is built, so they
            // also reach every later request.
            applyHeaders(action);
            Request call = buildActionCall(action, kind, body, bodyParts);

            networkResponse = httpClient.execute(call);

            // true means handleRedirect already resubmitted the request and removed this call from
            // pendingCalls, so only the response is closed here.
            if (!handleRedirect(currentCall, networkResponse, request, callback)) {
                if (!currentCall.isCancelled()) {
                    // extract result
                    pendingUICall = handleActionResponse(currentCall, request, networkResponse);
                } else {
                    closeQuietly(networkResponse);
                }
            } else {
                // don't notify any success for redirects
                closeQuietly(networkResponse);
                return;
            }
        } catch (ResourceException e) {
            error = e;
        } catch (SirenParseException e) {
            error = e;
        } catch (IOException e) {
            error = e;
        }

        if (error != null) {
            ResourceException failureException = new ResourceException(error);

            Logger.error(failureException, "Error while resolving link %s", action.getHref());

            if (!currentCall.isCancelled()) {
                notifyFailure(currentCall, callback, request, failureException);
                removePendingCall(currentCall);
            }
        } else if (!currentCall.isCancelled()) {
            notifySuccess(currentCall, callback, pendingUICall);
            removePendingCall(currentCall);
        }
    }

    /**
     * Acts only on SC_REDIRECT with a non-empty Location: the redirect is resubmitted through
     * executeAsync as a link resolution, which always issues a GET, keeping the original kind,
     * strategy, parameters, options and flags. The resubmission registers its own pending call,
     * and this one is removed.
     */
    private boolean handleRedirect(CancelableRequest cancellable, Response response, INavigationRequest request, SirenCallback callback) {
        switch (response.getStatusCode()) {
            case SC_REDIRECT:
                this.requestHeaders.putAll(response.getHeaders());

                // Header values are lists; only the first Location value is followed.
                List locationValues = (List) response.getHeaders().get("Location");
                String nextHref = (String) CollectionUtils.getFirstOrNull(locationValues);

                if (!StringUtils.isNullOrEmpty(nextHref)) {
                    SirenLink.Builder builder = ISirenLink.Builder.builder();
                    // For a link request every field of the original link is copied before the
                    // href is replaced; for an action only the new href is carried.
                    if (request.getNavigableComponent() instanceof ISirenLink) {
                        builder.from(request.getNavigableComponent());
                    }

                    builder.href(nextHref);

                    ISirenLink locationLink = builder.build();

                    ImmutableSimpleNavigationRequest.Builder requestBuilder = SimpleNavigationRequest.Builder.create()
                            .navigableComponent(locationLink)
                            .followHint(request.isFollowHint())
                            .invalidateSessionCache(request.isInvalidateSessionCache())
                            .kind(request.getKind())
                            .strategy(request.getStrategy())
                            .parameters(request.getParameters())
                            .options(request.getOptions());

                    // Origin flags are copied only when the request type carries them.
                    if (request instanceof INavigationRequestWithOrigin) {
                        INavigationRequestWithOrigin originRequest = (INavigationRequestWithOrigin) request;
                        requestBuilder.placeholder(originRequest.hasOrigin());
                        requestBuilder.originatedByMasterSection(originRequest.isOriginCleared());
                    }

                    // A call cancelled by now is not resubmitted; control falls through to default
                    // and returns false.
                    if (!cancellable.isCancelled()) {
                        executeAsync(requestBuilder.build(), callback);
                        removePendingCall(cancellable);
                        return true;
                    }
                }
            // Reached for every other status and, by fall-through, for a redirect without Location
            // or a cancelled call; false makes the caller close or handle the response itself,
            // where a 3xx then ends in a ResourceException.
            default:
                return false;
        }
    }

    /**
     * Clears the stored "X-BarAtlantic-Table" preference and the cached entry for the fixed
     * delivery resource only when the action's "resetBarAtlanticTableNumber" property is exactly
     * the lowercase string "true".
     */
    private void resetBarAtlanticTable(ISirenAction action) {
        if (action != null && !action.getPropertiesAsMap().isEmpty()) {
            String value = action.getPropertiesAsMap().get("resetBarAtlanticTableNumber");
            if (!StringUtils.isNullOrEmpty(value) && value.equals("true")) {
                preferences.edit().remove("X-BarAtlantic-Table").apply();
                removeFromCache("/resources/auth/live/delivery/baratlantic");
            }
        }
    }

    /**
     * Removal failures are printed and swallowed, so a failed reset never stops the action.
     */
    private void removeFromCache(String href) {
        try {
            cache.remove(href);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Listeners run synchronously on the worker thread before anything is cached; an exception
     * from one reaches the surrounding catch and turns the whole response into a failure.
     */
    private void notifyEntityListeners(ISirenEntity parsedEntity) {
        for (SirenEntityHandler listener : (List<SirenEntityHandler>) entityListeners) {
            listener.handle(parsedEntity);
        }
    }

    /**
     * Builds the link returned after an UPDATE_CACHE action: it points at the cached self href and
     * carries the USE_CACHE strategy name as a class type, plus rel "stay" when
     * SirenModelUtil.isStay accepts the action.
     */
    private ISirenLink buildStayLink(ISirenAction action, ISirenLink self) {
        SirenLink.Builder builder = ISirenLink.Builder.builder().href(self.getHref());
        builder.addClassType(Strategy.USE_CACHE.name());

        if (SirenModelUtil.isStay(null, action)) {
            builder.addRel("stay");
        }
        return builder.build();
    }

    /**
     * Stores the entity under the cache link derived from the request's component and returns a
     * copy of the request aimed at that link with USE_CACHE, so resolving it reads the cache
     * instead of the network.
     */
    private INavigationRequest cacheActionResult(INavigationRequest request, ISirenEntity parsedEntity) {
        ISirenLink cacheLink = NavigationUtils.createCacheLink(request.getNavigableComponent());
        String key = cacheLink.getHref();

        // Dated EpochConstants.epochDate rather than now, so a later conditional request for this
        // key sends that date in X-If-Modified-Since instead of the storage time.
        cache.putSiren(key, parsedEntity, EpochConstants.epochDate, "SIREN_ACTION_CACHE_TAG");
        // Recording the key lets session-based strategies serve this entry without another network
        // call.
        invalidateHref(key);

        return SimpleNavigationRequest.Builder.create().from((SimpleNavigationRequest) request)
                .navigableComponent(cacheLink).strategy(Strategy.USE_CACHE).build();
    }


    /**
     * Casts the stored value to ISirenEntity and fills in a self link from the requested link when
     * the entry lacks one.
     */
    private ISirenEntity entityFromCache(SirenCache.Entry entry, ISirenLink link) throws IOException {
        ISirenEntity entity = (ISirenEntity) entry.getValue();
        withSelfLink(entity, link);
        return entity;
    }

    /**
     * Rebuilds the list-valued header shape used by network responses, holding only a Content-Type
     * with the stored mime type, so cached downloads reach the callback with the same header form.
     */
    private Map headersFromCache(SirenCache.Entry entry) {
        Map headers = new HashMap();
        List userMimeTypeHeader = new ArrayList();
        userMimeTypeHeader.add(entry.getMimeType());
        headers.put("Content-Type", userMimeTypeHeader);
        return headers;
    }


    /**
     * Status 200 and 204 are parsed into a result, 401 becomes a success carrying an entity of
     * class "unauthorized", and any other code throws. Every exception, including the one thrown
     * here, is rewrapped as a ResourceException, and the response is closed on every path, so
     * callers must not read it afterwards.
     */
    private SirenResponse handleActionResponse(CancelableRequest cancellable, INavigationRequest request, Response response) throws ResourceException, SirenParseException {
        SirenResponse resultEntity = null;

        // Interrupts are allowed while status and headers are examined and prevented only around
        // body handling.
        cancellable.allowInterrupt();

        try {
            // Action responses update the shared header store before the status is examined, even
            // for error codes.
            this.requestHeaders.putAll(response.getHeaders());

            switch (response.getStatusCode()) {
                case SC_OK:
                case SC_NO_CONTENT:
                    // do not interrupt while the response body is handled
                    cancellable.preventInterrupt();

                    resultEntity = handleActionEntity(request, response);
                    cancellable.allowInterrupt();
                    break;
                case SC_UNAUTHORIZED:
                    ISirenEntity unauthorizedEntity = unauthorizedEntity();
                    resultEntity = new NavigationResponse(request, unauthorizedEntity);
                    break;
                default:
                    ResourceException rethrow = new ResourceException("Error while performing action. Networking returned code: " + response.getStatusCode());
                    Logger.error(rethrow, "Error while reading action response: unexpected response error code %s", response.getStatusCode());
                    throw rethrow;
            }
        } catch (Exception e) {
            Logger.error(e, "An error occurred :(");
            throw new ResourceException("Error while performing action.", e);
        } finally {
            try {
                response.close();
            } catch (IOException e) {
                Logger.warn(e, "Cannot close performAction() response for: %s", response.getRequest().getUrl());
            }
        }

        return resultEntity;
    }

    /**
     * Built fresh on each call; callers tell this case apart by the "unauthorized" class type
     * rather than by an error callback.
     */
    private ISirenEntity unauthorizedEntity() {
        return ISirenEntity.Builder.builder()
                .addClassType("unauthorized").build();
    }

    /**
     * Synchronized because reset and cancelByKind iterate the same list under this object's lock.
     */
    private synchronized void removePendingCall(Cancelable cancellable) {
        this.pendingCalls.remove(cancellable);
    }

    /**
     * Close failures are only logged so they never replace the result or error being reported.
     */
    private void closeQuietly(Response response) {
        try {
            response.close();
        } catch (IOException e) {
            Logger.warn(e, "Cannot close response for: %s", response.getRequest().getUrl());
        }
    }

    /**
     * Loads the cached entry, lets shouldUseNetwork decide, and either serves the cache or runs a
     * conditional GET whose result handleLinkResponse caches. A callback can receive onSuccess
     * twice: once with the cached entity and once with the network result.
     */
    protected void resolveLinkInternal(final INavigationRequest request, final SirenCallback callback, final CancelableRequest cancellable) {
        final ISirenLink link = (ISirenLink) request.getNavigableComponent();
        SirenResponse navigateResponse = null;

        Logger.debug("Resolving link for %s", link.getHref());

        final Strategy strategy = request.getStrategy();
        final String kind = request.getKind();

        Response response = null;
        Exception failureException = null;
        try {
            applyHeaders(link);
            // The cache read runs with interrupts prevented so a cancel cannot break it halfway.
            cancellable.preventInterrupt();
            SirenCache.Entry cached = loadCachedSiren(link.getHref());
            cancellable.allowInterrupt();

            // Cache-only path: a cached entry is delivered and a missing one fails with
            // EntityException; no request is sent either way.
            if (!shouldUseNetwork(link, strategy, cached)) {
                if (cached != null) {
                    ISirenEntity sirenEntity = entityFromCache(cached, link);
                    if (!cancellable.isCancelled()) {
                        notifySuccess(cancellable, callback, new NavigationResponse(request, sirenEntity));
                    }
                    removePendingCall(cancellable);
                    return;
                } else if (!cancellable.isCancelled()) {
                    notifyFailure(cancellable, callback, request, new EntityException("No Cache entry found for link: " + link.getHref()));
                    removePendingCall(cancellable);
                }
                return;
            }

            // a cached version that is still valid is notified at once, before the conditional request
            if (request.getStrategy() != Strategy.BYPASS_CACHE &&
                    request.getStrategy() != Strategy.USE_CACHE_IF_IN_SESSION &&
                    !isCacheFresh(cached) &&
                    (request.getStrategy() != Strategy.CONDITIONAL_TIME_CACHE ||
                            !isCacheExpired(cached))) {

                // The condition above holds for strategies other than BYPASS_CACHE and
                // USE_CACHE_IF_IN_SESSION whose refresh interval has not elapsed;
                // CONDITIONAL_TIME_CACHE also needs an unexpired entry, which shouldUseNetwork
                // just found otherwise, so that strategy normally skips this. Example:
                // UPDATE_CACHE with an entry lacking a refresh property delivers the cached entity
                // here and the network result later.
                if (cached != null) {
                    ISirenEntity sirenEntity = entityFromCache(cached, link);
                    if (!cancellable.isCancelled()) {
                        notifySuccess(cancellable, callback, new NavigationResponse(request, sirenEntity));
                    }
                }
            }

            if (!cancellable.isCancelled()) {
                // A null cached entry is allowed; the request then carries the fallback date in
                // X-If-Modified-Since.
                Request call = buildLinkCall(link, kind, cached);

                response = httpClient.execute(call);

                if (!cancellable.isCancelled()) {
                    // extract result
                    navigateResponse = handleLinkResponse(cancellable, response, request);
                } else {
                    closeQuietly(response);
                }
            }
        } catch (ResourceException e) {
            failureException = e;
        } catch (SirenParseException e) {
            failureException = e;
        } catch (IOException e) {
            failureException = e;
        }

        if (failureException != null) {
            ResourceException rethrow = new ResourceException(failureException);

            if (!cancellable.isCancelled()) {
                Logger.error(rethrow, "Error while resolving link %s", link.getHref());
                notifyFailure(cancellable, callback, request, rethrow);
                removePendingCall(cancellable);
            }
        } else if (!cancellable.isCancelled()) {
            notifySuccess(cancellable, callback, navigateResponse);
            removePendingCall(cancellable);
        }
    }

    /**
     * Serves a cached file when present, otherwise streams the resource through the HTTP client
     * with progress, stores it in the cache and reports the stored File. headers must be non-null
     * because it is iterated and merged into the request.
     */
    protected void downloadInternal(final String kind, final String uri, final Map headers, final SirenCallback callback, final CancelableRequest cancellable, final Map options) {
        SirenResponse navigateResponse = null;

        // The cache is skipped only when the "no-cache" option is the exact string "true".
        boolean noCache = options != null && options.containsKey("no-cache") && "true".equals(options.get("no-cache"));

        Exception failureException = null;
        try {
            // The caller's headers go into the shared store, so they are also sent with later
            // link, action and download requests.
            this.addHeaders(headers);

            SirenCache.Entry file;
            if (noCache) {
                file = null;
            } else {
                file = loadFile(uri);
            }

            // Only an entry whose value is a File counts as a hit; any other value falls through
            // to a fresh download.
            if (file != null && file.getValue() instanceof File) {
                File actualFile = (File) file.getValue();

                if (!cancellable.isCancelled()) {
                    notifySuccess(cancellable, callback, new NavigationResponse((INavigationRequest) null, actualFile, headersFromCache(file)));
                    removePendingCall(cancellable);
                } else {
                    removePendingCall(cancellable);
                }
            } else {
                Request call = buildDownloadCall(uri, headers, kind);

                if (!cancellable.isCancelled()) {
                    // ProgressListener posts progress to the main thread while the body is read.
                    Response response = httpClient.executeWithProgress(call, new ProgressListener(cancellable, callback));

                    // extract result
                    navigateResponse = handleDownloadResponse(cancellable, uri, response);

                    if (!cancellable.isCancelled()) {
                        notifySuccess(cancellable, callback, navigateResponse);
                        removePendingCall(cancellable);
                    }
                } else {
                    removePendingCall(cancellable);
                }
            }
        } catch (ResourceException e) {
            failureException = e;
        } catch (IOException e) {
            failureException = e;
        } catch (Exception e) {
            // Exceptions other than ResourceException and IOException are only printed; the method
            // ends with no callback at all.
            e.printStackTrace();
            return;
        }

        // A ResourceException for a non-200 status arrives here unchanged, and the failure is
        // reported with a null request.
        if (failureException != null) {
            if (!cancellable.isCancelled()) {
                notifyFailure(cancellable, callback, null, failureException);
            }

            removePendingCall(cancellable);
        }

    }

    /**
     * Resolves the relative href to a full URL and builds a GET with no content type; caller
     * headers override shared entries of the same name, and the merged map is passed to
     * setQueryParams.
     */
    private Request buildDownloadCall(final String relativeHref, final Map headers, final String kind) throws IOException, ResourceException {
        Map allHeaders = requestHeaders.getAll();
        allHeaders.putAll(headers);

        String href = linksManager.resolveUrl(relativeHref);

        if (href == null) {
            Logger.error("Action has a malformed href (%s). Links manager returned %s", relativeHref, href);
            throw new ResourceException("Action has a malformed href (" + relativeHref + "). Links manager returned " + href);
        }

        Request request = HttpRequest.create(href, Request.Method.GET, null, kind);
        request.setQueryParams(allHeaders);

        return request;
    }

    private Request buildActionCall(ISirenAction action, String kind, Map body, List bodyParts) throws IOException, ResourceException {
        Map allHeaders = requestHeaders.getAll();
        allHeaders.putAll(action.getHeaders());

        // Only a type equal to application/json ignoring case sends JSON; any other type,
        // including null, sends form-urlencoded. Example: "APPLICATION/JSON" gives JSON,
        // "multipart/form-data" gives form-urlencoded.
        String actionContentType = action.getType();
        String contentType = "application/json";

        if (!"application/json".equalsIgnoreCase(actionContentType)) {
            contentType = "application/x-www-form-urlencoded";
        }

        String href = linksManager.resolveHref(action);

        if (href == null) {
            Logger.error("Action has a malformed href (%s). Links manager returned %s", action.getHref(), href);
            throw new ResourceException("Action has a malformed href (" + action.getHref() + "). Links manager returned " + href);
        }

        // The method is mapped by enum name, so an action method with no same-named Request.Method
        // constant throws IllegalArgumentException.
        Request request = HttpRequest.create(href, Request.Method.valueOf(action.getMethod().name()), contentType, kind);
        request.setQueryParams(allHeaders);
        // The caller's body map goes to setHeaders and the multipart pieces to setBodyParts;
        // action headers were merged into the query-param map above.
        request.setHeaders(body);
        request.setBodyParts(bodyParts);

        return request;
    }

    private Request buildLinkCall(ISirenLink link, String kind, SirenCache.Entry cachedEntity) throws IOException, ResourceException {
        String date = formatLastModified(cachedEntity);

        Map allHeaders = requestHeaders.getAll();
        // Put before the link's own headers, so a link header of the same name overrides the
        // conditional date.
        allHeaders.put("X-If-Modified-Since", date);
        allHeaders.putAll(link.getHeaders());

        String href = linksManager.resolveHref(link);

        if (href == null) {
            Logger.error("Action has a malformed href (%s). Links manager returned %s", link.getHref(), href);
            throw new ResourceException("Action has a malformed href (" + link.getHref() + "). Links manager returned " + href);
        }

        Request request = HttpRequest.create(href, Request.Method.GET, null, kind);
        request.setQueryParams(allHeaders);

        return request;
    }

    /**
     * Formats the entry date, or EpochConstants.epochDate without an entry, as year-month-day with
     * 24-hour time in the device's default time zone. A new SimpleDateFormat per call keeps this
     * non-thread-safe formatter from being shared between worker threads.
     */
    private static String formatLastModified(SirenCache.Entry entry) {
        Date date = entry != null ? entry.getDate() : EpochConstants.epochDate;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String result = format.format(date);
        return result;
    }

    /**
     * The only method that adds hrefs to the recorded set.
     */
    public synchronized void invalidateHref(String href) {
        invalidatedHrefs.add(href);
    }


    /**
     * Posts to the main thread and checks cancellation again there, since the call may be
     * cancelled between posting and running; a null callback makes this a no-op.
     */
    private void notifySuccess(final Cancelable cancel, final SirenCallback callback, final Object result) {
        if (callback != null) {
            mainHandler.post(() -> {
                if (!cancel.isCancelled()) {
                    callback.onSuccess(result);
                } else {
                    Logger.debug("Callback cancelled. Skipping onSuccess");
                }
            });
        }
    }

    /**
     * Same rule as notifySuccess; request may be null, as for downloads.
     */
    private void notifyFailure(final Cancelable cancel, final SirenCallback callback, final INavigationRequest request, final Exception result) {
        if (callback != null) {
            mainHandler.post(() -> {
                if (!cancel.isCancelled()) {
                    callback.onError(request, result);
                } else {
                    Logger.debug("Callback cancelled. Skipping onFailure");
                }
            });
        }
    }


    /**
     * Only 200 is accepted: the body is streamed into the cache under the uri, with the first
     * Content-Type value as mime type or text/plain when there is none. IOException is rewrapped,
     * other codes throw ResourceException, and the response is always closed.
     */
    private SirenResponse handleDownloadResponse(final CancelableRequest cancellable, final String uri, final Response response) throws ResourceException {
        SirenResponse resultResponse = null;

        try {
            SirenCache.Entry cacheEntry;
            switch (response.getStatusCode()) {
                case SC_OK:
                    List contentType = (List) response.getHeaders().get("Content-Type");
                    String mimeType = "text/plain";
                    if (contentType != null && !contentType.isEmpty()) {
                        mimeType = (String) contentType.get(0);
                    }

                    cache.putStream(uri, response.getBody(), mimeType, Calendar.getInstance().getTime(), "ASSET_CACHE_TAG");

                    // Reading the entry back gives the callback the File the cache wrote, since
                    // the network stream has been consumed.
                    cacheEntry = cache.getFile(uri);
                    resultResponse = new NavigationResponse((INavigationRequest) null, (File) cacheEntry.getValue(), response.getHeaders());
                    break;
                default:
                    String message = "The server returned '" + Integer.toString(response.getStatusCode().getCode()) + "' while requesting '" + uri + "'";
                    throw new ResourceException(message);
            }
        } catch (IOException e) {
            ResourceException ioe = new ResourceException("Error while handling 'download' response of URI: %s", e);
            Logger.error(ioe, "Error while handling 'download' response of URI: %s", uri);
            throw ioe;
        } finally {
            try {
                response.close();
            } catch (IOException e) {
                Logger.warn("Cannot close download() response for: %s", response.getRequest().getUrl());
            }
        }

        return resultResponse;
    }

    /**
     * Status 200 parses and caches the entity, 304 serves the cached copy, 401 yields the
     * "unauthorized" entity and anything else throws. Every exception is rewrapped as a
     * ResourceException and also logged under the "send-now" tag; the response is closed on every
     * path.
     */
    private SirenResponse handleLinkResponse(final CancelableRequest cancellable, final Response response, INavigationRequest request) throws ResourceException, SirenParseException {
        SirenResponse result = null;

        Strategy strategy = request.getStrategy();

        ISirenLink link = (ISirenLink) request.getNavigableComponent();
        try {
            requestHeaders.putAll(response.getHeaders());

            switch (response.getStatusCode()) {
                case SC_OK:
                    ISirenEntity parsedEntity = sirenParser.read(response.getBody());

                    if (parsedEntity == null) {
                        throw new ResourceException("Server responded with an empty siren");
                    }

                    notifyEntityListeners(parsedEntity);

                    ISirenLink self = SirenModelUtil.getSelf(parsedEntity);
                    Date now = Calendar.getInstance().getTime();

                    // The entity's node name decides whether the response is handled as an action
                    // result.
                    String selfLink = parsedEntity.getNodeName();
                    boolean isActionResponse = entityFilter.supports(selfLink);

                    if (!isActionResponse) {

                        // Both cache writes and their recording run with interrupts prevented, so
                        // a cancel cannot leave one written without the other.
                        cancellable.preventInterrupt();

                        if (self != null) {
                            String href = self.getHref();
                            if (href != null) {
                                cache.putSiren(href, parsedEntity, now, "SIREN_CACHE_TAG");
                                invalidateEntityLink(self);
                            }
                        }

                        final ISirenLink navigableComponent = (ISirenLink) request.getNavigableComponent();
                        // Cached under the requested href too, so a link whose href differs from
                        // the self href finds it next time; when both are equal the entry is
                        // written twice.
                        cache.putSiren(navigableComponent.getHref(), parsedEntity, now, "SIREN_CACHE_TAG");
                        invalidateEntityLink(navigableComponent);

                        cancellable.allowInterrupt();
                    } else {
                        // Action-like responses are stored under the request's cache link dated
                        // EpochConstants.epochDate, and the request is rewritten to read that link
                        // from the cache.
                        request = cacheActionResult(request, parsedEntity);
                    }

                    // A missing self link is taken from the originally requested link, even when
                    // the request was rewritten above.
                    result = new NavigationResponse(request, withSelfLink(parsedEntity, link));
                    break;
                case SC_NOT_MODIFIED:
                    // BYPASS_CACHE requests also send a conditional date, so a 304 for one is
                    // treated as an error instead of falling back to the cache.
                    if (strategy == Strategy.BYPASS_CACHE) {
                        ResourceException exception = new ResourceException("Fatal Error: The server did not respond to a BYPASS CACHE request!!!!!!!!");

                        Logger.error(exception, "Fatal Error: The server did not respond to a BYPASS CACHE request!!!!!!!!");

                        throw exception;
                    }

                    // A 304 is answered from the entry under the requested href; when none exists
                    // the request fails.
                    String key = link.getHref();

                    cancellable.preventInterrupt();

                    SirenCache.Entry cached = loadCachedSiren(key);

                    cancellable.allowInterrupt();

                    if (cached == null) {
                        ResourceException exception = new ResourceException("Fatal Error: The server is a liar!!!!!!!!");

                        Logger.error(exception, "Server Error: no siren response for %s == 1970", "X-If-Modified-Since");

                        throw exception;
                    }

                    // always invalidate after a 304
                    invalidateEntityLink(link);

                    result = new NavigationResponse(request, entityFromCache(cached, link));
                    break;
                // Reported as success so the caller sees the "unauthorized" class instead of an
                // error.
                case SC_UNAUTHORIZED:
                    ISirenEntity entity = unauthorizedEntity();
                    result = new NavigationResponse(request, entity);
                    break;
                default:
                    String message = "The server returned '" + Integer.toString(response.getStatusCode().getCode()) + "' while requesting '" + link.getHref() + "'";
                    throw new ResourceException(message);
            }
        } catch (Exception e) {
            ResourceException exception = new ResourceException("Cannot parse link response as SirenEntity.", e);
            Logger.error(e, "Cannot parse response to SirenEntity: %s", link.getHref());

            Logger.withTag("send-now").error("SPLASH_TEST - Cannot parse response to SirenEntity: %s", link.getHref());

            throw exception;
        } finally {
            try {
                response.close();
            } catch (IOException e) {
                Logger.warn("Cannot close resolveLink() response for: %s", response.getRequest().getUrl());
            }
        }

        return result;
    }

    /**
     * A link without an href is ignored rather than recorded.
     */
    private synchronized void invalidateEntityLink(INavigableEntity navigableEntity) {
        String navigableEntityHref = navigableEntity.getHref();
        if (navigableEntityHref != null) invalidateHref(navigableEntityHref);
    }

    private void applyHeaders(ISirenObjectWithHeaders headersContainer) {
        Map customHeaders = headersContainer.getHeaders();
        addHeaders(customHeaders);
    }

    /**
     * Each value is cast to String, so a non-String value throws ClassCastException and a null map
     * throws NullPointerException; entries overwrite any shared header with the same key.
     */
    private void addHeaders(Map map) {
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            requestHeaders.put(key, value);
        }
    }

    /**
     * Cancels and forgets every pending call, leaving the recorded hrefs untouched. Each call is
     * removed through the iterator before cancel, the only removal an ArrayList allows
     * mid-iteration.
     */
    @Override
    public synchronized void reset() {
        Iterator it = pendingCalls.iterator();
        while (it.hasNext()) {
            Cancelable cancellable = (Cancelable) it.next();
            it.remove();
            cancellable.cancel();
        }
    }

    /**
     * Cancels the client's in-flight HTTP calls of that kind, then pending calls whose tag equals
     * kind; kind must be non-null.
     */
    @Override
    public synchronized void cancelByKind(String kind) {
        httpClient.cancelByKind(kind);

        Iterator it = pendingCalls.iterator();
        while (it.hasNext()) {
            Cancelable cancellable = (Cancelable) it.next();

            if (kind.equals(cancellable.getTag())) {
                it.remove();

                cancellable.cancel();
            }
        }
    }

    /**
     * Clears only the recorded hrefs and cancels nothing, so USE_CACHE_IF_IN_SESSION and
     * default-strategy links return to the network until fetched again.
     */
    @Override
    public synchronized void cancelAll() {
        invalidatedHrefs.clear();
    }

    /**
     * Registers the call before submitting it so reset or cancelByKind can reach it at once; the
     * future is attached after submission.
     */
    @Override
    public synchronized void executeRaw(final String uri, final Map headers, final SirenCallback callback, final String kind, final Map options) {
        Logger.debug("Executing download for %s", uri);

        CancelableRequest execution = new CancelableRequest(kind, callback);
        pendingCalls.add(execution);

        execution.setFuture(executor.submit(() -> downloadInternal(kind, uri, headers, callback, execution, options)));
    }

    /**
     * The headers argument is really the body: it becomes executeActionInternal's body map and
     * ends up in setHeaders.
     */
    @Override
    public synchronized void execute(INavigationRequest request, Map headers, List bodyParts, SirenCallback callback) {
        final CancelableRequest execution = new CancelableRequest(request.getKind(), callback);
        pendingCalls.add(execution);

        execution.setFuture(executor.submit(() -> executeActionInternal(request, headers, bodyParts, callback, execution)));
    }

    /**
     * Also used by handleRedirect to resubmit redirects; like the other entry points it registers
     * the call in pendingCalls before submitting.
     */
    @Override
    public synchronized void executeAsync(final INavigationRequest request, final SirenCallback callback) {
        final CancelableRequest execution = new CancelableRequest(request.getKind(), callback);
        pendingCalls.add(execution);

        execution.setFuture(executor.submit(() -> resolveLinkInternal(request, callback, execution)));
    }

    /**
     * Forwards download progress from the HTTP client to the main thread, dropping updates once
     * the call is cancelled.
     */
    private class ProgressListener implements ForegroundExecutor.HttpCallback {
        private final Cancelable call;
        private final SirenCallback callback;

        public ProgressListener(Cancelable call, SirenCallback callback) {
            this.call = call;
            this.callback = callback;
        }

        @Override
        public void onProgress(final long bytesRead, final long totalBytes) {
            mainHandler.post(() -> {
                if (!call.isCancelled()) {
                    callback.onProgress(bytesRead, totalBytes);
                }
            });
        }
    }
}
