/*
 * Holds one app-wide static list of services, null until something assigns it.
 */
package today.traveler.guide.app.model;

import java.util.ArrayList;

import today.traveler.guide.app.objects.Service;

public class ServicesListContainer {

    public static ArrayList<Service> services = null;

}
