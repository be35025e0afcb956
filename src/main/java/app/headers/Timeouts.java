/*
 * Fixes seconds as the unit for timeout values, via TIMEOUT_UNIT.
 */
package app.headers;

import java.util.concurrent.TimeUnit;

public abstract class Timeouts {

    public static final TimeUnit TIMEOUT_UNIT = TimeUnit.SECONDS;
}
