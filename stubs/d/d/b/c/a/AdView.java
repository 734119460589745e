/** Stand-in for the AdMob SDK's AdView (can't be had here): a plain view taking a banner's place. */
package d.d.b.c.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * A view that holds the banner's unit id, measures to its size once one is set, and shows a plain
 * grey banner once an ad is loaded.
 */
public class AdView extends View {
    public String adUnitId;
    public AdSize adSize;
    /** The request of the last load; null until an ad is loaded. */
    public d_2 request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    /** Loads an ad for the request; the view then shows it. */
    public void loadAd(d_2 request) {
        this.request = request;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (request != null) {
            canvas.drawColor(Color.LTGRAY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(
                resolveSize(Math.round(adSize.width * density), widthMeasureSpec),
                resolveSize(Math.round(adSize.height * density), heightMeasureSpec));
    }
}
