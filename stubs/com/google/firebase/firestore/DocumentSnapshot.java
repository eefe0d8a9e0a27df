// Stand-in for Cloud Firestore's DocumentSnapshot (not served by the registry): a copy of one
// document of the FirebaseFirestore stand-in as it was when read.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    /** The top-level field, or null when it or the document is absent. */
    public Object get(String field) {
        return data == null ? null : data.get(field);
    }

    /** All fields, or null when the document does not exist. */
    public Map<String, Object> getData() {
        return data == null ? null : FirebaseFirestore.copyMap(data);
    }
}
