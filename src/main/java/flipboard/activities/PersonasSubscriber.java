/*
 * Handles the response of the gift personas fetch started by GiftPickerFragment. On success it
 * parses the body as GiftOfFlipboardPersonas and hands the persona list to the fragment's picker
 * view. On a parse failure or a failed request it flashes a failure message on the hosting
 * activity and finishes that activity.
 */
package flipboard.activities;

import com.squareup.okhttp.ResponseBody;

import flipboard.app.R;
import flipboard.json.JsonSerializer;
import flipboard.model.GiftOfFlipboardPersonas;
import flipboard.service.Flap;
import flipboard.service.FlipboardManager;
import flipboard.toolbox.rx.ObserverAdapter;

import retrofit.Response;

final class PersonasSubscriber extends ObserverAdapter {
    final GiftPickerFragment fragment;

    PersonasSubscriber(GiftPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        // Unchecked cast, since the observable emits raw objects that are expected to be
        // Response<ResponseBody>.
        Response<ResponseBody> response = (Response<ResponseBody>) o;
        try {
            GiftOfFlipboardPersonas personasContainer = JsonSerializer.fromJson(response.body().byteStream(), GiftOfFlipboardPersonas.class);
            fragment.pickerView.setPersonas(personasContainer.personas);
        } catch (Exception e) {
            if (FlipboardManager.instance.debugMode) {
                e.printStackTrace();
            }
            showError(R.string.compose_url_shorten_error);
        }
    }

    @Override
    public void onError(Throwable e) {
        // A maintenance outage gets the under-construction message; every other error gets the
        // generic one.
        if (e instanceof Flap.ServiceDownForMaintenanceException) {
            showError(R.string.under_construction_msg);
        } else {
            showError(R.string.compose_url_shorten_error);
        }
    }

    private void showError(int resId) {
        FlipboardActivity activity = (FlipboardActivity) fragment.getActivity();
        // The activity is null once the fragment is detached, and in that case no message is shown
        // and nothing is finished.
        if (activity != null) {
            String systemMessage = activity.getString(resId);
            activity.getFlashView().show(R.drawable.progress_fail, systemMessage);
            activity.finish();
        }
    }
}
