/*
 * Creates VideoListAdapter instances from a context provider and an item-factory provider. get
 * reads both providers and calls newInstance, which constructs the adapter directly.
 */
package today.traveler.guide.app.ui.video.adapter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import today.traveler.guide.app.ui.video.item_factory.VideoBlockItemFactory;

public final class VideoListAdapter_Factory implements Factory<VideoListAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<VideoBlockItemFactory> videoBlockItemFactoryProvider;

  public VideoListAdapter_Factory(
      Provider<Context> contextProvider,
      Provider<VideoBlockItemFactory> videoBlockItemFactoryProvider) {
    this.contextProvider = contextProvider;
    this.videoBlockItemFactoryProvider = videoBlockItemFactoryProvider;
  }

  @Override
  public VideoListAdapter get() {
    // Both providers are read on every call, and the adapter constructor then registers itself as
    // listener on whichever factory it receives.
    return newInstance(contextProvider.get(), videoBlockItemFactoryProvider.get());
  }

  public static VideoListAdapter_Factory create(
      Provider<Context> contextProvider,
      Provider<VideoBlockItemFactory> videoBlockItemFactoryProvider) {
    return new VideoListAdapter_Factory(contextProvider, videoBlockItemFactoryProvider);
  }

  public static VideoListAdapter newInstance(Context context, VideoBlockItemFactory factory) {
    return new VideoListAdapter(context, factory);
  }
}
