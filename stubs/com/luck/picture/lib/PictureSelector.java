// Stand-in for PictureSelector 2.x (com.luck.picture.lib): only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands image picking on to the system: openGallery starts the system's picker, openCamera the
 * camera app, both for the caller's request code. {@link #obtainMultipleResult(Intent)} turns the
 * returned Intent into {@link LocalMedia} items whose paths are files in the app's cache, so the
 * app can read and upload them as {@code new File(path)}.
 */
public final class PictureSelector {

    private static final String TAG = "PictureSelector";
    static final String CACHE_FOLDER = "picture_selector";

    /** The last request started; the result Intent carries none of it. */
    static volatile PendingRequest pending;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The system's image picker (ACTION_PICK, or ACTION_GET_CONTENT where nothing handles it). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    /** The camera app (ACTION_IMAGE_CAPTURE), writing into a file in the app's cache. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /** The picked images; empty when nothing was picked. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PendingRequest request = pending;
        Context context = request == null ? null : request.appContext;

        List<String> paths = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        File cameraFile = request == null ? null : request.cameraFile;
        for (Uri uri : uris) {
            if (cameraFile != null && uri.equals(request.cameraUri)) {
                paths.add(cameraFile.getAbsolutePath());
            } else {
                paths.add(toLocalPath(context, uri));
            }
        }
        // A camera app that was given an output file usually returns no data at all.
        if (paths.isEmpty() && cameraFile != null && cameraFile.length() > 0) {
            paths.add(cameraFile.getAbsolutePath());
        }

        for (String path : paths) {
            String compressPath = null;
            if (request != null && request.compress && context != null) {
                compressPath = compress(context, path, request.quality);
            }
            result.add(new LocalMedia(path, compressPath));
        }
        return result;
    }

    /** A file path for the URI: file URIs as they are, content copied into the cache. */
    private static String toLocalPath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null) {
            return uri.toString();
        }
        if ("file".equals(scheme)) {
            return uri.getPath();
        }
        if (context == null) {
            return uri.toString();
        }
        File out = new File(cacheFolder(context), "IMG_" + System.currentTimeMillis() + "_"
                + Math.abs(uri.hashCode()) + extensionOf(context, uri));
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return uri.toString();
            }
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "could not copy " + uri, e);
            return uri.toString();
        } finally {
            closeQuietly(in);
            closeQuietly(os);
        }
    }

    private static String extensionOf(Context context, Uri uri) {
        String type;
        try {
            type = context.getContentResolver().getType(uri);
        } catch (RuntimeException e) {
            type = null;
        }
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (ext == null) {
            Cursor c = null;
            try {
                c = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                if (c != null && c.moveToFirst()) {
                    String name = c.getString(0);
                    int dot = name == null ? -1 : name.lastIndexOf('.');
                    if (dot >= 0 && dot < name.length() - 1) {
                        ext = name.substring(dot + 1);
                    }
                }
            } catch (RuntimeException ignored) {
                // no display name: fall back to jpg
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return "." + (ext == null ? "jpg" : ext);
    }

    /**
     * Re-encodes the image as JPEG at the given quality, scaled down to at most 1920 px on its long
     * side. Returns the new file's path, or the original path when the image cannot be decoded.
     */
    private static String compress(Context context, String path, int quality) {
        if (path == null || !new File(path).isFile()) {
            return path;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        while (longSide / (sample * 2) >= 1920) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return path;
        }
        File out = new File(cacheFolder(context), "CMP_" + System.currentTimeMillis() + "_"
                + Math.abs(path.hashCode()) + ".jpg");
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)) {
                return path;
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "could not compress " + path, e);
            return path;
        } finally {
            closeQuietly(os);
            bitmap.recycle();
        }
    }

    static File cacheFolder(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_FOLDER);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    /** What forResult started, kept until the result comes back. */
    static final class PendingRequest {
        final Context appContext;
        final boolean compress;
        final int quality;
        final File cameraFile;
        final Uri cameraUri;

        PendingRequest(Context appContext, boolean compress, int quality, File cameraFile, Uri cameraUri) {
            this.appContext = appContext;
            this.compress = compress;
            this.quality = quality;
            this.cameraFile = cameraFile;
            this.cameraUri = cameraUri;
        }
    }
}
