/*
 * Holds one countdown "pinata" offer at a time and keeps it alive across restarts through
 * PreferenceStore. The constructor reloads the pinata, its selected offer and the last tick time,
 * and resumes or ends the countdown from the time that has passed since then. While running, each
 * CountDownTimer tick saves the remaining time and tick time and posts a PinataTickEvent. On
 * finish it posts the pinata and offer, clears all state and posts a sticky PinataFinishedEvent.
 * Callers must give it a pinata through setPinata before startTimer, since ticks write into it.
 */
package gr.bribenor.com.clickdelivery.cart;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import com.google.gson.Gson;

import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore;
import gr.bribenor.com.clickdelivery.network.ApiClient;
import gr.bribenor.com.clickdelivery.data.model.Pinata;
import gr.bribenor.com.clickdelivery.data.model.PinataOffer;
import gr.bribenor.com.clickdelivery.events.PinataOfferDetails;

import org.greenrobot.eventbus.EventBus;

public class PinataManager {

    private static PinataManager sInstance;

    private static final long PINATA_TIMER_INTERVAL = 1000; // ONE SECOND

    private CountDownTimer mTimer;

    private Pinata mPinata;

    private PinataOffer mSelectedOffer;

    /**
     * Wall-clock time of the latest tick, saved so a new instance can work out how long the
     * countdown ran unseen; 0 means no countdown is running and the key is removed.
     */
    private long mLastTickMillis = 0;

    private PinataManager() {
        PreferenceStore pref = PreferenceStore.getInstance();
        mPinata = pref.loadObjectData("pref_key_pinata", Pinata.class);
        mSelectedOffer = pref.loadObjectData("pref_key_pinata_selected_offer", PinataOffer.class);

        mLastTickMillis = pref.loadLongData("pref_key_pinata_time_last_tick", 0);

        // check last tick
        if (mLastTickMillis > 0 && mPinata != null) {
            // Example: stored remaining 60000 ms and last tick 15000 ms ago gives 45000 ms, so the
            // timer restarts at 45000; if more than 60000 ms have passed the result is not
            // positive and the finish path runs at once.
            long timePassed = System.currentTimeMillis() - mLastTickMillis;
            mPinata.setRemainingTime(mPinata.getRemainingTime() - timePassed);
            if (mPinata.getRemainingTime() > 0) {
                startTimer(mPinata.getRemainingTime());
            } else {
                onTimerFinish();
            }
        } else {
            // With no running countdown on record, any stored pinata and offer are wiped, so a
            // pinata that was never started does not survive a restart.
            setPinata(null);
            setLastTickMillis(0);
        }
    }

    /**
     * Removes only the stored keys; an instance already in memory keeps its fields until its next
     * save.
     */
    public static void clearStorage() {
        PreferenceStore pref = PreferenceStore.getInstance();
        pref.removeData("pref_key_pinata");
        pref.removeData("pref_key_pinata_selected_offer");
        pref.removeData("pref_key_pinata_time_last_tick");
    }

    public static PinataManager getInstance() {
        if (sInstance == null) sInstance = new PinataManager();
        return sInstance;
    }

    private void savePinata() {
        if (mPinata != null) {
            PreferenceStore.getInstance().saveData("pref_key_pinata", mPinata);
        } else {
            PreferenceStore.getInstance().removeData("pref_key_pinata");
        }
    }

    private void saveSelectedOffer() {
        if (mPinata != null && mSelectedOffer != null) {
            PreferenceStore.getInstance().saveData("pref_key_pinata_selected_offer", mSelectedOffer);
        } else {
            PreferenceStore.getInstance().removeData("pref_key_pinata_selected_offer");
        }
    }

    /**
     * Saving on every tick keeps the stored remaining time at most one interval old for the
     * restore in the constructor; the event is skipped when nobody listens. Requires mPinata to be
     * non-null.
     */
    private void onTimerTick(long millisLeft) {
        mPinata.setRemainingTime(millisLeft);
        savePinata();
        updateLastTickMillis();
        if (EventBus.getDefault().hasSubscriberForEvent(PinataTickEvent.class)) {
            EventBus.getDefault().post(new PinataTickEvent(millisLeft));
        }
    }

    private void onTimerFinish() {
        // Must be posted before clear(), which sets the pinata and offer to null.
        EventBus.getDefault().post(new PinataOfferDetails(mPinata, mSelectedOffer));
        clear();
        setLastTickMillis(0);
        if (mTimer != null) mTimer.cancel();
        savePinata();
        // Sticky so a subscriber that registers after the countdown ended still receives it.
        EventBus.getDefault().postSticky(new PinataFinishedEvent());
    }

    private void setLastTickMillis(long millis) {
        mLastTickMillis = millis;
        if (mLastTickMillis > 0) {
            PreferenceStore.getInstance().saveData("pref_key_pinata_time_last_tick", mLastTickMillis);
        } else {
            PreferenceStore.getInstance().removeData("pref_key_pinata_time_last_tick");
        }
    }

    private void updateLastTickMillis() {
        setLastTickMillis(System.currentTimeMillis());
    }

    public void clear() {
        stopTimer();
        mPinata = null;
        savePinata();
        setSelectedOffer(null);
        setLastTickMillis(0);
    }

    public Pinata getPinata() {
        return mPinata;
    }

    public PinataOffer getSelectedOffer() {
        return mSelectedOffer;
    }

    public boolean hasPinata() {
        return mPinata != null;
    }

    public boolean hasSelectedOffer() {
        return mPinata != null && mSelectedOffer != null;
    }

    /**
     * Sends the rejection on the io scheduler and only logs the result on the main thread.
     */
    @SuppressLint("CheckResult")
    public void reject() {
        if (mPinata != null) {
            ApiClient.getInstance()
                    .getPinataService()
                    .rejectPinata(mPinata.getId())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> timber.log.Timber.e(new Gson().toJson(result)), timber.log.Timber::e);
            // Local state is cleared right away, whether or not the request later succeeds.
            clear();
        }
    }

    public void setPinata(Pinata pinata) {
        // Replacing always clears first, which also stops any running timer. The new offer is
        // saved at once; the pinata is held only in memory until a timer tick saves it.
        clear();
        if (pinata != null) {
            mPinata = pinata;
            setSelectedOffer(mPinata.getAcceptedOffer());
        }
    }

    public void setSelectedOffer(PinataOffer offer) {
        mSelectedOffer = offer;
        saveSelectedOffer();
    }

    /**
     * Replaces any running countdown; mPinata must already be set because the first tick writes
     * into it.
     */
    public void startTimer(long millis) {
        stopTimer();
        updateLastTickMillis();
        mTimer = new CountDownTimer(millis, PINATA_TIMER_INTERVAL) {
            @Override public void onTick(long millis) {
                onTimerTick(millis);
            }

            @Override public void onFinish() {
                onTimerFinish();
            }
        };
        // Runs one tick by hand so the full time is saved and shown before the first
        // CountDownTimer callback arrives.
        onTimerTick(millis);
        mTimer.start();
    }

    public void stopTimer() {
        if (mTimer != null) mTimer.cancel();
        // Zeroing the tick time means a new instance will treat the countdown as not running and
        // clear the stored pinata.
        setLastTickMillis(0);
    }

    /**
     * True only when the selected offer's restaurant id equals id; id is unboxed, so a null id
     * throws.
     */
    public boolean hasPinata(Long id) {
        return mPinata != null
                && mSelectedOffer != null
                && mSelectedOffer.getRestaurant() != null
                && mSelectedOffer.getRestaurant().getId() == id.longValue();
    }

    /**
     * Posted once per tick with the milliseconds still left.
     */
    public static class PinataTickEvent {
        long mMillisLeft;

        public PinataTickEvent(long left) {
            mMillisLeft = left;
        }

        public long getMillisLeft() {
            return mMillisLeft;
        }
    }

    public static class PinataFinishedEvent {
    }
}
