/*
 * Declares what a booking screen's view must offer its presenter: progress and message display,
 * finishing, search results, 3-D Secure confirmation, payment lookup and analytics logging.
 */
package today.traveler.guide.app.ui.booking.booking.fragment;

import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;

import io.branch.referral.util.BranchEvent;

import java.util.List;

import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.objects.domain.PaymentData;

public interface BookingFragmentView {

	void showProgress();

	void hideProgress();

	void finish();

	void showMessage(String message);

	void showErrorMessage();

	void showDialogMessageAndFinish(String message);

	void onStartSearchResult(List<Service> services);

	void confirm3DSecure(@NonNull String acsUrl, @NonNull String paReq);

	void getPayment(@NonNull String transactionId);

	void getPayment(PaymentData paymentData);

	/**
	 * Takes an analytics event as a name-and-bundle pair together with a Branch event.
	 */
	void logEvent(Pair<String, Bundle> event, BranchEvent branchEvent);

	void showPaymentErrorMessage();
}
