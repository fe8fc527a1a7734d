/*
 * Dagger factory for ListViewViewHolder, where get and newInstance create a new holder per call
 * and create returns one shared factory.
 */
package today.traveler.guide.app.ui.common.view_holder.content;

import dagger.internal.Factory;

public final class ListViewViewHolder_Factory implements Factory<ListViewViewHolder> {
  @Override
  public ListViewViewHolder get() {
    return newInstance();
  }

  public static ListViewViewHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ListViewViewHolder newInstance() {
    return new ListViewViewHolder();
  }

  private static final class InstanceHolder {
    private static final ListViewViewHolder_Factory INSTANCE = new ListViewViewHolder_Factory();
  }
}
