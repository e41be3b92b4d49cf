/*
 * Navigation directions for the device-list action: they report a fixed action id and put one
 * boolean, always true here, into the argument bundle. Equality and hashing depend only on that
 * boolean.
 */
package app.buds.ui;

import android.os.Bundle;

import com.motorola.motobuds.R;

public final class ActionLaunchDeviceList implements androidx.navigation.NavDirections {

    public final boolean extraAutoLaunchDetailsActivity;

    public ActionLaunchDeviceList() {
        // This is the only constructor, so every instance carries true.
        this.extraAutoLaunchDetailsActivity = true;
    }

    /** Navigation action id. */
    @Override
    public final int getActionId() {
        return R.id.actionLaunchDeviceList;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Each call builds a new Bundle, so one caller's changes never reach another call's
        // arguments.
        bundle.putBoolean("extra_auto_launch_details_activity", this.extraAutoLaunchDetailsActivity);
        return bundle;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ActionLaunchDeviceList)) {
            return false;
        }
        ActionLaunchDeviceList other = (ActionLaunchDeviceList) object;
        // Two instances with the same flag are equal, which matches Boolean.hashCode below.
        return this.extraAutoLaunchDetailsActivity == other.extraAutoLaunchDetailsActivity;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(extraAutoLaunchDetailsActivity);
    }

    @Override
    public final String toString() {
        return "ActionLaunchDeviceList(extraAutoLaunchDetailsActivity=" + extraAutoLaunchDetailsActivity + ")";
    }
}
