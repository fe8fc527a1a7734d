package com.google.firebase.firestore;

/**
 * Stand-in for Firestore's CollectionReference (see FirebaseFirestore): a query on all the
 * documents of a collection path.
 */
public class CollectionReference extends Query {

    CollectionReference(String path) {
        super(path);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(getPath() + "/" + documentPath);
    }
}
