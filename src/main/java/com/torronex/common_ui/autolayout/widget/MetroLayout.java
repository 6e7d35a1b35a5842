/*
 * Arranges the visible children by packing them into free slots. Each child goes at the left edge
 * of the highest free slot. That slot is then shrunk or dropped, and a new slot opens under the
 * child. Slots at the same height that sit next to each other in the list are merged. During
 * measurement the children are scaled through the auto-layout helper, or tinted in the editor
 * preview, and then measured with the parent's specs. Layout rebuilds the slot list from scratch
 * on every pass, and the divider is the gap both beside and below each child.
 */
package com.torronex.common_ui.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.torronex.common_ui.autolayout.AutoLayoutInfo;
import com.torronex.common_ui.autolayout.utils.AutoLayoutHelper;
import com.torronex.common_ui.autolayout.utils.DimensionUtil;

import com.torronex.shanghainet.compound.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MetroLayout extends ViewGroup {
    private final AutoLayoutHelper autoLayout = new AutoLayoutHelper(this);

    /**
     * A free horizontal strip whose upper-left corner is (left, top) and whose width is given. It
     * has no bottom, so any height fits.
     */
    private static class Slot {
        int left;
        int top;
        int width;
    }

    private int divider;

    private List<Slot> cells = new ArrayList<Slot>();

    public MetroLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MetroLayout);
        divider = a.getDimensionPixelOffset(R.styleable.MetroLayout_metro_divider,0);
        // The pixel offset read from XML is passed through DimensionUtil.scaleSize once, here. The
        // default of 0 leaves no gap between children.
        divider = DimensionUtil.scaleSize(divider);
        a.recycle();
    }

    /**
     * Returns the slot with the smallest top. Because the comparison is strict, a tie goes to the
     * earlier slot in the list. The returned object is the list's own entry, so onLayout's edits
     * to it change the list in place.
     */
    private Slot findTopmostCell(View v) {
        Slot topmost = new Slot();
        if (cells.size() == 0) {
            topmost.left = getPaddingLeft();
            topmost.top = getPaddingTop();
            topmost.width = getMeasuredWidth();
        } else {
            int minTop = cells.get(0).top;
            topmost = cells.get(0);

            for (Slot s : cells) {
                if (s.top < minTop) {
                    minTop = s.top;
                    topmost = s;
                }
            }
        }

        return topmost;
    }

    /**
     * Seeds the list with one slot at the padding origin that spans the measured width. Every
     * child placed afterwards carves space out of it.
     */
    private void resetCells() {
        cells.clear();
        Slot base = new Slot();
        base.left = getPaddingLeft();
        base.top = getPaddingTop();
        base.width = getMeasuredWidth();
        cells.add(base);
    }

    /**
     * Walks the list in order and folds each run of consecutive slots with equal top into the last
     * slot of the run. That slot takes the first slot's left and the sum of the widths. For
     * example, (left 0, top 10, width 100) followed by (left 100, top 10, width 50) becomes one
     * slot (0, 10, 150).
     */
    private void mergeAdjacentCells() { 
        if (cells.size() <= 1) {
            return;
        }

        List<Slot> toRemove = new ArrayList<Slot>();

        Slot prev = cells.get(0);
        Slot curr = cells.get(1);

        int sz = cells.size();

        for (int i = 1; i < sz; i++) {
            if (prev.top == curr.top) {
                curr.width += prev.width;
                toRemove.add(prev);
                curr.left = prev.left;
                prev = curr;
            } else {
                prev = cells.get(i); 
            }
            if (i + 1 < sz) {
                curr = cells.get(i + 1);
            }
        }

        // Removal waits until after the loop so the index-based cells.get calls inside the loop
        // still see the original list.
        cells.removeAll(toRemove);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        resetCells();
        final int dx = divider;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v.getVisibility() != GONE) {
                Slot topmost = findTopmostCell(v);

                int l = topmost.left;
                int t = topmost.top;
                int r = l + v.getMeasuredWidth();
                int b = t + v.getMeasuredHeight();

                v.layout(l, t, r, b);

                // If the child plus the divider fits inside the slot, the slot moves right and
                // narrows. For example, a slot of width 300 with a child of 100 and a divider of
                // 10 becomes left+110 with width 190. Otherwise the slot is consumed and removed.
                if (dx + v.getMeasuredWidth() < topmost.width) {
                    topmost.left += dx + v.getMeasuredWidth();
                    topmost.width -= dx + v.getMeasuredWidth();
                } else {
                    cells.remove(topmost);
                }

                // Opens a slot directly under the child, one divider below its bottom and exactly
                // as wide as the child.
                Slot pv = new Slot();
                pv.left = l;
                pv.top = b + dx;
                pv.width = v.getMeasuredWidth();
                cells.add(pv);

                // Merging after each child is what lets a slot opened under a child join a slot of
                // equal top that comes just before it in the list.
                mergeAdjacentCells();
            }
        }
    }

    private void colorChildren() {
        // The fixed seed gives the same colors on every preview pass. The alpha of 100 keeps the
        // tint partly transparent.
        Random rnd = new Random(255);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setBackgroundColor(Color.argb(100, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256)));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isInEditMode()) {
            // The layout editor preview tints the children, replacing their backgrounds.
            colorChildren();
        } else {
            autoLayout.apply();
        }
        // Children are measured before super.onMeasure so that their measured sizes are ready when
        // onLayout reads them.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams implements AutoLayoutHelper.AutoLayoutAware {
        private AutoLayoutInfo info;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Only params inflated from XML carry an AutoLayoutInfo. The size and conversion
         * constructors leave info null.
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            info = AutoLayoutHelper.create(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams lp) {
            super(lp);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams lp) {
            super(lp);
        }

        /**
         * Copying shares the same AutoLayoutInfo instance rather than creating a new one.
         */
        public LayoutParams(LayoutParams lp) {
            this((ViewGroup.MarginLayoutParams)lp);
            info = lp.info;
        }

        @Override
        public AutoLayoutInfo getInfo() {
            return info;
        }
    }
}
