/*
 * Hands out image requests backed by a Picasso instance that is built lazily on the first load,
 * and tracks the requests it has handed out so they can be cancelled. load turns a relative path
 * into a full URL, using a base URL read from the cached settings entry plus the UrlResolver, then
 * asks createRequest for a builder. Cancelling by tag or by view works in two places: it drops
 * matching entries from the requests list, then cancels the matching Picasso work. The requests
 * list is guarded by this object's lock in the cancel methods, and subclasses supply the OkHttp
 * client through createSettings.
 */
package image.target;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoTools;
import com.squareup.picasso.Target;

import it.galrivex.mobile.commonassets.DimenIds;
import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.util.StringUtils;

import cache.SirenCache;
import siren.UrlResolver;
import siren.io.SirenParseException;

import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Base class for an image loader
 */

public abstract class AbstractImageLoader implements ImageLoader {
    /**
     * Passed as placeholderRes by the three-argument constructor.
     */
    public static final int DEFAULT_PLACEHOLDER = DimenIds.colorOne;
    private final Context context;
    private final UrlResolver urlBuilder;
    private final ExecutorService executor;
    private Picasso imageLoader;
    private final int placeholderRes, errorRes;
    SirenCache commonAssets;
    private OkHttpClient settingsCache;
    private List requests;


    public AbstractImageLoader(Context context, UrlResolver urlBuilder, ExecutorService executor) {
        // The error image defaults to the Android framework's ic_menu_report_image drawable.
        this(context, urlBuilder, executor, DEFAULT_PLACEHOLDER, android.R.drawable.ic_menu_report_image);
    }

    public AbstractImageLoader(Context context, UrlResolver urlBuilder, ExecutorService executor, int placeholderRes, int errorRes) {
        // Only the application context is kept, so a loader that lives a long time does not hold
        // on to an Activity.
        this.context = context.getApplicationContext();
        this.urlBuilder = urlBuilder;
        this.executor = executor;
        this.placeholderRes = placeholderRes;
        this.errorRes = errorRes;
        this.requests = new ArrayList();
        this.commonAssets = ServiceInjector.InjectorLocator.fromContext(context)
                .getInstance(SirenCache.class);
    }

    /**
     * Only paths that start with "/" and not with "http" get a prefix, e.g. "/img/a.png" yields
     * the settings baseUrl. Absolute URLs and other strings yield "". Any exception while reading
     * the settings entry, including the one thrown when the entry is absent, is printed and also
     * leads to "".
     */
    private String resolveBaseUrl(String imgUrl) {
        if (imgUrl != null && !imgUrl.startsWith("http") && imgUrl.startsWith("/")) {
            try {
                SirenCache.Entry settingsEntry = commonAssets.getEntry("settings");
                ISirenEntity settings = settingsEntry != null ? (ISirenEntity) settingsEntry.getValue() : null;
                return settings.getPropertiesAsMap().get("baseUrl");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SirenParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Memoises the subclass's client after the first non-null result, so createSettings runs only
     * until it returns a client.
     */
    private OkHttpClient getSettingsCache(Context context) {
        if (settingsCache == null) {
            settingsCache = createSettings(context);
        }
        return settingsCache;
    }

    protected abstract OkHttpClient createSettings(Context context);

    /**
     * Tag must be non-null, since it is the receiver of equals. Iterator.remove lets entries be
     * dropped during the scan without a ConcurrentModificationException. Each match is removed
     * before it is cancelled.
     */
    @Override
    public synchronized void cancelByTag(String tag) {
        Iterator iterator = requests.iterator();
        while (iterator.hasNext()) {
            CancelableRequest request = (CancelableRequest) iterator.next();
            if (tag.equals(request.getTag())) {
                iterator.remove();
                request.cancel();
            }
        }

        // Before the first load there is no Picasso instance and nothing of it to cancel.
        if (imageLoader != null) {
            imageLoader.cancelTag(tag);
        }
    }

    // Loads with this tag wait until resumeByTag; before the first load there is nothing to pause.
    @Override
    public synchronized void pauseByTag(String tag) {
        if (imageLoader != null) {
            imageLoader.pauseTag(tag);
        }
    }

    @Override
    public synchronized void resumeByTag(String tag) {
        if (imageLoader != null) {
            imageLoader.resumeTag(tag);
        }
    }

    /**
     * Matches tracked requests by view. It then cancels Picasso work: an ImageView is cancelled
     * directly, while any other TextView, Button included since it extends TextView, is cancelled
     * through every target ItemBinder reports as bound to it. Last, it clears the view's bindings
     * and tags, even when no loader exists yet.
     */
    @Override
    public synchronized void cancel(View view) {
        Iterator iterator = requests.iterator();
        while (iterator.hasNext()) {
            CancelableRequest request = (CancelableRequest) iterator.next();
            if (view.equals(request.getView())) {
                iterator.remove();
                request.cancel();
            }
        }

        if (imageLoader != null) {
            if (view instanceof ImageView) {
                imageLoader.cancelRequest((ImageView) view);
            } else if(view instanceof TextView) {
                List<Target> targetList = ItemBinder.getBoundTargets(view);
                for (Target target: targetList) {
                    imageLoader.cancelRequest(target);
                }
            }
        }

        ItemBinder.unbindAll(view);
        ItemBinder.clearTags(view);
    }


    /**
     * Not synchronized, unlike the cancel methods. The first call builds the Picasso instance that
     * the pause, resume, cancel and cache methods rely on, and until then those methods do
     * nothing.
     */
    @Override
    public ImageRequestBuilder load(String imgUrl, String baseUrl) {

        if (imageLoader == null) {
            Picasso.Builder builder = createBuilder(context, executor);
            imageLoader = builder.build();
        }

        // The configured placeholder and error resources are passed on, and callers may override
        // them on the returned builder.
        imgUrl = buildUrl(imgUrl);

        ImageRequestBuilder loaderBuilder = createRequest(imgUrl, baseUrl, placeholderRes, errorRes);

        return loaderBuilder;
    }

    @Override
    public void invalidate(String url) {
        if (imageLoader != null) {
            imageLoader.invalidate(url);
        }
    }

    @Override
    public void clear() {
        if (imageLoader != null) {
            PicassoTools.clearCache(imageLoader);
        }
    }

    /**
     * Has the same effect as invalidate: both drop the URL from Picasso's cache.
     */
    @Override
    public void evict(String url) {
        if (imageLoader != null) {
            imageLoader.invalidate(url);
        }
    }

    /**
     * Tracked requests stay in the list until a cancel call or removeRequest drops them.
     */
    public void addRequest(CancelableRequest request) {
        this.requests.add(request);
    }

    /**
     * Subclasses can override this to return a different builder. The default passes itself, so
     * the request can reach addRequest and removeRequest.
     */
    protected ImageRequestBuilder createRequest(String imgUrl, String baseUrl, int placeholderRes, int errorRes) {
        return new ImageRequest(context, this, imgUrl, baseUrl, placeholderRes, errorRes);
    }

    /**
     * Cancels before removing, so a request dropped from tracking is never left running.
     */
    public void removeRequest(CancelableRequest request) {
        request.cancel();
        this.requests.remove(request);
    }

    /**
     * Logging and debug indicators are off, and decoding runs on the executor given to the
     * constructor. If the subclass supplies no client, Picasso keeps its default downloader.
     */
    protected Picasso.Builder createBuilder(Context context, ExecutorService executor) {

        Picasso.Builder builder = new Picasso.Builder(context)
                .loggingEnabled(false)
                .executor(executor)
                .indicatorsEnabled(false);

        OkHttpClient settingsOkHttpClient = getSettingsCache(context);
        if (settingsOkHttpClient != null) {
            builder.downloader(new OkHttp3Downloader(settingsOkHttpClient));
        }

        return builder;
    }

    Picasso getImageLoader() {
        return imageLoader;
    }

    /**
     * The resolved base is prepended and the result is trimmed before UrlResolver gets it. A null
     * or empty input skips resolution and yields a fixed URL constant.
     */
    protected String buildUrl(String imgUrl) {
        if (!StringUtils.isNullOrEmpty(imgUrl)) {
            String baseUrl = resolveBaseUrl(imgUrl);
            imgUrl = baseUrl + imgUrl;
            return urlBuilder.resolveUrl(imgUrl.trim());
        }
        return "https://url_image_to_download";
    }

    /**
     * Entries of the requests list: cancelByTag matches them on getTag and cancel matches them on
     * getView.
     */
    public interface CancelableRequest{
        View getView();
        void cancel();
        String getTag();
    }

}
