/*
 * Sets up the app's SQLite database through Cupboard. A static block installs a process-wide
 * Cupboard instance with Gson converters and registers the entity classes, and the helper's
 * create, upgrade and downgrade callbacks then hand all schema work to that instance. Callers
 * share one helper from getInstance, opened at version 51 under a file name chosen by locale. A
 * new entity must be registered in the static block before any table for it can exist.
 */
package today.traveler.guide.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import nl.littlerobots.cupboard.tools.gson.GsonFieldConverter;
import nl.littlerobots.cupboard.tools.gson.GsonListFieldConverterFactory;
import nl.qbusict.cupboard.CupboardBuilder;
import nl.qbusict.cupboard.CupboardFactory;

import today.traveler.guide.app.objects.ActionTemplate;
import today.traveler.guide.app.objects.Audio;
import today.traveler.guide.app.objects.Category;
import today.traveler.guide.app.objects.Contact;
import today.traveler.guide.app.objects.Coordinates;
import today.traveler.guide.app.objects.EventConfig;
import today.traveler.guide.app.objects.Image;
import today.traveler.guide.app.objects.ObjectFilter;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.Redirect;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.objects.Setting;
import today.traveler.guide.app.objects.Type;
import today.traveler.guide.app.objects.db.AudioDB;
import today.traveler.guide.app.objects.db.CategoryDB;
import today.traveler.guide.app.objects.db.FavoriteDB;
import today.traveler.guide.app.objects.db.ObjectsDB;
import today.traveler.guide.app.objects.db.ServiceDB;
import today.traveler.guide.app.objects.db.SettingDB;
import today.traveler.guide.app.objects.domain.Video;
import today.traveler.guide.app.ui.utils.LocaleUtils;

public class CupboardSQLiteHelper extends SQLiteOpenHelper {

    /**
     * Raising this above the version stored in an existing file makes SQLiteOpenHelper call
     * onUpgrade on the next open, and lowering it calls onDowngrade.
     */
    private static final int DATABASE_VERSION = 51;
    private static final String DATABASE_NAME = "cityguide.db";
    private static final String DATABASE_NAME_EN = "cityguide.db";
    private static CupboardSQLiteHelper mInstance;

    static {
        // register our types to make them "known" to cupboard
        CupboardFactory.setCupboard(new CupboardBuilder()
                .registerFieldConverterFactory(new GsonListFieldConverterFactory(new Gson()))
                .registerFieldConverter(Service.class, new GsonFieldConverter<>(new Gson(), Service.class))
                .registerFieldConverter(Objects.class, new GsonFieldConverter<>(new Gson(), Objects.class))
                .registerFieldConverter(Audio.class, new GsonFieldConverter<>(new Gson(), Audio.class))
                .registerFieldConverter(Category.class, new GsonFieldConverter<>(new Gson(), Category.class))
                .registerFieldConverter(ActionTemplate.Field.class, new GsonFieldConverter<>(new Gson(), ActionTemplate.Field.class))
                .registerFieldConverter(Video.class, new GsonFieldConverter<>(new Gson(), Video.class))
                .registerFieldConverter(Setting.class, new GsonFieldConverter<>(new Gson(), Setting.class))
                .build());


        //domain
        CupboardFactory.cupboard().register(Type.class);
        // These calls must follow setCupboard above, because cupboard() returns the instance
        // installed there, and registering on it is what lets createTables and upgradeTables see a
        // class.
        CupboardFactory.cupboard().register(ActionTemplate.class);
        CupboardFactory.cupboard().register(ActionTemplate.Field.class);
        CupboardFactory.cupboard().register(Coordinates.class);
        CupboardFactory.cupboard().register(ObjectFilter.class);

        // A field whose type has a GsonFieldConverter above, Setting among them, is stored as one
        // JSON string column, and List fields go through the Gson list converter factory.
        CupboardFactory.cupboard().register(Setting.class);
        CupboardFactory.cupboard().register(Setting.WebConfig.class);
        CupboardFactory.cupboard().register(Setting.MapConfig.class);
        CupboardFactory.cupboard().register(Setting.AboutConfig.class);
        CupboardFactory.cupboard().register(Setting.OfflineMapConfig.class);
        CupboardFactory.cupboard().register(Setting.Layer.class);
        CupboardFactory.cupboard().register(Setting.ChatConfig.class);
        CupboardFactory.cupboard().register(Setting.ProfileConfig.class);
        CupboardFactory.cupboard().register(Setting.FacePassConfig.class);
        CupboardFactory.cupboard().register(Setting.SkillsConfig.class);
        CupboardFactory.cupboard().register(Setting.EventsConfig.class);
        CupboardFactory.cupboard().register(Setting.WebCam.class);
        CupboardFactory.cupboard().register(Contact.class);
        CupboardFactory.cupboard().register(EventConfig.class);
        CupboardFactory.cupboard().register(Service.class);
        CupboardFactory.cupboard().register(Redirect.class);

        CupboardFactory.cupboard().register(Image.class);
        CupboardFactory.cupboard().register(Video.class);
        CupboardFactory.cupboard().register(Category.class);
        CupboardFactory.cupboard().register(Objects.class);
        CupboardFactory.cupboard().register(Objects.WorkHours.class);
        CupboardFactory.cupboard().register(Audio.class);
        //db
        CupboardFactory.cupboard().register(SettingDB.class);
        CupboardFactory.cupboard().register(CategoryDB.class);
        CupboardFactory.cupboard().register(ServiceDB.class);
        CupboardFactory.cupboard().register(ObjectsDB.class);
        CupboardFactory.cupboard().register(FavoriteDB.class);
        CupboardFactory.cupboard().register(AudioDB.class);
    }

    /**
     * The locale only selects which name constant is used; as declared, both constants hold
     * cityguide.db, so either branch opens the same file.
     */
    private CupboardSQLiteHelper(Context context) {
        super(context, LocaleUtils.getLocaleString().equals("ru") ? DATABASE_NAME : DATABASE_NAME_EN,
                null, DATABASE_VERSION);
    }

    /**
     * Builds the helper on the first call; later calls return that instance and ignore their
     * context argument.
     */
    public static CupboardSQLiteHelper getInstance(Context context) {
        if (mInstance == null)
            mInstance = new CupboardSQLiteHelper(context);
        return mInstance;
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without this override SQLiteOpenHelper throws on a lower version; here the tables are
        // instead reconciled with the registered classes, just as on upgrade.
        CupboardFactory.cupboard().withDatabase(db).upgradeTables();
        db.setVersion(oldVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs when the file has no schema version yet and creates tables for the classes
        // registered in the static block.
        CupboardFactory.cupboard().withDatabase(sqLiteDatabase).createTables();
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // There are no per-version migration steps: whatever oldVersion and newVersion are,
        // Cupboard reconciles the tables with the classes registered now.
        CupboardFactory.cupboard().withDatabase(sqLiteDatabase).upgradeTables();
    }
}
