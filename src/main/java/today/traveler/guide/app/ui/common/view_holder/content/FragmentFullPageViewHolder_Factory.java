/*
 * Dagger factory for FragmentFullPageViewHolder, where get and newInstance return a new holder
 * each time, while create always hands back the same factory.
 */
package today.traveler.guide.app.ui.common.view_holder.content;

import dagger.internal.Factory;

public final class FragmentFullPageViewHolder_Factory implements Factory<FragmentFullPageViewHolder> {
  @Override
  public FragmentFullPageViewHolder get() {
    return newInstance();
  }

  public static FragmentFullPageViewHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FragmentFullPageViewHolder newInstance() {
    return new FragmentFullPageViewHolder();
  }

  /**
   * The nested holder class delays building the single factory until create first needs it.
   */
  private static final class InstanceHolder {
    private static final FragmentFullPageViewHolder_Factory INSTANCE = new FragmentFullPageViewHolder_Factory();
  }
}
