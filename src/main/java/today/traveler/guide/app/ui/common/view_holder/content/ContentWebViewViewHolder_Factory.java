/*
 * Dagger factory for ContentWebViewViewHolder, where get and newInstance build a new holder on
 * every call and create returns one shared factory.
 */
package today.traveler.guide.app.ui.common.view_holder.content;

import dagger.internal.Factory;

public final class ContentWebViewViewHolder_Factory implements Factory<ContentWebViewViewHolder> {
  @Override
  public ContentWebViewViewHolder get() {
    return newInstance();
  }

  public static ContentWebViewViewHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContentWebViewViewHolder newInstance() {
    return new ContentWebViewViewHolder();
  }

  /**
   * INSTANCE is built the first time create reads it, when the JVM initializes this nested class.
   */
  private static final class InstanceHolder {
    private static final ContentWebViewViewHolder_Factory INSTANCE = new ContentWebViewViewHolder_Factory();
  }
}
