/*
 * Resolves a Uri to a file path by falling through three methods. The API19 method looks up
 * document Uris in MediaStore's external images and passes every other Uri on. The API11to18
 * method only delegates to the BelowAPI11 method, which returns a file Uri's path directly and
 * otherwise queries the Uri's own DATA column.
 */
package com.ralrinia.jan2018.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * The file path behind a picked image's Uri, or null where the Uri has none.
 */
public class RealPathUtils {

    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        if (uri != null && DocumentsContract.isDocumentUri(context, uri)) {
            String id = DocumentsContract.getDocumentId(uri);
            // The part after the first colon of the document id is used as the MediaStore row id,
            // for example "image:42" gives "42". An id without a colon is used whole, because
            // indexOf gives -1.
            return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?",
                    new String[]{id.substring(id.indexOf(':') + 1)});
        }
        return getRealPathFromURI_API11to18(context, uri);
    }

    public static String getRealPathFromURI_API11to18(Context context, Uri uri) {
        return getRealPathFromURI_BelowAPI11(context, uri);
    }

    public static String getRealPathFromURI_BelowAPI11(Context context, Uri uri) {
        if (uri != null && "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return query(context, uri, null, null);
    }

    private static String query(Context context, Uri uri, String selection, String[] args) {
        String[] column = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor on every path, including the early return.
        try (Cursor cursor = context.getContentResolver().query(uri, column, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column[0]));
            }
        } catch (RuntimeException e) {
            // a provider without a DATA column, or no provider at all
        }
        return null;
    }
}
