/*
 * Supplies ExceptionResolver instances to Dagger: create hands out one shared factory, held lazily
 * by InstanceHolder, and every get or newInstance call builds a separate resolver.
 */
package today.traveler.guide.app.service.exception_handler;

import dagger.internal.Factory;

public final class ExceptionResolver_Factory implements Factory<ExceptionResolver> {
  @Override
  public ExceptionResolver get() {
    return newInstance();
  }

  public static ExceptionResolver_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExceptionResolver newInstance() {
    return new ExceptionResolver();
  }

  private static final class InstanceHolder {
    private static final ExceptionResolver_Factory INSTANCE = new ExceptionResolver_Factory();
  }
}
