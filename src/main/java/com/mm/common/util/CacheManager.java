/*
 * Persists values as one file per key under cacheDir/CacheManager. Each file starts with a long
 * expiry time in ms, followed by the serialized value. All put variants go through write and all
 * getters through read. Both are synchronized on the singleton, so within one process a write and
 * a read of the same key never interleave.
 */
package com.mm.common.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A disk cache of strings, JSON objects and Serializable objects, one file per key under the app's
 * cache dir. An entry put with a save time in seconds reads as absent (and is deleted) once that
 * time has passed; without one it stays until removed.
 */
public class CacheManager {
    private static CacheManager instance;
    private final File dir;

    private CacheManager(File dir) {
        this.dir = dir;
    }

    public static synchronized CacheManager getInstance(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "CacheManager");
        // A new instance is made only when none exists yet or the cache dir path has changed.
        // Otherwise every caller shares one instance.
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new CacheManager(dir);
        }
        return instance;
    }

    public static CacheManager get(Context context) {
        return getInstance(context);
    }

    public void put(String key, String value) {
        write(key, value, 0);
    }

    public void put(String key, String value, int saveTimeSeconds) {
        write(key, value, saveTimeSeconds);
    }

    /**
     * The JSON is stored as its string form, so getString returns it as text and getJsonObject
     * parses it again. A null JSONObject removes the key.
     */
    public void put(String key, JSONObject value) {
        write(key, value == null ? null : value.toString(), 0);
    }

    public void put(String key, Serializable value) {
        write(key, value, 0);
    }

    public void put(String key, Serializable value, int saveTimeSeconds) {
        write(key, value, saveTimeSeconds);
    }

    public Object getAsObject(String key) {
        return read(key);
    }

    public Object getObject(String key) {
        return read(key);
    }

    public String getString(String key) {
        Object value = read(key);
        return value instanceof String ? (String) value : null;
    }

    public JSONObject getJsonObject(String key) {
        String json = getString(key);
        try {
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public synchronized void remove(String key) {
        file(key).delete();
    }

    private File file(String key) {
        // The MD5 of the key makes any key string, including one with slashes, a fixed-length file
        // name. Two different keys collide only if their hashes match.
        return new File(dir, Md5Util.md5(key));
    }

    private synchronized void write(String key, Serializable value, int saveTimeSeconds) {
        if (value == null) {
            remove(key);
            return;
        }
        dir.mkdirs();
        // Example: a save time of 60 s at now = T ms stores T + 60000. A save time of 0 or less
        // stores 0, meaning the entry never expires. The 1000L keeps the product in long
        // arithmetic: 3,000,000 s × 1000 would exceed the int range.
        long expiresAt = saveTimeSeconds > 0 ? System.currentTimeMillis() + saveTimeSeconds * 1000L : 0;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeLong(expiresAt);
            out.writeObject(value);
        } catch (Exception e) {
            LogUtils.e("CacheManager put " + key + ": " + e);
            // Deletes a partly written file so that a later read finds nothing instead of a
            // truncated entry.
            remove(key);
        }
    }

    private synchronized Object read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            long expiresAt = in.readLong();
            if (expiresAt == 0 || System.currentTimeMillis() < expiresAt) {
                return in.readObject();
            }
        } catch (Exception e) {
            LogUtils.e("CacheManager get " + key + ": " + e);
        }
        // Reached when an entry has expired or its file cannot be read or deserialized. The file
        // is deleted and the caller gets null, the same result as a missing key.
        file.delete();
        return null;
    }
}
