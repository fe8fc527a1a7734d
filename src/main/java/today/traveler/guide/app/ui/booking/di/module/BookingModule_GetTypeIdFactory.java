/*
 * Reads the "type_id" string from the wrapped BookingModule each time get runs, with nothing
 * cached here, and the static getTypeId throws a NullPointerException with the message if the
 * module holds null.
 */
package today.traveler.guide.app.ui.booking.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BookingModule_GetTypeIdFactory implements Factory<String> {
  private final BookingModule module;

  public BookingModule_GetTypeIdFactory(BookingModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return getTypeId(module);
  }

  public static BookingModule_GetTypeIdFactory create(BookingModule module) {
    return new BookingModule_GetTypeIdFactory(module);
  }

  public static String getTypeId(BookingModule instance) {
    return Preconditions.checkNotNull(instance.getTypeId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
