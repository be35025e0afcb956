/*
 * The operations a caller uses to start image loads and to cancel, pause, resume or drop them from
 * the cache.
 */
package image.target;

import android.view.View;

public interface ImageLoader {
     void cancelByTag (String tag);
     void pauseByTag(String tag);
     void resumeByTag(String tag);
     void cancel(View view);
     ImageRequestBuilder load(String imgUrl, String baseUrl);
     void invalidate(String key);
     void clear();
     void evict(String url);
}
