/*
 * Hands every message this logging sink receives to an injected log manager, which takes it on its
 * intercepted path or its normal path depending on the tag.
 */
package it.galrivex.mobile.commonassets.galrivex.logging;

import logging.Logger;

import javax.inject.Inject;

public class LogInterceptor extends Logger.LogSink {

    private logmanager.LogManager logger;

    @Inject
    public LogInterceptor(logmanager.LogManager logger) {
        this.logger = logger;
    }

    @Override
    protected void logMessage(int priority, String tag, String message, Throwable t) {
        // Only priority, tag and message reach the manager; the Throwable argument is not passed
        // on.
        if(logger.shouldIntercept(tag)) {
            logger.logIntercepted(priority, tag, message);
        } else {
            logger.log(priority, tag, message);
        }
    }
}
