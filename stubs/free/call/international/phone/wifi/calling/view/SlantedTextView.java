// Small replacement for the SlantedTextView library view (not served by Maven Central), under the package
// the app imports it from: a coloured band across the view's top-left corner with the text along it.
package free.call.international.phone.wifi.calling.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SlantedTextView extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float slantedLength;
    private String text = "";

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set is ignored here: colour, text size and band width are fixed, unlike the
     * library view, which reads them from its XML attributes.
     */
    public SlantedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        slantedLength = 20 * density;
        backgroundPaint.setColor(0xFFE53935);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public SlantedTextView setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        path.reset();
        path.moveTo(w, 0);
        path.lineTo(0, h);
        path.lineTo(0, h - slantedLength);
        path.lineTo(w - slantedLength, 0);
        path.close();
        canvas.drawPath(path, backgroundPaint);

        float cx = (w - slantedLength / 2) / 2;
        float cy = (h - slantedLength / 2) / 2;
        canvas.save();
        canvas.rotate((float) -Math.toDegrees(Math.atan2(h, w)), cx, cy);
        canvas.drawText(text, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        canvas.restore();
    }
}
