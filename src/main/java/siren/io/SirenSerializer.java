package siren.io;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.io.InputStream;
import java.io.Writer;

/**
 * Converts siren objects to text, through a Writer or as a String, and reads an input stream back
 * into a siren entity.
 */
public interface SirenSerializer {
	void write(ISirenObject sirenObject, Writer writer);
	ISirenEntity read(InputStream inputStream);
	String serialize(ISirenObject sirenObject);
}
