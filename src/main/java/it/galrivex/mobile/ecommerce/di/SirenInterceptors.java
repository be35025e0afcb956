/*
 * Qualifier annotation that tells apart bindings of one type under its own name.
 */
package it.galrivex.mobile.ecommerce.di;

import java.lang.annotation.Documented;

import javax.inject.Qualifier;

@Documented
@Qualifier
public @interface SirenInterceptors {

}
