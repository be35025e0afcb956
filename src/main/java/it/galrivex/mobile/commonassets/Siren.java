/*
 * Four JSR-330 qualifier annotations that tell apart injected bindings of the same type.
 */
package it.galrivex.mobile.commonassets;

import java.lang.annotation.Documented;

import javax.inject.Qualifier;

public class Siren {

	@Documented
	@Qualifier
	public @interface UiElementsSet {}

	@Documented
	@Qualifier
	public @interface FragmentSet {}

	@Documented
	@Qualifier
	public @interface Foreground {}

	@Documented
	@Qualifier
	public @interface Background {}
}
