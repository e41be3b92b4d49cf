/*
 * Dialog fragment whose content is driven by an int state stored in its arguments.
 * Factory.newInstance maps the state to title, message, positive and negative text ids and saves
 * them with the state in a Bundle. onCreateDialog reads them back, inflates a custom view, fills
 * its texts, and gives the buttons listeners that receive the state and the fragment. Only states
 * 2, 3 and 4 show a negative button, and state 1 also shows a progress bar. The dialog does not
 * close on touches outside it.
 */
package com.motorola.motobuds.ui.fragment;

import android.app.Dialog;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.buds.ui.OptionClickListener;
import ui.OptionNegativeClickListener;

public final class AlertDialogFragment extends DialogFragment {
    public static final int NO_STATE = 0;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws when the fragment has no arguments, so instances need to come
        // from Factory.newInstance or carry the same keys.
        BaseBundle args = this.requireArguments();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.requireContext(), 2132082691);
        // A missing key reads as 0, which equals NO_STATE.
        int state = args.getInt("state");
        View view = this.getLayoutInflater().inflate(2131558493, null);
        ((AppCompatTextView) view.findViewById(2131362883)).setText(args.getInt("title"));
        ((AppCompatTextView) view.findViewById(2131362103)).setText(args.getInt("message"));
        Button positiveButton = ((Button) view.findViewById(2131362631));
        Button negativeButton = ((Button) view.findViewById(2131362537));
        positiveButton.setText(args.getInt("positive"));
        positiveButton.setOnClickListener(new OptionClickListener(state, this));
        // For every other state the negative button is hidden, so the 0 the factory stores for its
        // text is never passed to setText.
        if (state != 2 && state != 3 && state != 4) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(args.getInt("negative"));
            negativeButton.setOnClickListener(new OptionNegativeClickListener(state, this));
        }

        if (state == 1) {
            ((ProgressBar) view.findViewById(2131362844)).setVisibility(View.VISIBLE);
        }

        builder.setView(view);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static final class Factory {
        public static AlertDialogFragment newInstance(int state) {
            AlertDialogFragment fragment = new AlertDialogFragment();
            Bundle bundle = new Bundle();
            int message = 2132017903;
            int title = 2132017904;
            int positive = 2132017805;
            // Negative stays 0 except in states 2, 3 and 4, the same states for which
            // onCreateDialog shows the negative button.
            int negative = 0;
            switch (state) {
                case 1:
                    title = 2132017214;
                    message = 2132017200;
                    positive = 2132017208;
                    break;
                case 2:
                    title = 2132017213;
                    message = 2132017199;
                    positive = 2132017207;
                    negative = 2132017203;
                    break;
                case 3:
                    title = 2132017212;
                    message = 2132017198;
                    positive = 2132017206;
                    negative = 2132017202;
                    break;
                case 4:
                    title = 2132017210;
                    message = 2132017196;
                    positive = 2132017204;
                    negative = 2132017201;
                    break;
                case 5:
                    title = 2132017211;
                    message = 2132017197;
                    positive = 2132017205;
                    break;
                // State 8 keeps the default positive text, while 9 and 10 keep all three defaults.
                case 8:
                    title = 2132017238;
                    message = 2132017239;
                    break;
                case 9:
                case 10:
                    break;
                // Any state not listed, such as 0, 6 or 7, gets 0 for every text id.
                default:
                    message = 0;
                    title = 0;
                    positive = 0;
                    break;
            }

            bundle.putInt("title", title);
            bundle.putInt("message", message);
            bundle.putInt("positive", positive);
            bundle.putInt("negative", negative);
            bundle.putInt("state", state);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
