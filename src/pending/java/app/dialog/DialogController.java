/*
 * Builds a non-cancelable alert dialog that lists permissions with their descriptions. The caller
 * fills the public fields, above all permissionDescriptions, before the dialog is shown. onCreate
 * then inflates the layout, styles the navigation bar from the color resolved in the constructor,
 * sets the title, button and subtitle texts, and appends rows to rowContainer in this order: an
 * optional link line, a header, one row per known permission through PermissionRowAdder, and
 * optional bottom text. The constructor forces day mode and requires a theme that defines a
 * particular color attribute.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.click.NavigationClickDispatcher;

import app.alert.AlertDialogHolder;
import app.color.ColorUtils;
import app.compat.ResourceCompat;
import app.insets.SystemBars;
import app.insets.ViewWrapper;
import app.ui.click.ClickDispatcher;

import java.util.LinkedHashMap;

public final class DialogController extends AlertDialogHolder {
    
    /**
     * Custom subtitle; when null or empty, onCreate shows one of two default strings, chosen by
     * hideLink.
     */
    public CharSequence subtitle = null;
    /**
     * Color for the link span, read by DialogLinkSpan at draw time; onCreate fills it from the
     * theme, with a color resource as fallback.
     */
    public int linkColor;
    /**
     * Picks between the two title strings and the two cancel-button strings in onCreate.
     */
    public boolean allowMode = false;
    /**
     * When true, onCreate adds no link row and uses the other default subtitle.
     */
    public boolean hideLink = false;
    public CharSequence headerText = null;
    /**
     * Permission code to description. Insertion order is kept, so rows appear in the order entries
     * were added; it must be non-empty before onCreate, which throws otherwise.
     */
    public final LinkedHashMap permissionDescriptions = new LinkedHashMap();
    public CharSequence bottomText = null;
    public DialogInterface.OnClickListener positiveListener = null;
    public DialogInterface.OnClickListener negativeListener = null;
    /**
     * Found in onCreate and read by PermissionRowAdder; it is null before then, and if the layout
     * lacks the view, no rows are added.
     */
    public LinearLayout rowContainer;
    /**
     * Stays 0 when the theme attribute does not resolve to a resource; the navigation bar is then
     * set to 0 and treated as dark.
     */
    public int navigationBarColor;

    public DialogController(Context context) {
        super(context, 2132083081);
        navigationBarColor = 0;
        linkColor = 0;
        // The owner activity is set only when the context itself is an Activity; a wrapped context
        // leaves it unset.
        if (context instanceof Activity) {
            setOwnerActivity((Activity)context);
        }
        TypedValue tv = new TypedValue();
        getContext().getTheme().resolveAttribute(2130969539, tv, true);
        int id = tv.resourceId;
        // A resourceId of 0 means the attribute is missing or is not a resource reference, so the
        // color stays 0.
        if (id != 0) {
            navigationBarColor = ResourceCompat.Helper.resolveColor(context, id);
        }
        // Mode 1 is AppCompatDelegate.MODE_NIGHT_NO, which keeps this dialog on day resources
        // whatever the system setting is.
        getDelegate().setLocalNightMode(1);
        TypedArray a = getContext().obtainStyledAttributes(new int[]{2130969533});
        int themeColor = a.getColor(0, 0);
        a.recycle();
        // A theme without the attribute, or one that sets it to color 0, fails here at
        // construction instead of later in onCreate.
        if (themeColor == 0) {
            throw new IllegalStateException("The theme id must be Theme.MyUI.DayNight.Dialog.Alert(or descendant)");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TypedArray a = getContext().obtainStyledAttributes(new int[]{2130969533});
        // Reads the same attribute as the constructor check; the color resource is used only if
        // the attribute is absent.
        linkColor = a.getColor(0, getContext().getColor(2131099739));
        a.recycle();
        this.setContentView(2131558450);
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(4);
            window.setNavigationBarColor(navigationBarColor);
            // Example: white has luminance 1.0 and gives a light bar, dark grey falls below 0.5
            // and gives a dark bar, and a color of 0 is treated as dark without computing
            // luminance.
            boolean lightNavigationBar = navigationBarColor != 0 ? (ColorUtils.luminance(navigationBarColor) > 0.5 ? true : false) : false;
            SystemBars.InsetsControllerCompat insetsController = new SystemBars.InsetsControllerCompat(window.getInsetsController(), new ViewWrapper(window.getDecorView()));
            insetsController.window = window;
            window = insetsController.window;
            WindowInsetsController controller = insetsController.insetsController;
            // 16: light navigation bar appearance
            if (lightNavigationBar) {
                if (window != null) {
                    View v = window.getDecorView();
                    // The bit is written both on the decor view flags and through the
                    // WindowInsetsController, so the two stay in step.
                    v.setSystemUiVisibility(v.getSystemUiVisibility() | 16);
                }
                controller.setSystemBarsAppearance(16, 16);
            } else {
                if (window != null) {
                    View v = window.getDecorView();
                    // AND with -17 clears only bit 16 and leaves the other visibility flags as
                    // they were.
                    v.setSystemUiVisibility(v.getSystemUiVisibility() & -17);
                }
                controller.setSystemBarsAppearance(0, 16);
            }
        }
        // The check comes after the window setup; onCreate runs when the dialog is first shown, so
        // the map must be filled before show().
        if (this.permissionDescriptions.isEmpty()) throw new IllegalArgumentException("Must set advance permission description map");
        TextView titleText = (TextView)this.findViewById(2131361900);
        this.rowContainer = (LinearLayout)this.findViewById(2131362100);
        TextView subtitleText = (TextView)this.findViewById(2131362009);
        Button btnConfirm = (Button)this.findViewById(android.R.id.button1);
        Button btnCancel = (Button)this.findViewById(android.R.id.button2);
        Context context = this.getContext();
        if (titleText != null) {
            if (this.allowMode) {
                titleText.setText(2132018033);
            } else {
                titleText.setText(2132018032);
            }
        }
        if (btnConfirm != null) {
            // TextUtils.isEmpty(null) is true, so the default confirm string is always used here.
            if (TextUtils.isEmpty(null)) {
                btnConfirm.setText(2132017218);
            } else {
                btnConfirm.setText(null);
            }
            btnConfirm.setOnClickListener(new ClickDispatcher(18, this));
        }
        if (btnCancel != null) {
            if (TextUtils.isEmpty(null)) {
                if (this.allowMode) {
                    btnCancel.setText(2132017436);
                } else {
                    btnCancel.setText(2132017390);
                }
            } else {
                btnCancel.setText(null);
            }
            btnCancel.setOnClickListener(new NavigationClickDispatcher(21, this));
        }
        if (subtitleText != null) {
            // Example: an empty subtitle with hideLink true shows the first default string; a
            // non-empty subtitle is used as given whatever hideLink is.
            if (TextUtils.isEmpty(this.subtitle)) {
                if (this.hideLink) {
                    subtitleText.setText(2132017296);
                } else {
                    subtitleText.setText(2132017297);
                }
            } else {
                subtitleText.setText(this.subtitle);
            }
        }
        // With both flags off, the back key and touches outside leave the dialog open, so it
        // closes through explicit dismiss calls.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // The link row is added first, so it sits above the header and the permission rows.
        if (!this.hideLink && this.rowContainer != null) {
            TextView linkText = (TextView)LayoutInflater.from(context).inflate(2131558656, this.rowContainer, false);
            if (TextUtils.isEmpty(null)) {
                Object backupValue;
                if (TextUtils.isEmpty(null)) {
                    backupValue = context.getString(2132017886);
                    // backupValue is substituted into the format string and then searched for, so
                    // the span lands on the substituted text wherever the format places it.
                    String source = context.getString(2132017885, new Object[] { backupValue });
                    SpannableString str = new SpannableString(source);
                    int pos = source.indexOf((String)backupValue);
                    // indexOf finds the first match; a link text of length 5 found at index 12
                    // gives a span from 12 to 17, end exclusive, and with no match the row shows
                    // plain text.
                    if (pos >= 0) {
                        str.setSpan(new DialogLinkSpan(this), pos, pos + ((String)backupValue).length(), 17);
                    }
                    linkText.setText(str);
                    // Without LinkMovementMethod, taps on the TextView would not reach the
                    // ClickableSpan.
                    linkText.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    throw null;
                }
            } else {
                linkText.setText(null);
            }
            this.rowContainer.addView(linkText);
        }
        if (this.rowContainer != null && !this.permissionDescriptions.isEmpty()) {
            TextView headerText2 = (TextView)LayoutInflater.from(context).inflate(2131558638, this.rowContainer, false);
            if (!TextUtils.isEmpty(this.headerText)) {
                headerText2.setText(this.headerText);
            } else {
                headerText2.setText(2132017864);
            }
            this.rowContainer.addView(headerText2);
            // forEach follows insertion order; entries whose code PermissionMessages does not know
            // add no row.
            this.permissionDescriptions.forEach(new PermissionRowAdder(this, context));
        }
        // Bottom text is added only when non-empty and always comes after the permission rows.
        if (this.rowContainer != null && !TextUtils.isEmpty(this.bottomText)) {
            TextView bottomText2 = (TextView)LayoutInflater.from(context).inflate(2131558639, this.rowContainer, false);
            bottomText2.setText(this.bottomText);
            this.rowContainer.addView(bottomText2);
        }
    }

    @Override
    public final void show() {
        super.show();
    }
}
