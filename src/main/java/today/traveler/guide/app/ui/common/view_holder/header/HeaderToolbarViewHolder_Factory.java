/*
 * Dagger factory for HeaderToolbarViewHolder, where get and newInstance create a new holder on
 * each call, while create always returns the same factory.
 */
package today.traveler.guide.app.ui.common.view_holder.header;

import dagger.internal.Factory;

public final class HeaderToolbarViewHolder_Factory implements Factory<HeaderToolbarViewHolder> {
  @Override
  public HeaderToolbarViewHolder get() {
    return newInstance();
  }

  public static HeaderToolbarViewHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HeaderToolbarViewHolder newInstance() {
    return new HeaderToolbarViewHolder();
  }

  /**
   * This class is loaded only when create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final HeaderToolbarViewHolder_Factory INSTANCE = new HeaderToolbarViewHolder_Factory();
  }
}
