package com.torronex.shanghainet.compound.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torronex.shanghainet.compound.R;

import java.math.BigDecimal;

/**
 * The type New rating bar.
 */
public class NewRatingBar extends LinearLayout {
    /**
     * Row of star images, one child per star, so child index i is star i. setStar and the click
     * handler depend on that order, and no other child may be added.
     */
    private OnRatingChangeListener ratingChangeListener;
    private float starSize;
    private float starSpacing;
    private float rating;
    private StepSize stepSize;
    private int starCount;
    private Drawable starEmptyDrawable;
    private Drawable starFillDrawable;
    private Drawable starHalfDrawable;
    private boolean clickable;

    /**
     * The enum Step size.
     */
    public enum StepSize {
        /**
         * Half step size.
         */
        Half(0),
        /**
         * Full step size.
         */
        Full(1);

        /**
         * Instantiates a new Step size.
         *
         * @param step the step
         */
        StepSize(int step) {
            this.step = step;
        }

        int step;

        /**
         * From step step size.
         *
         * @param step the step
         * @return the step size
         */
        public static StepSize fromStep(int step) {
            // 0 maps to Half and 1 to Full. Any other value throws, so a bad step attribute fails
            // construction.
            for (StepSize stepSize : StepSize.values()) {
                if (stepSize.step == step) return stepSize;
            }
            throw new IllegalArgumentException();
        }
    }

    /**
     * The interface On rating change listener.
     */
    public interface OnRatingChangeListener {
        /**
         * On rating changed.
         *
         * @param RatingCount the rating count
         */
        void onRatingChanged(float RatingCount);
    }


    /**
     * Instantiates a new New rating bar.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public NewRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NewRatingBar);

        // The defaults 20 and 10 are taken as pixels, because getDimension returns pixels and
        // returns the default unchanged.
        starSize = a.getDimension(5, 20);
        starSpacing = a.getDimension(6, 10);
        rating = a.getFloat(7, 1F);
        stepSize = StepSize.fromStep(a.getInt(8, 1));
        starCount = a.getInteger(1, 5);
        // All three drawables are needed. Taps compare against starHalfDrawable, and setStar
        // assigns each of them.
        starEmptyDrawable = a.getDrawable(2);
        starFillDrawable = a.getDrawable(3);
        starHalfDrawable = a.getDrawable(4);
        clickable = a.getBoolean(0, true);

        a.recycle();

        for (int i = 0; i < starCount; i++) {
            final ImageView imageView = getStarImageView();
            imageView.setImageDrawable(starEmptyDrawable);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickable) {
                        // fillStars ends up as the index of the last filled or half star. Rating
                        // 3.0 gives 2, and rating 2.5 gives 2. BigDecimal via Float.toString keeps
                        // 2.5 minus 2 exactly 0.5.
                        int fillStars = (int) rating;
                        if ((new BigDecimal(Float.toString(rating)).subtract(new BigDecimal(Integer.toString(fillStars)))).floatValue() == 0) {
                            fillStars = fillStars - 1;
                        }
                        // A tap on any star other than the last lit one fills the stars up to and
                        // including the tapped one, so a tap can lower the rating too.
                        if (indexOfChild(v) > fillStars) {
                            setStar(indexOfChild(v) + 1);
                        } else if (indexOfChild(v) == fillStars) {
                            // With Full steps, a tap on the last lit star changes nothing.
                            if (stepSize == StepSize.Full){
                                return;
                            }
                            // Whether that star shows the half drawable is decided by comparing
                            // constant states. A half star then becomes whole, and a whole one
                            // becomes half.
                            if (imageView.getDrawable().getCurrent().getConstantState().equals(starHalfDrawable.getConstantState())) {
                                setStar(indexOfChild(v) + 1);
                            } else {
                                setStar(indexOfChild(v) + 0.5f);
                            }
                        } else {
                            setStar(indexOfChild(v) + 1);
                        }
                    }
                }
            });
            addView(imageView);
        }
        setStar(rating);
    }

    private ImageView getStarImageView() {
        android.widget.ImageView starImageView = new ImageView(getContext());
        // Each star is a starSize-pixel square, with starSpacing as a right margin, including
        // after the last star.
        LayoutParams layoutParams = new LayoutParams(Math.round(starSize), Math.round(starSize));
        layoutParams.setMargins(0, 0, Math.round(starSpacing), 0);
        starImageView.setLayoutParams(layoutParams);
        starImageView.setAdjustViewBounds(true);
        starImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        starImageView.setImageDrawable(starEmptyDrawable);
        starImageView.setMinimumWidth(10);
        starImageView.setMaxHeight(10);

        return starImageView;
    }

    /**
     * Sets clickables.
     *
     * @param clickable the clickable
     */
    public void setClickables(boolean clickable) {
        // This only gates taps; setStar still applies ratings set in code.
        this.clickable = clickable;
    }

    /**
     * Sets on rating change listener.
     *
     * @param ratingChangeListener the rating change listener
     */
    public void setOnRatingChangeListener(OnRatingChangeListener ratingChangeListener) {
        this.ratingChangeListener = ratingChangeListener;
    }

    /**
     * Sets star.
     *
     * @param rating the rating
     */
    public void setStar(float rating) {
        // The listener fires before the stars update, and also when the rating is unchanged.
        if (ratingChangeListener != null) {
            ratingChangeListener.onRatingChanged(rating);
        }
        this.rating = rating;


        // Rating 3.5 gives 3 filled stars, a half drawable at index 3, and empty stars after it.
        // Any fraction above zero, such as 3.2, shows as a half star.
        int fullStars = (int) rating;
        float halfStar = (new BigDecimal(Float.toString(rating)).subtract(new BigDecimal(Integer.toString(fullStars)))).floatValue();

        // A rating above starCount, or a fractional rating at starCount, reaches a missing child,
        // and getChildAt returns null.
        for (int i = 0; i < fullStars; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageDrawable(starFillDrawable);
        }
        for (int i = fullStars; i < starCount; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageDrawable(starEmptyDrawable);
        }
        if (halfStar > 0) {
            ImageView imageView = (ImageView) getChildAt(fullStars);
            imageView.setImageDrawable(starHalfDrawable);
        }
    }

    /**
     * Sets star empty drawable.
     *
     * @param starEmptyDrawable the star empty drawable
     */
    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        // These setters only store the value. Existing stars change on the next setStar, and size
        // changes never reach the stars built in the constructor.
        this.starEmptyDrawable = starEmptyDrawable;
    }

    /**
     * Sets star fill drawable.
     *
     * @param starFillDrawable the star fill drawable
     */
    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }

    /**
     * Sets star half drawable.
     *
     * @param starHalfDrawable the star half drawable
     */
    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        this.starHalfDrawable = starHalfDrawable;
    }

    /**
     * Sets star image size.
     *
     * @param starImageSize the star image size
     */
    public void setStarImageSize(float starImageSize) {
        this.starSize = starImageSize;
    }


    /**
     * Sets step size.
     *
     * @param stepSize the step size
     */
    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }
}
