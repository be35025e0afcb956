/*
 * Marks a Siren object that also exposes a list of class-type strings.
 */
package it.galrivex.mobile.commonassets.model;

import java.util.List;

public interface IEmbeddeddableEntity extends ISirenObject {
	List<String> getClassType();
}
