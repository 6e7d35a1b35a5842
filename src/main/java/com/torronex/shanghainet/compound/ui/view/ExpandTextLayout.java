/*
 * A RelativeLayout that shows text folded to a set number of lines, with a clickable label at the
 * bottom right that switches between the folded and full text. parseAttrs builds both child
 * TextViews from styled attributes and registers a one-shot global-layout listener. After the
 * first layout, that listener counts lines and, if there are more than maxLines, has getFoldStr
 * cut the text and add an ellipsis so the label fits. toggle swaps between fullText and
 * foldedText, and setText restores the folded state and re-registers the listener.
 */
package com.torronex.shanghainet.compound.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torronex.shanghainet.compound.R;

/**
 * 可展开的文字显示布局
 */
public class ExpandTextLayout extends RelativeLayout {

    private static final String ELLIPSIS = "...";
    private static final String EXPAND_TEXT = "全文>>";// 展开状文字提示
    private static final String COLLAPSE_TEXT = "<<收起";// collapse
    private static final String GRAY_COLOR = "#636363";
    private static final String BLUE_COLOR = "#59a9f7";

    private Context context;
    private TextView toggleView;// 收起/展开控制
    private TextView contentView;// 显示内容
    private ViewTreeObserver.OnGlobalLayoutListener scrollListener;//布局监听器

    private String fullText;// 全部文字内容
    private String toggleCollapse;// 收起
    private String toggleExpand;// 展开
    private String foldedText;// 折叠后文字
    private int maxLines = 2;// 最多显示行数
    private int lineCount;// 文字行数
    private LayoutParams toggleViewLayoutParams;//切换TextView位置

    public ExpandTextLayout(Context context) {
        this(context, null);
    }

    public ExpandTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        parseAttrs(attrs);
    }


    /**
     * 折叠/展开切换处理
     */
    private void toggle() {
        // The state is read from the label's current text. If both labels are configured with the
        // same string, every click takes this branch.
        if (toggleExpand.equals(toggleView.getText().toString())) {// 之前是收起状态
            // 切换展开文本
            toggleView.setText(toggleCollapse);
            // This is the same LayoutParams object that was cached in toggleViewLayoutParams, so
            // both branches edit one rule set.
            LayoutParams lp = (LayoutParams) toggleView.getLayoutParams();
            lp.addRule(BELOW, contentView.getId());
            lp.removeRule(ALIGN_BOTTOM);
            toggleView.setLayoutParams(lp);
            // lineCount is the value recorded by the most recent listener run, so it reflects the
            // text laid out at that time.
            contentView.setMaxLines(lineCount);// 显示全部内容
            contentView.setText(fullText);
        } else {
            // 切换收起文本
            toggleView.setText(toggleExpand);
            toggleViewLayoutParams.removeRule(BELOW);
            toggleViewLayoutParams.addRule(ALIGN_BOTTOM, contentView.getId());
            toggleView.setLayoutParams(toggleViewLayoutParams);
            contentView.setMaxLines(maxLines);// 折叠后显示内容
            contentView.setText(foldedText);
        }
    }

    private void parseAttrs(AttributeSet attrs) {
        // Attributes are read by index into R.styleable.ExpandTextLayout, so the index order must
        // match that styleable's declaration.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextLayout);
        int textColor = ta.getColor(4, Color.parseColor(GRAY_COLOR));
        int toggleColor = ta.getColor(7, Color.parseColor(BLUE_COLOR));
        String content = ta.getString(3);
        if (content == null) {
            content = "";
        }
        fullText = content;
        toggleExpand = ta.getString(6);
        if (toggleExpand == null) {
            toggleExpand = EXPAND_TEXT;
        }
        toggleCollapse = ta.getString(5);
        if (toggleCollapse == null) {
            toggleCollapse = COLLAPSE_TEXT;
        }
        // The default of 12 is treated as pixels because the size is applied below with
        // COMPLEX_UNIT_PX.
        float textSize = ta.getDimension(0, 12);
        float lineSpacingExtra = ta.getDimension(2, 0);
        // This overrides the field initializer, so a missing attribute gives 3 lines, not 2.
        maxLines = ta.getInt(1, 3);

        contentView = new TextView(this.context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(lp);
        // The fixed id lets the toggle view's ALIGN_BOTTOM and BELOW rules refer to this view.
        contentView.setId(R.id.tv_expand_content);
        contentView.setTextColor(textColor);
        contentView.setText(content);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        contentView.setMaxLines(maxLines);
        contentView.setLineSpacing(lineSpacingExtra, 1.0f); // 设置行距

        scrollListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lineCount = contentView.getLineCount();
                if (lineCount > maxLines) {
                    getFoldStr();
                    contentView.setText(foldedText);
                    toggleView.setVisibility(View.VISIBLE);
                } else {
                    toggleView.setVisibility(View.GONE);
                }
                // The listener removes itself after one layout; setText registers it again so the
                // new text is folded.
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(scrollListener);// 不需要再接受事件了
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(scrollListener);
        addView(contentView);

        toggleView = new TextView(this.context);
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2.addRule(ALIGN_PARENT_RIGHT);
        // Aligning to the content's bottom places the label on the last visible line, on top of
        // the text that getFoldStr has cleared space for.
        lp2.addRule(ALIGN_BOTTOM, contentView.getId());
        toggleView.setLayoutParams(lp2);
        toggleView.setTextColor(toggleColor);
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        toggleView.setText(toggleExpand);
        toggleView.setLineSpacing(lineSpacingExtra, 1.0f);
        addView(toggleView);
        toggleViewLayoutParams = (LayoutParams) toggleView.getLayoutParams();
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpandTextLayout.this.toggle();
            }
        });
    }

    private void getFoldStr() {
        try {
            String temp = contentView.getText().toString();
            // The offset just past the last visible line. It is only reached when lineCount
            // exceeds maxLines, so the line exists.
            int lineCharCount = contentView.getLayout().getLineEnd(maxLines - 1);
            foldedText = temp.substring(0, lineCharCount);
            float lineMaxWidth = (float) contentView.getWidth();
            // The width reserved is that of the collapse label plus the ellipsis, regardless of
            // which label is currently showing.
            float toggleWidth = contentView.getPaint().measureText(toggleCollapse +
                    ELLIPSIS);// "收起" 的长度
            float lineWidth = contentView.getLayout().getLineWidth(maxLines - 1);
            int i = 0;
            if (lineCharCount > 0) {
                String charBackStr = foldedText.substring(lineCharCount, lineCharCount);
                // 从最后一行末尾逐个去掉字符，直到能放下提示文字
                for (; lineWidth - contentView.getPaint().measureText(charBackStr) + toggleWidth > lineMaxWidth;
                        charBackStr = foldedText.substring(lineCharCount - i, lineCharCount)) {
                    i++;
                }
            }
            foldedText = temp.substring(0, lineCharCount - i) + ELLIPSIS;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setText(Spanned text) {
        // Only the plain string is stored, so expanding through toggle shows the text without its
        // spans.
        fullText = text.toString();
        contentView.setText(text);
        refold();
    }

    /**
     * Returns the label and its position to the folded state so that the next listener run starts
     * from maxLines.
     */
    private void refold() {
        toggleView.setText(toggleExpand);
        toggleViewLayoutParams.removeRule(BELOW);
        toggleViewLayoutParams.addRule(ALIGN_BOTTOM, contentView.getId());
        toggleView.setLayoutParams(toggleViewLayoutParams);
        contentView.setMaxLines(maxLines);
        // Removing before adding keeps a single registration if the earlier listener has not fired
        // yet.
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(scrollListener);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(scrollListener);
    }

    public void setText(String text) {
        fullText = text;
        contentView.setText(text);
        refold();
    }
}
