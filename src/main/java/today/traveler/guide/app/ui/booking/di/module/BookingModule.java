/*
 * Supplies a booking screen's filter, type and type id to injection as the named bindings
 * "filter", "type" and "type_id". The values are fixed when the module is constructed, and each
 * provider method returns the same stored object on every call, so every consumer of "filter"
 * shares one Filter.
 */
package today.traveler.guide.app.ui.booking.di.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import today.traveler.guide.app.ui.booking.filter.Filter;

@Module
public class BookingModule {

    private Filter mFilter;
    private String mType;
    private String mTypeId;

    public BookingModule(@Named("filter") Filter filter,
                         @Named("type") String type,
                         @Named("type_id") String typeId) {
        mFilter = filter;
        mType = type;
        mTypeId = typeId;
    }

    @Provides
    @Named("filter")
    Filter getFilter() {
        return mFilter;
    }

    @Provides
    @Named("type")
    String getType() {
        return mType;
    }

    @Provides
    @Named("type_id")
    String getTypeId() {
        return mTypeId;
    }
}
