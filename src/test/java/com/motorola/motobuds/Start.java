/*
 * Runs the app's launcher activity inside Robolectric with every outside service registered first,
 * then reports what the screen shows, both as text and as an image. standIns must run before
 * launch, because the Application and the activity look up the providers, preferences, services
 * and network state it sets up. It also keeps the started server in the static statistics field.
 * launch finds the launcher activity through the package manager instead of naming a class, and
 * visibleTexts walks the view tree depth first. start runs these in order and writes the picture.
 */
package com.motorola.motobuds;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import com.dolby.daxservice.DaxServiceProvider;
import com.motorola.ccc.devicemanagement.misc.DMSettingsProvider;
import com.motorola.metrics.server.StatisticsServer;

import contract.DolbyContract;
import standin.AssistantHost;
import standin.BluetoothServiceHost;
import standin.DesktopHost;
import standin.EarbudsHost;
import standin.FirmwareHost;
import standin.HostApps;
import standin.HostNetwork;
import standin.ServiceHost;
import standin.StandInEarbuds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start, as the Android host does it: Robolectric creates the Application named in
 * the manifest, then this starts the launcher activity, prints the texts visible on its screen and
 * writes a PNG of it to target/start-screen.png. Run it with the README's start command.
 * The outside things the program talks to are the stand-ins of stubs/, set up as on a phone: a pair
 * of earbuds advertising nearby (ready to be paired), the app's own and the OTA library's services, the
 * update server with a newer firmware for them, the Dolby, Bluetooth, desktop and assistant services,
 * the help, Find My Device, IoT service and recorder apps, the app's own services run as Android runs them,
 * the device management settings and the usage statistics server on this machine; the phone is online.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** The usage statistics server of the last start. */
    public static StatisticsServer statistics;

    /** Puts the stand-ins where the program looks for them. */
    public static StandInEarbuds standIns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInEarbuds earbuds = new StandInEarbuds();
        // A model the app offers for pairing (XT1022-1), so its scan finds them; -Dearbuds.model=0A1501
        // starts with earbuds of model XT1021-1 (colour 0) instead.
        earbuds.modelId = System.getProperty("earbuds.model", "0A1601");
        // Only the XT1021-1 model id changes the colour to 0; any other property value keeps the
        // colour StandInEarbuds starts with.
        if (earbuds.modelId.equals("0A1501")) {
            earbuds.colour = 0;
        }
        EarbudsHost.advertise(earbuds);
        EarbudsHost.serveBudsService(app);
        FirmwareHost.serveOtaLibrary(app);
        FirmwareHost.serveFirmwareService(app);
        // The update server offers their model a newer firmware; the phone gives its data channel a
        // socket, and brings the earbuds back when they restart on it.
        FirmwareHost.earbuds = earbuds;
        byte[] image = FirmwareHost.image("140", 3000);
        // The image is published together with its own MD5, so the download check accepts it;
        // publishing a mismatched MD5 makes the library's copy be refused.
        FirmwareHost.publish(app, "GUITAR", image, 140, FirmwareHost.md5(image));
        EarbudsHost.followRestarts(app, earbuds);
        Robolectric.setupContentProvider(DaxServiceProvider.class, DolbyContract.AUTHORITY);
        Robolectric.setupContentProvider(DMSettingsProvider.class, "com.motorola.ccc.devicemanagement.misc");
        app.getSharedPreferences("mot_mc_settings_preference", 0).edit()
                .putString("base_url", (statistics = new StatisticsServer().start()).getUrl()).commit();
        BluetoothServiceHost.serve(app);
        DesktopHost.serve(app);
        AssistantHost.install(app);
        HostApps.install(app);
        ServiceHost.run(app);
        HostNetwork.online(app);
        return earbuds;
    }

    /** Starts the launcher activity of the installed program and lets its first frame settle. */
    public static Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Limiting the query to this package leaves only the app's own launcher entries; the first
        // match is taken, and an empty list throws IndexOutOfBoundsException here.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        try {
            Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
            // setup() takes the activity through create, start, post-create, resume and becoming
            // visible. Idling the main looper afterwards runs the work those steps posted, so the
            // first frame reflects it.
            Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a user sees on the activity's screen, top to bottom. */
    public static StringBuilder visibleTexts(View view, StringBuilder out) {
        // isShown is false when this view or any ancestor is not visible, so returning here skips
        // whole hidden subtrees; TextViews with empty text are left out as well.
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void start() throws Exception {
        standIns();
        Activity activity = launch();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.print(visibleTexts(root, new StringBuilder()));
        // A view that was never laid out reports a width or height of 0, and createBitmap rejects
        // zero sizes, so each side is at least 1 pixel: a 1080 by 0 root gives a 1080 by 1
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must already
        // exist for the stream to open.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
