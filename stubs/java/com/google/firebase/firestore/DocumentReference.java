package com.google.firebase.firestore;

/**
 * Stand-in for Firestore's DocumentReference (see FirebaseFirestore): the path of one document,
 * whose subcollections can be asked for.
 */
public class DocumentReference {

    private final String mPath;

    DocumentReference(String path) {
        mPath = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(mPath + "/" + collectionPath);
    }
}
