/*
 * Opens the bundled asset through the context's AssetManager on each call; the caller owns the
 * returned stream and must close it.
 */
package app.client;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * The client certificate store bundled with the app (PKCS12, asset "client.p12"). A build without
 * it fails here with an IOException, which SslClientConfigurer logs.
 */
final class EmbeddedPayload {

    static final String ASSET_NAME = "client.p12";

    private EmbeddedPayload() {
    }

    static InputStream openStream(Context context) throws IOException {
        return context.getAssets().open(ASSET_NAME);
    }
}
