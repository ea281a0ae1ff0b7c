package ru.syvevo.odds.utils.bitmapcompress;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapCompressUtil {

    /**
     * Writes the bitmap to directory/fileName (".jpg" or ".png" is appended) on a background
     * thread, scaled down to fit maxWidth x maxHeight with its proportions kept (never scaled up),
     * then reports the file or the error on the main thread.
     *
     * @param format          - 1 is JPEG, any other value PNG
     * @param quality         - 0..100, used by JPEG only
     * @param isRecycleBitmap - recycle the source bitmap once it is written
     */
    public static void compressBitmap(final Bitmap bitmap, final File directory, final String fileName,
                                      final int format, final int quality,
                                      final int maxWidth, final int maxHeight,
                                      final boolean isRecycleBitmap,
                                      final BitmapCompressListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = compress(bitmap, directory, fileName, format, quality,
                            maxWidth, maxHeight, isRecycleBitmap);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(file);
                        }
                    });
                } catch (final Exception exception) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(exception);
                        }
                    });
                }
            }
        }).start();
    }

    private static File compress(Bitmap bitmap, File directory, String fileName, int format, int quality,
                                 int maxWidth, int maxHeight, boolean isRecycleBitmap) throws IOException {
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(),
                (float) maxHeight / bitmap.getHeight()));

        Bitmap scaledBitmap = bitmap;
        if (scale < 1f) {
            scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }

        boolean isJpeg = format == 1;
        File file = new File(directory, fileName + (isJpeg ? ".jpg" : ".png"));
        OutputStream outputStream = new FileOutputStream(file);
        try {
            if (!scaledBitmap.compress(isJpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG,
                    quality, outputStream)) {
                throw new IOException("the bitmap was not written to " + file);
            }
        } finally {
            outputStream.close();
        }

        if (scaledBitmap != bitmap) scaledBitmap.recycle();
        if (isRecycleBitmap) bitmap.recycle();

        return file;
    }
}
