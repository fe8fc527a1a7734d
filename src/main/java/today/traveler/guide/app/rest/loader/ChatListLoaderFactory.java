/*
 * Builds the loader that fetches a user's chat list with a result limit. Only ACTION_LOAD in
 * PARAM_ACTION produces a loader; any other or missing action gives null.
 */
package today.traveler.guide.app.rest.loader;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Response;

import today.traveler.guide.app.model.ChatListModel;
import today.traveler.guide.app.rest.api.RestApiFactory;

public class ChatListLoaderFactory implements LoaderFactory<ArrayList<ChatListModel>> {

    public static final String PARAM_ACTION = "param.action";
    public static final String PARAM_DATA = "param.data";
    public static final String ACTION_LOAD = "action.load";
    public static final String ACTION_PUT = "action.put";
    public static final String LIMIT_KEY = "limit.key";

    @Override
    public ApiLoader<ArrayList<ChatListModel>> createLoader(Context context, Bundle args) {
        String action = args.getString(PARAM_ACTION);
        if (action == null) return null;

        if (ACTION_LOAD.equals(action)) {
            return new ChatListLoader(context, args);
        }
        return null;
    }

    private static class ChatListLoader extends ApiLoader<ArrayList<ChatListModel>> {

        private final int limit;

        public ChatListLoader(Context context, Bundle args) {
            super(context);
            setUserId(args);
            // getInt gives 0 when LIMIT_KEY is absent, and that 0 is sent as the limit.
            limit = args.getInt(LIMIT_KEY);
        }

        @Override
        protected Response makeRequest() throws IOException {
            // The user id comes from PARAM_USER_ID via setUserId, or is "" by default.
            return RestApiFactory.getApi().getChatList(getUserId(), limit).execute();
        }

    }
}
