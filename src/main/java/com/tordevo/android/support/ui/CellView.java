/*
 * One grid tile view that draws a background drawable and, when text is set, a centered bold white
 * line of text. The drawable follows the view's drawable state, plus an extra possible state while
 * setPossible(true) is in effect, so a state-list drawable can show it. Text size follows the
 * width minus padding on both sides and is set in onSizeChanged. The position is a Point the
 * caller assigns and reads back.
 */
package com.tordevo.android.support.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import com.tordevo.android.support.R;
import com.tordevo.android.support.model.Point;

/**
 * Представляет одну тайль в игровом поле.
 *
 */
public class CellView extends View {

    private Drawable drawable;

    private String text;

    private TextPaint textPaint;

    private Point position;
    private boolean possible;
    private float cellPadding;

    /**
     * Custom state merged into the drawable state while possible is true.
     */
    private final static int[] STATE_POSSIBLE =  { R.attr.state_possible };

    public CellView(Context context, Point position) {
        super(context);
        init(context);
        this.position = position;
    }

    private void init(Context context) {
        Resources res = context.getResources();

        // Platform default button drawable, used until setDrawable replaces it.
        drawable = res.getDrawable(android.R.drawable.btn_default);
        textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // Three dp converted to pixels for the current screen density.
        cellPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, res.getDisplayMetrics());
        possible = false;
        text = "";
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        drawable.setState(getDrawableState());
        invalidate();
    }

    public float getCellPadding() {
        return cellPadding;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public Point getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because mergeDrawableStates needs room for STATE_POSSIBLE.
        final int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (possible) {
            mergeDrawableStates(states, STATE_POSSIBLE);
        }
        return states;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawable.draw(canvas);

        // text must not be null, since equals is called on it; an empty string skips drawing.
        if (!text.equals("")) {
            // Integer division happens before the float conversion: a width of 101 gives 50.0.
            final float centerX = getWidth() / 2;
            // ascent is negative, so subtracting half of descent + ascent moves the baseline down
            // to center the glyphs; ascent -30 and descent 8 move it down 11.
            final float centerY = getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, centerX, (int) centerY + 1, textPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds are set only on a size change; a drawable passed to setDrawable later keeps
        // whatever bounds it already had.
        drawable.setBounds(0, 0, w, h);
        // Example: width 60 px and padding 6 px give a text size of 48 px.
        textPaint.setTextSize(w - cellPadding * 2);
    }

    public void setCellPadding(float cellPadding) {
        this.cellPadding = cellPadding;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setPosition(Point position) {
        this.position = position;
    }

    public void setPossible(boolean possible) {
        this.possible = possible;
        // Rebuilds the drawable state, which runs onCreateDrawableState and then
        // drawableStateChanged.
        refreshDrawableState();
    }

    public void setText(String text) {
        this.text = text;
        this.invalidate();
    }

}
