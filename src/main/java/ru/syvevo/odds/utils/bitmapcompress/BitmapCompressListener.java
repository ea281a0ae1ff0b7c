package ru.syvevo.odds.utils.bitmapcompress;

import java.io.File;

/**
 * Result of BitmapCompressUtil.compressBitmap, delivered on the main thread.
 */
public interface BitmapCompressListener {

    void onComplete(File file);

    void onError(Exception exception);
}
