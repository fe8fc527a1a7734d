/*
 * Fetches the "type" string from a BookingModule on each get call, and the static getType rejects
 * a null result with a NullPointerException carrying the message, so a null type given to the
 * module surfaces only when the binding is requested.
 */
package today.traveler.guide.app.ui.booking.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BookingModule_GetTypeFactory implements Factory<String> {
  private final BookingModule module;

  public BookingModule_GetTypeFactory(BookingModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return getType(module);
  }

  public static BookingModule_GetTypeFactory create(BookingModule module) {
    return new BookingModule_GetTypeFactory(module);
  }

  public static String getType(BookingModule instance) {
    return Preconditions.checkNotNull(instance.getType(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
