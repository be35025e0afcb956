package it.galrivex.mobile.ecommerce;

import org.junit.After;
import org.junit.BeforeClass;

import toothpick.Toothpick;

/**
 * Base of the tests that start the app: one stand-in server for the run ({@link AppStart#startServer}), and each test
 * ends as a process does: the screen it reached is left ({@link AppStart#leave}) and the scopes go. Toothpick's named scopes are static, and Robolectric keeps static state from one
 * test to the next, so without the reset a test's start would get the last test's singletons (its session among them).
 */
public abstract class FreshApp {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.startServer();
    }

    @After
    public void endProcess() {
        AppStart.leave();
        Toothpick.reset();
    }
}
