/*
 * Listens to the equalizer graph and, on each interaction callback, passes the gains LiveData's
 * current value to gainsHelper.update; that value is null while nothing is set.
 */
package viewstate;

import com.motorola.motobuds.layouts.GeqView;
import com.motorola.motobuds.viewmodel.EqualizerViewModel;

/**
 * The equalizer graph's interaction listener: when the last band is let go, the gains the graph
 * wrote into the view model are applied.
 */
public final class EqualizerEventHandler implements GeqView.InteractionListener {
    private final EqualizerViewModel owner;

    public EqualizerEventHandler(EqualizerViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onInteraction() {
        owner.gainsHelper.update(owner.gainsLiveData.getValue());
    }
}
