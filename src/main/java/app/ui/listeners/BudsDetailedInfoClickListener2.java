/*
 * Click listener whose onClick only reads BudsDetailedInfoActivity.TAG into a local and changes no
 * state.
 */
package app.ui.listeners;

import android.view.View;

import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity;

public final class BudsDetailedInfoClickListener2 implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        String tag = BudsDetailedInfoActivity.TAG;
    }
}
