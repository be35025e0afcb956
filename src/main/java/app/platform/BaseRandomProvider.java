/*
 * Builds a RandomIntSource whose getRandom gives each thread its own java.util.Random, created on
 * that thread's first call.
 */
package app.platform;

import app.random.RandomIntSource;
import app.random.RandomSourceBase;

import java.util.Random;

/**
 * Gives the random source for the platform; this default keeps one java.util.Random per thread.
 */
public class BaseRandomProvider {
    public RandomSourceBase createRandomSource() {
        return new RandomIntSource() {
            // The ThreadLocal is a field of each source, so sources from separate
            // createRandomSource calls never share a Random.
            private final ThreadLocal<Random> random = new ThreadLocal<Random>() {
                @Override
                protected Random initialValue() {
                    return new Random();
                }
            };

            @Override
            public Random getRandom() {
                return random.get();
            }
        };
    }
}
