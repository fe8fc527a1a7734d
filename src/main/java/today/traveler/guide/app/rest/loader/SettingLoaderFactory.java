/*
 * Creates a loader that fetches one named setting from the REST API, passing the current language
 * and the user id. No loader is built unless the Bundle names a setting.
 */
package today.traveler.guide.app.rest.loader;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import today.traveler.guide.app.objects.Setting;
import today.traveler.guide.app.rest.api.RestApi;
import today.traveler.guide.app.rest.api.RestApiFactory;

public class SettingLoaderFactory implements LoaderFactory<Setting> {

    public static final String PARAM_SETTING = "param.setting";


    @Override
    public ApiLoader<Setting> createLoader(Context context, Bundle params) {

        // The check covers only the key being present; a key mapped to null still builds a loader
        // with mSetting null.
        if (params == null || !params.containsKey(PARAM_SETTING))
            return null;

        return new SettingLoader(context, params);
    }

    private static class SettingLoader extends ApiLoader<Setting> {

        private String mSetting;

        SettingLoader(Context context, Bundle params) {
            super(context);
            // The setting name and user id are both taken from params before any request.
            mSetting = params.getString(PARAM_SETTING);

            setUserId(params);
        }

        /**
         * Returns null when RestApiFactory gives no API instance; otherwise it returns the
         * executed call's Response.
         */
        @Override
        protected Response makeRequest() throws IOException {

            RestApi restApi = RestApiFactory.getApi();

            if (restApi !=null) {

                Call<Setting> call = restApi.getSettings(mSetting, getLang(), getUserId());
                return call.execute();
            }
            return null;
        }
    }
}
