/*
 * Reads facts about the running app and device: the package version code, a system property looked
 * up by reflection, a production flag derived from that property, and whether the app's signing
 * certificate matches a list of SHA-256 fingerprints. isSignatureMatch hashes the first signer
 * through sha256Hex and compares the result case-insensitively, and isNonProduction builds on
 * getSystemProperty. Failures are logged and turned into fallback values (null, -1 or false)
 * rather than thrown to the caller.
 */
package app.device;

import log.BudsLog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AppInfoUtils {
    public static String sha256Hex(byte[] input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hashBytes = digest.digest(input);

            StringBuilder hexString = new StringBuilder();
            for (byte b : hashBytes) {
                // Each byte becomes two uppercase hex digits, so a 32-byte digest yields 64
                // characters; a negative byte such as -1 is printed as FF.
                hexString.append(String.format("%02X", b));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.e(BudsLog.TAG, "NoSuchAlgorithmException" + e.getMessage());
        }

        // Reached only when SHA-256 is unavailable, so callers must handle null.
        return null;
    }

    public static int getVersionCode(Context context) {
        // Stays -1 when the package lookup fails.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(BudsLog.TAG, "Exception while getting versionCode :" + e);
        }

        return versionCode;
    }


    public static String getSystemProperty(String key) {
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getMethod("get", String.class);
            // get is static, so the class object passed as receiver is ignored; the returned value
            // is the property text.
            return (String) getMethod.invoke(systemProperties, key);
        } catch (Exception e) {
            Log.e(BudsLog.TAG, "get " + key + " from SystemProperties failed" + " - exception : " + e.toString());
            // Any failure, including reflection being refused, yields null.
            return null;
        }
    }

    public static boolean isNonProduction() {
        String ro_product_is_production = getSystemProperty("ro.product.is_production");
        // True only when the property reads false in any letter case; a missing, empty or other
        // value counts as production.
        return !TextUtils.isEmpty(ro_product_is_production) && ro_product_is_production.toLowerCase().equals("false");
    }

    public static boolean isSignatureMatch(Context context, String[] validHashes) {
        boolean hashMatched = false;
        String deviceHash = null;

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;

            // Request the signing certificates (GET_SIGNING_CERTIFICATES)
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);

            Signature[] signatures = null;

            // Prefers the current signers from signingInfo and falls back to the signatures array
            // when signingInfo is absent.
            if (packageInfo != null) {
                SigningInfo signingInfo = packageInfo.signingInfo;
                if (signingInfo != null) {
                    signatures = signingInfo.getApkContentsSigners();
                } else {
                    signatures = packageInfo.signatures;
                }
            }

            // Only the first signer is hashed; deviceHash stays null when none is found or the
            // lookup threw.
            if (signatures != null && signatures.length > 0 && signatures[0] != null) {
                deviceHash = sha256Hex(signatures[0].toByteArray());
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(BudsLog.TAG, "Package not found: " + e.getMessage());
        } catch (Exception e) {
            Log.e(BudsLog.TAG, "Error retrieving app signature hash: " + e.getMessage());
        }

        // Compare hash
        for (String validHash : validHashes) {
            // equalsIgnoreCase with a null deviceHash returns false, so a failed lookup never
            // matches; lowercase fingerprints still match the uppercase hex, validHashes and its
            // entries must be non-null, and an empty array gives false.
            if (validHash.equalsIgnoreCase(deviceHash)) {
                hashMatched = true;
                break;
            }
        }

        return hashMatched;
    }
}
