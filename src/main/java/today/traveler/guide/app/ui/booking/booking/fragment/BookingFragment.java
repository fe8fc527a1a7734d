/*
 * Builds a booking form from the filter's fields, checks it on submit and passes the collected
 * parameters to the presenter. It then reacts to presenter callbacks by showing progress,
 * messages, payment screens or a search result list, and by finishing the activity. restoreState
 * fills mFilter, mType and mTypeId from saved state or arguments, and onViewCreated reads mFilter
 * without a null check, so one of those bundles must have supplied it. For in-app payment,
 * getPayment(PaymentData) stores the order id and amount, the launcher's result hands the token to
 * the presenter, and confirm3DSecure starts a confirmation whose result arrives in
 * onActivityResult.
 */
package today.traveler.guide.app.ui.booking.booking.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import io.branch.referral.util.BranchEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import ru.evtatia.sdk.kassa.payments.Checkout;
import ru.evtatia.sdk.kassa.payments.TokenizationResult;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType;
import ru.evtatia.sdk.kassa.payments.ui.color.ColorScheme;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.di.module.FragmentModule;
import today.traveler.guide.app.di.scope.PerFragment;
import today.traveler.guide.app.model.ServicesListContainer;
import today.traveler.guide.app.objects.ActionTemplate;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.objects.domain.PaymentData;
import today.traveler.guide.app.rest.response.profile.ProfileModel;
import today.traveler.guide.app.ui.activity.list.ListActivity;
import today.traveler.guide.app.ui.adapter.main.ActionFormAdapter;
import today.traveler.guide.app.ui.booking.booking.PaymentWebActivity;
import today.traveler.guide.app.ui.booking.di.component.BookingActivityComponent;
import today.traveler.guide.app.ui.booking.di.component.BookingFragmentComponent;
import today.traveler.guide.app.ui.booking.di.component.DaggerBookingFragmentComponent;
import today.traveler.guide.app.ui.booking.filter.Filter;
import today.traveler.guide.app.ui.common.activity.HasComponent;
import today.traveler.guide.app.ui.common.dialog.ListDialogFragmentNew;
import today.traveler.guide.app.ui.common.fragment.BaseFragment;
import today.traveler.guide.app.ui.utils.DialogManager;
import today.traveler.guide.app.ui.utils.Validator;

/**
 * Фрагмент бронирование
 */
@PerFragment
public class BookingFragment extends BaseFragment implements BookingFragmentView, HasComponent<BookingFragmentComponent> {

    /**
     * Argument keys written by createInstance. restoreState reads the first three only when there
     * is no saved state, and the profile key is read only in onViewCreated.
     */
    private static final String PARAM_TYPE = "param.type";
    private static final String PARAM_TYPE_ID = "param.type.id";
    private static final String PARAM_FILTER = "param.filter";
    private static final String PARAM_PROFILE = "param.profile";

    /**
     * Saved-state keys written in onSaveInstanceState; restoreState prefers them over the
     * arguments.
     */
    private static final String STATE_TYPE = "state.type";
    private static final String STATE_TYPE_ID = "state.type.id";
    private static final String STATE_FILTER = "state.filter";
    private static final int REQUEST_CODE_PAYMENT_ACTIVITY = 0x067;
    /**
     * Request code for the 3-D Secure confirmation screen; onActivityResult ignores results that
     * carry any other code.
     */
    private static final int REQUEST_CODE_3D_SECURITY_ACTIVITY = 0x068;

    /**
     * Presenter для MVP реализации
     */
    @Inject
    BookingFragmentPresenter mPresenter;

    /**
     * Все необходимые данные для отправки заявки
     */
    Filter mFilter;
    /**
     * Type and type id are passed unchanged to the presenter on submit and are kept across
     * recreation together with the filter.
     */
    String mType;
    String mTypeId;
    /**
     * Amount and order id of the current payment, set in getPayment(PaymentData) and read when the
     * tokenization screen returns, so they must be set before that screen is launched.
     */
    int mPrice = 0;
    String mActionNumber;
    /**
     * Message stored by confirm3DSecure and shown only when the confirmation screen returns
     * RESULT_OK.
     */
    String mSuccessMessage;
    /**
     * Payment method type taken from the tokenization result and reused for the 3-D Secure
     * confirmation intent.
     */
    PaymentMethodType mPaymentMethodType;

    /**
     * Profile from the arguments; its multiple fields become card rows in the form.
     */
    private ProfileModel profileModel;

    /**
     * Dagger компонент
     */
    private BookingFragmentComponent mComponent;

    /**
     * Replaced by a new dialog on every showProgress; hideProgress dismisses the most recent one.
     */
    private ProgressDialog mProgressDialog;
    private ActionFormAdapter mFormAdapter;

    private Button buttonOk;
    private TextView tvError;
    private TextView tvDescription;
    private RecyclerView mFormRV;
    /**
     * Stays null until onActivityCreated, and logEvent skips Firebase while it is null.
     */
    protected FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Packs the filter, type, type id and profile into the arguments; unlike the other three, the
     * profile parameter carries no non-null annotation.
     */
    public static BookingFragment createInstance(@NonNull Filter filter, @NonNull String type, @NonNull String typeId, ProfileModel profileModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM_FILTER, filter);
        bundle.putString(PARAM_TYPE, type);
        bundle.putString(PARAM_TYPE_ID, typeId);
        bundle.putParcelable(PARAM_PROFILE, profileModel);
        BookingFragment fragment = new BookingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_booking;
    }

    /**
     * Only the 3-D Secure result is handled. RESULT_OK shows the stored message, or a plain toast
     * when there is none, and RESULT_CANCELED shows the payment error. RESULT_FIRST_USER shows the
     * error description from the extras, falling back to the payment error when data or
     * description is missing. Other codes do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_3D_SECURITY_ACTIVITY) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    showDialogMessageAndFinish(mSuccessMessage);
                    break;
                case Activity.RESULT_CANCELED:
                    showPaymentErrorMessage();
                    break;
                case Activity.RESULT_FIRST_USER:
                    // ошибка подтверждения платежа
                    String error = data == null ? null : data.getStringExtra("ru.evtatia.sdk.kassa.payments.extra.ERROR_DESCRIPTION");
                    if (error != null) {
                        showMessage(error);
                    } else {
                        showPaymentErrorMessage();
                    }
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        mFormAdapter = new ActionFormAdapter(requireActivity());
        if (getArguments() != null) {
            profileModel = getArguments().getParcelable(PARAM_PROFILE);
        }
        mFormRV = view.findViewById(R.id.booking_actions);

        // Tapping a row opens a list dialog with that field's options; the chosen value is written
        // into the field and set back into the adapter at the same position so the row redraws.
        mFormAdapter.setListener(position -> {
            ListDialogFragmentNew ldfn = ListDialogFragmentNew.createInstance(null, mFormAdapter.getItem(position).getOptions(), mFormAdapter.getItem(position).getTitle());
            ldfn.setListener((label, value) -> {
                ActionTemplate.Field field = mFormAdapter.getItem(position);
        		field.setValue(value);
        		mFormAdapter.setItem(position, field);
            });
            ldfn.show(requireActivity().getSupportFragmentManager(), ldfn.getTag());
        });

        mFormRV.setLayoutManager(new LinearLayoutManager(requireContext()));
        mFormRV.setAdapter(mFormAdapter);

        // заполнение формы бронирования из фильтра и профиля
        if(mFilter.fields != null) {
            // The list holds references to the filter's own Field objects, not copies.
            ArrayList<ActionTemplate.Field> list = new ArrayList<>();

            for (ActionTemplate.Field field: mFilter.fields) {
                // Fields with no type get no row, but the submit loop below still checks and sends
                // them. A required untyped field with no value therefore blocks submit, and there
                // is no visible row to fill it in.
                if (field.getType() != null) {
                    list.add(field);
                }
            }

            mFormAdapter.setList(list);
        }
        if(profileModel.getMultipleFields() != null){
            mFormAdapter.setCards(profileModel.getMultipleFields());
        }

        buttonOk = view.findViewById(R.id.button_ok);
        tvError = view.findViewById(R.id.title_error);
        tvDescription = view.findViewById(R.id.description);


        // The description is rendered as HTML only when it is non-null and non-empty; otherwise
        // the view is hidden.
        if(mFilter.action.getDescription() != null && !mFilter.action.getDescription().isEmpty()) {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(Html.fromHtml(mFilter.action.getDescription()));
        } else {
            tvDescription.setVisibility(View.GONE);
        }

        buttonOk.setOnClickListener(v -> {
            Map<String, String> params = new HashMap<>();
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            // Only Boolean.TRUE counts as online; a null online flag is treated as offline.
            Boolean online = mFilter.action.getOnline() != null && mFilter.action.getOnline();
            // если оплата не онлайн, передаём id пользователя
            if (user != null && !online) {
                params.put("user_id", user.getUid());
            }
            // Fields are checked in list order, and the first failure stops the submit. A field
            // that is not required but is named "telephone" or "email" is still validated, so an
            // empty value blocks sending. Only non-empty values are sent, after trimming. A form
            // with no fields sends none, and a field without the required flag is optional.
            for (ActionTemplate.Field item : mFilter.fields != null ? mFilter.fields : new ArrayList<ActionTemplate.Field>()) {
                // The required check looks at the untrimmed value. A value of three spaces passes
                // it and is then sent as an empty string after trimming below.
                if(Boolean.TRUE.equals(item.getRequired()) && (item.getValue() == null || item.getValue().isEmpty())){
                    Toast.makeText(requireContext(), R.string.error_not_filled_required_fields, Toast.LENGTH_SHORT).show();
                    return;
                } else if(item.getId().equals("telephone") && !validatePhone(item)) {
                    Toast.makeText(requireContext(), "Не корректно заполнено поле телефона", Toast.LENGTH_LONG).show();
                    return;
                } else if(item.getId().equals("email") && !validateEmail(item)) {
                    Toast.makeText(requireContext(), "Не корректно заполнено поле email", Toast.LENGTH_LONG).show();
                    return;
                }
                if(item.getValue() != null && !item.getValue().isEmpty()) {
                    params.put(item.getId(), item.getValue().trim());
                }
            }

            // The presenter gets the null-checked online flag, the action name, type, type id and
            // the parameter map, shows progress and chooses which request to send.
            mPresenter.onSendAction(online, mFilter.action.getName(), mType, mTypeId, params);
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter reaches the view only through this reference, so it must be set before any
        // submit or callback.
        mPresenter.setView(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
        CityGuideApplication.setFirebaseUserId(mFirebaseAnalytics);
    }

    @Override
    public void showProgress() {
        mProgressDialog = new ProgressDialog(getActivity());
        // Cancelable, so the user can dismiss the wait dialog while the request keeps running.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMessage(getString(R.string.request_wait));
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        mProgressDialog.dismiss();
    }

    @Override
    public void showErrorMessage() {
        Toast.makeText(requireContext(), R.string.request_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showPaymentErrorMessage() {
        Toast.makeText(getContext(), R.string.request_payment_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showDialogMessageAndFinish(@Nullable String message) {
        // Without a message, only a toast appears and the activity stays open. With a message, a
        // dialog is shown whose callback finishes the activity.
        if (message == null) {
            Toast.makeText(getContext(), R.string.request_ok, Toast.LENGTH_LONG).show();
        } else {
            BookingFragmentCallback callback = () -> requireActivity().finish();
            DialogManager.showActionResponseMessage(requireContext(), message, callback);
        }
    }

    @Override
    public void showMessage(String message) {
        if (message == null) {
            Toast.makeText(getContext(), R.string.request_ok, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void getPayment(String callbackUrl) {
        // Opens the web payment screen for the callback URL; the presenter finishes the booking
        // activity right after this call.
        startActivity(PaymentWebActivity.getCallingIntent(getActivity(), callbackUrl));
    }

    /**
     * Null payment data is ignored. Otherwise the order id and amount are stored for the later
     * token confirmation, and the presenter's BookingPayment builds the payment intent from the
     * data and the current Firebase user.
     */
    @Override
    public void getPayment(PaymentData paymentData) {
        if (paymentData != null) {
            mActionNumber = paymentData.getOrderId();
            mPrice = paymentData.getAmount();
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            Intent intent = mPresenter.getPayment().getPayment(paymentData, user);
            // Only the kassa provider has a payment screen; for any other there is nothing to open.
            if (intent == null) {
                showPaymentErrorMessage();
                return;
            }
            getPaymentActivityResultLauncher.launch(intent);
        }
    }

    @Override
    public void confirm3DSecure(String url, String message) {
        // The message is stored even when the fragment is detached and nothing is launched.
        mSuccessMessage = message;
        if (getActivity() != null) {
            // The confirmation screen is tinted with the app accent color and uses the payment
            // method type saved from the tokenization result.
            Intent confirmation3DSecurityIntent = Checkout.createConfirmationIntent(requireActivity(), url, mPaymentMethodType, new ColorScheme(ContextCompat.getColor(requireContext(), R.color.global_color_accent)));
            startActivityForResult(confirmation3DSecurityIntent, REQUEST_CODE_3D_SECURITY_ACTIVITY);
        }
    }

    /**
     * Registered as a field initializer, so registration happens while the fragment is being
     * constructed, before it is created, as the Activity Result API requires.
     */
    ActivityResultLauncher<Intent> getPaymentActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // RESULT_OK with data forwards the token with the stored order id and amount
                    // and keeps the activity open. RESULT_OK without data, or RESULT_CANCELED,
                    // closes the activity. Any other code returns without doing anything.
                    switch (result.getResultCode()) {
                        case Activity.RESULT_OK:
                            if (result.getData() != null) {
                                TokenizationResult tokenizationResult = Checkout.createTokenizationResult(result.getData());
                                String paymentToken = tokenizationResult.getPaymentToken();
                                mPaymentMethodType = tokenizationResult.getPaymentMethodType();
                                mPresenter.onConfirmPayment(paymentToken, mActionNumber, mPrice);
                                return;
                            }
                            break;
                        case Activity.RESULT_CANCELED:
                            break;
                        default:
                            return;
                    }
                    finish();
                }
            });

    @Override
    public void finish() {
        if (getActivity() != null) getActivity().finish();
    }

    @Override
    public void onStartSearchResult(List<Service> services) {
        // The services travel through the static ServicesListContainer field while the intent gets
        // an empty list. The raw cast needs the presenter's list to be an ArrayList.
        ServicesListContainer.services = (ArrayList) services;
        startActivity(ListActivity.getCallingIntent(getActivity(), new ArrayList<>(), true));
    }

    @Override
    public void logEvent(Pair<String, Bundle> appEvent, BranchEvent branchEvent) {
        // Firebase logging happens only after onActivityCreated; the Branch event is optional.
        if(mFirebaseAnalytics != null) mFirebaseAnalytics.logEvent(appEvent.first, appEvent.second);

        if(branchEvent != null) {
            branchEvent.logEvent(getContext());
        }
    }

    /**
     * Only the filter, type and type id are saved; onViewCreated reads the profile from the
     * arguments again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // сохраняем данные
        outState.putParcelable(STATE_FILTER, mFilter);
        outState.putString(STATE_TYPE, mType);
        outState.putString(STATE_TYPE_ID, mTypeId);

        // сохраняем состояние
        super.onSaveInstanceState(outState);
    }

    /**
     * Saved state takes precedence over arguments. With neither bundle, the three fields keep
     * their previous values, which are null on a new instance.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState, @Nullable Bundle args) {
        // проверка на состояние
        if (savedInstanceState != null) {
            mFilter = savedInstanceState.getParcelable(STATE_FILTER);
            mType = savedInstanceState.getString(STATE_TYPE);
            mTypeId = savedInstanceState.getString(STATE_TYPE_ID);
        } else if (args != null) {
            mFilter = args.getParcelable(PARAM_FILTER);
            mType = args.getString(PARAM_TYPE);
            mTypeId = args.getString(PARAM_TYPE_ID);
        }
    }

    @Override
    protected void injectDependencies(Bundle savedInstanceState, @Nullable Bundle args) {
        // внедрение зависимостей
        mComponent = buildComponent(savedInstanceState, getArguments());
        mComponent.inject(this);
    }

    /**
     * Сборка Dagger компонента
     */
    private BookingFragmentComponent buildComponent(@Nullable Bundle savedInstanceState, @Nullable Bundle args) {
        return DaggerBookingFragmentComponent.builder()
                .bookingActivityComponent(getComponent(BookingActivityComponent.class))
                .fragmentModule(new FragmentModule(this))
                .build();
    }

    /**
     * Null until injectDependencies has run.
     */
    @Override
    public BookingFragmentComponent getComponent() {
        return mComponent;
    }

    /**
     * Accepts a plus sign followed by 10 to 13 digits after trimming. For example, "+1234567890"
     * (10 digits) passes, while "+123456789" (9 digits) and "1234567890" (no plus) fail.
     */
    private boolean validatePhone(ActionTemplate.Field item) {
        if (item.getValue() == null) {
            return false;
        }

        Pattern patternForNumber = Pattern.compile("^\\+[0-9]{10,13}$", Pattern.CASE_INSENSITIVE);

        Matcher matcher = patternForNumber.matcher(item.getValue().trim());

        return matcher.matches();
    }

    /**
     * A null value fails; otherwise the trimmed value is checked by Validator.
     */
    private boolean validateEmail(ActionTemplate.Field item) {
        if (item.getValue() == null) {
            return false;
        }

        return Validator.validateEmailAddress(item.getValue().trim());
    }

    @Override
    public void onDestroy() {
        // Lets the presenter cancel its running use cases before the fragment is torn down.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
