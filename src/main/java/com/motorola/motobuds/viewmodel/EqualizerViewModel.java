package com.motorola.motobuds.viewmodel;

import android.util.Log;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.motorola.motobuds.database.EqualizerCustomSettings;

import com.motorola.motobuds.common.AppLog;

import model.ConfigMessage;

import command.SettingCommand;
import kotlin.LazyKt;

import model.EqBand;
import model.EqBandGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;

import com.motorola.motobuds.common.AppLog.LogTag;

import app.buds.client.BudsProxy;
import app.buds.dao.BudsDatabaseManager;
import app.buds.dao.BudsEntity;
import android.os.RemoteException;
import com.motorola.motobuds.R;
import com.motorola.motobuds.common.MotoBudsPreferencesManager;
import di.TwsBudsManagerClient;
import java.util.Arrays;

import viewstate.BoundValue;
import viewstate.EqualizerEventHandler;

/**
 * View model for equalizer presets and band gains, and an observable whose listeners sit in a
 * registry created on first use through observableHolder.
 */
public final class EqualizerViewModel extends ViewModel implements Observable {
    public SettingCommand equalizerSettings;
    public final BudsDatabaseManager budsDatabaseManager;
    public final Lazy<PropertyChangeRegistry> observableHolder;
    public final int presetModeOne = 1;
    public final int presetModeTwo = 2;
    public final int presetModeThree = 3;
    public final int presetModeFour = 4;
    public final int presetMaskAll = 63;
    public final MutableLiveData<Float[]> gainsLiveData;
    public final MutableLiveData<Integer> presetLiveData;
    public final EqualizerEventHandler eventHandler;
    public final BoundValue presetHelper;
    public final BoundValue gainsHelper;

    public EqualizerViewModel(BudsDatabaseManager budsDatabaseManager) {
        this.budsDatabaseManager = budsDatabaseManager;
        this.observableHolder = LazyKt.lazy(PropertyChangeRegistry::new);
        // Builds a default Gson instance; the result is not kept.
        new Gson();
        this.gainsLiveData = new MutableLiveData<>();
        this.presetLiveData = new MutableLiveData<>();
        this.eventHandler = new EqualizerEventHandler(this);
        this.presetHelper = new BoundValue(this);
        this.gainsHelper = new BoundValue(this, new EqualizerCustomSettings().toFloat());
    }

    /**
     * Returns one gain per band, in unit order and then band order within each unit. For example,
     * two units of five bands give ten floats. When units is null the result is null, not an empty
     * list.
     */
    public static ArrayList getBandGains(ConfigMessage equalizerData) {
        List list = equalizerData.groups;
        ArrayList arrayList;
        if (list != null) {
            arrayList = new ArrayList(list.size());
        } else {
            arrayList = null;
        }
        // The list built above is discarded and rebuilt here, so its only effect is the
        // allocation.
        if (list != null) {
            arrayList = new ArrayList(list.size());
            if (AppLog.enabled) {
                String tag = LogTag.get();
                Log.d(tag, "User set equaliser unit list size " + list.size());
            }
            for (Object unit : list) {
                Iterator it = ((EqBandGroup) unit).bands.iterator();
                while (it.hasNext()) {
                    EqBand band = (EqBand) it.next();
                    if (AppLog.enabled) {
                        Log.d(LogTag.get(), "User set equaliser unit band frequency: " + band.frequency + ", gain: " + band.gain);
                    }
                    arrayList.add(Float.valueOf(band.gain));
                }
            }
        } else if (AppLog.enabled) {
            Log.e(LogTag.get(), "User set equaliser unit list null");
        }
        return arrayList;
    }

    /**
     * Removes a listener. While the registry is notifying, the removal is deferred until the pass
     * ends.
     */
    @Override
    public final void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        this.observableHolder.getValue().remove(callback);
    }

    @Override
    public final void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        this.observableHolder.getValue().add(callback);
    }

    /**
     * The preset number goes to presetHelper without any range check.
     */
    public final void onSelectGeqPreset(int newPreset) {
        if (AppLog.enabled) {
            Log.d(LogTag.get(), "onSelectGeqPreset, newPreset=" + newPreset);
        }
        this.presetHelper.update(newPreset);
    }

    // Set by the view-model component.
    public TwsBudsManagerClient twsBudsManagerClient;
    public MotoBudsPreferencesManager mMotoBudsPreferencesManager;

    /** The earbuds this screen edits; loadPreset sets it. */
    public String macAddress;

    // The preset ids under the names the preset buttons use: four fixed curves and the user's own.
    public final int getSelectedPctbv() {
        return presetModeOne;
    }

    public final int getSelectedBass() {
        return presetModeTwo;
    }

    public final int getSelectedSpeech() {
        return presetModeThree;
    }

    public final int getSelectedSop() {
        return presetModeFour;
    }

    public final int getSelectedUser() {
        return presetMaskAll;
    }

    public final MutableLiveData<Integer> getSelectedPresetIndex() {
        return presetLiveData;
    }

    public final MutableLiveData<Float[]> getValuesList() {
        return gainsLiveData;
    }

    public final EqualizerEventHandler getInteractionListener() {
        return eventHandler;
    }

    public final void selectPreset(int preset) {
        onSelectGeqPreset(preset);
    }

    /** The screen's equalizer mode (the preset it falls back to) chosen as the preset. */
    public final void applyEqualizerMode(int mode) {
        selectPreset(mode);
    }

    /**
     * As the data layer stores them, equaliser_custom holds the preset and equaliser_config the
     * user's curve. Shows a preset without sending it: the one the earbuds report when fromBuds (then saved),
     * otherwise the saved one, or preset when none is saved. The user's curve comes from the
     * earbuds when they report it, else from the saved settings.
     */
    public final void loadPreset(String macAddress, int preset, boolean fromBuds) {
        this.macAddress = macAddress;
        BudsEntity saved = budsDatabaseManager.getBudsEntity(macAddress);
        if (fromBuds) {
            budsDatabaseManager.updatePresetForMacAddress(macAddress, String.valueOf(preset));
        } else if (saved != null) {
            try {
                preset = Integer.parseInt(saved.equaliserCustom);
            } catch (NumberFormatException e) {
                // No preset saved yet.
            }
        }
        Float[] gains = null;
        BudsProxy buds = fromBuds ? buds() : null;
        if (buds != null) {
            try {
                ConfigMessage equalizer = buds.getEqualizer();
                ArrayList bandGains = equalizer != null ? getBandGains(equalizer) : null;
                if (bandGains != null && !bandGains.isEmpty()) {
                    gains = (Float[]) bandGains.toArray(new Float[0]);
                }
            } catch (RemoteException e) {
                Log.e(LogTag.get(), "loadPreset: " + e);
            }
        }
        if (gains == null && saved != null && !saved.equaliserConfig.isEmpty()) {
            gains = new Gson().fromJson(saved.equaliserConfig, EqualizerCustomSettings.class).toFloat();
        }
        if (gains != null) {
            this.gainsHelper.set(gains);
            this.gainsLiveData.setValue(gains);
            storeGains(gains);
        }
        this.presetHelper.set(preset);
        this.presetLiveData.setValue(preset);
    }

    /** True when the user's curve has a band off 0 dB, so a reset would change it. */
    public final boolean shouldShowResetDialog() {
        Float[] gains = this.gainsLiveData.getValue();
        if (gains != null) {
            for (Float gain : gains) {
                if (gain != null && gain != 0f) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Reset puts every band of the user's curve back to 0 dB. */
    public final void handleMenuClick(int itemId) {
        if (itemId == R.id.action_reset) {
            Float[] gains = this.gainsLiveData.getValue();
            Float[] flat = new Float[gains != null && gains.length > 0 ? gains.length : 10];
            Arrays.fill(flat, 0f);
            this.gainsHelper.update(flat);
        }
    }

    /**
     * Applies a changed preset or curve: shown, saved for the earbuds, and sent to them when they
     * are linked.
     */
    public final void apply(BoundValue changed) {
        if (changed == this.presetHelper) {
            int preset = (Integer) changed.getValue();
            this.presetLiveData.setValue(preset);
            if (this.macAddress == null) {
                return;
            }
            budsDatabaseManager.updatePresetForMacAddress(this.macAddress, String.valueOf(preset));
            BudsProxy buds = buds();
            if (buds != null) {
                try {
                    buds.setEqPreset(preset);
                } catch (RemoteException e) {
                    Log.e(LogTag.get(), "setEqPreset: " + e);
                }
            }
        } else {
            Float[] gains = (Float[]) changed.getValue();
            if (gains == null) {
                return;
            }
            this.gainsLiveData.setValue(gains);
            storeGains(gains);
            if (this.macAddress == null) {
                return;
            }
            budsDatabaseManager.updateCustomEqualizerForMacAddress(this.macAddress,
                    new EqualizerCustomSettings(new ArrayList<>(Arrays.asList(gains))));
            if (this.twsBudsManagerClient != null) {
                this.twsBudsManagerClient.setEqualizerBands(this.macAddress, gains);
            }
        }
    }

    private BudsProxy buds() {
        if (this.twsBudsManagerClient == null || this.macAddress == null) {
            return null;
        }
        return this.twsBudsManagerClient.getBudsEntities().get(this.macAddress);
    }

    /** The equalizer graph draws the user's curve from this setting. */
    private void storeGains(Float[] gains) {
        if (this.mMotoBudsPreferencesManager != null) {
            this.mMotoBudsPreferencesManager.sharedPreferences.edit()
                    .putString("equalizer_gains", new Gson().toJson(gains)).apply();
        }
    }
}
