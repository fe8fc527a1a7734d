/*
 * Dagger-generated factory for the list dialog presenter. create returns one shared stateless
 * factory held lazily in a holder class, and get builds a new presenter on every call through
 * newInstance.
 */
package today.traveler.guide.app.ui.booking.booking.fragment.dialogList;

import dagger.internal.Factory;

public final class ListDialogFragmentPresenter_Factory implements Factory<ListDialogFragmentPresenter> {
  @Override
  public ListDialogFragmentPresenter get() {
    return newInstance();
  }

  public static ListDialogFragmentPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ListDialogFragmentPresenter newInstance() {
    return new ListDialogFragmentPresenter();
  }

  private static final class InstanceHolder {
    private static final ListDialogFragmentPresenter_Factory INSTANCE = new ListDialogFragmentPresenter_Factory();
  }
}
