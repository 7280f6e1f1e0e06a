/*
 * Receives the answer to a local delivery lookup started from the zipcode field's keyboard action
 * and writes into the controller's package-private state directly. On success it marks the zipcode
 * valid, shows the date section when local delivery dates are on, stores the options as
 * zapietData, clears the pending flag, then asks for calendar settings through LookupCallback,
 * which closes the progress dialog. On error it closes the dialog, marks the zipcode invalid and
 * shows a message: the localized text first, then the generic string for the code "generic", then
 * the raw error.
 */
package app.pickup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.network.ApiCallback;
import app.pickup.PickupApi.DeliveryOptions;

import com.thefringedpineapple.R;
import com.qualaro.utils.Localization;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.MessageDialog;

import java.util.concurrent.atomic.AtomicReference;

class ZipcodeCallback implements ApiCallback<DeliveryOptions> {
    final ZapietDeliveryController controller;
    final LinearLayout dateTimeLayout;
    final FrameLayout secondDivider;
    final FontEditText zipcodeEditText;
    /**
     * The same flag object the keyboard listener checked before sending; clearing it lets the next
     * search go ahead.
     */
    final AtomicReference lookupInProgress;

    ZipcodeCallback(ZapietDeliveryController controller, LinearLayout dateTimeLayout, FrameLayout secondDivider, FontEditText zipcodeEditText, AtomicReference lookupInProgress) {
        this.controller = controller;
        this.dateTimeLayout = dateTimeLayout;
        this.secondDivider = secondDivider;
        this.zipcodeEditText = zipcodeEditText;
        this.lookupInProgress = lookupInProgress;

    }

    @Override
    public void onSuccess(DeliveryOptions result) {

        try {
            if(controller.datetimeLocalDelivery) {
                dateTimeLayout.setVisibility(View.VISIBLE);
            } else {
                dateTimeLayout.setVisibility(View.GONE);
            }

            controller.zipcodeValid = true;

            if(Localization.getValue("static_key_zapiet_zipcode_valid_message").length() > 0) {
                MessageDialog message = new MessageDialog();

                message.show(controller.activity, "", Localization.getValue("static_key_zapiet_zipcode_valid_message", controller.context.getString(R.string.zapiet_valid_zipcode_message)));
            }

            secondDivider.setVisibility(View.VISIBLE);
            controller.zapietData = result;

            zipcodeEditText.clearFocus();

            lookupInProgress.set(false);

            // The progress dialog stays open until LookupCallback receives this second answer.
            PickupApi.fetchLocalCalendarSettings(new LookupCallback(this), result.locationId);
        } catch(Exception e) {
            controller.dismissProgressDialog();
            // Cleared on the failure path too, so an exception here does not leave later searches
            // refused.
            lookupInProgress.set(false);
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String error) {
        try {
            controller.dismissProgressDialog();

            zipcodeEditText.clearFocus();
            controller.zipcodeValid = false;

            MessageDialog message = new MessageDialog();

            String zipcodeErrorMessage = Localization.getValue("static_key_zapiet_zipcode_error_message");

            if(zipcodeErrorMessage.length() == 0) {
                if(error.equals("generic")) {
                    zipcodeErrorMessage = controller.context.getString(R.string.generic_long_error_message);
                } else {
                    zipcodeErrorMessage = error;
                }

            }

            message.show(controller.activity, "", zipcodeErrorMessage);

            lookupInProgress.set(false);

        } catch(Exception e) {
            // Cleared again here so a failure while showing the message still unblocks the next
            // search.
            lookupInProgress.set(false);
            e.printStackTrace();
        }

    }
}
