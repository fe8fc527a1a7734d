/*
 * Holds the app's remote configuration as a tree that Gson fills from JSON: a Setting with an id,
 * an active flag, a language list, web cams and eight nested config objects (web, map, about,
 * profile, events, chat, face pass and skills). The map config in turn carries layers and offline
 * regions. Each class also makes the Android Parcel round trip: a Parcel carries no field names,
 * so each Parcel constructor must read values in exactly the order its writeToParcel writes them,
 * with the superclass part first. Nullable Booleans are packed as -1, 0 or 1, nullable Integers go
 * through writeValue/readValue so null survives, and nested objects and lists are rebuilt through
 * their own CREATOR or class loader.
 */
package today.traveler.guide.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.annotation.Nullable;

import today.traveler.guide.app.objects.domain.Entity;

/**
 * Gson builds this through the public no-arg constructor; the Parcel constructor is reached only
 * through CREATOR.
 */
public class Setting extends Entity {

    @SerializedName("id")
    private String mId;

    @SerializedName("active")
    private Boolean mActive;

    @SerializedName("webConfig")
    private WebConfig mWebConfig;

    @SerializedName("mapConfig")
    private MapConfig mMapConfig;

    @SerializedName("aboutConfig")
    private AboutConfig mAboutConfig;

    @SerializedName("profileConfig")
    private ProfileConfig mProfileConfig;

    @SerializedName("eventsConfig")
    private EventsConfig mEventsConfig;

    @SerializedName("chatConfig")
    private ChatConfig mChatConfig;

    @SerializedName("facePassConfig")
    private FacePassConfig facePassConfig;

    @SerializedName("skillsConfig")
    private SkillsConfig skillsConfig;

    /**
     * Stays null when the JSON has no languages key; toString and the parcel code both handle that
     * null.
     */
    @SerializedName("languages")
    private List<String> mLanguages;

    @SerializedName("webCamConfig")
    private List<WebCam> mWebCamConfig;

    public Setting() {
    }

    /**
     * The read order here must match writeToParcel step for step: Entity's fields, id, the active
     * flag, the eight nested configs in the same sequence, then the languages and web cams.
     */
    protected Setting(Parcel in) {
        super(in);
        mId = in.readString();
        // -1 stands for a null Boolean, 1 for true, 0 for false
        int tmpMActive = in.readInt();
        if (tmpMActive != -1) {
            mActive = tmpMActive == 1;
        }
        mWebConfig = in.readParcelable(WebConfig.class.getClassLoader());
        mMapConfig = in.readParcelable(MapConfig.class.getClassLoader());
        mAboutConfig = in.readParcelable(AboutConfig.class.getClassLoader());
        mProfileConfig = in.readParcelable(ProfileConfig.class.getClassLoader());
        mEventsConfig = in.readParcelable(EventsConfig.class.getClassLoader());
        mChatConfig = in.readParcelable(ChatConfig.class.getClassLoader());
        facePassConfig = in.readParcelable(FacePassConfig.class.getClassLoader());
        skillsConfig = in.readParcelable(SkillsConfig.class.getClassLoader());
        // createStringArrayList returns null when writeStringList was given a null list, so an
        // absent language list comes back as null, not as an empty list.
        mLanguages = in.createStringArrayList();
        // Each element is rebuilt by WebCam.CREATOR; a null list written by writeTypedList also
        // reads back as null.
        mWebCamConfig = in.createTypedArrayList(WebCam.CREATOR);
    }

    @Override
    public String toString() {
        // Joins the languages one per line with a trailing newline, e.g. ["en", "de"] gives
        // "en\nde\n"; a null list gives an empty string.
        StringBuilder languages = new StringBuilder();
        if (mLanguages != null) {
            for (String language : mLanguages) {
                languages.append(language).append("\n");
            }
        }
        // Only id, active, web, map, web cam, events and languages are printed; the about,
        // profile, chat, face pass and skills configs do not appear in the text.
        return "Setting{" +
                "mId='" + mId + '\'' +
                ", mActive=" + mActive +
                ", mWebConfig=" + mWebConfig +
                ", mMapConfig=" + mMapConfig +
                ", mWebCamConfig=" + mWebCamConfig +
                ", mEventsConfig=" + mEventsConfig+
                ", mLanguages=" + languages.toString() +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mId);
        // Nested ternary: null writes -1, true writes 1, false writes 0.
        dest.writeInt(mActive == null ? -1 : mActive ? 1 : 0);
        // writeParcelable stores the object's class name before its contents and a null marker for
        // an absent config, which readParcelable in the constructor turns back into null; the
        // calls must stay in the constructor's order.
        dest.writeParcelable(mWebConfig, 0);
        dest.writeParcelable(mMapConfig, 0);
        dest.writeParcelable(mAboutConfig, 0);
        dest.writeParcelable(mProfileConfig, 0);
        dest.writeParcelable(mEventsConfig, 0);
        dest.writeParcelable(mChatConfig, 0);
        dest.writeParcelable(facePassConfig, 0);
        dest.writeParcelable(skillsConfig, 0);
        dest.writeStringList(mLanguages);
        dest.writeTypedList(mWebCamConfig);
    }

    /**
     * Android finds this static field by name when it rebuilds a Setting from a Parcel, also when
     * a Setting is nested inside another parcelable.
     */
    public static final Parcelable.Creator<Setting> CREATOR = new Parcelable.Creator<Setting>() {
        @Override
        public Setting createFromParcel(Parcel in) {
            return new Setting(in);
        }

        @Override
        public Setting[] newArray(int size) {
            // The new array holds only nulls; the Parcel code fills it.
            return new Setting[size];
        }
    };

    public SkillsConfig getSkillsConfig() {
        return skillsConfig;
    }

    public void setSkillsConfig(SkillsConfig skillsConfig) {
        this.skillsConfig = skillsConfig;
    }

    public FacePassConfig getFacePassConfig() {
        return facePassConfig;
    }

    public void setFacePassConfig(FacePassConfig facePassConfig) {
        this.facePassConfig = facePassConfig;
    }

    public String getId() {
        return mId;
    }

    public MapConfig getMapConfig() {
        return mMapConfig;
    }

    public List<WebCam> getWebCamConfig() {
        return mWebCamConfig;
    }

    public ChatConfig getChatConfig() {
        return mChatConfig;
    }

    public AboutConfig getAboutConfig() {
        return mAboutConfig;
    }

    public void setAboutConfig(AboutConfig mAboutConfig) {
        this.mAboutConfig = mAboutConfig;
    }

    public ProfileConfig getProfileConfig() {
        return mProfileConfig;
    }

    public EventsConfig getEventsConfig() {
        return mEventsConfig;
    }

    /**
     * Carries an optional description; its parcel layout is the superclass part followed by that
     * one string.
     */
    public static class AboutConfig extends Entity {

        @SerializedName("description")
        private @Nullable
        String description;

        public AboutConfig(Parcel in) {
            // The superclass part comes first because writeToParcel calls super.writeToParcel
            // before writing the description.
            super(in);
            description = in.readString();
        }

        public static final Parcelable.Creator<AboutConfig> CREATOR = new Parcelable.Creator<AboutConfig>() {
            @Override
            public AboutConfig createFromParcel(Parcel in) {
                return new AboutConfig(in);
            }

            @Override
            public AboutConfig[] newArray(int size) {
                return new AboutConfig[size];
            }
        };

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(description);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Carries only a visibility flag, kept as a nullable Boolean so "not sent" differs from false.
     */
    public static class ChatConfig extends Entity {

        @SerializedName("visible")
        private Boolean mVisible;

        protected ChatConfig(Parcel in) {
            super(in);
            // Decodes the same -1, 0, 1 code that writeToParcel produces: -1 leaves mVisible null,
            // 1 gives true, 0 gives false.
            int tmpMVisible = in.readInt();
            if (tmpMVisible != -1) {
                mVisible = tmpMVisible == 1;
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(mVisible == null ? -1 : mVisible ? 1 : 0);
        }

        public static final Parcelable.Creator<ChatConfig> CREATOR = new Parcelable.Creator<ChatConfig>() {
            @Override
            public ChatConfig createFromParcel(Parcel in) {
                return new ChatConfig(in);
            }

            @Override
            public ChatConfig[] newArray(int size) {
                return new ChatConfig[size];
            }
        };

        public Boolean getVisible() {
            return mVisible;
        }
    }

    /**
     * Describes the map: style ids and access token, the start camera (coordinates, zoom, bearing,
     * pitch, 3D and exaggeration), a GPS radius, a static zoom, overlay layers and offline
     * regions.
     */
    public static class MapConfig extends Entity {

        /**
         * Template with two %s slots that getStyleURL fills with the GL v2 map id first and the
         * access token second.
         */
        private static final String MAPBOX_URL = "https://api.mapbox.com/styles/v1/%s?access_token=%s";

        @SerializedName("accessToken")
        private String mAccessToken;

        @SerializedName("mapId")
        private String mMapId;

        @SerializedName("mapGLId")
        private String mMapGLId;

        @SerializedName("mapGLv2Id")
        private String mMapGLv2Id;

        private String initBearing;

        private String initPitch;

        /**
         * Primitive, so it is 0 when the JSON leaves it out, unlike the boxed Integer fields
         * below, which stay null.
         */
        private int exaggeration;

        /**
         * Parcelled as an int because the code writes 1 or 0 rather than a boolean.
         */
        private boolean init3d = false;


        /**
         * Boxed Integer so an absent value stays null; the parcel code keeps that null through
         * writeValue/readValue.
         */
        @SerializedName("gpsRadius")
        private Integer mGpsRadius;

        @SerializedName("initZoom")
        private Integer mInitZoom;

        @SerializedName("staticZoom")
        private Integer mStaticZoom;

        @SerializedName("initCoordinates")
        private Coordinates mInitCoordinates;

        @SerializedName("layers")
        private List<Layer> mLayers;

        @SerializedName("offline")
        private List<OfflineMapConfig> mOfflineConfig;

        public MapConfig() {
        }

        /**
         * Reads the superclass part, the six strings, exaggeration, init3d, the three Integers,
         * the start coordinates, then the layers and offline lists, matching writeToParcel step
         * for step.
         */
        protected MapConfig(Parcel in) {
            super(in);
            mAccessToken = in.readString();
            mMapId = in.readString();
            mMapGLId = in.readString();
            mMapGLv2Id = in.readString();
            initBearing = in.readString();
            initPitch = in.readString();
            exaggeration = in.readInt();
            // Any non-zero int reads as true, though writeToParcel only ever writes 1 or 0.
            init3d = in.readInt() != 0;

            // readValue first reads the type tag that writeValue stored, so a null written there
            // reads back as null and the cast to Integer then passes.
            mGpsRadius = (Integer) in.readValue(Integer.class.getClassLoader());
            mInitZoom = (Integer) in.readValue(Integer.class.getClassLoader());
            mStaticZoom = (Integer) in.readValue(Integer.class.getClassLoader());
            mInitCoordinates = in.readParcelable(Coordinates.class.getClassLoader());
            mLayers = in.createTypedArrayList(Layer.CREATOR);
            mOfflineConfig = in.createTypedArrayList(OfflineMapConfig.CREATOR);
        }

        /**
         * String.format renders a null argument as the text "null", so a missing map id or token
         * ends up literally in the URL; e.g. id "user/style" and token "t" put "user/style" in the
         * path slot and "t" in the access_token query value.
         */
        public String getStyleURL() {

            return String.format(MAPBOX_URL, getMapGLv2Id(), getAccessToken());
        }

        public String getInitBearing() {
            return initBearing;
        }

        public void setInitBearing(String initBearing) {
            this.initBearing = initBearing;
        }

        public String getInitPitch() {
            return initPitch;
        }

        public void setInitPitch(String initPitch) {
            this.initPitch = initPitch;
        }

        public int getExaggeration() {
            return exaggeration;
        }

        public void setExaggeration(int exaggeration) {
            this.exaggeration = exaggeration;
        }

        public boolean isInit3d() {
            return init3d;
        }

        public void setInit3d(boolean init3d) {
            this.init3d = init3d;
        }

        public String getAccessToken() {
            return mAccessToken;
        }

        public String getMapGLId() {
            return mMapGLId;
        }

        public String getMapGLv2Id() {
            return mMapGLv2Id;
        }

        public Coordinates getInitCoordinates() {
            return mInitCoordinates;
        }

        public Integer getInitZoom() {
            return mInitZoom;
        }

        public Integer getStaticZoom() {
            return mStaticZoom;
        }

        public Integer getGpsRadius() {
            return mGpsRadius;
        }

        public List<Layer> getLayers() {
            return mLayers;
        }

        public List<OfflineMapConfig> getOfflineConfig() {
            return mOfflineConfig;
        }

        public static final Parcelable.Creator<MapConfig> CREATOR = new Parcelable.Creator<MapConfig>() {
            @Override
            public MapConfig createFromParcel(Parcel in) {
                return new MapConfig(in);
            }

            @Override
            public MapConfig[] newArray(int size) {
                return new MapConfig[size];
            }
        };

        /**
         * Write order must stay equal to the Parcel constructor's read order; inserting or moving
         * one call shifts every later field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(mAccessToken);
            dest.writeString(mMapId);
            dest.writeString(mMapGLId);
            dest.writeString(mMapGLv2Id);
            dest.writeString(initBearing);
            dest.writeString(initPitch);
            dest.writeInt(exaggeration);
            // Encodes the primitive flag as 1 or 0; the constructor reads any non-zero value as
            // true.
            dest.writeInt(init3d ? 1 : 0);

            // writeValue writes a type tag before the number, which lets null round-trip; writeInt
            // could not carry null.
            dest.writeValue(mGpsRadius);
            dest.writeValue(mInitZoom);
            dest.writeValue(mStaticZoom);
            // Passes on the caller's flags, while Setting passes 0 for its nested configs.
            dest.writeParcelable(mInitCoordinates, flags);
            dest.writeTypedList(mLayers);
            dest.writeTypedList(mOfflineConfig);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Host and context path of a web endpoint; both fields are final and are set only in the
     * Parcel constructor or by Gson.
     */
    public static class WebConfig extends Entity {

        @SerializedName("host")
        private final String mHost;

        @SerializedName("contextPath")
        private final String mContextPath;

        protected WebConfig(Parcel in) {
            super(in);
            // Context path is read before host, the reverse of declaration order; writeToParcel
            // keeps the same order.
            mContextPath = in.readString();
            mHost = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(mContextPath);
            dest.writeString(mHost);
        }

        public static final Parcelable.Creator<WebConfig> CREATOR = new Parcelable.Creator<WebConfig>() {
            @Override
            public WebConfig createFromParcel(Parcel in) {
                return new WebConfig(in);
            }

            @Override
            public WebConfig[] newArray(int size) {
                return new WebConfig[size];
            }
        };
    }

    /**
     * One map overlay layer with a name, an on/off flag, an icon and a category, kept in
     * MapConfig's layer list.
     */
    public static class Layer extends Entity {

        @SerializedName("name")
        private String name;

        @SerializedName("active")
        private Boolean active;

        @SerializedName("icon")
        private String icon;

        @SerializedName("category")
        private String category;

        protected Layer(Parcel in) {
            name = in.readString();
            // Same tri-state code as the other Boolean fields: -1 leaves active null, 1 gives
            // true, 0 gives false.
            int tmpActive = in.readInt();
            if (tmpActive != -1) {
                active = tmpActive == 1;
            }
            icon = in.readString();
            category = in.readString();
        }

        public static final Parcelable.Creator<Layer> CREATOR = new Parcelable.Creator<Layer>() {
            @Override
            public Layer createFromParcel(Parcel in) {
                return new Layer(in);
            }

            @Override
            public Layer[] newArray(int size) {
                return new Layer[size];
            }
        };

        public String getName() {
            return name;
        }

        public Boolean getActive() {
            return active;
        }

        public String getIcon() {
            return icon;
        }

        public String getCategory() {
            return category;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            super.writeToParcel(parcel, i);
            parcel.writeString(name);
            // Writes -1 for null, 1 for true and 0 for false, placed between name and icon.
            parcel.writeInt(active == null ? -1 : active ? 1 : 0);
            parcel.writeString(icon);
            parcel.writeString(category);
        }
    }

    /**
     * A web camera entry with title, stream URL, preview URL and an optional location.
     */
    public static class WebCam extends Entity {

        @SerializedName("title")
        private final String mTitle;

        @SerializedName("url")
        private final String mUrl;

        @SerializedName("previewUrl")
        private final String mPreviewUrl;

        private Coordinates coordinates;

        protected WebCam(Parcel in) {
            super(in);
            mTitle = in.readString();
            mUrl = in.readString();
            mPreviewUrl = in.readString();
            coordinates = in.readParcelable(Coordinates.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(mTitle);
            dest.writeString(mUrl);
            dest.writeString(mPreviewUrl);
            // A null location is written as a null marker and read back as null by readParcelable.
            dest.writeParcelable(coordinates, 0);
        }

        public Coordinates getCoordinates() {
            return coordinates;
        }

        public static final Parcelable.Creator<WebCam> CREATOR = new Parcelable.Creator<WebCam>() {
            @Override
            public WebCam createFromParcel(Parcel in) {
                return new WebCam(in);
            }

            @Override
            public WebCam[] newArray(int size) {
                return new WebCam[size];
            }
        };

        public String getTitle() {
            return mTitle;
        }

        public String getUrl() {
            return mUrl;
        }

        public String getPreviewUrl() {
            return mPreviewUrl;
        }
    }

    /**
     * An offline map region: a bounding box given by its north-east and south-west corners, plus
     * the zoom range to cover.
     */
    public static class OfflineMapConfig extends Entity {

        @SerializedName("title")
        private String mTitle;

        @SerializedName("minZoom")
        private Integer mMinZoom;

        @SerializedName("maxZoom")
        private Integer mMaxZoom;

        /**
         * The JSON keys are neCoor and swCoor, while the getters call them the north-east and
         * south-west bounds.
         */
        @SerializedName("neCoor")
        private Coordinates mNeCoord;

        @SerializedName("swCoor")
        private Coordinates mSwCoord;

        public OfflineMapConfig() {
        }

        protected OfflineMapConfig(Parcel in) {
            super(in);
            mTitle = in.readString();
            // Both zoom limits use readValue so a missing limit comes back as null instead of 0.
            mMinZoom = (Integer) in.readValue(Integer.class.getClassLoader());
            mMaxZoom = (Integer) in.readValue(Integer.class.getClassLoader());
            mNeCoord = in.readParcelable(Coordinates.class.getClassLoader());
            mSwCoord = in.readParcelable(Coordinates.class.getClassLoader());
        }

        public String getTitle() {
            return mTitle;
        }

        public Integer getMinZoom() {
            return mMinZoom;
        }

        public Integer getMaxZoom() {
            return mMaxZoom;
        }

        public Coordinates getNorthEastBound() {
            return mNeCoord;
        }

        public Coordinates getSouthWestBound() {
            return mSwCoord;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(mTitle);
            dest.writeValue(mMinZoom);
            dest.writeValue(mMaxZoom);
            dest.writeParcelable(mNeCoord, flags);
            dest.writeParcelable(mSwCoord, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<OfflineMapConfig> CREATOR = new Parcelable.Creator<OfflineMapConfig>() {
            @Override
            public OfflineMapConfig createFromParcel(Parcel in) {
                return new OfflineMapConfig(in);
            }

            @Override
            public OfflineMapConfig[] newArray(int size) {
                return new OfflineMapConfig[size];
            }
        };
    }

    /**
     * User profile settings: form fields, the allowed auth entries and four optional feature
     * switches for bonus, face pass, QR and skills.
     */
    public static class ProfileConfig extends Entity {

        @SerializedName("fields")
        private List<ActionTemplate.Field> fields;

        @SerializedName("auth")
        private List<String> auth;

        @SerializedName("bonusEnabled")
        private Boolean bonusEnabled;

        @SerializedName("skillsEnabled")
        private Boolean skillsEnabled;

        @SerializedName("facePassEnabled")
        private Boolean facePassEnabled;

        @SerializedName("qrEnabled")
        private Boolean qrEnabled;

        protected ProfileConfig(Parcel in) {
            super(in);
            // Read order: fields, auth, then the bonus, face pass, QR and skills flags, each as -1,
            // 0 or 1.
            fields = in.createTypedArrayList(ActionTemplate.Field.CREATOR);
            auth = in.createStringArrayList();
            int tmpMBonusEnabled = in.readInt();
            // Each of the four flags is checked against -1 alone, so a flag that was null when
            // written stays null after reading.
            if (tmpMBonusEnabled != -1) {
                bonusEnabled = tmpMBonusEnabled == 1;
            }
            int tmpMFacePassEnabled = in.readInt();
            if (tmpMFacePassEnabled != -1) {
                facePassEnabled = tmpMFacePassEnabled == 1;
            }
            int tmpMQrEnabled = in.readInt();
            if (tmpMQrEnabled != -1) {
                qrEnabled = tmpMQrEnabled == 1;
            }
            int tmpMSkillsEnabled = in.readInt();
            if (tmpMSkillsEnabled != -1) {
                skillsEnabled = tmpMSkillsEnabled == 1;
            }
        }

        public static final Parcelable.Creator<ProfileConfig> CREATOR = new Parcelable.Creator<ProfileConfig>() {
            @Override
            public ProfileConfig createFromParcel(Parcel in) {
                return new ProfileConfig(in);
            }

            @Override
            public ProfileConfig[] newArray(int size) {
                return new ProfileConfig[size];
            }
        };

        public List<ActionTemplate.Field> getFields() {
            return fields;
        }

        public void setFields(List<ActionTemplate.Field> fields) {
            this.fields = fields;
        }

        public List<String> getAuth() {
            return auth;
        }

        public void setAuth(List<String> auth) {
            this.auth = auth;
        }

        /**
         * Folds null into false, e.g. a JSON without bonusEnabled gives false here, while
         * getBonusEnabled returns that null.
         */
        public boolean isBonusEnabled() {
            return bonusEnabled != null && bonusEnabled;
        }

        public Boolean getSkillsEnabled() {
            return skillsEnabled;
        }

        public void setSkillsEnabled(Boolean skillsEnabled) {
            this.skillsEnabled = skillsEnabled;
        }

        public Boolean getFacePassEnabled() {
            return facePassEnabled;
        }

        public void setFacePassEnabled(Boolean facePassEnabled) {
            this.facePassEnabled = facePassEnabled;
        }

        public Boolean getQrEnabled() {
            return qrEnabled;
        }

        public void setQrEnabled(Boolean qrEnabled) {
            this.qrEnabled = qrEnabled;
        }

        public Boolean getBonusEnabled() {
            return bonusEnabled;
        }

        /**
         * Takes a primitive boolean, so this setter can set true or false but cannot put the field
         * back to null.
         */
        public void setBonusEnabled(boolean bonusEnabled) {
            this.bonusEnabled = bonusEnabled;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeTypedList(fields);
            dest.writeStringList(auth);
            // Flag order here (bonus, face pass, QR, skills) must match the constructor's reads,
            // which use the same order rather than the declaration order of the fields.
            dest.writeInt(bonusEnabled == null ? -1 : bonusEnabled ? 1 : 0);
            dest.writeInt(facePassEnabled == null ? -1 : facePassEnabled ? 1 : 0);
            dest.writeInt(qrEnabled == null ? -1 : qrEnabled ? 1 : 0);
            dest.writeInt(skillsEnabled == null ? -1 : skillsEnabled ? 1 : 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Holds an optional events view value from the "view" key, parcelled as one string after the
     * superclass part.
     */
    public static class EventsConfig extends Entity {

        @SerializedName("view")
        private @Nullable
        String view;

        protected EventsConfig(Parcel in) {
            super(in);
            view = in.readString();
        }

        public static final Parcelable.Creator<EventsConfig> CREATOR = new Parcelable.Creator<EventsConfig>() {
            @Override
            public EventsConfig createFromParcel(Parcel in) {
                return new EventsConfig(in);
            }

            @Override
            public EventsConfig[] newArray(int size) {
                return new EventsConfig[size];
            }
        };

        public String getView() {
            return view;
        }

        public void setView(String view) {
            this.view = view;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(view);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class FacePassConfig extends Entity {

        private String agreementsUrl;

        protected FacePassConfig(Parcel in) {
            super(in);
            agreementsUrl = in.readString();
        }

        public static final Parcelable.Creator<FacePassConfig> CREATOR = new Parcelable.Creator<FacePassConfig>() {
            @Override
            public FacePassConfig createFromParcel(Parcel in) {
                return new FacePassConfig(in);
            }

            @Override
            public FacePassConfig[] newArray(int size) {
                return new FacePassConfig[size];
            }
        };

        public String getAgreementsUrl() {
            return agreementsUrl;
        }

        public void setAgreementsUrl(String agreementsUrl) {
            this.agreementsUrl = agreementsUrl;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(agreementsUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class SkillsConfig extends Entity {

        private String description;

        protected SkillsConfig(Parcel in) {
            super(in);
            description = in.readString();
        }

        public static final Parcelable.Creator<SkillsConfig> CREATOR = new Parcelable.Creator<SkillsConfig>() {
            @Override
            public SkillsConfig createFromParcel(Parcel in) {
                return new SkillsConfig(in);
            }

            @Override
            public SkillsConfig[] newArray(int size) {
                return new SkillsConfig[size];
            }
        };

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(description);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
