package today.traveler.guide.app.ui.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Objects;

public class FileUtils {

    /**
     * Rewrites the file in place as a downsampled JPEG at quality 100 and returns the same File.
     * Returns null if the image cannot be decoded or any step throws.
     */
    public static File saveBitmapToFile(File file) {
        try {

            // BitmapFactory options to downsize the image
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            boundsOptions.inSampleSize = 6;
            // factor of downsizing the image

            FileInputStream inputStream = new FileInputStream(file);
            try {
                BitmapFactory.decodeStream(inputStream, null, boundsOptions);
            } finally {
                inputStream.close();
            }

            // The new size we want to scale to
            final int REQUIRED_SIZE = 75;

            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // Doubles the scale while both halved sides stay at least 75. For bounds read as
            // 600x400: 1 -> 2 -> 4, then 75x50 fails, so scale 4 decodes to 150x100.
            while (boundsOptions.outWidth / scale / 2 >= REQUIRED_SIZE &&
                    boundsOptions.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = scale;
            // The first decode consumed the stream, so the file is opened again.
            inputStream = new FileInputStream(file);

            Bitmap selectedBitmap;
            try {
                selectedBitmap = BitmapFactory.decodeStream(inputStream, null, decodeOptions);
            } finally {
                inputStream.close();
            }
            if (selectedBitmap == null) {
                return null;
            }

            // here i override the original image file
            file.createNewFile();
            // Opening the output truncates the original, so a null decode result returns
            // before this point.
            FileOutputStream outputStream = new FileOutputStream(file);

            try {
                selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } finally {
                outputStream.close();
            }

            return file;
        } catch (Exception e) {
            Log.e(FileUtils.class.getName(), "saveBitmapToFile: " + e);
            FirebaseCrashlytics.getInstance().log(Objects.toString(e.getMessage()));
        }
        return null;

    }

    /**
     * Replaces the current primary clip with plain text under the label "Copied Text".
     */
    public static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }
}
