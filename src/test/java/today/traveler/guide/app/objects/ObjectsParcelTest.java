/*
 * Builds each Parcelable model from a JSON literal with Gson, puts it into an Intent, writes the
 * Intent to a Parcel, reads a new Intent back, and compares the value before and after as Gson
 * JSON. Because the comparison is of serialized JSON, any field the parcel code drops, swaps or
 * reads in the wrong order shows up as a difference. Fields Gson leaves out, such as transient
 * ones or those left null, are not checked. The literals nest one model inside another, so the
 * parcel code of inner types is exercised through the outer ones.
 */
package today.traveler.guide.app.objects;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import today.traveler.guide.app.model.ChatListModel;
import today.traveler.guide.app.objects.domain.Video;
import today.traveler.guide.app.rest.response.profile.ProfileModel;

/**
 * The objects that screens hand on in Intents and saved state come back from a Parcel with all
 * the data the server sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ObjectsParcelTest {

    /**
     * The same Gson both builds the values and serializes both sides, so any difference comes from
     * the Parcel alone.
     */
    private static final Gson GSON = new Gson();

    /**
     * Reused inside SERVICE, inside the category and directly in OBJECT, so the action template
     * and its field list are parcelled at three levels.
     */
    private static final String ACTION = "{'name':'Book','description':'Form','online':true,"
            + "'fields':[{'id':'f1','title':'Date','type':'date','options':'a;b','required':true,'value':'x'}]}";
    /**
     * Also embedded in OBJECT's services list, so it is checked both alone and as a list element.
     */
    private static final String SERVICE = "{'id':'s1','title':'Tour','published':true,'archived':false,'promoted':true,"
            + "'lastUpdate':10,'index':2,'object':'o1','shortDescription':'Short','description':'Long','price':'100',"
            + "'eventConfigs':[{'displayStartDate':1,'displayEndDate':2,'eventStartDate':3,'eventEndDate':4,'price':'50'}],"
            + "'images':[{'url':'u','originUrl':'o','previewUrl':'p','squareUrl':'s','gifUrl':'g','description':'d'}],"
            + "'type':{'id':'t1','title':'Popup','type':'popup'},'redirect':{'application':true,'url':'r'},"
            + "'actionTemplate':" + ACTION + "}";
    /**
     * Covers nested types that have their own parcel code: work hours, contact with a list of
     * phones, video and point coordinates, the category with its service types and filters, the
     * audio, the redirect and the object's filters.
     */
    private static final String OBJECT = "{'published':true,'lastUpdate':100,'archived':false,'index':3,'lang':'en',"
            + "'id':'o1','title':'Museum','description':'Long','shortDescription':'Short','price':'5','rating':4.5,"
            + "'review':true,'reviewCount':7,'routeType':'walk','workHours':{'from':9,'to':18},"
            + "'services':[" + SERVICE + "],"
            + "'images':[{'url':'u','description':'d'}],"
            + "'video':{'title':'Clip','url':'v','previewUrl':'vp','coordinates':{'lat':1.5,'lon':2.5}},"
            + "'category':{'published':true,'lastUpdate':5,'archived':false,'title':'Museums','onMap':false,'onSearch':true,"
            + " 'excludeSearch':true,'index':1,'id':'c1','icon':'i','iconAndroid':'ia','view':'grid',"
            + " 'serviceTypes':[{'id':'t1','title':'Popup','type':'popup'}],"
            + " 'filters':[{'id':'price','type':'select','title':'Price','value':'free','options':'free;paid'}],"
            + " 'actionTemplate':" + ACTION + "},"
            + "'contact':{'telephone':['1','2'],'email':'e','address':'a','url':'w','vk':'vk','instagram':'in','facebook':'fb'},"
            + "'audio':{'desc':'Tour','paymentId':'guide_1'},"
            + "'coordinates':{'lon':37.6,'lat':55.7,'title':'Here','linkedObject':'o2'},"
            + "'points':[{'lon':1.0,'lat':2.0}],'route':true,'actionTemplate':" + ACTION + ","
            + "'redirect':{'application':false,'url':'r'},'filters':[{'id':'price','value':'free'}]}";
    /**
     * Fills lists of nested configs (map layers, offline regions with two corner coordinates, web
     * cams) as well as string lists such as languages and auth.
     */
    private static final String SETTING = "{'id':'geshProd','active':true,'webConfig':{'host':'h','contextPath':'c'},"
            + "'mapConfig':{'accessToken':'a','mapId':'m','mapGLId':'g','mapGLv2Id':'g2','initBearing':'10','initPitch':'20',"
            + " 'exaggeration':2,'init3d':true,'gpsRadius':5,'initZoom':12,'staticZoom':14,'initCoordinates':{'lat':1.0,'lon':2.0},"
            + " 'layers':[{'name':'Museums','active':true,'icon':'i','category':'c1'}],"
            + " 'offline':[{'title':'City','minZoom':1,'maxZoom':9,'neCoor':{'lat':3.0,'lon':4.0},'swCoor':{'lat':1.0,'lon':2.0}}]},"
            + "'aboutConfig':{'description':'About'},"
            + "'profileConfig':{'fields':[{'id':'name','title':'Name','type':'text'}],'auth':['email'],'bonusEnabled':true,"
            + " 'skillsEnabled':true,'facePassEnabled':true,'qrEnabled':true},"
            + "'eventsConfig':{'view':'list'},'chatConfig':{'visible':true},'facePassConfig':{'agreementsUrl':'f'},"
            + "'skillsConfig':{'description':'s'},'languages':['ru','en'],"
            + "'webCamConfig':[{'title':'Cam','url':'c.m3u8','previewUrl':'p','coordinates':{'lat':1.0,'lon':2.0}}]}";
    /**
     * The HTML in lastMessage only has to come back unchanged.
     */
    private static final String CHAT = "{'id':'c1','title':'Order','action':'A-1','imageURL':'i','lastDate':1000,"
            + "'lastMessage':'<b>Hi</b>','unread':2,'users':[{'userId':'u1','imageUrl':'p'}]}";
    /**
     * Uses maps (fields, auth, multipleFields) and lists nested three deep (skills, levels,
     * items), so the order of entries and elements is also compared.
     */
    private static final String PROFILE = "{'fields':{'name':'Ann'},'auth':{'email':'a@b'},'userId':'u1','bonuses':10,"
            + "'googlePayUrl':'g','achievements':[{'title':'A','items':[{'title':'I','description':'D','iconUrl':'u','count':1,'date':5}]}],"
            + "'skills':[{'title':'S','description':'D','iconUrl':'u','levels':[{'title':'L','color':'#ff0000',"
            + " 'items':[{'title':'T','description':'D','bonuses':3,'enabled':true}]}]}],"
            + "'googlePayments':['guide_1','guide_2'],'multipleFields':{'cards':[{'id':'1','label':'Visa','value':'4242'}]},"
            + "'skillLevel':'Pro','skillColor':'#00ff00','facePass':true}";

    private static <T extends Parcelable> void assertRoundTrip(String json, Class<T> type) {
        // Single quotes are turned into double quotes before parsing, as in the literals above.
        T value = GSON.fromJson(json.replace('\'', '"'), type);
        Parcel parcel = Parcel.obtain();
        // Writing the Intent rather than the value sends the value through a Bundle, which also
        // records its class so the class can be found again on reading.
        new Intent().putExtra("value", value).writeToParcel(parcel, 0);
        // The position is reset to the start so the read begins where the write did.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Extras are unparcelled on first access, and the value's class is resolved with this
        // loader at that point.
        copy.setExtrasClassLoader(type.getClassLoader());
        // The cast makes the call use toJson(Object), which serializes by the runtime class,
        // instead of letting the generic result match another overload.
        assertEquals(GSON.toJson(value), GSON.toJson((Object) copy.getParcelableExtra("value")));
    }

    @Test
    public void cardAndListObjectsSurviveAParcel() {
        // Objects carries a Service inside it, and Service is also checked on its own.
        assertRoundTrip(OBJECT, Objects.class);
        assertRoundTrip(SERVICE, Service.class);
    }

    @Test
    public void settingsVideoChatAndProfileSurviveAParcel() {
        assertRoundTrip(SETTING, Setting.class);
        // Only a short literal is needed for Video, which has no nested models besides its
        // coordinates.
        assertRoundTrip("{'index':1,'title':'Cam','url':'v','previewUrl':'p','coordinates':{'lat':1.0,'lon':2.0}}", Video.class);
        assertRoundTrip(CHAT, ChatListModel.class);
        assertRoundTrip(PROFILE, ProfileModel.class);
    }
}
