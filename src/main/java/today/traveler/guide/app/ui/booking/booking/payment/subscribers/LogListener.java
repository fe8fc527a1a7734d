/*
 * Callback contract for reporting one event as a string-and-Bundle pair together with a Branch
 * event object.
 */
package today.traveler.guide.app.ui.booking.booking.payment.subscribers;

import android.os.Bundle;
import android.util.Pair;

import io.branch.referral.util.BranchEvent;

public interface LogListener {
    void logEvent(Pair<String, Bundle> log, BranchEvent branchEvent);
}
