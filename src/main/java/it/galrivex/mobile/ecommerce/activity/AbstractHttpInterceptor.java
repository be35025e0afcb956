/*
 * Package-private abstract base that adds no members to the foreground executor's HTTP callback.
 */
package it.galrivex.mobile.ecommerce.activity;

import app.http.ForegroundExecutor;

abstract class AbstractHttpInterceptor implements ForegroundExecutor.HttpCallback {


}
