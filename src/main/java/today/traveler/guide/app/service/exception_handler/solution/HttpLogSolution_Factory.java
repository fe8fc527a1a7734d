/*
 * Supplies HttpLogSolution instances to Dagger; create returns one lazily held shared factory, and
 * each get or newInstance call constructs a new solution with no listener set.
 */
package today.traveler.guide.app.service.exception_handler.solution;

import dagger.internal.Factory;

public final class HttpLogSolution_Factory implements Factory<HttpLogSolution> {
  @Override
  public HttpLogSolution get() {
    return newInstance();
  }

  public static HttpLogSolution_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpLogSolution newInstance() {
    return new HttpLogSolution();
  }

  private static final class InstanceHolder {
    private static final HttpLogSolution_Factory INSTANCE = new HttpLogSolution_Factory();
  }
}
