/*
 * Creates daemon threads at minimum priority, named by the prefix plus a counter that starts at 1.
 * A factory built with "worker-" yields "worker-1", "worker-2" and so on.
 */
package it.galrivex.mobile.commonassets.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

        private final String namePrefix;
        private final AtomicInteger                                  counter;

        public NamedThreadFactory( String name ) {
            namePrefix = name;
            // AtomicInteger keeps the numbers unique when several threads request new threads at
            // the same time.
            counter = new AtomicInteger(   1 );
        }

        @Override
        public Thread newThread( Runnable r ) {
            Thread result = new Thread( r, namePrefix + counter.getAndIncrement() );
            // Daemon threads do not keep the JVM from exiting.
            result.setDaemon( true );
            result.setPriority( Thread.MIN_PRIORITY );

            return result;
        }
    }
