/*
 * Dagger-generated injector for the list dialog. injectMembers asks the provider for a
 * SelectListAdapter on each call and passes it to the static injectMAdapter. That method assigns
 * the package-visible field that setupBuilder and onStart use.
 */
package today.traveler.guide.app.ui.booking.booking.fragment.dialogList;

import dagger.MembersInjector;

import javax.inject.Provider;

import today.traveler.guide.app.ui.booking.booking.fragment.dialogList.adapter.SelectListAdapter;

public final class ListDialogFragment_MembersInjector implements MembersInjector<ListDialogFragment> {
  private final Provider<SelectListAdapter> mAdapterProvider;

  public ListDialogFragment_MembersInjector(Provider<SelectListAdapter> mAdapterProvider) {
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<ListDialogFragment> create(
      Provider<SelectListAdapter> mAdapterProvider) {
    return new ListDialogFragment_MembersInjector(mAdapterProvider);
  }

  @Override
  public void injectMembers(ListDialogFragment instance) {
    injectMAdapter(instance, mAdapterProvider.get());
  }

  public static void injectMAdapter(ListDialogFragment instance, SelectListAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
