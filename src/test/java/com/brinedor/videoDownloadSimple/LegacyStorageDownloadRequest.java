package com.brinedor.videoDownloadSimple;

import android.app.DownloadManager;
import android.os.Environment;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * DownloadManager.Request as Android treats this app (targetSdkVersion 25 keeps legacy external storage, so a public
 * folder of any name is made); Robolectric's shadow refuses non-standard folder names on SDK 29 and later.
 */
@Implements(DownloadManager.Request.class)
public class LegacyStorageDownloadRequest extends ShadowDownloadManager.ShadowRequest {

    @RealObject
    private DownloadManager.Request request;

    @Implementation
    @Override
    protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
        // Creates the public folder if it is absent. It throws only when the path is neither a
        // directory nor creatable, whatever its name.
        File dir = Environment.getExternalStoragePublicDirectory(dirType);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("Unable to create directory: " + dir.getAbsolutePath());
        }
        setDestinationFromBase(dir, subPath);
        // Returns the real request so builder-style chaining on it keeps working.
        return request;
    }
}
