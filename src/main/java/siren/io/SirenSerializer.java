/*
 * Contract for turning an ISirenObject into text, either written to a Writer or returned as a
 * String, and for reading an ISirenEntity from an InputStream.
 */
package siren.io;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import siren.io.SirenParseException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

public interface SirenSerializer {
	void write(ISirenObject sirenObject, Writer writer) throws SirenSerializeException;
	ISirenEntity read(InputStream inputStream) throws SirenParseException, IOException;
	String serialize(ISirenObject sirenObject) throws SirenSerializeException;
}
