/*
 * Stand-in for SnappyDB's native library (libsnappydb-native is built for Android devices only):
 * a Robolectric shadow of com.snappydb.internal.DBImpl's native methods over an in-memory store,
 * one per database path, kept for the life of the process. DBImpl's own Java code (Kryo
 * included) runs unchanged on top of it. Registered in robolectric.properties.
 */
package stubs;

import com.snappydb.SnappydbException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

@Implements(className = "com.snappydb.internal.DBImpl", isInAndroidSdk = false)
public class ShadowSnappyDB {
    private static final Map<String, TreeMap<String, Object>> DATABASES = new HashMap<>();

    private TreeMap<String, Object> store;

    @Implementation
    protected static void __staticInitializer__() {
        // the real one loads the native library
    }

    public static void reset() {
        synchronized (DATABASES) {
            DATABASES.clear();
        }
    }

    @Implementation
    protected void __open(String path) {
        synchronized (DATABASES) {
            store = DATABASES.get(path);
            if (store == null) {
                store = new TreeMap<>();
                DATABASES.put(path, store);
            }
        }
    }

    @Implementation
    protected void __close() {
        store = null;
    }

    @Implementation
    protected boolean __isOpen() {
        return store != null;
    }

    private void set(String key, Object value) throws SnappydbException {
        if (store == null) throw new SnappydbException("Database is not open");
        synchronized (store) {
            store.put(key, value);
        }
    }

    private Object read(String key) throws SnappydbException {
        if (store == null) throw new SnappydbException("Database is not open");
        synchronized (store) {
            if (!store.containsKey(key)) throw new SnappydbException("Failed to get " + key + ": NotFound");
            return store.get(key);
        }
    }

    @Implementation
    protected void __put(String key, byte[] value) throws SnappydbException {
        set(key, value.clone());
    }

    @Implementation
    protected void __put(String key, String value) throws SnappydbException {
        set(key, value);
    }

    @Implementation
    protected void __del(String key) throws SnappydbException {
        if (store == null) throw new SnappydbException("Database is not open");
        synchronized (store) {
            store.remove(key);
        }
    }

    @Implementation
    protected byte[] __getBytes(String key) throws SnappydbException {
        return ((byte[]) read(key)).clone();
    }

    @Implementation
    protected String __get(String key) throws SnappydbException {
        return String.valueOf(read(key));
    }

}
