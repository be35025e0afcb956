/*
 * Checks that a queue token taken from the queueittoken parameter of a redirect URL is sent as the
 * X-queueittoken header, and that it is no longer sent once its validity has run out. setUp gives
 * each test a fresh QueueManager and injects the application's private "queue" preferences into
 * its sharedPreferences field before any token call is made.
 */
package it.galrivex.mobile.commonassets.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QueueManagerTest {
    private QueueManager queueManager;

    @Before
    public void setUp() {
        queueManager = new QueueManager();
        queueManager.sharedPreferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("queue", Context.MODE_PRIVATE);
    }

    @Test
    public void capturedTokenIsSentUntilItsValidityRunsOut() {
        queueManager.captureToken("https://queue.example/after?queueittoken=abc123");
        Map headers = queueManager.addTokenHeader(new HashMap());
        assertEquals("abc123", headers.get("X-queueittoken"));

        // A validity of "-1" makes hasToken false. After that, addTokenHeader is given null and
        // must still return a map, one that has no token header.
        queueManager.setValidity("-1");
        assertFalse(queueManager.hasToken());
        assertNull(queueManager.addTokenHeader(null).get("X-queueittoken"));
    }
}
