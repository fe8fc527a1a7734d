/*
 * Fetches the "filter" binding from a BookingModule on demand: get delegates to the static
 * getFilter, which calls the module's getter and throws with the given message if it returns null,
 * so a null filter fails when it is first requested rather than when the module is built.
 */
package today.traveler.guide.app.ui.booking.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import today.traveler.guide.app.ui.booking.filter.Filter;

public final class BookingModule_GetFilterFactory implements Factory<Filter> {
  private final BookingModule module;

  public BookingModule_GetFilterFactory(BookingModule module) {
    this.module = module;
  }

  @Override
  public Filter get() {
    return getFilter(module);
  }

  public static BookingModule_GetFilterFactory create(BookingModule module) {
    return new BookingModule_GetFilterFactory(module);
  }

  public static Filter getFilter(BookingModule instance) {
    return Preconditions.checkNotNull(instance.getFilter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
