/*
 * Saves four objects and their services through the sync's save path before each test and deletes
 * them by key after each, so every test starts from the same rows. The assertions compare object
 * or service keys in the order the models return them, using small helpers that map rows to keys.
 * The data are built so that each expectation turns on one field: aq4 is archived, aq3 is in
 * another category, and aq1 and aq2 differ in index, text, filter values and service dates.
 */
package today.traveler.guide.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import today.traveler.guide.app.objects.ObjectFilter;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.db.ObjectsDB;
import today.traveler.guide.app.objects.db.ServiceDB;
import today.traveler.guide.app.rest.loader.ObjectsLoaderFactory;

/**
 * Objects as the sync stores them (ObjectsLoaderFactory.onSaveDatabase), read back through the
 * models' own queries: by category with text and filters, by name, by ids, and events by date.
 */
@RunWith(RobolectricTestRunner.class)
public class ObjectsModelTest {

    /**
     * Written with single quotes, which parse turns into double quotes. aq2 has index 9 and aq1
     * has index 5. ev2 is archived and ev6 is not promoted. ev5 is shown only from 100 to 900. ev3
     * and ev4 have a display end of 0, and the events test still expects them at 6000.
     */
    private static final String JSON = "["
            + "{'id':'aq1','title':'Sea Aquarium','shortDescription':'Art and history','description':'Old sharks',"
            + " 'archived':false,'index':5,'category':{'id':'aquariums'},"
            + " 'filters':[{'id':'price','value':'free'},{'id':'kids','value':'yes'}],'audio':{'paymentId':'guide_1'},"
            + " 'services':[{'id':'ev1','archived':false,'promoted':true,'object':'aq1',"
            + "   'eventConfigs':[{'displayStartDate':1000,'displayEndDate':5000,'eventStartDate':3000}]},"
            + "  {'id':'ev2','archived':true,'promoted':true,'object':'aq1'}]},"
            + "{'id':'aq2','title':'Coral Hall','shortDescription':'Aquarium of reefs','description':'New art',"
            + " 'archived':false,'index':9,'category':{'id':'aquariums'},"
            + " 'filters':[{'id':'price','value':'paid'},{'id':'kids','value':'yes'}],"
            + " 'services':[{'id':'ev3','archived':false,'promoted':true,'object':'aq2',"
            + "   'eventConfigs':[{'displayStartDate':1000,'displayEndDate':0,'eventStartDate':2000}]},"
            + "  {'id':'ev4','archived':false,'promoted':true,'object':'aq2','eventConfigs':[{'displayStartDate':0,'displayEndDate':0}]},"
            + "  {'id':'ev5','archived':false,'promoted':true,'object':'aq2','eventConfigs':[{'displayStartDate':100,'displayEndDate':900}]},"
            + "  {'id':'ev6','archived':false,'promoted':false,'object':'aq2'}]},"
            + "{'id':'aq3','title':'Pine Park','description':'Trees','archived':false,'index':1,'category':{'id':'pine-parks'}},"
            + "{'id':'aq4','title':'Closed Aquarium','archived':true,'index':7,'category':{'id':'aquariums'}}]";

    /**
     * These keys are used for cleanup and to filter the events test, so services of other objects
     * in the shared database do not change its lists.
     */
    private static final List<String> KEYS = Arrays.asList("aq1", "aq2", "aq3", "aq4");

    private final ObjectsModel mObjects = new ObjectsModel();

    @Before
    public void setUp() {
        // Runs before each test, so rows that a test rewrites, as searchByNameAndLookupByIds does
        // with aq1, are restored for the next one.
        ObjectsLoaderFactory.onSaveDatabase(parse(JSON), false);
    }

    /**
     * The database outlives the test, so its rows are taken out again.
     */
    @After
    public void tearDown() {
        for (String key : KEYS) {
            mObjects.deleteByKey(key);
            // Services are deleted by their object's key, which covers ev1 to ev6 whether or not
            // the object still lists them.
            new ServiceModel().deleteByObject(key);
        }
    }

    private static List<Objects> parse(String json) {
        // Gson gets the JSON with every single quote replaced, so any apostrophe in the text would
        // be changed too. The TypeToken subclass keeps the generic List<Objects> type at runtime
        // so Gson builds Objects elements.
        return new Gson().fromJson(json.replace('\'', '"'), new TypeToken<List<Objects>>() {}.getType());
    }

    private static List<String> keys(List<ObjectsDB> rows) {
        List<String> keys = new ArrayList<>();
        for (ObjectsDB row : rows) keys.add(row.getKey());
        return keys;
    }

    /**
     * Always queries the "aquariums" category with the same -1 and null arguments. When no filters
     * are given it passes null, not an empty list.
     */
    private List<String> byCategory(String text, ObjectFilter... filters) {
        return keys(mObjects.getListByCategory("aquariums", -1, null, text,
                filters.length == 0 ? null : new ArrayList<>(Arrays.asList(filters))));
    }

    @Test
    public void categoryListsKeepOnlyActiveRowsAndApplyTextAndFilters() {
        // Highest index first; the archived object is never listed.
        assertEquals(Arrays.asList("aq2", "aq1"), byCategory(null));
        // "aquarium" is found in aq1's title "Sea Aquarium" and in aq2's short description
        // "Aquarium of reefs", so the match ignores case and looks at more than the title.
        assertEquals(Arrays.asList("aq2", "aq1"), byCategory("aquarium"));
        // Only aq1's description "Old sharks" contains it.
        assertEquals(Arrays.asList("aq1"), byCategory("shark"));
        // Values of one filter id are OR-ed, different ids AND-ed.
        assertEquals(Arrays.asList("aq2", "aq1"), byCategory(null, new ObjectFilter("price", "free"), new ObjectFilter("price", "paid")));
        // Both objects have kids=yes, but only aq1 also has price=free.
        assertEquals(Arrays.asList("aq1"), byCategory(null, new ObjectFilter("kids", "yes"), new ObjectFilter("price", "free")));
        // No object has the value "no" for kids, so the list is empty rather than unfiltered.
        assertEquals(0, byCategory(null, new ObjectFilter("kids", "no")).size());
        // Only aq3 is in pine-parks.
        assertEquals(Arrays.asList("aq3"), keys(mObjects.getListByCategory("pine-parks", 0, null, null, null)));
    }

    @Test
    public void searchByNameAndLookupByIds() {
        // aq4's title also contains "Aquarium", but it is archived.
        assertEquals(Arrays.asList("aq2", "aq1"), keys(mObjects.getListByName("aquarium", null)));
        // The two flag arrays split the same two matches: {true, false} keeps aq1 and {false,
        // true} keeps aq2.
        assertEquals(Arrays.asList("aq1"), keys(mObjects.getHomeListByName("aquarium", new boolean[]{true, false})));
        assertEquals(Arrays.asList("aq2"), keys(mObjects.getHomeListByName("aquarium", new boolean[]{false, true})));
        assertEquals(0, mObjects.getHomeListByName("aq", new boolean[]{true, true}).size());

        // The result does not follow the order the keys were asked in (aq3, aq4, aq1). The
        // archived aq4 is left out.
        assertEquals(Arrays.asList("aq1", "aq3"), keys(mObjects.getListByKeys(Arrays.asList("aq3", "aq4", "aq1"))));
        assertNull(mObjects.getItemByKey("aq4"));

        // The stored object keeps its data and only its active services.
        Objects stored = mObjects.getItemByKey("aq1").getObject();
        assertEquals("Sea Aquarium", stored.getTitle());
        assertEquals("guide_1", stored.getAudio().getPaymentId());
        // aq1 carried ev1 and the archived ev2, so only ev1 is kept.
        assertEquals(1, stored.getServices().size());

        // Saving an object again replaces its row.
        ObjectsLoaderFactory.onSaveDatabase(parse("[{'id':'aq1','title':'Sea Aquarium II','archived':false,'index':5,'category':{'id':'aquariums'}}]"), false);
        // The re-saved aq1 is still listed once and in the same place.
        assertEquals(Arrays.asList("aq2", "aq1"), byCategory(null));
        assertEquals("Sea Aquarium II", mObjects.getItemByKey("aq1").getObject().getTitle());
        // The new aq1 carries no services, so the save is expected to drop ev1 as well.
        assertNull(new ServiceModel().getItemByKey("ev1"));
    }

    @Test
    public void eventsAreThePromotedServicesShownAtTheDate() {
        // Sorted by event start, services without a start last; ended, unpromoted and archived
        // services are left out.
        assertEquals(Arrays.asList("ev3", "ev1", "ev4"), keysAt(1500));
        // ev1 stopped being shown at 5000. ev3 and ev4, with an end of 0, remain.
        assertEquals(Arrays.asList("ev3", "ev4"), keysAt(6000));
    }

    private static List<String> keysAt(long date) {
        List<String> keys = new ArrayList<>();
        for (ServiceDB row : new ServiceModel().getListService(date, null)) {
            // Rows whose service belongs to objects outside KEYS are skipped.
            if (KEYS.contains(row.getService().getObject())) keys.add(row.getKey());
        }
        return keys;
    }
}
