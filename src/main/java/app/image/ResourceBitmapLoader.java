/*
 * Loads bitmaps from Android app resources for the image request pipeline. canHandle accepts a
 * request with a nonzero resource id, or else one whose URI scheme is android.resource. load
 * resolves the Resources and id through ImageUtils, decodes them with the request's options, and
 * reports the result as coming from disk.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;

class ResourceBitmapLoader extends BitmapRequestHandler {
   private final Context context;

   ResourceBitmapLoader(Context context) {
      this.context = context;
   }

   private static Bitmap decodeBitmap(Resources resources, int resourceId, ImageRequest data) {
      BitmapFactory.Options options = BitmapRequestHandler.createBitmapOptions(data);
      if (BitmapRequestHandler.requiresInSampleSize(options)) {
         // First pass only reads the bounds so the sample size can be computed.
         BitmapFactory.decodeResource(resources, resourceId, options);
         BitmapRequestHandler.calculateInSampleSize(data.targetWidth, data.targetHeight, options, data);
      }

      // The same options object carries any computed sample size into this full decode; when no
      // sampling is required this is the only decode.
      return BitmapFactory.decodeResource(resources, resourceId, options);
   }
   @Override
   public boolean canHandle(ImageRequest data) {
      // A nonzero resourceId is accepted without looking at the URI; only id 0 falls through to
      // the scheme check.
      return data.resourceId != 0 ? true : "android.resource".equals(data.uri.getScheme());
   }

   @Override
   public BitmapRequestHandler.LoadResult load(ImageRequest data, int networkPolicy) throws FileNotFoundException {
      Resources res = ImageUtils.getResources(this.context, data);
      int id = ImageUtils.getResourceId(res, data);
      return new BitmapRequestHandler.LoadResult(decodeBitmap(res, id, data), ImageLoader.LoadSource.DISK);
   }
}
