/*
 * Implements BookingDialogFragmentComponent with two DoubleCheck-cached providers, one for the
 * date picker presenter and one for the list adapter. The inject methods pull from them, so every
 * date picker injected by one component instance shares one presenter and every list dialog shares
 * one adapter. TextDialogFragment receives nothing. A caller must set the BookingFragmentComponent
 * on Builder before build succeeds.
 */
package today.traveler.guide.app.ui.booking.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import today.traveler.guide.app.di.module.DialogFragmentModule;
import today.traveler.guide.app.ui.booking.booking.fragment.dialogDate.DatePickerDialogFragment;
import today.traveler.guide.app.ui.booking.booking.fragment.dialogDate.DatePickerDialogFragmentPresenter;
import today.traveler.guide.app.ui.booking.booking.fragment.dialogDate.DatePickerDialogFragmentPresenter_Factory;
import today.traveler.guide.app.ui.booking.booking.fragment.dialogDate.DatePickerDialogFragment_MembersInjector;
import today.traveler.guide.app.ui.booking.booking.fragment.dialogList.ListDialogFragment;
import today.traveler.guide.app.ui.booking.booking.fragment.dialogList.ListDialogFragment_MembersInjector;
import today.traveler.guide.app.ui.booking.booking.fragment.dialogList.adapter.SelectListAdapter;
import today.traveler.guide.app.ui.booking.booking.fragment.dialogList.adapter.SelectListAdapter_Factory;
import today.traveler.guide.app.ui.booking.booking.fragment.dialogText.TextDialogFragment;
import today.traveler.guide.app.ui.booking.item_factory.BookingSelectItemFactory_Factory;

public final class DaggerBookingDialogFragmentComponent implements BookingDialogFragmentComponent {
  /**
   * Cached presenter handed to each injected DatePickerDialogFragment.
   */
  private Provider<DatePickerDialogFragmentPresenter> datePickerDialogFragmentPresenterProvider;

  /**
   * Cached adapter handed to each injected ListDialogFragment.
   */
  private Provider<SelectListAdapter> selectListAdapterProvider;

  /**
   * Private: reached only from Builder.build once the fragment component has been checked.
   */
  private DaggerBookingDialogFragmentComponent(BookingFragmentComponent bookingFragmentComponentParam) {
    initialize(bookingFragmentComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final BookingFragmentComponent bookingFragmentComponentParam) {
    // The presenter factory takes no inputs; DoubleCheck keeps the first presenter it creates.
    this.datePickerDialogFragmentPresenterProvider = DoubleCheck.provider(DatePickerDialogFragmentPresenter_Factory.create());
    // The adapter is built with a select item factory, and the wrapper keeps that first adapter
    // for reuse.
    this.selectListAdapterProvider = DoubleCheck.provider(SelectListAdapter_Factory.create(BookingSelectItemFactory_Factory.create()));
  }

  @Override
  public void inject(DatePickerDialogFragment dialogFragment) {
    injectDatePickerDialogFragment(dialogFragment);
  }

  @Override
  public void inject(TextDialogFragment dialogFragment) {
    // This component does not inject into 'TextDialogFragment' as it provides nothing for fields in this class
  }

  @Override
  public void inject(ListDialogFragment dialogFragment) {
    injectListDialogFragment(dialogFragment);
  }

  private DatePickerDialogFragment injectDatePickerDialogFragment(DatePickerDialogFragment instance) {
    // Pulls from the cached provider, so repeated injections get the same presenter.
    DatePickerDialogFragment_MembersInjector.injectMPresenter(instance, datePickerDialogFragmentPresenterProvider.get());
    return instance;
  }

  private ListDialogFragment injectListDialogFragment(ListDialogFragment instance) {
    // Pulls from the cached provider, so repeated injections share the adapter and its state.
    ListDialogFragment_MembersInjector.injectMAdapter(instance, selectListAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private BookingFragmentComponent bookingFragmentComponent;

    private Builder() {
    }

    @Deprecated
    public Builder dialogFragmentModule(DialogFragmentModule dialogFragmentModuleParam) {
      Preconditions.checkNotNull(dialogFragmentModuleParam);
      return this;
    }

    /**
     * Null is rejected here rather than at build time.
     */
    public Builder bookingFragmentComponent(BookingFragmentComponent bookingFragmentComponentParam) {
      this.bookingFragmentComponent = Preconditions.checkNotNull(bookingFragmentComponentParam);
      return this;
    }

    /**
     * Throws if bookingFragmentComponent was never set; it is the only required input.
     */
    public BookingDialogFragmentComponent build() {
      Preconditions.checkBuilderRequirement(bookingFragmentComponent, BookingFragmentComponent.class);
      return new DaggerBookingDialogFragmentComponent(bookingFragmentComponent);
    }
  }
}
