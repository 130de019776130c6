package com.syneno.photoeffects.pipcamera.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class RealPathUtil {

    /**
     * The file path behind a picked image: a file: URI's own path, or a content: URI's MediaStore
     * "_data" column. Null when neither tells.
     */
    public static String getRealPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
