package today.traveler.guide.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

    private static final String JSON = "["
            + "{'id':'o1','title':'City Museum','shortDescription':'Art and history','description':'Old paintings',"
            + " 'archived':false,'index':5,'category':{'id':'museums'},"
            + " 'filters':[{'id':'price','value':'free'},{'id':'kids','value':'yes'}],'audio':{'paymentId':'guide_1'},"
            + " 'services':[{'id':'s1','archived':false,'promoted':true,'object':'o1',"
            + "   'eventConfigs':[{'displayStartDate':1000,'displayEndDate':5000,'eventStartDate':3000}]},"
            + "  {'id':'s2','archived':true,'promoted':true,'object':'o1'}]},"
            + "{'id':'o2','title':'Modern Gallery','shortDescription':'Museum of design','description':'New art',"
            + " 'archived':false,'index':9,'category':{'id':'museums'},"
            + " 'filters':[{'id':'price','value':'paid'},{'id':'kids','value':'yes'}],"
            + " 'services':[{'id':'s3','archived':false,'promoted':true,'object':'o2',"
            + "   'eventConfigs':[{'displayStartDate':1000,'displayEndDate':0,'eventStartDate':2000}]},"
            + "  {'id':'s4','archived':false,'promoted':true,'object':'o2','eventConfigs':[{'displayStartDate':0,'displayEndDate':0}]},"
            + "  {'id':'s5','archived':false,'promoted':true,'object':'o2','eventConfigs':[{'displayStartDate':100,'displayEndDate':900}]},"
            + "  {'id':'s6','archived':false,'promoted':false,'object':'o2'}]},"
            + "{'id':'o3','title':'Central Park','description':'Trees','archived':false,'index':1,'category':{'id':'parks'}},"
            + "{'id':'o4','title':'Closed Museum','archived':true,'index':7,'category':{'id':'museums'}}]";

    private final ObjectsModel mObjects = new ObjectsModel();

    @Before
    public void setUp() {
        ObjectsLoaderFactory.onSaveDatabase(parse(JSON), false);
    }

    private static List<Objects> parse(String json) {
        return new Gson().fromJson(json.replace('\'', '"'), new TypeToken<List<Objects>>() {}.getType());
    }

    private static List<String> keys(List<ObjectsDB> rows) {
        List<String> keys = new ArrayList<>();
        for (ObjectsDB row : rows) keys.add(row.getKey());
        return keys;
    }

    private List<String> byCategory(String text, ObjectFilter... filters) {
        return keys(mObjects.getListByCategory("museums", -1, null, text,
                filters.length == 0 ? null : new ArrayList<>(Arrays.asList(filters))));
    }

    @Test
    public void categoryListsKeepOnlyActiveRowsAndApplyTextAndFilters() {
        // Highest index first; the archived object is never listed.
        assertEquals(Arrays.asList("o2", "o1"), byCategory(null));
        assertEquals(Arrays.asList("o2", "o1"), byCategory("museum"));
        assertEquals(Arrays.asList("o1"), byCategory("paint"));
        // Values of one filter id are OR-ed, different ids AND-ed.
        assertEquals(Arrays.asList("o2", "o1"), byCategory(null, new ObjectFilter("price", "free"), new ObjectFilter("price", "paid")));
        assertEquals(Arrays.asList("o1"), byCategory(null, new ObjectFilter("kids", "yes"), new ObjectFilter("price", "free")));
        assertEquals(0, byCategory(null, new ObjectFilter("kids", "no")).size());
        assertEquals(Arrays.asList("o3"), keys(mObjects.getListByCategory("parks", 0, null, null, null)));
    }

    @Test
    public void searchByNameAndLookupByIds() {
        assertEquals(Arrays.asList("o1", "o2"), keys(mObjects.getListByName("museum", null)));
        assertEquals(Arrays.asList("o1"), keys(mObjects.getHomeListByName("museum", new boolean[]{true, false})));
        assertEquals(Arrays.asList("o2"), keys(mObjects.getHomeListByName("museum", new boolean[]{false, true})));
        assertEquals(0, mObjects.getHomeListByName("mu", new boolean[]{true, true}).size());

        assertEquals(Arrays.asList("o1", "o3"), keys(mObjects.getListByKeys(Arrays.asList("o3", "o4", "o1"))));
        assertNull(mObjects.getItemByKey("o4"));

        // The stored object keeps its data and only its active services.
        Objects stored = mObjects.getItemByKey("o1").getObject();
        assertEquals("City Museum", stored.getTitle());
        assertEquals("guide_1", stored.getAudio().getPaymentId());
        assertEquals(1, stored.getServices().size());

        // Saving an object again replaces its row.
        ObjectsLoaderFactory.onSaveDatabase(parse("[{'id':'o1','title':'City Museum II','archived':false,'index':5,'category':{'id':'museums'}}]"), false);
        assertEquals(Arrays.asList("o2", "o1"), byCategory(null));
        assertEquals("City Museum II", mObjects.getItemByKey("o1").getObject().getTitle());
        assertNull(new ServiceModel().getItemByKey("s1"));
    }

    @Test
    public void eventsAreThePromotedServicesShownAtTheDate() {
        // Sorted by event start, services without a start last; ended, unpromoted and archived
        // services are left out.
        assertEquals(Arrays.asList("s3", "s1", "s4"), keysAt(1500));
        assertEquals(Arrays.asList("s3", "s4"), keysAt(6000));
    }

    private static List<String> keysAt(long date) {
        List<String> keys = new ArrayList<>();
        for (ServiceDB row : new ServiceModel().getListService(date, null)) keys.add(row.getKey());
        return keys;
    }
}
