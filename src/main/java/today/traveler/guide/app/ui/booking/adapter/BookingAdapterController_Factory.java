/*
 * Builds BookingAdapterController instances for Dagger. The three providers are kept, and each get
 * call asks them for values in the order filter, adapter, description factory, then passes those
 * values to the controller's package-private constructor. create wraps given providers into a new
 * factory. newInstance skips providers and builds the controller directly from the objects it is
 * given.
 */
package today.traveler.guide.app.ui.booking.adapter;

import dagger.internal.Factory;

import javax.inject.Provider;

import today.traveler.guide.app.ui.booking.filter.Filter;
import today.traveler.guide.app.ui.booking.item_factory.BookingDescriptionBlockItemFactory;

public final class BookingAdapterController_Factory implements Factory<BookingAdapterController> {
  private final Provider<Filter> filterProvider;

  private final Provider<BookingAdapter> adapterProvider;

  private final Provider<BookingDescriptionBlockItemFactory> descriptionBlockItemFactoryProvider;

  public BookingAdapterController_Factory(
      Provider<Filter> filterProvider,
      Provider<BookingAdapter> adapterProvider,
      Provider<BookingDescriptionBlockItemFactory> descriptionBlockItemFactoryProvider) {
    this.filterProvider = filterProvider;
    this.adapterProvider = adapterProvider;
    this.descriptionBlockItemFactoryProvider = descriptionBlockItemFactoryProvider;
  }

  @Override
  public BookingAdapterController get() {
    // The providers are queried on every call, so their scoping decides whether instances are
    // shared; BookingAdapter itself is marked PerFragment.
    return newInstance(
        filterProvider.get(), adapterProvider.get(), descriptionBlockItemFactoryProvider.get());
  }

  public static BookingAdapterController_Factory create(
      Provider<Filter> filterProvider,
      Provider<BookingAdapter> adapterProvider,
      Provider<BookingDescriptionBlockItemFactory> descriptionBlockItemFactoryProvider) {
    return new BookingAdapterController_Factory(
        filterProvider, adapterProvider, descriptionBlockItemFactoryProvider);
  }

  public static BookingAdapterController newInstance(Filter filter, BookingAdapter adapter,
      BookingDescriptionBlockItemFactory descriptionBlockItemFactory) {
    return new BookingAdapterController(filter, adapter, descriptionBlockItemFactory);
  }
}
