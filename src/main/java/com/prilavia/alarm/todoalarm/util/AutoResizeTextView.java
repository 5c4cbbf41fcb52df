package com.prilavia.alarm.todoalarm.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 텍스트 크기 자동 조절 뷰
 *
 */
public final class AutoResizeTextView extends TextView {
    /**
     * Holds the binary search over text sizes, so it can be run against any SizeFitter.
     */
    public static final Companion COMPANION = new Companion();
    /**
     * A maxLines value of -1 means no line cap, and measure() then skips the line-count check.
     */
    private static final int NO_LINE_LIMIT = -1;

    /**
     * Maps text length to fitted size. SparseIntArray.get returns 0 for a missing key, so 0 is
     * read as "not cached".
     */
    private SparseIntArray textSizeCache;

    /**
     * Reused by every measure() probe instead of allocating a new rect each time.
     */
    private final RectF textBounds = new RectF();

    private float targetTextSize;
    private float spacingMultiplier = 1.0f;
    private float spacingAdd;
    private float minTextSize = 20.0f;
    private int maxLines;
    private TextPaint textPaint;
    private RectF availableArea;
    private boolean initialized;
    private boolean cacheEnabled = true;
    private int availableWidth;

    private final TextSizeFitter sizeFitter = new TextSizeFitter(this);


    public AutoResizeTextView(final Context context) {
        super(context);
        init();
    }

    public AutoResizeTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoResizeTextView(final Context context, final AttributeSet attrs,
                              final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private static int getNoLineLimit() {
        return NO_LINE_LIMIT;
    }

    private static TextPaint getTextPaint(final AutoResizeTextView view) {
        return view.textPaint;
    }

    private static RectF getTextBounds(final AutoResizeTextView view) {
        return view.textBounds;
    }

    private static int getAvailableWidth(final AutoResizeTextView view) {
        return view.availableWidth;
    }

    private static float getSpacingMultiplier(final AutoResizeTextView view) {
        return view.spacingMultiplier;
    }

    private static float getSpacingAdd(final AutoResizeTextView view) {
        return view.spacingAdd;
    }

    /**
     * 최대 줄수 반환 함수
     *
     * @return The max number of lines to display.
     */
    public int getMaxLines() {
        return maxLines;
    }

    /**
     * Called when the size for this view has changed.
     * 뷰 크기가 바꼈을때
     */
    @Override
    protected void onSizeChanged(final int width, final int height, final int oldwidth,
                                 final int oldheight) {
        // Clear size cache :
        textSizeCache.clear();

        super.onSizeChanged(width, height, oldwidth, oldheight);
        // Resizes only when a dimension really changed.
        if ((width != oldwidth) || (height != oldheight)) {
            resizeText();
        }
    }

    /**
     * Called when the text in the view has changed.
     *
     * @param text          text
     * @param start         시작 인덱스
     * @param before        교체 전 길이
     * @param lengthAfter   교체된 길이
     */
    @Override
    protected void onTextChanged(CharSequence text, final int start,
                                 final int before, final int lengthAfter) {
        super.onTextChanged(text, start, before, lengthAfter);

        // Resize the text :
        resizeText();
    }

    /**
     * Override the set line spacing.
     *
     * @param add        The value of line spacing to add.
     * @param multiplier The value of line spacing multiplier.
     */
    @Override
    public void setLineSpacing(final float add, final float multiplier) {
        super.setLineSpacing(add, multiplier);

        // No resize happens here; the new spacing is used by the next StaticLayout probe.
        spacingMultiplier = multiplier;
        spacingAdd = add;
    }

    /**
     * Override the set lines.
     *
     * @param lines line 갯수
     */
    @Override
    public void setLines(final int lines) {
        super.setLines(lines);

        maxLines = lines;
        resizeText();
    }

    /**
     * Override max lines.
     *
     * @param maxlines The max number of lines for the text to span.
     */
    @Override
    public void setMaxLines(final int maxlines) {
        super.setMaxLines(maxlines);
        maxLines = maxlines;
        resizeText();
    }

    /**
     * Set the minimum text size.
     *
     * @param minTextSize Text 최소 크기
     */
    public void setMinTextSize(final float minTextSize) {
        this.minTextSize = minTextSize;
        resizeText();
    }

    /**
     * Override singleline.
     * 싱글라인 설정
     */
    @Override
    public void setSingleLine() {
        super.setSingleLine();
        maxLines = 1;
        resizeText();
    }

    /**
     * Override singleline.
     *
     * @param singleLine 싱글라인 설정여부
     */
    @Override
    public void setSingleLine(final boolean singleLine) {
        super.setSingleLine(singleLine);
        maxLines = singleLine ? 1 : NO_LINE_LIMIT;
        resizeText();
    }

    /**
     * Override the set text to resize the text
     *
     * @param text 설정하고자 하는 TEXT
     * @param type @see android.widget.TextView BufferType
     */
    @Override
    public void setText(final CharSequence text, final BufferType type) {
        super.setText(text, type);
        // TextView holds null as empty text.
        adjustTextSize(getText().toString());
    }

    /**
     * Overrides the text size.
     *
     * @param size Text Size
     */
    @Override
    public void setTextSize(final float size) {
        // The size is in scaled pixels, as TextView takes it, and is stored in pixels.
        targetTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        // The upper bound changed, so sizes cached for the old bound no longer apply.
        textSizeCache.clear();
        adjustTextSize(getText().toString());
    }

    /**
     * Override the text size.
     *
     * @param unit Text size 단위
     * @param size Text Size
     */
    @Override
    public void setTextSize(final int unit, final float size) {
        final Context c = getContext();
        // Falls back to system resources when there is no context.
        final Resources r = c == null ? Resources.getSystem() : c.getResources();
        // Converts to pixels, e.g. 16 sp at a scaled density of 2.0 gives 32 px.
        targetTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        textSizeCache.clear();
        adjustTextSize(getText().toString());
    }

    /**
     * Resize text after measuring
     * Text 사이즈 조절
     */
    private void adjustTextSize(final String string) {
        // TextView's constructor can call setText before init() runs, while availableArea is still
        // null; sizing is a no-op until then.
        if (!initialized) {
            return;
        }
        // The minimum is truncated to an int, e.g. 20.5 becomes 20.
        final int startSize = (int) minTextSize;
        // Compound padding includes drawables. Before the first layout the measured sizes are 0,
        // so the area is empty.
        final int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom()
                - (getCompoundPaddingTop());
        availableWidth = getMeasuredWidth() - getCompoundPaddingLeft()
                - getCompoundPaddingRight();
        // Left and top stay 0, so the area spans (0,0) to (width, height), matching the bounds
        // measure() moves to the origin.
        availableArea.right = availableWidth;
        availableArea.bottom = heightLimit;
        final int targetTextHeight = (int) targetTextSize;
        // Calls super with PX so the override does not overwrite targetTextSize or clear the
        // cache.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                findFittingSize(startSize, targetTextHeight, sizeFitter, availableArea));
    }

    /**
     * 사이즈를 테스트하여 사이즈 조절
     *
     * @param min           최소 사이즈
     * @param max           최대 사이즈
     * @param fitter        기본 사이즈 지정 설정
     * @param availableArea 사용가능 사이즈
     *
     * @return 적절한 사이즈 반환
     */
    private int findFittingSize(int min, int max, final SizeFitter fitter,
                                final RectF availableArea) {


        if (!cacheEnabled) {
            return COMPANION.findFittingSize(min, max, fitter, availableArea);
        }

        // The key is only the length, so different strings of equal length share one size until
        // the cache is cleared.
        final int textLength = getText().toString().length();
        int fitIndex = textSizeCache.get(textLength);
        if (fitIndex != 0) {
            return fitIndex;
        }

        fitIndex = COMPANION.findFittingSize(min, max, fitter, availableArea);
        textSizeCache.put(textLength, fitIndex);
        return fitIndex;
    }


    /**
     * Resize the text size with default
     * 설정된 기본 값으로 text 크기 조절
     */
    private void resizeText() {
        adjustTextSize(getText().toString());

    }

    /**
     * Initialize the specific attributes.
     */
    private void init() {
        // Copies the paint so that size probes never change the paint the text is drawn with.
        textPaint = new TextPaint(getPaint());
        // getTextSize() is in pixels, matching how targetTextSize is used later.
        targetTextSize = getTextSize();
        availableArea = new RectF();
        textSizeCache = new SparseIntArray();
        // A maxLines of 0 at this point is treated as no line limit.
        if (maxLines == 0) {
            maxLines = NO_LINE_LIMIT;
        }

        initialized = true;
    }

    interface SizeFitter {
        /**
         * Measure the size.
         *
         * @param coreSize 현재 Text 사이즈
         * @param availableSPace 가능  Text 사이즈
         *
         * @return -1 if the text fits in the available space, 1 otherwise.
         */
        int measure(int coreSize, RectF availableSPace);
    }

    public final class TextSizeFitter implements SizeFitter {

        final AutoResizeTextView textView;

        TextSizeFitter(AutoResizeTextView textView) {
            this.textView = textView;
        }

        /**
         * Set the text size to coreSize, and let device measure how much
         * space the text takes. Return -1 if the text fits in the available
         * space, 1 otherwise.
         * 사용 가능 공간에 텍스트가 들어가는지 여부 리턴
         *
         * @param coreSize       text size.
         * @param availableSPace 사용가능 사이즈
         *
         * @return 들어가면 -1, 아니면 1
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public int measure(final int coreSize, final RectF availableSPace) {
            TextPaint paint = getTextPaint(textView);

            // This changes only the view's private TextPaint copy.
            paint.setTextSize(coreSize);
            final String text = textView.getText().toString();
            // A single line is measured without wrapping: the height is the font spacing and the
            // width is the full text width.
            final boolean singleline = textView.getMaxLines() == 1;

            if (singleline) {
                getTextBounds(textView).bottom = getTextPaint(textView).getFontSpacing();
                getTextBounds(textView).right = getTextPaint(textView).measureText(text);
            } else {
                // Wraps at the available width. The final true includes font padding in the
                // height.
                final StaticLayout layout = new StaticLayout(text, getTextPaint(textView),
                        getAvailableWidth(textView), Layout.Alignment.ALIGN_NORMAL,
                        getSpacingMultiplier(textView), getSpacingAdd(textView), true);


                // Going over the line cap counts as not fitting, even when the height would fit.
                if (textView.getMaxLines() != getNoLineLimit()
                        && layout.getLineCount() > textView.getMaxLines()) {
                    return 1;
                }
                getTextBounds(textView).bottom = layout.getHeight();
                int maxWidth = -1;
                // The widest wrapped line becomes the right edge of the bounds.
                for (int i = 0; i < layout.getLineCount(); i++) {
                    if (maxWidth < layout.getLineWidth(i)) {
                        maxWidth = (int) layout.getLineWidth(i);
                    }
                }
                getTextBounds(textView).right = maxWidth;
            }

            getTextBounds(textView).offsetTo(0, 0);
            // With an empty available area (width or height 0), contains() is false, so every
            // probe reports 1.
            return availableSPace.contains(getTextBounds(textView)) ? -1 : 1;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        // 이진 탐색으로 사이즈 탐색
        private int findFittingSize(int min, int max, final SizeFitter fitter,
                                    final RectF availableArea) {
            int lastBest = min;
            final int lowest = min;
            // The search covers [min, max-1], so the target size itself is never probed. If max-1
            // < min, no probe runs and min is returned.
            max--;
            while (min <= max) {
                // Unsigned shift keeps the midpoint correct even if min + max overflows an int.
                final int currentFitIndex = (min + max) >>> 1;
                final int fitValue = fitter.measure(currentFitIndex, availableArea);

                if (fitValue < 0) {
                    lastBest = min;
                    min = currentFitIndex + 1;
                } else if (fitValue > 0) {
                    max = currentFitIndex - 1;
                    lastBest = max;
                } else {
                    // TextSizeFitter never returns 0, so only other fitters reach this exact-match
                    // exit.
                    return currentFitIndex;
                }
            }
            // When no probed size fits, the minimum is returned, not one below it.
            return Math.max(lastBest, lowest);
        }
    }
}
