/*
 * Declares abstract hooks into OkHttp internals: header line building, TLS connection spec
 * application, reading a response builder's code, failure recording, and looking up, reusing,
 * storing and idle-checking pooled connections. Callers reach them only through the static
 * instance field. Until something assigns an implementation there, it is null, so any call through
 * it throws NullPointerException.
 */
package app.net.internal;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocket;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.Route;

import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.RouteDatabase;
import okhttp3.internal.connection.StreamAllocation;

/**
 * Bridge to internal connection operations, provided through {@link #instance}.
 */
public abstract class ConnectionBridge {
    /**
     * Non-final and public, so any code can replace the implementation. Every caller shares
     * whichever one is assigned last.
     */
    public static ConnectionBridge instance;

    public abstract void addLenient(Headers.Builder builder, String line);

    public abstract void addLine(Headers.Builder builder, String name, String value);

    public abstract void applyConnectionSpec(
            ConnectionSpec connectionSpec, SSLSocket socket, boolean isFallback);

    public abstract int code(Response.Builder responseBuilder);

    public abstract IOException recordFailure(
            Call call, IOException failure);

    public abstract Socket deduplicateSocket(
            ConnectionPool pool, Address address, StreamAllocation owner);

    public abstract RealConnection getConnection(ConnectionPool pool,
            Address address, StreamAllocation owner, Route route);

    public abstract RouteDatabase routeDatabase(
            ConnectionPool pool);

    public abstract boolean isIdle(ConnectionPool pool, RealConnection conn);

    public abstract void putConnection(
            ConnectionPool pool, RealConnection connection);

    public abstract boolean equalsNonHost(Address a, Address b);
}
