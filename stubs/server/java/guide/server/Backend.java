package guide.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the guide app's backend (stubs/server, see the README): the data of
 * stubs/server/data and what clients posted (reviews, profiles, chats and their messages, orders,
 * uploads), and every answer computed from them. StubServer serves it over HTTP; each method here
 * returns the reply for one endpoint.
 */
final class Backend {

    private static final Map<String, String> LANGUAGES = Map.of("en", "english", "ru", "russian", "de", "german", "zh", "chinese");

    private final JsonArray mObjects;
    private final JsonArray mCategories;
    private final JsonArray mReviews;
    private final JsonObject mSettings;
    private final JsonObject mHome;
    private final JsonObject mChatData;
    private final JsonObject mProfileData;
    private final JsonObject mGeoStyle;

    /** uid -> {fields, multipleFields, auth, facePass, rewards[], events{kind: [count, date]}} */
    private final Map<String, JsonObject> mProfiles = new HashMap<>();
    /** chat id -> the chat's document {userId, title, action, imageURL, users, reads{uid: ms}} */
    private final Map<String, JsonObject> mChats = new LinkedHashMap<>();
    private final Map<String, JsonArray> mMessages = new HashMap<>();
    private final Map<String, JsonObject> mOrders = new LinkedHashMap<>();
    private final List<byte[]> mUploads = new ArrayList<>();
    /** object id -> time of its last posted review: the object counts as changed then */
    private final Map<String, Long> mObjectChanged = new HashMap<>();
    private long mLastTime;
    private final Path mDataDir;

    Backend(Path dataDir) throws IOException {
        mDataDir = dataDir;
        mObjects = read(dataDir, "objects.json").getAsJsonArray();
        mCategories = read(dataDir, "categories.json").getAsJsonArray();
        mReviews = read(dataDir, "reviews.json").getAsJsonArray();
        mSettings = read(dataDir, "settings.json").getAsJsonObject();
        mHome = read(dataDir, "home.json").getAsJsonObject();
        mChatData = read(dataDir, "chats.json").getAsJsonObject();
        mProfileData = read(dataDir, "profile.json").getAsJsonObject();
        mGeoStyle = read(dataDir, "geojson.json").getAsJsonObject();
        for (int i = 0; i < mReviews.size(); i++) {
            mReviews.get(i).getAsJsonObject().addProperty("id", "r" + i);
        }
    }

    private static JsonElement read(Path dir, String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(dir.resolve(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    /** A clock that never repeats a value, so stored items keep their order. */
    private long now() {
        mLastTime = Math.max(mLastTime + 1, System.currentTimeMillis());
        return mLastTime;
    }

    // ---- objects, services, categories, settings, home page

    synchronized StubServer.Reply objects(Long lastUpdate, String lang) {
        String language = LANGUAGES.getOrDefault(lang, "english");
        boolean known = false;
        for (JsonElement e : mObjects) {
            known |= language.equals(str(e.getAsJsonObject(), "lang"));
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : mObjects) {
            JsonObject object = withReviews(e.getAsJsonObject());
            if (bool(object, "published") && (known ? language : "english").equals(str(object, "lang"))
                    && (lastUpdate == null || num(object, "lastUpdate") > lastUpdate)) {
                list.add(object);
            }
        }
        return StubServer.json(200, list);
    }

    synchronized StubServer.Reply object(String id) {
        JsonObject object = findObject(id);
        return object == null ? error(404, "No object " + id) : StubServer.json(200, withReviews(object));
    }

    synchronized StubServer.Reply service(String id) {
        JsonObject service = findService(id);
        return service == null ? error(404, "No service " + id) : StubServer.json(200, service);
    }

    synchronized StubServer.Reply categories(Long lastUpdate) {
        JsonArray list = new JsonArray();
        for (JsonElement e : mCategories) {
            JsonObject category = e.getAsJsonObject();
            if (bool(category, "published") && (lastUpdate == null || num(category, "lastUpdate") > lastUpdate)) {
                list.add(category);
            }
        }
        return StubServer.json(200, list);
    }

    synchronized StubServer.Reply settings(String name) {
        JsonElement setting = mSettings.get(name);
        return setting == null ? error(404, "No settings " + name) : StubServer.json(200, setting);
    }

    /** The blocks' items are filled in from the objects, services and categories they point to. */
    synchronized StubServer.Reply home() {
        JsonObject home = mHome.deepCopy();
        for (JsonElement e : home.getAsJsonArray("blocs")) {
            JsonObject block = e.getAsJsonObject();
            if (block.has("content")) fillContent(block.getAsJsonObject("content"));
            if (block.has("list")) {
                for (JsonElement item : block.getAsJsonArray("list")) fillContent(item.getAsJsonObject());
            }
        }
        boolean events = false;
        long time = System.currentTimeMillis();
        for (JsonObject service : allServices()) {
            if (bool(service, "promoted") && service.has("eventConfigs")) {
                for (JsonElement c : service.getAsJsonArray("eventConfigs")) {
                    JsonObject config = c.getAsJsonObject();
                    events |= num(config, "displayStartDate") <= time && time <= num(config, "displayEndDate");
                }
            }
        }
        home.addProperty("showEvents", events);
        return StubServer.json(200, home);
    }

    private void fillContent(JsonObject item) {
        String id = str(item, "pathId");
        JsonObject target = null;
        String image = null;
        switch (String.valueOf(str(item, "path"))) {
            case "object":
                target = findObject(id);
                break;
            case "service":
                target = findService(id);
                if (target != null && !target.has("images")) image = firstImage(findObject(str(target, "object")));
                break;
            case "category":
                target = find(mCategories, id);
                if (target != null) image = str(target, "icon");
                break;
        }
        if (target == null) return;
        if (image == null) image = firstImage(target);
        if (!item.has("title")) item.addProperty("title", str(target, "title"));
        if (!item.has("description")) item.addProperty("description", str(target, "shortDescription"));
        if (!item.has("imageUrl") && image != null) item.addProperty("imageUrl", image);
    }

    // ---- reviews

    synchronized StubServer.Reply reviews(String objectId, int skip, int limit) {
        if (findObject(objectId) == null) return error(404, "No object " + objectId);
        List<JsonObject> list = reviewsOf(objectId);
        list.sort(Comparator.comparingLong((JsonObject r) -> num(r, "createdAt")).reversed());
        JsonArray page = new JsonArray();
        int end = limit > 0 ? Math.min(list.size(), skip + limit) : list.size();
        for (int i = Math.max(0, skip); i < end; i++) page.add(list.get(i));
        return StubServer.json(200, page);
    }

    synchronized StubServer.Reply createReview(JsonObject body) {
        JsonObject object = findObject(str(body, "objectId"));
        if (object == null || !bool(object, "review")) return error(400, "Reviews are not open for this object");
        if (str(body, "userId") == null) return error(400, "Sign in to write a review");
        double rating = body.has("rating") && !body.get("rating").isJsonNull() ? body.get("rating").getAsDouble() : 0;
        if (rating < 1 || rating > 5) return error(400, "Rating must be from 1 to 5");
        JsonObject review = new JsonObject();
        review.addProperty("id", "r" + mReviews.size());
        review.addProperty("objectId", str(object, "id"));
        review.addProperty("userId", str(body, "userId"));
        review.addProperty("comment", str(body, "comment"));
        review.addProperty("rating", rating);
        review.addProperty("createdAt", now());
        mReviews.add(review);
        mObjectChanged.put(str(object, "id"), num(review, "createdAt"));
        reward(str(body, "userId"), "review", str(object, "title"));
        return StubServer.json(200, review);
    }

    private List<JsonObject> reviewsOf(String objectId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mReviews) {
            if (e.getAsJsonObject().get("objectId").getAsString().equals(objectId)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** A copy of the object with its rating and review count from the stored reviews. */
    private JsonObject withReviews(JsonObject object) {
        JsonObject copy = object.deepCopy();
        List<JsonObject> reviews = reviewsOf(str(object, "id"));
        copy.addProperty("reviewCount", reviews.size());
        if (!reviews.isEmpty()) {
            double sum = 0;
            for (JsonObject r : reviews) sum += r.get("rating").getAsDouble();
            copy.addProperty("rating", Math.round(sum * 10 / reviews.size()) / 10f);
        }
        Long changed = mObjectChanged.get(str(object, "id"));
        if (changed != null) copy.addProperty("lastUpdate", Math.max(changed, num(object, "lastUpdate")));
        return copy;
    }

    // ---- profiles and rewards

    private JsonObject state(String uid) {
        return mProfiles.computeIfAbsent(uid, k -> {
            JsonObject state = new JsonObject();
            state.add("fields", new JsonObject());
            state.add("multipleFields", mProfileData.getAsJsonObject("multipleFields").deepCopy());
            state.add("rewards", new JsonArray());
            state.add("events", new JsonObject());
            state.addProperty("facePass", false);
            return state;
        });
    }

    private void reward(String uid, String kind, String subject) {
        if (uid == null) return;
        JsonObject rule = mProfileData.getAsJsonObject("rewards").getAsJsonObject(kind);
        JsonObject state = state(uid);
        long time = now();
        JsonObject reward = new JsonObject();
        reward.addProperty("title", String.format(rule.get("title").getAsString(), subject));
        reward.addProperty("bonuses", rule.get("bonuses").getAsInt());
        reward.addProperty("date", time);
        state.getAsJsonArray("rewards").add(reward);
        JsonObject events = state.getAsJsonObject("events");
        int count = events.has(kind) ? events.getAsJsonArray(kind).get(0).getAsInt() : 0;
        JsonArray event = new JsonArray();
        event.add(count + 1);
        event.add(time);
        events.add(kind, event);
    }

    synchronized StubServer.Reply profile(String uid, String onesignalId) {
        JsonObject state = state(uid);
        if (onesignalId != null) state.addProperty("onesignalId", onesignalId);
        int bonuses = 0;
        for (JsonElement r : state.getAsJsonArray("rewards")) bonuses += r.getAsJsonObject().get("bonuses").getAsInt();
        JsonObject profile = new JsonObject();
        profile.addProperty("userId", uid);
        profile.add("fields", state.get("fields"));
        if (state.has("auth")) profile.add("auth", state.get("auth"));
        profile.add("multipleFields", state.get("multipleFields"));
        profile.addProperty("bonuses", bonuses);
        profile.add("googlePayments", new JsonArray());
        profile.addProperty("googlePayUrl", String.format(mProfileData.get("googlePayUrl").getAsString(), uid));
        profile.addProperty("facePass", state.get("facePass").getAsBoolean());
        JsonObject events = state.getAsJsonObject("events");
        JsonArray achievements = mProfileData.getAsJsonArray("achievements").deepCopy();
        for (JsonElement a : achievements) {
            for (JsonElement i : a.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                JsonArray event = events.getAsJsonArray(item.remove("event").getAsString());
                item.addProperty("count", event == null ? 0 : event.get(0).getAsInt());
                item.addProperty("date", event == null ? 0 : event.get(1).getAsLong());
            }
        }
        profile.add("achievements", achievements);
        JsonArray skills = mProfileData.getAsJsonArray("skills").deepCopy();
        for (JsonElement s : skills) {
            for (JsonElement l : s.getAsJsonObject().getAsJsonArray("levels")) {
                boolean reached = true;
                for (JsonElement i : l.getAsJsonObject().getAsJsonArray("items")) {
                    boolean enabled = bonuses >= i.getAsJsonObject().get("bonuses").getAsInt();
                    i.getAsJsonObject().addProperty("enabled", enabled);
                    reached &= enabled;
                }
                if (reached) {
                    profile.addProperty("skillLevel", str(l.getAsJsonObject(), "title"));
                    profile.addProperty("skillColor", str(l.getAsJsonObject(), "color"));
                }
            }
        }
        profile.add("skills", skills);
        return StubServer.json(200, profile);
    }

    synchronized StubServer.Reply rewards(String uid, int limit) {
        List<JsonElement> list = new ArrayList<>();
        state(uid).getAsJsonArray("rewards").forEach(list::add);
        JsonArray page = new JsonArray();
        for (int i = list.size() - 1; i >= 0 && (limit <= 0 || page.size() < limit); i--) page.add(list.get(i));
        return StubServer.json(200, page);
    }

    /** Posted fields replace the stored ones; a required profile field may not be emptied. */
    synchronized StubServer.Reply saveProfile(JsonObject body) {
        String uid = str(body, "userId");
        if (uid == null) return error(400, "userId is required");
        JsonObject fields = body.has("fields") && body.get("fields").isJsonObject() ? body.getAsJsonObject("fields") : new JsonObject();
        JsonObject config = mSettings.getAsJsonObject("geshProd").getAsJsonObject("profileConfig");
        for (JsonElement f : config.getAsJsonArray("fields")) {
            JsonObject field = f.getAsJsonObject();
            String value = str(fields, str(field, "id"));
            if (bool(field, "required") && fields.has(str(field, "id")) && (value == null || value.trim().isEmpty())) {
                return error(400, str(field, "title") + " is required");
            }
        }
        JsonObject state = state(uid);
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            if (!e.getValue().isJsonNull()) state.getAsJsonObject("fields").add(e.getKey(), e.getValue());
        }
        if (body.has("multipleFields") && body.get("multipleFields").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("multipleFields").entrySet()) {
                state.getAsJsonObject("multipleFields").add(e.getKey(), e.getValue());
            }
        }
        if (body.has("auth") && body.get("auth").isJsonObject()) state.add("auth", body.get("auth"));
        boolean complete = true;
        for (JsonElement f : config.getAsJsonArray("fields")) {
            complete &= !bool(f.getAsJsonObject(), "required") || state.getAsJsonObject("fields").has(str(f.getAsJsonObject(), "id"));
        }
        if (complete && !state.getAsJsonObject("events").has("profile")) reward(uid, "profile", null);
        return profile(uid, null);
    }

    synchronized StubServer.Reply facePass(String uid, StubServer.Part photo) {
        if (photo == null || photo.data.length == 0) return error(400, "No photo in the request");
        JsonObject state = state(uid);
        if (!state.get("facePass").getAsBoolean()) reward(uid, "facepass", null);
        state.addProperty("facePass", true);
        return StubServer.json(200, new JsonObject());
    }

    // ---- chats (also the documents behind the Firestore stand-in)

    /** Every user has a support chat, opened with a greeting from the operator. */
    private void ensureSupport(String uid) {
        if (uid != null && !mChats.containsKey("support-" + uid)) {
            JsonObject template = mChatData.getAsJsonObject("support");
            openChat("support-" + uid, uid, str(template, "title"), null, str(template, "imageURL"), str(template, "welcome"));
        }
    }

    private void openChat(String id, String uid, String title, String action, String image, String welcome) {
        JsonObject chat = new JsonObject();
        chat.addProperty("userId", uid);
        chat.addProperty("title", title);
        chat.addProperty("action", action);
        chat.addProperty("imageURL", image);
        JsonArray users = new JsonArray();
        JsonObject user = new JsonObject();
        user.addProperty("userId", uid);
        users.add(user);
        users.add(mChatData.getAsJsonObject("operator").deepCopy());
        chat.add("users", users);
        chat.add("reads", new JsonObject());
        mChats.put(id, chat);
        mMessages.put(id, new JsonArray());
        addMessage(id, str(mChatData.getAsJsonObject("operator"), "userId"), welcome, null);
    }

    private void addMessage(String chatId, String uid, String text, JsonObject attachment) {
        JsonObject message = new JsonObject();
        message.addProperty("userId", uid);
        message.addProperty("text", text);
        message.addProperty("createdAt", now());
        if (attachment != null) {
            message.add("attachment", attachment);
            message.addProperty("size", str(attachment, "size"));
        }
        mMessages.get(chatId).add(message);
    }

    /** The chat as the app's chat list reads it: last message, its date and the unread count. */
    private JsonObject chatModel(String id, String uid) {
        JsonObject chat = mChats.get(id);
        JsonArray messages = mMessages.get(id);
        JsonObject last = messages.get(messages.size() - 1).getAsJsonObject();
        JsonElement read = chat.getAsJsonObject("reads").get(uid);
        int unread = 0;
        for (JsonElement m : messages) {
            JsonObject message = m.getAsJsonObject();
            if (!str(message, "userId").equals(uid) && (read == null || num(message, "createdAt") > read.getAsLong())) unread++;
        }
        JsonObject model = new JsonObject();
        model.addProperty("id", id);
        for (String key : new String[]{"userId", "title", "action", "imageURL", "users"}) {
            if (chat.has(key)) model.add(key, chat.get(key));
        }
        model.addProperty("lastDate", num(last, "createdAt"));
        model.addProperty("lastMessage", str(last, "text") != null ? str(last, "text") : str(last.getAsJsonObject("attachment"), "name"));
        model.addProperty("unread", unread);
        return model;
    }

    synchronized StubServer.Reply chats(String uid, int limit) {
        if (uid == null) return error(400, "user_id is required");
        ensureSupport(uid);
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : mChats.entrySet()) {
            if (uid.equals(str(e.getValue(), "userId"))) list.add(chatModel(e.getKey(), uid));
        }
        list.sort(Comparator.comparingLong((JsonObject c) -> num(c, "lastDate")).reversed());
        JsonArray page = new JsonArray();
        for (int i = 0; i < list.size() && (limit <= 0 || i < limit); i++) page.add(list.get(i));
        return StubServer.json(200, page);
    }

    synchronized StubServer.Reply chat(String id, String uid) {
        JsonObject chat = mChats.get(id);
        if (chat == null || uid != null && !uid.equals(str(chat, "userId"))) return error(404, "No chat " + id);
        return StubServer.json(200, chatModel(id, str(chat, "userId")));
    }

    synchronized StubServer.Reply send(JsonObject body) {
        String id = str(body, "chatId");
        if (!mChats.containsKey(id)) return error(404, "No chat " + id);
        JsonObject attachment = body.has("attachment") && body.get("attachment").isJsonObject() ? body.getAsJsonObject("attachment") : null;
        String text = str(body, "text");
        if (body.has("images") && body.get("images").isJsonArray()) {
            for (JsonElement image : body.getAsJsonArray("images")) text = (text == null ? "" : text + "\n") + image.getAsString();
        }
        if ((text == null || text.trim().isEmpty()) && attachment == null) return error(400, "Empty message");
        addMessage(id, str(body, "userId"), text, attachment);
        return StubServer.json(200, body);
    }

    synchronized StubServer.Reply read(JsonObject body) {
        JsonObject chat = mChats.get(str(body, "chatId"));
        if (chat == null || str(body, "userId") == null) return error(404, "No chat " + str(body, "chatId"));
        chat.getAsJsonObject("reads").addProperty(str(body, "userId"), now());
        return StubServer.json(200, body);
    }

    synchronized StubServer.Reply upload(String chatId, StubServer.Part file, String base) {
        if (!mChats.containsKey(chatId)) return error(404, "No chat " + chatId);
        if (file == null || file.data.length == 0) return error(400, "No file in the request");
        String name = file.fileName != null ? file.fileName : "file";
        String type = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "bin";
        mUploads.add(file.data);
        JsonObject attachment = new JsonObject();
        attachment.addProperty("url", base + "/files/upload/" + (mUploads.size() - 1) + "." + type);
        attachment.addProperty("type", type);
        attachment.addProperty("name", name);
        attachment.addProperty("size", (file.data.length + 1023) / 1024 + " KB");
        return StubServer.json(200, attachment);
    }

    synchronized byte[] uploaded(int index) {
        return index >= 0 && index < mUploads.size() ? mUploads.get(index) : null;
    }

    /**
     * The documents of a Firestore collection path: "Chat" holds one document per chat, and
     * "Chat/{id}/messages" the messages of one chat.
     */
    synchronized StubServer.Reply documents(String path) {
        String[] parts = path.split("/");
        JsonArray documents = new JsonArray();
        if (parts.length == 1 && parts[0].equals("Chat")) {
            for (String id : mChats.keySet()) {
                JsonObject model = chatModel(id, str(mChats.get(id), "userId"));
                model.remove("id");
                documents.add(document(id, model));
            }
        } else if (parts.length == 3 && parts[0].equals("Chat") && parts[2].equals("messages") && mMessages.containsKey(parts[1])) {
            JsonArray messages = mMessages.get(parts[1]);
            for (int i = 0; i < messages.size(); i++) documents.add(document("m" + i, messages.get(i)));
        }
        return StubServer.json(200, documents);
    }

    private static JsonObject document(String id, JsonElement data) {
        JsonObject document = new JsonObject();
        document.addProperty("id", id);
        document.add("data", data);
        return document;
    }

    // ---- booking: requests, payment, online search, purchases

    /** A request for a service, object or category, checked against its form; it opens an order chat. */
    synchronized StubServer.Reply actionRequest(JsonObject body, String base) {
        JsonObject target = null;
        JsonObject template = null;
        if (str(body, "service") != null) {
            target = findService(str(body, "service"));
            if (target != null) {
                template = target.getAsJsonObject("actionTemplate");
                if (template == null) template = findObject(str(target, "object")).getAsJsonObject("actionTemplate");
            }
        } else if (str(body, "object") != null) {
            target = findObject(str(body, "object"));
            if (target != null) template = target.getAsJsonObject("actionTemplate");
        } else if (str(body, "category") != null) {
            target = find(mCategories, str(body, "category"));
            if (target != null) template = target.getAsJsonObject("actionTemplate");
        }
        if (target == null) return error(404, "Nothing to request");
        JsonObject fields = body.has("fields") && body.get("fields").isJsonObject() ? body.getAsJsonObject("fields") : new JsonObject();
        if (template != null && template.has("fields")) {
            for (JsonElement f : template.getAsJsonArray("fields")) {
                String value = str(fields, str(f.getAsJsonObject(), "id"));
                if (bool(f.getAsJsonObject(), "required") && (value == null || value.trim().isEmpty())) {
                    return error(400, "Please fill in: " + str(f.getAsJsonObject(), "title"));
                }
            }
        }
        String number = String.valueOf(1001 + mOrders.size());
        int price = 0;
        try {
            price = Integer.parseInt(String.valueOf(str(target, "price")).trim());
        } catch (NumberFormatException ignored) {
            // no price: a free request
        }
        String name = str(body, "name") != null ? str(body, "name") : str(target, "title");
        JsonObject order = new JsonObject();
        order.addProperty("number", number);
        order.addProperty("amount", price);
        order.addProperty("paid", false);
        order.add("request", body);
        mOrders.put(number, order);
        String uid = str(fields, "user_id");
        if (uid != null) {
            JsonObject chat = mChatData.getAsJsonObject("order");
            openChat("order-" + number, uid, String.format(str(chat, "title"), str(target, "title")),
                    String.format(str(chat, "action"), number), str(chat, "imageURL"), String.format(str(chat, "welcome"), name, number));
            reward(uid, "order", name);
        }
        JsonObject answer = new JsonObject();
        if (price <= 0) {
            answer.addProperty("message", "Request accepted, order " + number);
        } else if (bool(body, "sdkPayment") && !"web".equals(str(target, "payment"))) {
            // in-app payment through the provider the target names ("yandex" when none)
            answer.addProperty("message", "Order " + number + ": " + price + " to pay");
            JsonObject payment = new JsonObject();
            payment.addProperty("orderId", number);
            payment.addProperty("amount", price);
            payment.addProperty("provider", str(target, "payment") != null ? str(target, "payment") : "yandex");
            payment.addProperty("googlePay", false);
            payment.addProperty("orderTitle", name);
            payment.addProperty("orderDescription", str(target, "title"));
            payment.addProperty("apiKey", "stand-in");
            payment.addProperty("terminal", "stand-in");
            payment.addProperty("telephone", str(fields, "telephone"));
            answer.add("paymentData", payment);
        } else {
            answer.addProperty("message", "Order " + number + ": " + price + " to pay");
            answer.addProperty("callbackUrl", base + "/pay/" + number);
        }
        return StubServer.json(200, answer);
    }

    /** The payment stand-in takes no money: every payment token is declined and the order stays unpaid. */
    synchronized StubServer.Reply actionToken(JsonObject body) {
        String number = str(body, "number");
        if (!mOrders.containsKey(number)) return error(404, "No order " + number);
        return error(402, "Payment for order " + number + " was declined");
    }

    synchronized StubServer.Reply payPage(String number) {
        JsonObject order = mOrders.get(number);
        if (order == null) return error(404, "No order " + number);
        String page = "<html><body><h3>Order " + number + "</h3><p>" + order.get("amount").getAsInt()
                + " to pay. Payments are not taken here: the order stays unpaid.</p></body></html>";
        return new StubServer.Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** A page of stubs/server/data/pages (e.g. the face pass agreement), or null. */
    StubServer.Reply page(String name) throws IOException {
        Path page = mDataDir.resolve("pages").resolve(name);
        return name.matches("[\\w-]+\\.html") && Files.exists(page)
                ? new StubServer.Reply(200, "text/html; charset=utf-8", Files.readAllBytes(page)) : null;
    }

    /** Billing stand-in: no purchase receipt is ever valid. */
    StubServer.Reply verifyReceipt() {
        return error(403, "Purchase not verified");
    }

    /**
     * Services whose object is in the asked category ("category"), is the asked object ("object")
     * or whose type is the asked one ("type"); other parameters that name a filter of the object
     * must match its value.
     */
    synchronized StubServer.Reply search(Map<String, String> params, int limit) {
        JsonArray services = new JsonArray();
        for (JsonElement e : mObjects) {
            JsonObject object = e.getAsJsonObject();
            if (!object.has("services") || bool(object, "archived")) continue;
            Map<String, String> filters = new HashMap<>();
            if (object.has("filters")) {
                for (JsonElement f : object.getAsJsonArray("filters")) filters.put(str(f.getAsJsonObject(), "id"), str(f.getAsJsonObject(), "value"));
            }
            for (JsonElement s : object.getAsJsonArray("services")) {
                JsonObject service = s.getAsJsonObject();
                boolean match = !bool(service, "archived");
                for (Map.Entry<String, String> p : params.entrySet()) {
                    switch (p.getKey()) {
                        case "category":
                            match &= p.getValue().equals(str(object.getAsJsonObject("category"), "id"));
                            break;
                        case "object":
                            match &= p.getValue().equals(str(object, "id"));
                            break;
                        case "type":
                            match &= service.has("type") && p.getValue().equals(str(service.getAsJsonObject("type"), "id"));
                            break;
                        default:
                            match &= !filters.containsKey(p.getKey()) || p.getValue().equals(filters.get(p.getKey()));
                    }
                }
                if (match && (limit <= 0 || services.size() < limit)) services.add(service);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("services", services);
        return StubServer.json(200, answer);
    }

    // ---- map and media

    synchronized StubServer.Reply geoJson(String kind, String id) {
        List<JsonObject> objects = new ArrayList<>();
        if (kind.equals("object") && findObject(id) != null) {
            objects.add(findObject(id));
        } else if (kind.equals("category") && find(mCategories, id) != null) {
            for (JsonElement e : mObjects) {
                JsonObject object = e.getAsJsonObject();
                if (object.has("category") && id.equals(str(object.getAsJsonObject("category"), "id"))) objects.add(object);
            }
        } else {
            return error(404, "No " + kind + " " + id);
        }
        JsonArray features = new JsonArray();
        for (JsonObject object : objects) {
            if (object.has("coordinates")) {
                features.add(feature(str(object, "id"), "Point", position(object.getAsJsonObject("coordinates")), mGeoStyle.getAsJsonObject("point"), object));
            }
            if (object.has("points") && object.getAsJsonArray("points").size() > 1) {
                JsonArray line = new JsonArray();
                for (JsonElement p : object.getAsJsonArray("points")) line.add(position(p.getAsJsonObject()));
                features.add(feature(str(object, "id") + "-route", "LineString", line, mGeoStyle.getAsJsonObject("line"), object));
            }
        }
        JsonObject collection = new JsonObject();
        collection.addProperty("type", "FeatureCollection");
        collection.add("features", features);
        return StubServer.json(200, collection);
    }

    private static JsonObject feature(String id, String type, JsonArray coordinates, JsonObject style, JsonObject object) {
        JsonObject geometry = new JsonObject();
        geometry.addProperty("type", type);
        geometry.add("coordinates", coordinates);
        JsonObject properties = style.deepCopy();
        properties.addProperty("title", str(object, "title"));
        JsonObject feature = new JsonObject();
        feature.addProperty("type", "Feature");
        feature.addProperty("id", id);
        feature.add("geometry", geometry);
        feature.add("properties", properties);
        return feature;
    }

    private static JsonArray position(JsonObject coordinates) {
        JsonArray position = new JsonArray();
        position.add(coordinates.get("lon"));
        position.add(coordinates.get("lat"));
        return position;
    }

    /** The static map of an object: null when it has no coordinates. */
    synchronized byte[] staticMap(String id, int width, int height) {
        JsonObject object = findObject(id);
        return object == null || !object.has("coordinates") ? null : Media.mapImage(id, width, height);
    }

    /**
     * Where the audio guide of an object plays from: a free guide is served to everybody; a paid
     * one needs a purchase, and no profile holds one, so it stays locked (null).
     */
    synchronized String audioPath(String objectId) {
        JsonObject object = findObject(objectId);
        if (object == null || !object.has("audio")) return null;
        return str(object.getAsJsonObject("audio"), "paymentId") == null ? "/files/audio/" + objectId + ".wav" : null;
    }

    // ---- lookups

    private JsonObject findObject(String id) {
        return find(mObjects, id);
    }

    private static JsonObject find(JsonArray array, String id) {
        for (JsonElement e : array) {
            if (id != null && id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private List<JsonObject> allServices() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mObjects) {
            if (e.getAsJsonObject().has("services")) {
                for (JsonElement s : e.getAsJsonObject().getAsJsonArray("services")) list.add(s.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject findService(String id) {
        for (JsonObject service : allServices()) {
            if (id != null && id.equals(str(service, "id"))) return service;
        }
        return null;
    }

    private static String firstImage(JsonObject item) {
        return item != null && item.has("images") && item.getAsJsonArray("images").size() > 0
                ? str(item.getAsJsonArray("images").get(0).getAsJsonObject(), "url") : null;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    private static long num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
    }

    /** Both error shapes the app reads: {"message"} (ApiErrorResponse) and {"error"} (ErrorBody). */
    static StubServer.Reply error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        body.addProperty("error", message);
        return StubServer.json(status, body);
    }
}
