/*
 * Supplies the Random that RandomIntSource works from; ThreadLocalRandom.current() returns the
 * calling thread's generator, so nothing is stored here or shared between threads.
 */
package app.random.platform;

import app.random.RandomIntSource;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Random source backed by the calling thread's ThreadLocalRandom.
 */
public class Api34RandomSource extends RandomIntSource {
    @Override
    public Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
