package today.traveler.guide.app.model;

/**
 * A region offered in the regions filter, shown by its name.
 */
public class RegionModel {

    private String regionName;

    public RegionModel(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionName() {
        return regionName;
    }
}
