/*
 * Dagger factory for BookingAdapter: get asks the filter provider for a value on each call and
 * hands it to newInstance, which calls the injected constructor directly; create wraps a provider
 * into a new factory.
 */
package today.traveler.guide.app.ui.booking.adapter;

import dagger.internal.Factory;

import javax.inject.Provider;

import today.traveler.guide.app.ui.booking.filter.Filter;

public final class BookingAdapter_Factory implements Factory<BookingAdapter> {
  private final Provider<Filter> filterProvider;

  public BookingAdapter_Factory(Provider<Filter> filterProvider) {
    this.filterProvider = filterProvider;
  }

  @Override
  public BookingAdapter get() {
    return newInstance(filterProvider.get());
  }

  public static BookingAdapter_Factory create(Provider<Filter> filterProvider) {
    return new BookingAdapter_Factory(filterProvider);
  }

  public static BookingAdapter newInstance(Filter filter) {
    return new BookingAdapter(filter);
  }
}
