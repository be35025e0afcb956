/*
 * Tracks entries in an access-ordered map from file name (the MD5 hex of the key) to metadata,
 * plus a running byte total. It mirrors this on disk as value files, pending .tmp files and one
 * .meta file per entry. open either wipes the directory or rebuilds the map. An Editor writes to
 * .tmp files until commit, where completeEdit renames them into place, rewrites the metadata and
 * trims the eldest entries; get returns a Snapshot that reads the committed files.
 */
package app.cache.disk;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A size-bounded cache of entries in one directory. Each entry has valueCount value files and a
 * metadata file holding its key slot, tag slot and last-modified date. The least recently used
 * entries are dropped when the total size passes maxSize. A directory written under another
 * appVersion is emptied on open.
 *
 * A snapshot's getKey and getTag both return the key slot, and getFilePath returns the tag slot
 * (SirenCacheImpl keeps the caller's tag in the key slot and the mime type in the tag slot);
 * evict(tag) drops the entries whose key slot equals the tag.
 */
public final class LruDiskCache implements DiskCache {

    private static final String VERSION_FILE = "cache.version";
    private static final String META = ".meta";

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    /**
     * Sum of the value file lengths of the mapped entries; .meta and .tmp files aren't counted, so
     * the directory can hold more than maxSize bytes.
     */
    private long size;
    /** File name of each entry to its metadata, in access order. */
    private final LinkedHashMap<String, Meta> entries = new LinkedHashMap<>(16, 0.75f, true);

    /**
     * length is never written to the .meta file; readEntries and completeEdit measure it from the
     * value files.
     */
    private static final class Meta {
        String cacheKey;
        String keySlot;
        String tagSlot;
        long lastModified;
        long length;
    }

    private LruDiskCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static LruDiskCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        // isDirectory is tested first because mkdirs returns false for a directory that already
        // exists.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create cache directory " + directory);
        }
        LruDiskCache cache = new LruDiskCache(directory, valueCount, maxSize);
        File versionFile = new File(directory, VERSION_FILE);
        String version = String.valueOf(appVersion);
        // A missing or unreadable version file reads as null, which never matches; e.g. appVersion
        // 3 over a file reading 2 drops every entry.
        if (!version.equals(readFirstLine(versionFile))) {
            // This deletes the version file as well, so it is rewritten right after, and the map
            // stays empty with size 0.
            deleteContents(directory);
            writeText(versionFile, version);
        } else {
            cache.readEntries();
        }
        return cache;
    }

    private void readEntries() {
        File[] files = directory.listFiles();
        List<File> metas = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(META)) {
                    metas.add(f);
                }
            }
        }
        // Oldest first, so the access order starts from the file times.
        metas.sort((a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File f : metas) {
            String name = f.getName().substring(0, f.getName().length() - META.length());
            Meta meta = readMeta(f);
            // An unreadable or truncated .meta file drops the whole entry, its value and .tmp
            // files included.
            if (meta == null) {
                deleteEntryFiles(name);
                continue;
            }
            meta.length = entryLength(name);
            entries.put(name, meta);
            size += meta.length;
        }
    }

    @Override
    public synchronized CacheEditor edit(String key) {
        return new Editor(key, fileName(key));
    }

    @Override
    public synchronized CacheSnapshot get(String key) throws IOException {
        String name = fileName(key);
        // A lookup in an access-ordered LinkedHashMap moves the entry to the most recent end, away
        // from trimToSize.
        Meta meta = entries.get(name);
        if (meta == null) {
            return null;
        }
        // Touching the .meta file carries this access across a reopen, since readEntries orders
        // entries by file time; the stored date is left alone.
        new File(directory, name + META).setLastModified(System.currentTimeMillis());
        // The snapshot keeps this Meta object and a later commit puts in a new one, so an open
        // snapshot still reports the old slots and date.
        return new Snapshot(name, meta);
    }

    @Override
    public synchronized boolean remove(String key) {
        return removeEntry(fileName(key));
    }

    @Override
    public synchronized void evict(String tag) {
        // Names are collected first because removing from the map while iterating its entrySet
        // would throw ConcurrentModificationException.
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, Meta> e : entries.entrySet()) {
            if (tag != null && tag.equals(e.getValue().keySlot)) {
                names.add(e.getKey());
            }
        }
        for (String name : names) {
            removeEntry(name);
        }
    }

    private boolean removeEntry(String name) {
        Meta meta = entries.remove(name);
        if (meta == null) {
            return false;
        }
        size -= meta.length;
        deleteEntryFiles(name);
        return true;
    }

    private synchronized void completeEdit(Editor editor) throws IOException {
        // An index with no .tmp file keeps its committed value; e.g. with valueCount 2, writing
        // only index 1 leaves value 0 as it was.
        for (int i = 0; i < valueCount; i++) {
            File tmp = editor.tmpFile(i);
            if (tmp.exists()) {
                File clean = valueFile(editor.name, i);
                clean.delete();
                if (!tmp.renameTo(clean)) {
                    throw new IOException("Cannot commit " + clean);
                }
            }
        }
        // Removed and put back so that even an existing entry moves to the most recent end.
        Meta old = entries.remove(editor.name);
        Meta meta = new Meta();
        meta.cacheKey = editor.cacheKey;
        // A slot the editor never set keeps the old entry's value; for a new entry it stays null.
        meta.keySlot = editor.keySlot != null ? editor.keySlot : old != null ? old.keySlot : null;
        meta.tagSlot = editor.tagSlot != null ? editor.tagSlot : old != null ? old.tagSlot : null;
        Date date = editor.lastModified != null ? editor.lastModified : new Date();
        meta.lastModified = date.getTime();
        writeMeta(new File(directory, editor.name + META), meta);
        if (old != null) {
            size -= old.length;
        }
        meta.length = entryLength(editor.name);
        entries.put(editor.name, meta);
        size += meta.length;
        // Runs after the put, so the new entry goes last; if it alone passes maxSize, it is
        // dropped too and size ends at 0.
        trimToSize();
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Meta>> it = entries.entrySet().iterator();
        // Iteration runs from least to most recently used; e.g. maxSize 100 with entries of 60, 30
        // and 40 bytes (130 in all) removes only the 60-byte one, leaving 70.
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Meta> eldest = it.next();
            it.remove();
            size -= eldest.getValue().length;
            deleteEntryFiles(eldest.getKey());
        }
    }

    private final class Editor implements CacheEditor {
        private final String cacheKey;
        private final String name;
        private String keySlot;
        private String tagSlot;
        private Date lastModified;
        /**
         * Set before the commit work runs, so a failed commit isn't retried and
         * abortUnlessCommitted then does nothing.
         */
        private boolean done;

        Editor(String cacheKey, String name) {
            this.cacheKey = cacheKey;
            this.name = name;
        }

        File tmpFile(int index) {
            return new File(directory, name + "." + index + ".tmp");
        }

        @Override
        public void setKey(String key) {
            // completeEdit reads null as keep the old slot, so a slot that was set can't be
            // cleared to null.
            this.keySlot = key;
        }

        @Override
        public void setTag(String tag) {
            this.tagSlot = tag;
        }

        @Override
        public void setLastModified(Date date) {
            this.lastModified = date;
        }

        @Override
        public void setValue(int index, String value) {
            try {
                // Each call replaces the whole .tmp file with the UTF-8 bytes; a bad index throws
                // before any file is opened.
                writeText(tmpFile(checkIndex(index)), value);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public OutputStream newOutputStream(int index) {
            try {
                // The caller owns the stream and must close it before commit, which renames and
                // measures the file.
                return new FileOutputStream(tmpFile(checkIndex(index)));
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void commit() {
            if (done) {
                return;
            }
            done = true;
            try {
                completeEdit(this);
            } catch (IOException e) {
                deleteTmpFiles();
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void abort() {
            done = true;
            deleteTmpFiles();
        }

        @Override
        public void abortUnlessCommitted() {
            if (!done) {
                abort();
            }
        }

        private void deleteTmpFiles() {
            for (int i = 0; i < valueCount; i++) {
                tmpFile(i).delete();
            }
        }
    }

    private final class Snapshot implements CacheSnapshot {
        private final String name;
        private final Meta meta;
        private final List<InputStream> streams = new ArrayList<>();

        Snapshot(String name, Meta meta) {
            this.name = name;
            this.meta = meta;
        }

        @Override
        public String getKey() {
            return meta.keySlot;
        }

        @Override
        public String getFilePath() {
            return meta.tagSlot;
        }

        @Override
        public String getTag() {
            return meta.keySlot;
        }

        @Override
        public Date getLastModified() {
            return new Date(meta.lastModified);
        }

        @Override
        public InputStream newInputStream(int index) {
            try {
                // The file is opened at read time, so a commit after get but before this call
                // yields the new bytes.
                InputStream in = new FileInputStream(valueFile(name, checkIndex(index)));
                streams.add(in);
                return in;
            } catch (FileNotFoundException e) {
                return null;
            }
        }

        @Override
        public void close() {
            for (InputStream in : streams) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private int checkIndex(int index) {
        // Valid indexes run from 0 to valueCount - 1; e.g. with valueCount 2, index 2 throws.
        if (index < 0 || index >= valueCount) {
            throw new IllegalArgumentException("Value index " + index + " out of " + valueCount);
        }
        return index;
    }

    private File valueFile(String name, int index) {
        return new File(directory, name + "." + index);
    }

    private long entryLength(String name) {
        long length = 0;
        for (int i = 0; i < valueCount; i++) {
            length += valueFile(name, i).length();
        }
        return length;
    }

    private void deleteEntryFiles(String name) {
        for (int i = 0; i < valueCount; i++) {
            valueFile(name, i).delete();
            // .tmp files go too, so an entry dropped during an edit leaves no pending values
            // behind.
            new File(directory, name + "." + i + ".tmp").delete();
        }
        new File(directory, name + META).delete();
    }

    /**
     * Any key becomes 32 lowercase hex characters, two per MD5 byte; "%02x" renders a byte of -1
     * as "ff", not with a sign, so names have a fixed length whatever the key holds.
     */
    private static String fileName(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // Metadata: cache key, key slot, tag slot, last-modified millis; one per line, "\0" for null.
    private static void writeMeta(File file, Meta meta) throws IOException {
        try (BufferedWriter w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
            // Escaping keeps each field on one line; e.g. a key slot holding a, newline, b is
            // written as a, backslash, n, b. The date is written as epoch millis.
            w.write(escape(meta.cacheKey) + "\n" + escape(meta.keySlot) + "\n" + escape(meta.tagSlot) + "\n" + meta.lastModified + "\n");
        }
    }

    private static Meta readMeta(File file) {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            Meta meta = new Meta();
            meta.cacheKey = unescape(r.readLine());
            meta.keySlot = unescape(r.readLine());
            meta.tagSlot = unescape(r.readLine());
            meta.lastModified = Long.parseLong(r.readLine());
            return meta;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static String escape(String value) {
        // Backslashes are doubled before newlines are escaped, so a real backslash followed by n
        // stays apart from an escaped newline.
        return value == null ? "\0" : value.replace("\\", "\\\\").replace("\n", "\\n");
    }

    private static String unescape(String line) {
        if (line == null) {
            throw new IllegalStateException("truncated metadata");
        }
        if ("\0".equals(line)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            // Any escaped character other than n is taken literally, so a doubled backslash gives
            // one; a lone backslash at the end of the line is kept.
            if (c == '\\' && i + 1 < line.length()) {
                char n = line.charAt(++i);
                sb.append(n == 'n' ? '\n' : n);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String readFirstLine(File file) {
        if (!file.exists()) {
            return null;
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            return r.readLine();
        } catch (IOException e) {
            return null;
        }
    }

    private static void writeText(File file, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Subdirectories are emptied before they are deleted, since File.delete fails on a non-empty
     * directory.
     */
    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteContents(f);
                }
                f.delete();
            }
        }
    }
}
