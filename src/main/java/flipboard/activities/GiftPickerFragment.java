/*
 * Hosts a GiftPickerView whose personas are fetched from a static JSON file, and logs gift-picker
 * enter and exit usage events. newInstance puts the nav-from value into the arguments, and
 * onCreate reads it back from them, so the fragment is meant to be built through newInstance. Each
 * onCreate raises a display counter in shared preferences, and shouldShowBanner compares that
 * counter with a configured limit. The package-visible fields picked and targetId are read in
 * onDestroy to fill the exit event.
 */
package flipboard.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.RxLifecycle;

import flipboard.gui.GiftPickerView;
import flipboard.service.FlapClient;
import flipboard.service.FlipboardManager;
import flipboard.toolbox.usage.UsageEvent;

/**
 * Fragment for Gift picker banner
 */
public final class GiftPickerFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the nav-from value for onCreate.
     */
    private static String ARGUMENT_NAV_FROM = "argument_nav_from";

    boolean picked;
    private String navFrom;
    GiftPickerView pickerView;
    String targetId;

    public static GiftPickerFragment newInstance(String navFrom) {
        GiftPickerFragment fragment = new GiftPickerFragment();
        Bundle arguments = new Bundle(1);
        arguments.putString(ARGUMENT_NAV_FROM, navFrom);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navFrom = getArguments().getString(ARGUMENT_NAV_FROM);

        // Log entering Gift Picker
        UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.general)
                .set(UsageEvent.CommonEventData.type, UsageEvent.CommonEventData.gift_picker)
                .set(UsageEvent.CommonEventData.nav_from, navFrom)
                .submit();

        // Count how many times the picker was displayed so we know whether the banner should be shown
        int timesDisplayed = FlipboardManager.instance.sharedPreferences.getInt("pref_num_times_gift_picker_displayed", 0);
        // The pre-increment stores the new count, so after the first display the stored value is
        // 1.
        FlipboardManager.instance.sharedPreferences.edit().putInt("pref_num_times_gift_picker_displayed", ++timesDisplayed).apply();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // pickerView is created only here, so if no view was ever created, onDestroy's null check
        // skips the exit event.
        pickerView = new GiftPickerView(getContext(), new PersonaSelectListener(this));

        // get the gift of flipboard personas from server
        rx.Observable responseObservable =
                FlapClient.fetchStaticJson("gift-of-flipboard-personas.json", null, null)
                        .compose(RxLifecycle.bindUntilFragmentEvent(lifecycle(), FragmentEvent.DESTROY))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        // On success PersonasSubscriber fills pickerView. On failure it shows an error and
        // finishes the activity.
        responseObservable.subscribe(new PersonasSubscriber(this));

        return pickerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pickerView != null) {
            UsageEvent event = UsageEvent.create(UsageEvent.EventAction.exit, UsageEvent.EventCategory.general)
                    .set(UsageEvent.CommonEventData.type, UsageEvent.CommonEventData.gift_picker);
            if (picked) {
                // The persona title is read only when picked is true, which assumes
                // selectedPersona has been set by then.
                event.set(UsageEvent.CommonEventData.method, pickerView.selectedPersona.title);
            }
            if (targetId != null) {
                event.set(UsageEvent.CommonEventData.target_id, targetId);
            }
            event.set(UsageEvent.CommonEventData.success, picked ? 1 : 0).submit();
        }
    }

    /**
     * True only when every condition holds. For example, with a limit of 3 and a stored count of
     * 2, the check 2 < 3 passes. After the next onCreate stores 3, the banner is no longer shown.
     */
    public static boolean shouldShowBanner() {
        FlipboardManager fm = FlipboardManager.instance;
        int maxNumberOfTimesToDisplayGiftPickerBanner = fm.getConfig().NumberOfTimesToShowGiftOfFlipboardNotificationsBanner;
        return fm.isLoggedIn() && fm.getConfig().EnableGiftOfFlipboardSendFlow && // signed in users and giftPicker flag on
                !fm.sharedPreferences.getBoolean("pref_user_closed_gift_banner", false) && // user hasn't closed banner flag
                fm.sharedPreferences.getInt("pref_num_times_gift_picker_displayed", 0) < maxNumberOfTimesToDisplayGiftPickerBanner;
    }
}
