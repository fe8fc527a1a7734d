/*
 * Dagger factory for VideoBlockItemFactory: create returns one shared factory, and each get builds
 * a new VideoBlockItemFactory through newInstance.
 */
package today.traveler.guide.app.ui.video.item_factory;

import dagger.internal.Factory;

public final class VideoBlockItemFactory_Factory implements Factory<VideoBlockItemFactory> {
  @Override
  public VideoBlockItemFactory get() {
    return newInstance();
  }

  public static VideoBlockItemFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VideoBlockItemFactory newInstance() {
    return new VideoBlockItemFactory();
  }

  /**
   * The nested holder creates the shared factory only when create first reads it.
   */
  private static final class InstanceHolder {
    private static final VideoBlockItemFactory_Factory INSTANCE = new VideoBlockItemFactory_Factory();
  }
}
