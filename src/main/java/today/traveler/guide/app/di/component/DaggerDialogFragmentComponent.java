/*
 * Implements the empty DialogFragmentComponent: the Builder requires a FragmentComponent, but the
 * component keeps nothing from it because the interface exposes no methods.
 */
package today.traveler.guide.app.di.component;

import dagger.internal.Preconditions;

import today.traveler.guide.app.di.module.DialogFragmentModule;

public final class DaggerDialogFragmentComponent implements DialogFragmentComponent {
  private DaggerDialogFragmentComponent(FragmentComponent fragmentComponent) {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private FragmentComponent fragmentComponent;

    private Builder() {}

    /**
     * Checks that the module is non-null and then discards it, because no binding from
     * DialogFragmentModule is used.
     */
    @Deprecated
    public Builder dialogFragmentModule(DialogFragmentModule dialogFragmentModule) {
      Preconditions.checkNotNull(dialogFragmentModule);
      return this;
    }

    public Builder fragmentComponent(FragmentComponent fragmentComponent) {
      this.fragmentComponent = Preconditions.checkNotNull(fragmentComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if fragmentComponent was never set.
     */
    public DialogFragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragmentComponent, FragmentComponent.class);
      return new DaggerDialogFragmentComponent(fragmentComponent);
    }
  }
}
