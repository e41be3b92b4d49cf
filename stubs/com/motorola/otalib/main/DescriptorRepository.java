package com.motorola.otalib.main;

import android.content.Context;

import download.DownloadDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the OTA library's update server: a local folder (the app's files/ota_server), one
 * sub-folder per request key holding the newest package (OTA.bin) and its descriptor
 * (package.json: version, md5, size, notes, critical).
 */
public final class DescriptorRepository {

    public final File root;

    public DescriptorRepository(Context context) {
        this.root = new File(context.getFilesDir(), "ota_server");
    }

    /** The descriptor of the newest package for the key, or null when the folder has none. */
    public DownloadDescriptor findDescriptor(String key) {
        File json = new File(new File(root, key), "package.json");
        if (!json.exists()) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8));
            return new DownloadDescriptor(key, o.getLong("version"), o.getString("md5"), o.getLong("size"),
                    o.optString("notes", ""), o.optBoolean("critical", false));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /**
     * Copies the key's package to [destination], reporting the percentage copied; false when it was
     * closed before the end or could not be copied.
     */
    public boolean copyPackage(String key, File destination, Progress progress) {
        File source = new File(new File(root, key), "OTA.bin");
        destination.getParentFile().mkdirs();
        long total = Math.max(1, source.length());
        long copied = 0;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                if (!progress.onProgress((int) (copied * 100 / total))) {
                    return false;
                }
                out.write(buffer, 0, count);
                copied += count;
            }
        } catch (IOException e) {
            return false;
        }
        progress.onProgress(100);
        return true;
    }

    /** Told the percentage copied; returns false to stop the copy. */
    public interface Progress {
        boolean onProgress(int percent);
    }
}
