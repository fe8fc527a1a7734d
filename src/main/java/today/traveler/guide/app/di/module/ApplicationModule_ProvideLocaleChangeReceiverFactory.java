/*
 * Turns ApplicationModule's receiver binding into a Factory; get asks the module on every call, so
 * each call yields a new LocaleChangeReceiver unless the caller caches it.
 */
package today.traveler.guide.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import today.traveler.guide.app.service.LocaleChangeReceiver;

public final class ApplicationModule_ProvideLocaleChangeReceiverFactory implements Factory<LocaleChangeReceiver> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideLocaleChangeReceiverFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public LocaleChangeReceiver get() {
    return provideLocaleChangeReceiver(module);
  }

  public static ApplicationModule_ProvideLocaleChangeReceiverFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideLocaleChangeReceiverFactory(module);
  }

  /**
   * Throws a NullPointerException with the given message if the module returns null, which the
   * module method as written never does.
   */
  public static LocaleChangeReceiver provideLocaleChangeReceiver(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideLocaleChangeReceiver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
