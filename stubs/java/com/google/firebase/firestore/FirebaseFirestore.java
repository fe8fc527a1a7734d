package com.google.firebase.firestore;

/**
 * Stand-in for Cloud Firestore (com.google.firebase.firestore, which no registry here serves): the
 * documents are those of the stand-in server (stubs/server), read over HTTP from the address in the
 * system property guide.server. Collection and document paths, whereEqualTo, orderBy and snapshot
 * listeners that fire again when the documents change. Only the members the app calls.
 */
public class FirebaseFirestore {

    private static FirebaseFirestore sInstance;

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseFirestore();
        }
        return sInstance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
