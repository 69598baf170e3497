// Stand-in for the zxingscanner library (com.mylhyl.zxing.scanner): QR encoding with zxing core.
package com.mylhyl.zxing.scanner.encode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/** Draws contents as a QR code of size x size pixels in the given colour. */
public final class QREncode {
    private final Builder builder;

    private QREncode(Builder builder) {
        this.builder = builder;
    }

    /** The QR bitmap, or null when there are no contents or they do not fit a QR code. */
    public Bitmap encodeAsBitmap() {
        if (builder.contents == null || builder.contents.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, builder.margin);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(builder.contents, BarcodeFormat.QR_CODE, builder.size, builder.size, hints);
        } catch (WriterException e) {
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // Light modules are white, or clear when a background image shows through.
        int light = builder.qrBackground != 0 ? 0 : 0xFFFFFFFF;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? builder.color : light;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (builder.qrBackground == 0) {
            return bitmap;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Drawable background = ContextCompat.getDrawable(builder.context, builder.qrBackground);
        background.setBounds(0, 0, w, h);
        background.draw(canvas);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return out;
    }

    public static class Builder {
        private final Context context;
        private int color = 0xFF000000;
        private int qrBackground;
        private int margin = 4;
        private int size = 400;
        private String contents;
        private ParsedResultType parsedResultType = ParsedResultType.TEXT;

        public Builder(Context context) {
            this.context = context;
        }

        /** Colour of the dark modules. */
        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        /** Drawable resource drawn behind the code; 0 for a white background. */
        public Builder setQrBackground(int resId) {
            this.qrBackground = resId;
            return this;
        }

        /** Quiet zone in modules. */
        public Builder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        /** Kind of contents; they are encoded as given. */
        public Builder setParsedResultType(ParsedResultType type) {
            this.parsedResultType = type;
            return this;
        }

        public Builder setContents(String contents) {
            this.contents = contents;
            return this;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public QREncode build() {
            return new QREncode(this);
        }
    }
}
