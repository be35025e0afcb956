/*
 * Sets the JUnit lifecycle for the app tests. A server is started once per test class, and its
 * data is reset before each test. After each test the screen the test reached is left, Toothpick's
 * scopes are reset and the Logger's static sink list is emptied by reflection.
 */
package it.galrivex.mobile.ecommerce;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.util.List;

import logging.Logger;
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

    /** The stand-in starts each test from its data file, so no test sees another's orders, lists or cart. */
    @Before
    public void freshServer() {
        AppStart.server.reset();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.leave();
        Toothpick.reset();
        // the app's Logger keeps the sinks each Application adds in a static list as well: without this, a test logs
        // each line once per test before it and keeps those tests' apps (their LogManagers) alive
        Field sinks = Logger.class.getDeclaredField("sinks");
        sinks.setAccessible(true);
        ((List<?>) sinks.get(null)).clear();
    }
}
