/*
 * Prepares payment-related requests and the checkout intent for the booking flow, logging each
 * step through a caller-supplied LogListener. The class keeps no state, so its methods can be
 * called in any order on any instance. onConfirmPayment sends a payment token for an order,
 * request either records a search or returns an action request builder, and getPayment turns
 * PaymentData into a tokenization intent from the payments SDK.
 */
package today.traveler.guide.app.ui.booking.booking.payment;

import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.google.firebase.auth.FirebaseUser;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ru.evtatia.sdk.kassa.payments.Checkout;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.Amount;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.GooglePayParameters;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.SavePaymentMethod;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.UiParameters;
import ru.evtatia.sdk.kassa.payments.ui.color.ColorScheme;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.objects.domain.PaymentData;
import today.traveler.guide.app.rest.request.ActionRequest;
import today.traveler.guide.app.rest.request.ActionTokenRequest;
import today.traveler.guide.app.ui.booking.booking.payment.subscribers.LogListener;
import today.traveler.guide.app.ui.booking.booking.payment.subscribers.SendActionPaymentTokenSubscriber;
import today.traveler.guide.app.ui.booking.use_case.SendActionToken;

public class BookingPayment {

    public BookingPayment() {
    }

    /**
     * Sends the token and number through sendActionToken with the given subscriber, then logs a
     * payment event with the sum in RUB; the log call comes after execute and uses nothing it
     * returns.
     */
    public void onConfirmPayment(String token, String number, int sum, SendActionPaymentTokenSubscriber subscriber, LogListener logListener,SendActionToken sendActionToken) {
        ActionTokenRequest.Builder builder = new ActionTokenRequest.Builder();
        builder.setToken(token);
        builder.setNumber(number);
        sendActionToken.execute(subscriber, builder.build());
        // Оповещаем сервис статистики об оплате
        logListener.logEvent(CityGuideApplication.getPaymentEvent(number, sum), CityGuideApplication.getPaymentBranchEvent("RUB", number, sum));
    }
    /**
     * Returns null when startSearch is true: the payload is written into the caller's parameters
     * map under the action key, so that map must be non-null and mutable, and a search event is
     * logged. Otherwise it returns a builder carrying type as name, action as type and payload as
     * type id, with SDK payment enabled. A null startSearch counts as false.
     */
    public ActionRequest.Builder request(Boolean startSearch,String type, String action, String payload, Map<String, String> parameters, LogListener logListener) {
        ActionRequest.Builder builder;
        if (startSearch != null && startSearch) {
            parameters.put(action, payload);
            // Оповещаем сервис статистики о поиске
            logListener.logEvent(CityGuideApplication.getSearchEvent(parameters, payload, type), null);
            return null;
        } else {
            builder = new ActionRequest.Builder();
            builder.setName(type).setType(action).setTypeId(payload).setMap(parameters).setSdkPayment(true);
            logListener.logEvent(CityGuideApplication.getRequestEvent(action, payload), null);
            return builder;
        }

    }

    public Intent getPayment(PaymentData data, FirebaseUser userName) {
        // Only the "yandex" provider yields an intent, and every other provider (or none) returns
        // null.
        if ("yandex".equals(data.getProvider())) {
            GooglePayParameters googlePayParameters = new GooglePayParameters();
            // Bank card and one further fixed method are always offered, and Google Pay is added
            // only when data.isGooglePay() is true.
            Set<PaymentMethodType> paymentTypesPolar = new HashSet<>();
            paymentTypesPolar.add(PaymentMethodType.BANK_CARD);
            paymentTypesPolar.add(PaymentMethodType.SBERBANK);
            if (data.isGooglePay())
                paymentTypesPolar.add(PaymentMethodType.GOOGLE_PAY);
            // Only a signed-in, non-anonymous user passes a uid, and a null or anonymous user
            // passes null. In the parameters below, intValue() cuts the amount to whole units, so
            // 149.90 is sent as 149, always in RUB. A null description becomes an empty string,
            // and saving the payment method is turned off.
            boolean isLogin = userName != null && !userName.isAnonymous();
            // Установлены параметры
            PaymentParameters paymentParameters = new PaymentParameters(
                    new Amount(new BigDecimal(data.getAmount().intValue()), Currency.getInstance("RUB")),
                    data.getOrderTitle(),
                    data.getOrderDescription() == null ? "" : data.getOrderDescription(),
                    data.getApiKey(),
                    data.getTerminal(),
                    SavePaymentMethod.OFF,
                    paymentTypesPolar,
                    null,
                    null,
                    data.getTelephone(),
                    googlePayParameters,
                    null,
                    isLogin ? userName.getUid(): null

            );
            // Параметры тестового режима
            TestParameters testParameters = new TestParameters(
                    false,
                    false,
                    null);
            // Параметры интерфейса
            UiParameters uiParameters = new UiParameters(
                    true,
                    new ColorScheme(ContextCompat.getColor(CityGuideApplication.getsContext(), R.color.global_color_accent))
            );
            // Интент токенизации платежа
            return Checkout.createTokenizeIntent(CityGuideApplication.getsContext(), paymentParameters, testParameters, uiParameters);
        } else
            return null;
    }
}
