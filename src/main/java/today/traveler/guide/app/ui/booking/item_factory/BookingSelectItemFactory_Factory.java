/*
 * With no dependencies, create returns one shared factory held in a class that is loaded on first
 * use, while every get still builds a new BookingSelectItemFactory.
 */
package today.traveler.guide.app.ui.booking.item_factory;

import dagger.internal.Factory;

public final class BookingSelectItemFactory_Factory implements Factory<BookingSelectItemFactory> {
  @Override
  public BookingSelectItemFactory get() {
    return newInstance();
  }

  public static BookingSelectItemFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BookingSelectItemFactory newInstance() {
    return new BookingSelectItemFactory();
  }

  private static final class InstanceHolder {
    private static final BookingSelectItemFactory_Factory INSTANCE = new BookingSelectItemFactory_Factory();
  }
}
