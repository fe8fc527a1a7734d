/*
 * Binds application-wide singletons for Dagger: the context passed at construction, the thread
 * executor and post-execution thread interfaces mapped to their JobExecutor and UIThread
 * implementations, and a LocaleChangeReceiver.
 */
package today.traveler.guide.app.di.module;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import today.traveler.guide.app.UIThread;
import today.traveler.guide.app.service.LocaleChangeReceiver;
import today.traveler.guide.app.ui.common.executor.JobExecutor;
import today.traveler.guide.app.ui.common.executor.PostExecutionThread;
import today.traveler.guide.app.ui.common.executor.ThreadExecutor;

/**
 * Dagger module for application scope.
 */
@Module
public class ApplicationModule {

  Context mContext;

  public ApplicationModule(Context context) {
    this.mContext = context;
  }
  @Provides
  @Singleton
  public Context getApplicationContext(){
    return mContext;
  }

  /**
   * Binds the interface to the injected implementation, so anyone asking for a ThreadExecutor
   * receives the JobExecutor instance.
   */
  @Provides @Singleton ThreadExecutor provideThreadExecutor(JobExecutor executorImpl){ return executorImpl; }

  @Provides @Singleton PostExecutionThread providePostExecutionThread(UIThread uiThread) { return uiThread; }

  /**
   * Built here with no dependencies; the Singleton scope gives one receiver per component.
   */
  @Provides @Singleton public LocaleChangeReceiver provideLocaleChangeReceiver(){ return new LocaleChangeReceiver(); }
}
