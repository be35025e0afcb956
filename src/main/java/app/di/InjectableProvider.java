/*
 * Raw javax.inject Provider subtype; ScopedProvider both implements it and wraps instances of it.
 */
package app.di;

import javax.inject.Provider;

public interface InjectableProvider extends Provider {}
