package com.motorola.motobuds.viewmodel;

import android.util.Log;

import androidx.databinding.e_2;
import androidx.databinding.m_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.c0_2;

import com.google.gson.Gson;
import com.motorola.motobuds.database.EqualizerCustomSettings;

import debug.DebugFlags;

import eqmodel.EqualizerData;

import equalizer.EqualizerSettings;
import equalizer.RegistryInitializer;

import equnits.EqualizerBand;
import equnits.EqualizerUnit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lazy.LazyValue;

import logtag.LogTag;

import storage.BudsDatabaseManager;

import viewstate.BoundValue;
import viewstate.EqualizerEventHandler;

/**
 * View model for equalizer presets and band gains, and an observable whose listeners sit in a
 * registry created on first use through observableHolder.
 */
public final class EqualizerViewModel extends ViewModel implements e_2 {
    public EqualizerSettings equalizerSettings;
    public final BudsDatabaseManager budsDatabaseManager;
    public final LazyValue observableHolder;
    public final int presetModeOne = 1;
    public final int presetModeTwo = 2;
    public final int presetModeThree = 3;
    public final int presetModeFour = 4;
    public final int presetMaskAll = 63;
    public final c0_2 gainsLiveData;
    public final c0_2 presetLiveData;
    public final EqualizerEventHandler eventHandler;
    public final BoundValue presetHelper;
    public final BoundValue gainsHelper;

    public EqualizerViewModel(BudsDatabaseManager budsDatabaseManager) {
        this.budsDatabaseManager = budsDatabaseManager;
        this.observableHolder = new LazyValue(RegistryInitializer.INSTANCE);
        // Builds a default Gson instance; the result is not kept.
        new Gson();
        this.gainsLiveData = new c0_2();
        this.presetLiveData = new c0_2();
        this.eventHandler = new EqualizerEventHandler(this);
        this.presetHelper = new BoundValue(this);
        this.gainsHelper = new BoundValue(this, new EqualizerCustomSettings(null, 1, null).toFloat());
    }

    /**
     * Returns one gain per band, in unit order and then band order within each unit. For example,
     * two units of five bands give ten floats. When units is null the result is null, not an empty
     * list.
     */
    public static ArrayList getBandGains(EqualizerData equalizerData) {
        List list = equalizerData.units;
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
            if (DebugFlags.enabled) {
                String tag = LogTag.get();
                androidx.activity.h_2.s("User set equaliser unit list size ", list.size(), tag);
            }
            for (Object unit : list) {
                Iterator it = ((EqualizerUnit) unit).bands.iterator();
                while (it.hasNext()) {
                    EqualizerBand band = (EqualizerBand) it.next();
                    if (DebugFlags.enabled) {
                        Log.d(LogTag.get(), "User set equaliser unit band frequency: " + band.frequency + ", gain: " + band.gain);
                    }
                    arrayList.add(Float.valueOf(band.gain));
                }
            }
        } else if (DebugFlags.enabled) {
            Log.e(LogTag.get(), "User set equaliser unit list null");
        }
        return arrayList;
    }

    /**
     * Removes a listener. While registry.g is zero the entry is dropped at once; otherwise the
     * last matching index is handed to registry.e, so removal during an ongoing pass is deferred
     * to the registry.
     */
    @Override
    public final void b(m_2 callback) {
        androidx.databinding.b_2 registry = (androidx.databinding.h_2) this.observableHolder.getValue();
        synchronized (registry) {
            if (registry.g == 0) {
                registry.d.remove(callback);
            } else {
                int lastIndexOf = registry.d.lastIndexOf(callback);
                if (lastIndexOf >= 0) {
                    registry.e(lastIndexOf);
                }
            }
        }
    }

    @Override
    public final void c(m_2 callback) {
        ((androidx.databinding.h_2) this.observableHolder.getValue()).a(callback);
    }

    /**
     * The preset number goes to presetHelper without any range check.
     */
    public final void onSelectGeqPreset(int newPreset) {
        if (DebugFlags.enabled) {
            androidx.activity.h_2.s("onSelectGeqPreset, newPreset=", newPreset, LogTag.get());
        }
        this.presetHelper.update(newPreset);
    }
}
