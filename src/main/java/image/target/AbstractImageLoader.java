package image.target;

import O0.p_2;
import O0.q_2;
import O0.s_2;
import O0.z_2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.galrivex.mobile.commonassets.DimenIds;
import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.util.StringUtils;

import cache.SirenCache;
import siren.UrlResolver;
import siren.io.SirenParseException;

import t4.x_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Base class for an image loader
 */

public abstract class AbstractImageLoader implements ImageLoader {
    public static final int DEFAULT_PLACEHOLDER = DimenIds.colorOne;
    private final Context context;
    private final UrlResolver urlBuilder;
    private final ExecutorService executor;
    private q_2 imageLoader;
    private final int placeholderRes, errorRes;
    SirenCache commonAssets;
    private x_2 settingsCache;
    /**
     * Pending CancelableRequests, matched by tag or by view when cancelling.
     */
    private List requests;


    public AbstractImageLoader(Context context, UrlResolver urlBuilder, ExecutorService executor) {
        this(context, urlBuilder, executor, DEFAULT_PLACEHOLDER, android.R.drawable.ic_menu_report_image);
    }

    public AbstractImageLoader(Context context, UrlResolver urlBuilder, ExecutorService executor, int placeholderRes, int errorRes) {
        // The application context is kept because the loader holds it for its whole life. The
        // injector lookup below still uses the caller's context.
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
     * Only paths starting with "/" get a prefix, taken from the baseUrl property of the cached
     * "settings" entry. Any failure there, including a missing entry, is printed and gives "", as
     * does every other URL.
     */
    private String resolveBaseUrl(String imgUrl) {
        if (imgUrl != null && !imgUrl.startsWith("http") && imgUrl.startsWith("/")) {
            try {
                SirenCache.Entry settingsEntry = commonAssets.getEntry("settings");
                ISirenEntity settings = settingsEntry != null ? (ISirenEntity) settingsEntry.getValue() : null;
                return (String) settings.getPropertiesAsMap().get("baseUrl");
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
     * Built on first use. If createSettings returns null, it is asked again on the next call.
     */
    private x_2 getSettingsCache(Context context) {
        if (settingsCache == null) {
            settingsCache = createSettings(context);
        }
        return settingsCache;
    }

    protected abstract x_2 createSettings(Context context);

    @Override
    public synchronized void cancelByTag(String tag) {
        // Entries are removed through the iterator before being cancelled, which avoids a
        // ConcurrentModificationException. tag must not be null.
        Iterator iterator = requests.iterator();
        while (iterator.hasNext()) {
            CancelableRequest request = (CancelableRequest) iterator.next();
            if (tag.equals(request.getTag())) {
                iterator.remove();
                request.cancel();
            }
        }

        if (imageLoader != null) {
            imageLoader.d(tag);
        }
    }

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
            // Button extends TextView, so button targets are cancelled through the TextView
            // branch, one bound target at a time. Other view types only lose their bindings and
            // tags below.
            if (view instanceof ImageView) {
                imageLoader.c((ImageView) view);
            } else if(view instanceof TextView) {
                List<z_2> targetList = ItemBinder.getBoundTargets(view);
                for (z_2 target: targetList) {
                    imageLoader.b(target);
                }
            }
        }

        // Runs even before the first load, when no loader exists yet.
        ItemBinder.unbindAll(view);
        ItemBinder.clearTags(view);
    }


    @Override
    public ImageRequestBuilder load(String imgUrl, String baseUrl) {

        // The underlying loader is built on the first load only; invalidate, clear and evict do
        // nothing before that.
        if (imageLoader == null) {
            q_2.b_2 builder = createBuilder(context, executor);
            imageLoader = builder.b();
        }

        imgUrl = buildUrl(imgUrl);

        ImageRequestBuilder loaderBuilder = createRequest(imgUrl, baseUrl, placeholderRes, errorRes);

        return loaderBuilder;
    }

    @Override
    public void invalidate(String url) {
        if (imageLoader != null) {
            imageLoader.k(url);
        }
    }

    @Override
    public void clear() {
        if (imageLoader != null) {
            s_2.a(imageLoader);
        }
    }

    @Override
    public void evict(String url) {
        if (imageLoader != null) {
            imageLoader.n(url);
        }
    }

    public void addRequest(CancelableRequest request) {
        this.requests.add(request);
    }

    protected ImageRequestBuilder createRequest(String imgUrl, String baseUrl, int placeholderRes, int errorRes) {
        return new ImageRequest(context, this, imgUrl, baseUrl, placeholderRes, errorRes);
    }

    /**
     * Cancels the request even if it was never added.
     */
    public void removeRequest(CancelableRequest request) {
        request.cancel();
        this.requests.remove(request);
    }

    protected q_2.b_2 createBuilder(Context context, ExecutorService executor) {

        q_2.b_2 builder = new q_2.b_2(context)
                .f(false)
                .d(executor)
                .e(false);

        // The adapter is installed only when createSettings produced a settings object.
        x_2 settingsOkHttpClient = getSettingsCache(context);
        if (settingsOkHttpClient != null) {
            builder.c(new p_2(settingsOkHttpClient));
        }

        return builder;
    }

    q_2 getImageLoader() {
        return imageLoader;
    }

    /**
     * Null or empty input gives a fixed placeholder address. Otherwise the base is prefixed and
     * the result trimmed before resolveUrl: baseUrl "B" and "/img/a.png" give "B/img/a.png".
     * Leading spaces stop a path from counting as relative, because the "/" test runs before
     * trimming.
     */
    protected String buildUrl(String imgUrl) {
        if (!StringUtils.isNullOrEmpty(imgUrl)) {
            String baseUrl = resolveBaseUrl(imgUrl);
            imgUrl = baseUrl + imgUrl;
            return urlBuilder.resolveUrl(imgUrl.trim());
        }
        return "https://url_image_to_download";
    }

    public interface CancelableRequest{
        View getView();
        void cancel();
        String getTag();
    }

}
