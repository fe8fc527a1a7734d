/*
 * Builds a new BookingDescriptionBlockItemFactory on each get call from the filter the supplied
 * provider returns at that moment, and newInstance builds one directly from a filter the caller
 * already has.
 */
package today.traveler.guide.app.ui.booking.item_factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import today.traveler.guide.app.ui.booking.filter.Filter;

public final class BookingDescriptionBlockItemFactory_Factory implements Factory<BookingDescriptionBlockItemFactory> {
  private final Provider<Filter> filterProvider;

  public BookingDescriptionBlockItemFactory_Factory(Provider<Filter> filterProvider) {
    this.filterProvider = filterProvider;
  }

  @Override
  public BookingDescriptionBlockItemFactory get() {
    return newInstance(filterProvider.get());
  }

  public static BookingDescriptionBlockItemFactory_Factory create(Provider<Filter> filterProvider) {
    return new BookingDescriptionBlockItemFactory_Factory(filterProvider);
  }

  public static BookingDescriptionBlockItemFactory newInstance(Filter filter) {
    return new BookingDescriptionBlockItemFactory(filter);
  }
}
