/*
 * Dagger factory for the presenter: since it needs no dependencies, create() returns one shared
 * factory held in a lazily loaded holder class, while get() builds a new presenter on each call.
 */
package today.traveler.guide.app.ui.booking.booking.fragment.dialogText;

import dagger.internal.Factory;

public final class TextDialogFragmentPresenter_Factory implements Factory<TextDialogFragmentPresenter> {
  @Override
  public TextDialogFragmentPresenter get() {
    return newInstance();
  }

  public static TextDialogFragmentPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TextDialogFragmentPresenter newInstance() {
    return new TextDialogFragmentPresenter();
  }

  private static final class InstanceHolder {
    private static final TextDialogFragmentPresenter_Factory INSTANCE = new TextDialogFragmentPresenter_Factory();
  }
}
