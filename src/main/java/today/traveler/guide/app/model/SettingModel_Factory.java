/*
 * Dagger factory for SettingModel. One shared factory, created lazily through the holder class,
 * builds a new SettingModel on every get call.
 */
package today.traveler.guide.app.model;

import dagger.internal.Factory;

public final class SettingModel_Factory implements Factory<SettingModel> {
  @Override
  public SettingModel get() {
    return newInstance();
  }

  public static SettingModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SettingModel newInstance() {
    return new SettingModel();
  }

  private static final class InstanceHolder {
    private static final SettingModel_Factory INSTANCE = new SettingModel_Factory();
  }
}
