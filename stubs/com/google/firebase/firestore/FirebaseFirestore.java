// Stand-in for Cloud Firestore (not served by the registry): documents of the default app, with no
// server. They are kept in memory and written through to JSON in the app's files dir
// (firestore/documents.json), so what one screen writes the next one reads, also after a restart.
// Access is synchronized, so a stand-in game server may read users/{uid} from another thread.
// Stored values are Firestore's types: String, Boolean, Long (for every integer), Double,
// Timestamp, Map and List; other objects are stored as maps of their getters, named by
// @PropertyName where present.
package com.google.firebase.firestore;

import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.Timestamp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    private static final String TAG = "FirebaseFirestore";
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** Documents by path ("users/<uid>"), for the app they were loaded for. */
    private final Map<String, Map<String, Object>> documents = new HashMap<>();
    private FirebaseApp boundApp;
    private File file;

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        INSTANCE.bind();
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized Map<String, Object> read(String path) {
        bind();
        Map<String, Object> data = documents.get(path);
        return data == null ? null : copyMap(data);
    }

    synchronized void write(String path, Map<String, Object> data) {
        bind();
        documents.put(path, copyMap(data));
        save();
    }

    /** Sets the given top-level fields of an existing document; false when there is none. */
    synchronized boolean update(String path, Map<String, Object> fields) {
        bind();
        Map<String, Object> data = documents.get(path);
        if (data == null) {
            return false;
        }
        // Each key is set as a whole top-level name, so an update of a.b adds a field literally
        // named a.b. Firestore reads a dotted update key as a path into nested maps.
        data.putAll(copyMap(fields));
        save();
        return true;
    }

    /** Loads the documents of the current default app when it is not the one loaded. */
    private synchronized void bind() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (app == boundApp) {
            return;
        }
        boundApp = app;
        file = new File(app.getApplicationContext().getFilesDir(), "firestore/documents.json");
        documents.clear();
        if (!file.exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            JSONObject stored = new JSONObject(new String(bytes, 0, read, StandardCharsets.UTF_8));
            for (Iterator<String> paths = stored.keys(); paths.hasNext(); ) {
                String path = paths.next();
                @SuppressWarnings("unchecked")
                Map<String, Object> data = (Map<String, Object>) fromJson(stored.get(path));
                documents.put(path, data);
            }
        } catch (IOException | JSONException | ClassCastException e) {
            Log.w(TAG, "Could not read " + file, e);
            documents.clear();
        }
    }

    private void save() {
        try {
            JSONObject stored = new JSONObject();
            for (Map.Entry<String, Map<String, Object>> document : documents.entrySet()) {
                stored.put(document.getKey(), toJson(document.getValue()));
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            File temp = new File(file.getPath() + ".tmp");
            try (OutputStream out = new FileOutputStream(temp)) {
                out.write(stored.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (!temp.renameTo(file)) {
                throw new IOException("Cannot replace " + file);
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "Could not write " + file, e);
        }
    }

    /** Converts a value given by the app to a stored value. */
    static Object encode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean
                || value instanceof Long || value instanceof Double || value instanceof Timestamp) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys are turned into strings with String.valueOf, so a key 1 is stored as "1".
                // Firestore's mapper refuses maps whose keys are not strings.
                map.put(String.valueOf(entry.getKey()), encode(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(encode(item));
            }
            return list;
        }
        // Anything else, arrays included, is read through its getters, so an int[] becomes an
        // empty map. Firestore refuses arrays and asks for Lists instead.
        return encodeBean(value);
    }

    /** Maps an object to its public getters (getX/isX), each under its @PropertyName if it has one. */
    private static Map<String, Object> encodeBean(Object bean) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Only public getters are read here. Firestore's mapper also stores public fields and
        // skips members marked @Exclude.
        for (Method method : bean.getClass().getMethods()) {
            String name = method.getName();
            if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length > 0
                    || method.getDeclaringClass() == Object.class || method.getReturnType() == void.class) {
                continue;
            }
            String property;
            if (name.startsWith("get") && name.length() > 3) {
                property = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2 && method.getReturnType() == boolean.class) {
                property = name.substring(2);
            } else {
                continue;
            }
            PropertyName annotation = method.getAnnotation(PropertyName.class);
            property = annotation != null ? annotation.value()
                    : Character.toLowerCase(property.charAt(0)) + property.substring(1);
            try {
                map.put(property, encode(method.invoke(bean)));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Could not serialize " + bean.getClass().getName(), e);
            }
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copyMap(Map<String, Object> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                value = copyMap((Map<String, Object>) value);
            } else if (value instanceof List) {
                value = copyList((List<Object>) value);
            }
            copy.put(entry.getKey(), value);
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> copyList(List<Object> list) {
        List<Object> copy = new ArrayList<>();
        for (Object value : list) {
            if (value instanceof Map) {
                value = copyMap((Map<String, Object>) value);
            } else if (value instanceof List) {
                value = copyList((List<Object>) value);
            }
            copy.add(value);
        }
        return copy;
    }

    /** Stored value to JSON; Timestamp and Double are tagged so they read back as the same type. */
    private static Object toJson(Object value) throws JSONException {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Timestamp) {
            Timestamp timestamp = (Timestamp) value;
            return new JSONObject().put("__type", "timestamp")
                    .put("seconds", timestamp.getSeconds()).put("nanoseconds", timestamp.getNanoseconds());
        }
        if (value instanceof Double) {
            return new JSONObject().put("__type", "double").put("value", value);
        }
        if (value instanceof Map) {
            JSONObject json = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                json.put((String) entry.getKey(), toJson(entry.getValue()));
            }
            return json;
        }
        if (value instanceof List) {
            JSONArray json = new JSONArray();
            for (Object item : (List<?>) value) {
                json.put(toJson(item));
            }
            return json;
        }
        return value;
    }

    private static Object fromJson(Object json) throws JSONException {
        if (json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof Integer || json instanceof Long) {
            return ((Number) json).longValue();
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            String type = object.optString("__type");
            if (type.equals("timestamp")) {
                return new Timestamp(object.getLong("seconds"), object.getInt("nanoseconds"));
            }
            if (type.equals("double")) {
                return object.getDouble("value");
            }
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        return json;
    }
}
