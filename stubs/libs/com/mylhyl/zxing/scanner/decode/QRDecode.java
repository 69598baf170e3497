// Stand-in for the zxingscanner library (com.mylhyl.zxing.scanner): QR decoding with zxing core.
package com.mylhyl.zxing.scanner.decode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public final class QRDecode {

    /** Decodes a QR code in bitmap and reports it; reports (null, null, bitmap) when there is none. */
    public static void decodeQR(Bitmap bitmap, OnScannerCompletionListener listener) {
        Result result = decode(bitmap);
        if (listener != null) {
            listener.onScannerCompletion(result, result != null ? ResultParser.parseResult(result) : null, bitmap);
        }
    }

    /** The QR code in bitmap, or null. */
    public static Result decode(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
        } catch (ReaderException e) {
            return null;
        }
    }
}
