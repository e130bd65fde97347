// Stand-in for PictureSelector 2.x (com.luck.picture.lib): only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;

import java.io.File;

/**
 * The options of one pick; {@link #forResult(int)} starts the system's picker or camera. Options
 * that only concern the library's own gallery screen (camera tile, preview, dimmed circle) have no
 * counterpart in the system picker and are accepted without effect.
 */
public class PictureSelectionModel {

    private static final String TAG = "PictureSelector";

    private final Activity activity;
    private final boolean camera;
    private int selectionMode = PictureConfig.SINGLE;
    private boolean compress;
    private int compressQuality = 90;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.camera = camera;
        // mimeType: only images are asked for by this app, so the pickers always ask for image/*.
    }

    /** Whether the gallery shows a camera tile: not offered by the system picker. */
    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    /** Whether the gallery previews an image on tap: left to the system picker. */
    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    /** Round dimmed layer of the crop screen: there is no crop screen here. */
    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    /** PictureConfig.SINGLE (1) picks one image; any other value lets the picker return several. */
    public PictureSelectionModel selectionMode(int mode) {
        this.selectionMode = mode;
        return this;
    }

    /** Whether the result also gets a compressed JPEG copy (LocalMedia.getCompressPath()). */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** JPEG quality (0-100) of the compressed copy. */
    public PictureSelectionModel cropCompressQuality(int quality) {
        this.compressQuality = Math.max(0, Math.min(100, quality));
        return this;
    }

    /** Starts the picker or camera; the result comes to the activity's onActivityResult. */
    public void forResult(int requestCode) {
        Context app = activity.getApplicationContext();
        Intent intent;
        File cameraFile = null;
        Uri cameraUri = null;
        if (camera) {
            cameraFile = new File(PictureSelector.cacheFolder(app), "CAMERA_" + System.currentTimeMillis() + ".jpg");
            cameraUri = uriForFile(app, cameraFile);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
            }
            if (selectionMode != PictureConfig.SINGLE) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        PictureSelector.pending = new PictureSelector.PendingRequest(app, compress, compressQuality, cameraFile, cameraUri);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app for " + intent, e);
            Toast.makeText(activity, camera ? "No camera app available" : "No gallery app available",
                    Toast.LENGTH_SHORT).show();
        } catch (RuntimeException e) {
            // e.g. a file URI refused on API 24+ when the app declares no FileProvider for its cache
            Log.w(TAG, "could not start " + intent, e);
            Toast.makeText(activity, camera ? "Could not open the camera" : "Could not open the gallery",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A URI the camera app may write to: through one of the app's own FileProviders whose paths
     * cover the cache (API 24+ refuses file URIs), else a file URI.
     */
    private static Uri uriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                PackageInfo info = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
                if (info.providers != null) {
                    for (ProviderInfo provider : info.providers) {
                        if (provider.authority == null) {
                            continue;
                        }
                        for (String authority : provider.authority.split(";")) {
                            try {
                                return FileProvider.getUriForFile(context, authority, file);
                            } catch (RuntimeException notAFileProviderForThis) {
                                // try the next provider
                            }
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // fall through to a file URI
            }
        }
        return Uri.fromFile(file);
    }
}
