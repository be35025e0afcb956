/*
 * Caches Siren data in two disk caches plus an in-memory map keyed by the same strings. Siren
 * entities and JSON go to sirenCache and are read back parsed by getEntry; strings and streams go
 * to streamCache and are read back by getFile as files copied into directory. getEntry and
 * putSiren keep parsed entities in the map, while putJson, putSiren and the removal methods drop
 * stale map entries. Every disk read or write runs under the instance lock, and each write either
 * commits its editor or aborts it.
 */
package cache;

import android.webkit.MimeTypeMap;

import app.cache.disk.CacheEditor;
import app.cache.disk.CacheSnapshot;
import app.cache.disk.DiskCache;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.util.IoUtils;
import it.galrivex.mobile.commonassets.util.WeakValueMap;

import logging.Logger;

import siren.io.SirenParseException;
import siren.io.SirenSerializeException;
import siren.io.SirenSerializer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * A cache for Siren entities.
 */
public class SirenCacheImpl implements SirenCache {
    private final DiskCache sirenCache;
    private final DiskCache streamCache;
    /**
     * Parsed entries by key, checked before any disk access; getEntry and putSiren fill it, while
     * getFile only reads from it.
     */
    private Map<String, Object> entries;
    private SirenSerializer sirenParser;
    private File directory;

    public SirenCacheImpl(DiskCache sirenCache, DiskCache streamCache, File directory, SirenSerializer sirenParser) {
        this.sirenCache = sirenCache;
        this.streamCache = streamCache;
        this.directory = directory;
        this.entries = new WeakValueMap();
        this.sirenParser = sirenParser;
    }

    /**
     * The tag argument goes into the editor's tag slot and keyValue into its key slot; putStream
     * passes the caller's MIME type and tag in those positions. On IOException the partial write
     * is aborted unless already committed, then rethrown.
     */
    private void writeStream(DiskCache diskCache, String key, InputStream inputStream, String tag, Date date, String keyValue) throws IOException {
        synchronized (this) {
            CacheEditor cacheEditor = null;

            try {
                cacheEditor = diskCache.edit(key);
                IoUtils.copyStream(inputStream, cacheEditor.newOutputStream(0));
                cacheEditor.setLastModified(date);
                cacheEditor.setTag(tag);
                cacheEditor.setKey(keyValue);
                cacheEditor.commit();
            } catch (IOException ioEx) {
                Logger.logError(ioEx, "Cannot write stream in cache directory");
                if (cacheEditor != null) {
                    cacheEditor.abortUnlessCommitted();
                }
                throw ioEx;
            }
        }
    }

    /**
     * Same commit-or-abort write for a string value in slot 0; any exception is rethrown through
     * sneakyThrow, so a checked IOException reaches callers whose signatures do not declare it.
     */
    private void writeString(DiskCache diskCache, String str, String str1, String mimeType, Date lastModified, String eTag) {
        try {
            synchronized (this) {
                CacheEditor cacheEditor = null;

                try {
                    cacheEditor = diskCache.edit(str);
                    cacheEditor.setValue(0, str1);
                    cacheEditor.setLastModified(lastModified);
                    cacheEditor.setTag(mimeType);
                    cacheEditor.setKey(eTag);
                    cacheEditor.commit();
                } catch (IOException ioEx) {
                    if (cacheEditor != null) {
                        cacheEditor.abortUnlessCommitted();
                    }
                    throw ioEx;
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public synchronized void removeByTag(String str) {
        // Drops in-memory entries whose tag equals the argument, then hands the same string to
        // evict on both disk caches.
        for (Map.Entry next : entries.entrySet()) {
            Entry entry = (Entry) next.getValue();
            if (entry != null && str.equals(entry.getTag())) {
                entries.remove(next.getKey());
            }
        }
        sirenCache.evict(str);
        streamCache.evict(str);
    }

    @Override
    public Entry getEntry(String str) throws IOException {
        // Unlocked fast path; the lookup is repeated under the lock so a caller that waited on the
        // lock reuses the entry another caller just parsed instead of reading the disk again.
        Entry entry = (Entry) this.entries.get(str);
        if (entry != null) {
            return entry;
        }
        synchronized (this) {
            entry = (Entry) this.entries.get(str);
            if (entry == null) {
                CacheSnapshot cacheSnapshot = this.sirenCache.get(str);
                if (cacheSnapshot != null) {
                    try {
                        InputStream inputStream = cacheSnapshot.newInputStream(0);
                        ISirenEntity sirenEntity = this.sirenParser.read(inputStream);
                        entry = new CacheEntry(cacheSnapshot.getTag(), cacheSnapshot.getFilePath(), cacheSnapshot.getLastModified(), sirenEntity);
                        this.entries.put(str, entry);
                        Logger.log("Reading Siren from disk: %s", str);
                    } catch (SirenParseException parseEx) {
                        // A malformed entry is deleted from memory and disk and null is returned,
                        // so the next read misses instead of failing again.
                        Logger.logError(parseEx, "Cache entry %s is malformed", str);
                        this.entries.remove(str);
                        this.sirenCache.remove(str);
                    } finally {
                        cacheSnapshot.close();
                    }
                }
            }
        }
        return entry;
    }

    @Override
    public void putString(String str, String str2, String mimeType, Date lastModified, String eTag) {
        // Strings go to streamCache, not sirenCache, and never enter the in-memory map.
        writeString(streamCache, str, str2, mimeType, lastModified, eTag);
    }

    @Override
    public void putStream(String str, InputStream inputStream, String tag, Date date, String keyValue) throws IOException {
        writeStream(streamCache, str, inputStream, tag, date, keyValue);
    }

    @Override
    public void putSiren(String str, ISirenEntity iSirenEntity, Date date, String tag) {
        try {
            synchronized (this) {
                BufferedWriter writer = null;
                CacheEditor cacheEditor = null;
                OutputStream outputStream = null;
                try {
                    // The old parsed entry is dropped first so that after a failed write the next
                    // getEntry reads from disk.
                    entries.remove(str);
                    cacheEditor = sirenCache.edit(str);
                    outputStream = cacheEditor.newOutputStream(0);
                    writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                    sirenParser.write(iSirenEntity, writer);
                    // Closing the writer flushes the buffered UTF-8 text into the editor's stream
                    // before commit; the quiet closes in finally cover the error paths.
                    writer.close();
                    cacheEditor.setLastModified(date);
                    cacheEditor.setTag("application/json");
                    cacheEditor.setKey(tag);
                    cacheEditor.commit();
                    // The map entry stores the caller's tag and application/json, while on disk
                    // application/json sits in the tag slot and the caller's tag in the key slot.
                    this.entries.put(str, new CacheEntry(tag, "application/json", date, iSirenEntity));
                } catch (IOException | SirenSerializeException e) {
                    if (cacheEditor != null) {
                        cacheEditor.abortUnlessCommitted();
                    }
                    // Serializer and I/O failures both surface as IOException, rethrown unchecked
                    // below.
                    throw new IOException(e);
                } finally {
                    IoUtils.closeQuietly(writer);
                    IoUtils.closeQuietly(outputStream);
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public Entry getFile(String str) throws IOException {
        Entry entry = (Entry) this.entries.get(str);
        if (entry != null) {
            return entry;
        }
        synchronized (this) {
            // Unlike getEntry this path has no second map check and never stores its result in the
            // map.
            CacheSnapshot cacheSnapshot = streamCache.get(str);
            if (cacheSnapshot != null) {
                try {
                    InputStream newInputStream = cacheSnapshot.newInputStream(0);
                    // The file name is the last-modified time as yyyy-MM-dd@HH:mm:ss, then the
                    // snapshot key, then a dot and extension when one is found; key abc with
                    // extension png gives the timestamp followed by abc.png.
                    String format = new SimpleDateFormat("yyyy-MM-dd@HH:mm:ss", Locale.US).format(cacheSnapshot.getLastModified());
                    // The extension is looked up with the snapshot's file path in the MIME type
                    // position; a null result leaves the name without an extension.
                    String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(cacheSnapshot.getFilePath());
                    format = extensionFromMimeType != null ?
                            format + cacheSnapshot.getKey() + "." + extensionFromMimeType : format + cacheSnapshot.getKey();
                    File file = new File(this.directory, format);
                    // An existing file with that name is reused as is, so the copy happens once
                    // per name.
                    if (!file.exists()) {
                        IoUtils.copyToFile(newInputStream, file);
                    }
                    entry = new CacheEntry(cacheSnapshot.getTag(), cacheSnapshot.getFilePath(), cacheSnapshot.getLastModified(), file);
                } finally {
                    cacheSnapshot.close();
                }
            }
        }
        return entry;
    }

    @Override
    public void putJson(String str, String str2, Date date, String eTag) {
        synchronized (this) {
            // The JSON text is stored unparsed with application/json in the tag slot, and the map
            // entry is then removed so the next getEntry parses from disk; the lock is reentrant,
            // so writeString's own synchronized block does not wait on this one.
            writeString(sirenCache, str, str2, "application/json", date, eTag);
            entries.remove(str);
        }
    }

    @Override
    public synchronized void remove(String str) {
        entries.remove(str);
        sirenCache.remove(str);
        streamCache.remove(str);
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Because the cast to T is erased, the throwable leaves unchanged; callers write throw
        // sneakyThrow(th) so the compiler sees a RuntimeException at the call site.
        throw (T) throwable;
    }

    /**
     * Immutable holder whose value is a parsed ISirenEntity from getEntry or putSiren and a File
     * from getFile.
     */
    private static class CacheEntry implements Entry {
        private final String tag;
        private final String mimeType;
        private final Date date;
        private final Object value;

        CacheEntry(String str, String str2, Date date, Object obj) {
            tag = str;
            mimeType = str2;
            this.date = date;
            value = obj;
        }

        @Override
        public Date getDate() {
            return date;
        }

        @Override
        public String getMimeType() {
            return mimeType;
        }

        @Override
        public String getTag() {
            return tag;
        }

        @Override
        public Object getValue() {
            return value;
        }
    }
}
