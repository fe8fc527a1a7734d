/*
 * Dagger factory for LoadListVideoWebCam. It keeps one Provider per constructor argument, and on
 * each get it pulls a value from every provider and passes them to newInstance in the
 * constructor's order. create and the constructor take the providers in that same order, while
 * newInstance is the direct constructor call.
 */
package today.traveler.guide.app.ui.video.use_case;

import dagger.internal.Factory;

import javax.inject.Provider;

import today.traveler.guide.app.model.SettingModel;
import today.traveler.guide.app.provider.net.mapper.VideoMapper;
import today.traveler.guide.app.service.parser.VideoUrlsParser;
import today.traveler.guide.app.ui.common.executor.PostExecutionThread;
import today.traveler.guide.app.ui.common.executor.ThreadExecutor;

public final class LoadListVideoWebCam_Factory implements Factory<LoadListVideoWebCam> {
  /**
   * Providers are kept rather than values, so each get asks them again; whether they hand back the
   * same instance depends on how they are scoped.
   */
  private final Provider<SettingModel> settingModelProvider;

  private final Provider<VideoMapper> videoMapperProvider;

  private final Provider<VideoUrlsParser> videoUrlsParserProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public LoadListVideoWebCam_Factory(Provider<SettingModel> settingModelProvider,
      Provider<VideoMapper> videoMapperProvider, Provider<VideoUrlsParser> videoUrlsParserProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    this.settingModelProvider = settingModelProvider;
    this.videoMapperProvider = videoMapperProvider;
    this.videoUrlsParserProvider = videoUrlsParserProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public LoadListVideoWebCam get() {
    // Argument order must match LoadListVideoWebCam's constructor: setting model, mapper, parser,
    // thread executor, post-execution thread.
    return newInstance(settingModelProvider.get(), videoMapperProvider.get(), videoUrlsParserProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * Unlike VideoBlockItemFactory_Factory, this builds a new factory on every call, because each
   * factory carries its own providers.
   */
  public static LoadListVideoWebCam_Factory create(Provider<SettingModel> settingModelProvider,
      Provider<VideoMapper> videoMapperProvider, Provider<VideoUrlsParser> videoUrlsParserProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new LoadListVideoWebCam_Factory(settingModelProvider, videoMapperProvider, videoUrlsParserProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static LoadListVideoWebCam newInstance(SettingModel settingModel, VideoMapper videoMapper,
      VideoUrlsParser videoUrlsParser, ThreadExecutor threadExecutor,
      PostExecutionThread postExecutionThread) {
    // Builds straight from ready values, bypassing the providers.
    return new LoadListVideoWebCam(settingModel, videoMapper, videoUrlsParser, threadExecutor, postExecutionThread);
  }
}
