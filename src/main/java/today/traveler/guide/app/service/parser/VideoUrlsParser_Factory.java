/*
 * Supplies VideoUrlsParser instances to Dagger; create returns one lazily held shared factory, and
 * each get or newInstance call builds a new parser.
 */
package today.traveler.guide.app.service.parser;

import dagger.internal.Factory;

public final class VideoUrlsParser_Factory implements Factory<VideoUrlsParser> {
  @Override
  public VideoUrlsParser get() {
    return newInstance();
  }

  public static VideoUrlsParser_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VideoUrlsParser newInstance() {
    return new VideoUrlsParser();
  }

  private static final class InstanceHolder {
    private static final VideoUrlsParser_Factory INSTANCE = new VideoUrlsParser_Factory();
  }
}
