/*
 * Implements the empty FragmentComponent: build needs an ActivityComponent, which the constructor
 * ignores because the interface declares nothing to provide or inject.
 */
package today.traveler.guide.app.di.component;

import dagger.internal.Preconditions;

import today.traveler.guide.app.di.module.FragmentModule;

public final class DaggerFragmentComponent implements FragmentComponent {
  private DaggerFragmentComponent(ActivityComponent activityComponent) {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {}

    /**
     * Accepts only a non-null module and does not store it.
     */
    @Deprecated
    public Builder fragmentModule(FragmentModule fragmentModule) {
      Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    /**
     * Fails with IllegalStateException when activityComponent was not supplied first.
     */
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      return new DaggerFragmentComponent(activityComponent);
    }
  }
}
