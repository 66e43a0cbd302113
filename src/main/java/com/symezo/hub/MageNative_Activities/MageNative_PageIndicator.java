/*
 * Draws one circle per adapter page, centred in the view. The circle at the pager's current item
 * is filled and the rest are outlined. The indicator repaints whenever the attached pager selects
 * a page.
 */
package com.symezo.hub.MageNative_Activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.symezo.hub.R;

/**
 * A row of dots under a ViewPager, one per page; the current page's dot is filled.
 */
public class MageNative_PageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = 4 * getResources().getDisplayMetrics().density;
    private ViewPager pager;
    /**
     * Kept in a field so setViewPager can detach it from a previous pager, which would otherwise
     * keep invalidating this view.
     */
    private final ViewPager.OnPageChangeListener redraw = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public MageNative_PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        paint.setStrokeWidth(radius / 3);
    }

    public void setViewPager(ViewPager viewPager) {
        if (pager != null) {
            pager.removeOnPageChangeListener(redraw);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(redraw);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a pager with an adapter is attached.
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        float step = radius * 3;
        // Centres the row. For example, width 200 px at density 1 with 3 pages gives radius 4,
        // step 12 and x = (200 - 24) / 2 = 88, so the centres fall at 88, 100 and 112.
        float x = (getWidth() - step * (count - 1)) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == pager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
    }
}
