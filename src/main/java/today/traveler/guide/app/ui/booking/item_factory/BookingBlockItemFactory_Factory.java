/*
 * Builds a new BookingBlockItemFactory on each get call from whatever filter the supplied provider
 * returns, while newInstance builds one directly from a filter passed by the caller.
 */
package today.traveler.guide.app.ui.booking.item_factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import today.traveler.guide.app.ui.booking.filter.Filter;

public final class BookingBlockItemFactory_Factory implements Factory<BookingBlockItemFactory> {
  private final Provider<Filter> filterProvider;

  public BookingBlockItemFactory_Factory(Provider<Filter> filterProvider) {
    this.filterProvider = filterProvider;
  }

  @Override
  public BookingBlockItemFactory get() {
    return newInstance(filterProvider.get());
  }

  public static BookingBlockItemFactory_Factory create(Provider<Filter> filterProvider) {
    return new BookingBlockItemFactory_Factory(filterProvider);
  }

  public static BookingBlockItemFactory newInstance(Filter filter) {
    return new BookingBlockItemFactory(filter);
  }
}
