/*
 * Dagger factory for SelectListAdapter: get() draws a BookingSelectItemFactory from the provider
 * and passes it to the package-private constructor through newInstance. Nothing is cached here, so
 * each get() call builds a new adapter, and any reuse depends on how the component scopes it.
 */
package today.traveler.guide.app.ui.booking.booking.fragment.dialogList.adapter;

import dagger.internal.Factory;

import javax.inject.Provider;

import today.traveler.guide.app.ui.booking.item_factory.BookingSelectItemFactory;

public final class SelectListAdapter_Factory implements Factory<SelectListAdapter> {
  private final Provider<BookingSelectItemFactory> selectItemFactoryProvider;

  public SelectListAdapter_Factory(Provider<BookingSelectItemFactory> selectItemFactoryProvider) {
    this.selectItemFactoryProvider = selectItemFactoryProvider;
  }

  @Override
  public SelectListAdapter get() {
    return newInstance(selectItemFactoryProvider.get());
  }

  public static SelectListAdapter_Factory create(
      Provider<BookingSelectItemFactory> selectItemFactoryProvider) {
    return new SelectListAdapter_Factory(selectItemFactoryProvider);
  }

  public static SelectListAdapter newInstance(BookingSelectItemFactory selectItemFactory) {
    return new SelectListAdapter(selectItemFactory);
  }
}
