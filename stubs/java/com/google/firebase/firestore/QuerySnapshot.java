package com.google.firebase.firestore;

import java.util.List;

/**
 * Stand-in for Firestore's QuerySnapshot (see FirebaseFirestore): the first snapshot of a listener
 * has every document as a change, the later ones the documents added, changed or removed since.
 */
public class QuerySnapshot {

    private final List<DocumentChange> mChanges;

    QuerySnapshot(List<DocumentChange> changes) {
        mChanges = changes;
    }

    public List<DocumentChange> getDocumentChanges() {
        return mChanges;
    }
}
