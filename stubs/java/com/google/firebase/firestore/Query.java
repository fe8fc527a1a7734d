/*
 * Fetches the whole collection and filters and sorts it on the device, unlike Firestore, which
 * runs the query on the server.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Firestore's Query (see FirebaseFirestore). A snapshot listener reads the
 * collection's documents from the server (GET {guide.server}/firestore/{path}) every
 * POLL_MILLIS, keeps those that match the where-filters in the asked order, and calls the listener
 * on the main thread: once at once, then whenever documents are added, changed or removed.
 * Without a reachable server the first snapshot is empty, like an empty offline cache.
 */
public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    private static final long POLL_MILLIS = 500;
    private static final ScheduledExecutorService POLLER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "firestore-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private final String mPath;
    private final Map<String, Object> mWhere;
    private final String mOrderBy;
    private final Direction mDirection;

    Query(String path) {
        this(path, new HashMap<>(), null, Direction.ASCENDING);
    }

    private Query(String path, Map<String, Object> where, String orderBy, Direction direction) {
        mPath = path;
        mWhere = where;
        mOrderBy = orderBy;
        mDirection = direction;
    }

    String getPath() {
        return mPath;
    }

    public Query whereEqualTo(String field, Object value) {
        Map<String, Object> where = new HashMap<>(mWhere);
        where.put(field, value);
        return new Query(mPath, where, mOrderBy, mDirection);
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(mPath, mWhere, field, direction);
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Map<String, JsonElement> known = new HashMap<>();
        boolean[] state = {true, false}; // first snapshot pending, removed
        ScheduledFuture<?> poll = POLLER.scheduleWithFixedDelay(() -> {
            List<JsonObject> documents = fetch();
            List<DocumentChange> changes = new ArrayList<>();
            if (documents != null) {
                Map<String, JsonElement> gone = new HashMap<>(known);
                for (JsonObject document : documents) {
                    String id = document.get("id").getAsString();
                    JsonElement data = document.get("data");
                    gone.remove(id);
                    JsonElement before = known.put(id, data);
                    if (!data.equals(before)) {
                        changes.add(new DocumentChange(before == null ? DocumentChange.Type.ADDED : DocumentChange.Type.MODIFIED,
                                new QueryDocumentSnapshot(data.getAsJsonObject())));
                    }
                }
                for (Map.Entry<String, JsonElement> removed : gone.entrySet()) {
                    known.remove(removed.getKey());
                    changes.add(new DocumentChange(DocumentChange.Type.REMOVED, new QueryDocumentSnapshot(removed.getValue().getAsJsonObject())));
                }
            }
            if (state[0] || !changes.isEmpty()) {
                state[0] = false;
                QuerySnapshot snapshot = new QuerySnapshot(changes);
                main.post(() -> {
                    if (!state[1]) {
                        listener.onEvent(snapshot, null);
                    }
                });
            }
        }, 0, POLL_MILLIS, TimeUnit.MILLISECONDS);
        return () -> {
            state[1] = true;
            poll.cancel(false);
        };
    }

    /** The matching documents in order, or null when the server can't be read. */
    private List<JsonObject> fetch() {
        String server = System.getProperty("guide.server");
        if (server == null || server.isEmpty()) {
            return null;
        }
        JsonArray all;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.replaceAll("/+$", "") + "/firestore/" + mPath).openConnection();
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                all = JsonParser.parseReader(reader).getAsJsonArray();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // The listener never receives an error, unlike Firestore, which passes a
            // FirebaseFirestoreException to onEvent.
            return null;
        }
        List<JsonObject> documents = new ArrayList<>();
        for (JsonElement element : all) {
            JsonObject data = element.getAsJsonObject().getAsJsonObject("data");
            boolean match = true;
            for (Map.Entry<String, Object> where : mWhere.entrySet()) {
                JsonElement value = data.get(where.getKey());
                // Compares string forms, so 1 matches "1" and true matches "true", unlike
                // Firestore, where values of different types never match.
                match &= value != null && !value.isJsonNull() && value.getAsString().equals(String.valueOf(where.getValue()));
            }
            if (match) {
                documents.add(element.getAsJsonObject());
            }
        }
        if (mOrderBy != null) {
            Comparator<JsonObject> order = Comparator.comparingDouble(d -> {
                JsonElement value = d.getAsJsonObject("data").get(mOrderBy);
                // A missing or null field sorts as 0, unlike Firestore, which leaves such
                // documents out of an ordered query.
                return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
            });
            documents.sort(mDirection == Direction.ASCENDING ? order : order.reversed());
        }
        return documents;
    }
}
