package app.net.internal;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocket;

import t4.C_2;
import t4.E_2;
import t4.a_2;
import t4.e_2;
import t4.j_2;
import t4.k_2;
import t4.t_2;

import w4.c_2;
import w4.d_2;
import w4.g_2;

/**
 * Bridge to internal connection operations, provided through {@link #instance}.
 */
public abstract class ConnectionBridge {
    /**
     * Public and not final. Calling any method through it before it is assigned throws
     * NullPointerException, and a later assignment replaces the implementation for every caller.
     */
    public static ConnectionBridge instance;

    public abstract void addLenient(t_2.a_2 builder, String line);

    public abstract void addLine(t_2.a_2 builder, String name, String value);

    public abstract void applyConnectionSpec(
            k_2 connectionSpec, SSLSocket socket, boolean isFallback);

    public abstract int code(C_2.a_2 responseBuilder);

    public abstract IOException recordFailure(
            e_2 call, IOException failure);

    public abstract Socket deduplicateSocket(
            j_2 pool, a_2 address, g_2 owner);

    public abstract c_2 getConnection(j_2 pool,
            a_2 address, g_2 owner, E_2 route);

    public abstract d_2 routeDatabase(
            j_2 pool);

    public abstract boolean isIdle(j_2 pool, c_2 conn);

    public abstract void putConnection(
            j_2 pool, c_2 connection);

    public abstract boolean equalsNonHost(a_2 a, a_2 b);
}
