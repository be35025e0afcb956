/*
 * Contract for a key-based cache that stores Siren entities, JSON, strings and streams with a date
 * and tag, reads them back as Entry objects or as files, and removes them by key or by tag.
 */
package cache;

import it.galrivex.mobile.commonassets.model.ISirenEntity;

import siren.io.SirenParseException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * Creates and lookups cache entries.
 */
public interface SirenCache {
    /**
     * Read-only view of a cached item: its date, MIME type, tag and stored value.
     */
    public interface Entry {
        Date getDate();

        String getMimeType();

        String getTag();

        Object getValue() throws IOException;
    }

    void remove(String key) throws IOException;

    void removeByTag(String tag) throws IOException;

    /**
     * Returns a cached file
     *
     * @return the file entry
     * @throws IOException
     */
    Entry getFile(String key) throws IOException;

    /**
     * Finds a cached Siren entry.
     *
     * @param key
     */
    Entry getEntry(String key) throws IOException, SirenParseException;

    void putJson(String key, String value, Date date, String tag) throws IOException, SirenParseException;

    void putString(String key, String value, String mimeType, Date date, String tag);

    void putSiren(String key, ISirenEntity value, Date date, String tag);

    void putStream(String key, InputStream stream, String mimeType, Date date, String tag) throws IOException;
}
