/*
 * OkHttpNetworkClient bound to a supplied OkHttpClient, adding nothing of its own.
 */
package app.client;

import okhttp3.OkHttpClient;

import network.okhttp.OkHttpNetworkClient;

public class ServiceClient extends OkHttpNetworkClient {

    public ServiceClient(OkHttpClient client) {
        super(client);
    }
}
