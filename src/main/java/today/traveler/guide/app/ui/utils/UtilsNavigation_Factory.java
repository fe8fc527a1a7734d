/*
 * Supplies UtilsNavigation instances for Dagger. get builds a new object on every call, while
 * create returns the one shared factory held by InstanceHolder. That factory is created when the
 * nested class is first loaded.
 */
package today.traveler.guide.app.ui.utils;

import dagger.internal.Factory;

public final class UtilsNavigation_Factory implements Factory<UtilsNavigation> {
  @Override
  public UtilsNavigation get() {
    return newInstance();
  }

  public static UtilsNavigation_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UtilsNavigation newInstance() {
    return new UtilsNavigation();
  }

  private static final class InstanceHolder {
    private static final UtilsNavigation_Factory INSTANCE = new UtilsNavigation_Factory();
  }
}
