// Stand-in for the zxingscanner library (com.mylhyl.zxing.scanner): only the members this app calls.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.mylhyl.zxing.scanner.decode.QRDecode;

/**
 * Stands in for the camera scanner (a device): a dark frame with a light square outline and the
 * hint text. It decodes only the frames handed to decodeFrame, while resumed and not holding a
 * result, and reports found codes to the listener as the camera would.
 */
public class ScannerView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnScannerCompletionListener listener;
    private String drawText;
    private boolean drawTextBottom = true;
    private int drawTextColor = 0xFFFFFFFF;
    private int laserFrameBoundColor = 0xFFE0E0E0;
    private int laserLineResId;
    private int mediaResId;
    private String scanMode;
    private boolean showResThumbnail;
    private boolean scanFullScreen;
    private boolean hideLaserFrame;
    private boolean lightOn;
    private boolean resumed;
    /** True from a reported result until the preview restarts. */
    private boolean holding;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(0xFF1E1E1E);
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    /** Beep sound resource; stored (nothing plays it here). */
    public void setMediaResId(int resId) {
        this.mediaResId = resId;
    }

    public void setDrawText(String text, boolean bottom) {
        this.drawText = text;
        this.drawTextBottom = bottom;
        invalidate();
    }

    public void setDrawTextColor(int color) {
        this.drawTextColor = color;
        invalidate();
    }

    public void setScanMode(String scanMode) {
        this.scanMode = scanMode;
    }

    public void isShowResThumbnail(boolean show) {
        this.showResThumbnail = show;
    }

    public void isScanFullScreen(boolean fullScreen) {
        this.scanFullScreen = fullScreen;
    }

    public void isHideLaserFrame(boolean hide) {
        this.hideLaserFrame = hide;
        invalidate();
    }

    public void setLaserFrameBoundColor(int color) {
        this.laserFrameBoundColor = color;
        invalidate();
    }

    public void setLaserLineResId(int resId) {
        this.laserLineResId = resId;
    }

    public void onResume() {
        resumed = true;
        holding = false;
    }

    public void onPause() {
        resumed = false;
    }

    public void restartPreviewAfterDelay(long delayMS) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                holding = false;
            }
        }, delayMS);
    }

    /** Torch state; there is no torch here. */
    public void toggleLight(boolean on) {
        this.lightOn = on;
    }

    /** A camera frame: decoded and reported when it holds a code, unless paused or holding a result. */
    public void decodeFrame(Bitmap frame) {
        if (!resumed || holding) {
            return;
        }
        Result result = QRDecode.decode(frame);
        if (result == null) {
            return;
        }
        holding = true;
        if (listener != null) {
            listener.onScannerCompletion(result, ResultParser.parseResult(result), showResThumbnail ? frame : null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int side = Math.min(getWidth(), getHeight()) * 3 / 5;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        if (!hideLaserFrame) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
            paint.setColor(laserFrameBoundColor);
            canvas.drawRect(left, top, left + side, top + side, paint);
        }
        if (drawText != null) {
            float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(drawTextColor);
            paint.setTextSize(size);
            paint.setTextAlign(Paint.Align.CENTER);
            float y = drawTextBottom ? top + side + size * 2 : top - size;
            canvas.drawText(drawText, getWidth() / 2f, y, paint);
        }
    }
}
