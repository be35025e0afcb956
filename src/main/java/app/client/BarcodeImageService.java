package app.client;

import app.resources.AppRes;

import android.content.Context;

import com.squareup.picasso.Picasso;

import image.target.AbstractImageLoader;

import okhttp3.OkHttpClient;

import siren.UrlResolver;

import java.util.concurrent.ExecutorService;

public class BarcodeImageService extends AbstractImageLoader {

    private final OkHttpClient client;

    public BarcodeImageService(Context context, UrlResolver urlResolver, ExecutorService executorService, OkHttpClient client) {
        super(context, urlResolver, executorService, AppRes.DrawableResources.imagePlaceholder, android.R.drawable.ic_menu_report_image);
        this.client = client;
    }

    @Override
    protected OkHttpClient createSettings(Context context) {
        // The same client instance is returned on every call, so whatever configuration it carries
        // also applies to image requests.
        return this.client;
    }

    // Adds barcode:// support to the image loader.
    @Override
    protected Picasso.Builder createBuilder(Context context, ExecutorService executorService) {
        Picasso.Builder builder = super.createBuilder(context, executorService);
        builder.addRequestHandler(new BarcodeImageLoader());
        return builder;
    }
}
