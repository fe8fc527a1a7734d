package com.google.firebase.firestore;

/**
 * Stand-in for Firestore's DocumentChange (see FirebaseFirestore): a document that is new or
 * changed since the listener's last snapshot.
 */
public class DocumentChange {

    private final QueryDocumentSnapshot mDocument;

    DocumentChange(QueryDocumentSnapshot document) {
        mDocument = document;
    }

    public QueryDocumentSnapshot getDocument() {
        return mDocument;
    }
}
