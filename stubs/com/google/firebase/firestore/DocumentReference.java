// Stand-in for Cloud Firestore's DocumentReference (not served by the registry): reads and writes
// one document of the FirebaseFirestore stand-in. Tasks complete at once.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(firestore.read(path)));
    }

    /** Replaces the document with data, a map or an object whose getters give the fields. */
    public Task<Void> set(Object data) {
        Object encoded = FirebaseFirestore.encode(data);
        if (!(encoded instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map or a custom object, but it was " + data);
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> fields = (Map<String, Object>) encoded;
        firestore.write(path, fields);
        return Tasks.forResult(null);
    }

    /** Sets top-level fields given as field, value, field, value...; fails if the document is absent. */
    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update(): fields and values must come in pairs.");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put(field, FirebaseFirestore.encode(value));
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
            fields.put((String) moreFieldsAndValues[i], FirebaseFirestore.encode(moreFieldsAndValues[i + 1]));
        }
        if (!firestore.update(path, fields)) {
            return Tasks.forException(new FirebaseException("NOT_FOUND: No document to update: " + path));
        }
        return Tasks.forResult(null);
    }
}
