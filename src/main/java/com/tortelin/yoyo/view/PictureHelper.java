package com.tortelin.yoyo.view;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Turns a picture Uri (camera output, gallery or document picker) into a file path that image
 * loaders and uploads can use.
 */
public class PictureHelper {

    private PictureHelper() {
    }

    /**
     * Returns the file path behind uri: the path itself for a file Uri, or the file a media or
     * document Uri points at. Returns null when no path can be found.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            return getDocumentPath(context, uri);
        }
        return getDataColumn(context, uri, null, null);
    }

    /**
     * Document Uris from the system picker: primary external storage, downloads and media.
     */
    private static String getDocumentPath(Context context, Uri uri) {
        String documentId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            // "primary:DCIM/photo.jpg"
            String[] split = documentId.split(":", 2);
            if (split.length == 2 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        }
        if ("com.android.providers.downloads.documents".equals(authority)) {
            // Newer versions may hand out "raw:/storage/..." ids holding the path itself.
            if (documentId.startsWith("raw:")) {
                return documentId.substring(4);
            }
            try {
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                return getDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if ("com.android.providers.media.documents".equals(authority)) {
            // "image:1234"
            String[] split = documentId.split(":", 2);
            if (split.length != 2) {
                return null;
            }
            Uri contentUri;
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                return null;
            }
            return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
        }
        return null;
    }

    /**
     * Reads the _data column (the file path) of the row the query finds.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    String path = cursor.getString(index);
                    return TextUtils.isEmpty(path) ? null : path;
                }
            }
        } catch (RuntimeException e) {
            // Providers without a _data column, or a Uri no longer readable.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
