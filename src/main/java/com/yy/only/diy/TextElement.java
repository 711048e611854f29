/*
 * Edits a text label on the stage through a LockTextView. The raw text is kept in mText, and the
 * view shows either that text or a vertical rendering of it. Most setters forward to the view and
 * mark the element modified. A config button toggles the orientation, and updateTextToDisplay
 * rebuilds the shown string whenever the text or the orientation changes. save copies the view's
 * styling into a TextElementModel and adds the typeface id to the shared set. restore replays
 * these values through the setters and ends with setTextOrientationVertical, so the display
 * matches the restored orientation.
 */
package com.yy.only.diy;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;

import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.Model;
import com.yy.only.diy.model.TextElementModel;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.BitmapCache;
import com.yy.only.utils.BitmapLoader;
import com.yy.only.utils.BitmapTextStore;
import com.yy.only.utils.StoragePaths;
import com.yy.only.utils.TypefaceManager;
import com.yy.only.view.LockTextView;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TextElement extends Element implements IRestorable {
    private static final String DEFAULT_TEXT = "";
    private LockTextView mTextView;
    private String mText = DEFAULT_TEXT;
    private boolean mTextOrientationVertical = false;
    /**
     * Index of the orientation button returned by the element view. It is used to swap the
     * button's icon and to enable or disable it.
     */
    private int mConfigButtonIndex = -1;

    public TextElement(Context context) {
        super(context, ElementType.TEXT);
        mTextView = new LockTextView(context);
        mTextView.setDisplayText(DEFAULT_TEXT);
        setContentView(mTextView);
        setRemovable(true);
        setSelectable(true);
        setHorizontalTranslatable(true);
        setVerticalTranslatable(true);
        setRotatable(true);
        setScalable(true);
        
        // Shows text_v while horizontal and text_h while vertical. updateTextOrientation keeps the
        // icon in step after each toggle.
        mConfigButtonIndex = getElementView().addConfigButton(mTextOrientationVertical ? R.drawable.text_h : R.drawable.text_v, Gravity.TOP | Gravity.RIGHT);
    }

    public void setTextOrientationVertical(boolean vertical) {
        mTextOrientationVertical = vertical;
        setModified();

        // Vertical text is centered; horizontal text is left-aligned.
        if (mTextOrientationVertical)
            mTextView.setTextGravity(Gravity.CENTER);
        else
            mTextView.setTextGravity(Gravity.LEFT);
        // Both updates are needed: the first swaps the button icon, and the second rebuilds the
        // shown string for the new orientation.
        updateTextOrientation();
        updateTextToDisplay();
    }
    
    public void updateTextOrientation() {
        getElementView().updateConfigButton(mConfigButtonIndex, mTextOrientationVertical ? getResources().getDrawable(R.drawable.text_h) : getResources().getDrawable(R.drawable.text_v));
    }

    /**
     * In vertical mode each input line becomes a column: output line i holds the i-th character of
     * every input line that has one, in order. For example, "ab\nc" becomes "ac\nb".
     */
    public void updateTextToDisplay() {
        if (mTextOrientationVertical) {
            if (!TextUtils.isEmpty(mText)) {
                // Splits on newlines and keeps an empty line between two newlines as "". No
                // trailing line is added when the text ends with a newline, so "ab\n" yields only
                // "ab".
                ArrayList<String> lines = new ArrayList<String>();
                int lastIndex = 0;
                while (true) {
                    int index = mText.indexOf('\n', lastIndex);
                    if (index == -1) {
                        break;
                    }
                    if (lastIndex != index) {
                        lines.add(mText.substring(lastIndex, index));
                    }else {
                        lines.add("");
                    }
                    if (lastIndex >= mText.length())
                        break;
                    lastIndex = index + 1;
                }
                // Adds the text after the last newline, or the whole text when there is no
                // newline.
                if (lastIndex < mText.length())
                    lines.add(mText.substring(lastIndex, mText.length()));
                int maxLength = 0;
                for (String line : lines)
                    maxLength = Math.max(line.length(), maxLength);
                // columns is the longest line length, which is the number of output lines.
                // maxLength is then widened to the line count as well, so the grid below is
                // square.
                int columns = maxLength;
                maxLength = Math.max(maxLength, lines.size());
                StringBuilder[] charLines = new StringBuilder[columns];
                // Square grid with one row per input line and one column per character position. A
                // 0 marks cells past a line's end or past the last line.
                char[] charArray = new char[maxLength * maxLength];
                for (int row = 0; row < maxLength; row++) {
                    for (int col = 0; col < maxLength; col++) {
                        if (row >= lines.size()) {
                            charArray[row * maxLength + col] = 0;
                        } else if (col >= lines.get(row).length()) {
                            charArray[row * maxLength + col] = 0;
                        } else {
                            charArray[row * maxLength + col] = lines.get(row).charAt(col);
                        }
                    }
                }
                for (int row = 0; row < maxLength; row++) {
                    for (int col = 0; col < maxLength; col++) {
                        char temp = charArray[row * maxLength + col];
                        charArray[row * maxLength + col] = charArray[col * maxLength + row];
                        charArray[col * maxLength + row] = temp;
                    }
                }
                // Reads the grid down column i and skips 0 cells, so short lines and empty lines
                // add nothing to that output line. With "a\n\nb", the single output line is "ab".
                for (int i = 0; i < columns; i++) {
                    if (charLines[i] == null)
                        charLines[i] = new StringBuilder();
                    for (int j = 0; j < maxLength; j++) {
                        if (charArray[j * maxLength + i] != 0)
                            charLines[i].append(charArray[j * maxLength + i]);
                    }
                }
                // Joins output lines with newlines and adds no trailing newline. A text made only
                // of newlines gives no columns and an empty string.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < charLines.length; i++) {
                    builder.append(charLines[i].toString());
                    if (i != charLines.length - 1)
                        builder.append("\n");
                }
                mTextView.setDisplayText(builder.toString());
            } else {
                mTextView.setDisplayText(DEFAULT_TEXT);
            }
        } else {
            // Horizontal mode shows the raw text unchanged.
            mTextView.setDisplayText(mText);
        }
    }

    /**
     * Re-renders with the current orientation before marking the element modified.
     */
    public void setText(String text) {
        mText = text;
        updateTextToDisplay();
        setModified();
    }

    public String getText() {
        return mText;
    }

    public void setTextSizeRatio(float ratio) {
        mTextView.setTextSizeRatio(ratio);
        setModified();
    }

    public float getTextSizeRatio() {
        return mTextView.getTextSizeRatio();
    }

    public void setTextSizePx(float size) {
        mTextView.setTextSizePx(size);
        setModified();
    }

    public float getTextSizePx() {
        return mTextView.getTextSizePx();
    }

    public void setTextAlpha(float alpha) {
        mTextView.setTextAlpha(alpha);
        setModified();
    }

    public float getTextAlpha() {
        return mTextView.getTextAlpha();
    }

    public void setTextAlignment(int align) {
        mTextView.setTextAlign(align);
        setModified();
    }

    public int getTextAlignment() {
        return mTextView.getTextAlign();
    }

    public void setTypefaceId(int typefaceId) {
        mTextView.setTypefaceId(typefaceId);
        setModified();
    }

    public int getTypefaceId() {
        return mTextView.getTypefaceId();
    }

    public void setTextBorderColor(int color) {
        setModified();
    }

    public int getTextBorderColor() {
        return 0;
    }

    public void setTextBorderWidth(float width) {
        setModified();
    }

    public float getTextBorderWidth() {
        return 0f;
    }

    public void setTextFillColor(int color) {
        mTextView.setTextFillColor(color);
        setModified();
    }

    public int getTextFillColor() {
        return mTextView.getTextFillColor();
    }

    public void setTextShadowDegree(int degree) {
        mTextView.setShadowDegree(degree);
        setModified();
    }

    public int getTextShadowDegree() {
        return mTextView.getShadowDegree();
    }

    public void setTextShadowRadius(float radius) {
        mTextView.setShadowRadius(radius);
        setModified();
    }

    public float getTextShadowRadius() {
        return mTextView.getShadowRadius();
    }

    public void setTextShadowColor(int color) {
        mTextView.setShadowColor(color);
        setModified();
    }

    public int getTextShadowColor() {
        return mTextView.getShadowColor();
    }

    public void clearTextShadowEffect() {
        mTextView.clearShadowEffect();
        setModified();
    }

    public int getBgResourceIndex() {
        return mTextView.getBgResourceIndex();
    }

    public void clearBitmapEffect() {
        mTextView.clearBitmapEffect();
        setModified();
    }

    public int getShimmerResourceIndex() {
        return mTextView.getShimmerResourceIndex();
    }

    public void clearShimmerEffect() {
        
    }

    @Override
    public boolean doScale(float scaleX, float scaleY) {
        // Marks the element modified before delegating, so it is flagged even when the view
        // returns false.
        setModified();
        return mTextView.doScale(scaleX, scaleY);
    }

    @Override
    public Model save(BitmapTextStore textStore, Set<Integer> typefaceSet) {
        TextElementModel model = new TextElementModel();
        ViewModelHelper.saveFromView(getElementView(), model, getStage().getWidth(), getStage().getHeight());
        model.setText(getText());
        model.setTextSizeRatio(getTextSizeRatio());
        model.setTextAlpha(getTextAlpha());
        model.setTypefaceId(getTypefaceId());
        model.setTextFillColor(getTextFillColor());
        model.setTextBorderColor(getTextBorderColor());
        model.setTextShadowColor(getTextShadowColor());
        model.setTextShadowDegree(getTextShadowDegree());
        model.setTextShadowRadius(getTextShadowRadius());
        model.setTextAlignment(getTextAlignment());
        // The fill gradient is always saved as -1.
        model.setFillGradient(-1);
        model.setBitmapShaderResourceIndex(getBgResourceIndex());
        // Writes the background bitmap to a new shaped-image file through the text store and
        // records the returned path.
        model.setBgImagePath(textStore.putImagePath(getBgImage(), StoragePaths.createShapedImageFile(), true));
        model.setBgIsGradient(getBgIsGradient());
        model.setTextOrientationVertical(mTextOrientationVertical);
        // Adds this element's typeface id to the caller-supplied set.
        typefaceSet.add(getTypefaceId());
        baseSave(model);
        return model;
    }

    @Override
    public void restore(Model model, BitmapLoader bitmapLoader) {
        TextElementModel m = (TextElementModel) model;
        ViewModelHelper.restoreToView(getElementView(), m, getStage().getWidth(), getStage().getHeight());
        // The text is set before the orientation. The final setTextOrientationVertical call
        // re-renders it for the restored orientation.
        setText(m.getText());
        setTextSizeRatio(m.getTextSizeRatio());
        setTextAlpha(m.getTextAlpha());
        int typefaceId = m.getTypefaceId();
        // Falls back to typeface 0 when the saved id is not available on this device.
        if (!TypefaceManager.getInstance(getContext()).isTypefaceAvailable(typefaceId))
            typefaceId = 0;
        setTypefaceId(typefaceId);
        setTextBorderColor(m.getTextBorderColor());
        setTextFillColor(m.getTextFillColor());
        setTextShadowColor(m.getTextShadowColor());
        setTextShadowDegree(m.getTextShadowDegree());
        setTextShadowRadius(m.getTextShadowRadius());
        setTextAlignment(m.getTextAlignment());
        // Checks the shared bitmap cache before asking the loader.
        Bitmap bg = BitmapCache.getInstance().getBitmap(m.getBgImagePath());
        if (bg == null)
            bg = bitmapLoader.getBitmap(m.getBgImagePath());
        setBgImage(bg, m.getBgIsGradient(), m.getBitmapShaderResourceIndex());
        setTextOrientationVertical(m.isTextOrientationVertical());
        baseRestore(m);
    }

    public Bitmap getShimmerImage() {
        return mTextView.getShimmerImage();
    }

    public Bitmap getBgImage() {
        return mTextView.getBgImage();
    }

    public boolean getBgIsGradient() {
        return mTextView.getBgIsGradient();
    }

    public void setBgImage(Bitmap bitmap, boolean isGradient, int resourceIndex) {
        mTextView.setBgImage(bitmap, isGradient, resourceIndex);
        setModified();
    }

    public void setShimmerImage(Bitmap bitmap, int resourceIndex) {
        
    }

    public EditText initTextContentEdition() {
        // Hands the raw text, not the vertical display form, to the view's editor and returns its
        // EditText.
        return mTextView.startEditing(mText);
    }

    public void finishTextContentEdition() {
        String s = mTextView.finishEditing();
        // Only replaces the text when editing returned a non-null string that differs from mText,
        // so an unchanged edit does not mark the element modified.
        if (s != null && s.compareTo(mText) != 0)
            setText(s);
    }

    @Override
    public void warmup(ElementModel model, Map<String, Bitmap> bitmaps) {
        if (bitmaps != null) {
            TextElementModel m = (TextElementModel) model;
            // Maps the model's background and shimmer paths to the bitmaps the view currently
            // holds.
            bitmaps.put(m.getBgImagePath(), getBgImage());
            bitmaps.put(m.getShimmerImagePath(), getShimmerImage());
        }
    }

    @Override
    public void startSimpleDiy() {
        // Simple DIY mode disables the orientation button until finishSimpleDiy enables it again.
        disableConfigButton(mConfigButtonIndex);
    }

    @Override
    public void finishSimpleDiy() {
        enableConfigButton(mConfigButtonIndex);
    }

    public void enableVerticalTextButton() {
        enableConfigButton(mConfigButtonIndex);
    }

    public void disableVerticalTextButton() {
        disableConfigButton(mConfigButtonIndex);
    }
    
    @Override
    public void onElementButtonClicked(int resourceId) {
        // Either icon resource toggles the orientation, because the button shows one or the other
        // depending on the current state.
        if (resourceId == R.drawable.text_h || resourceId == R.drawable.text_v) {
            setTextOrientationVertical(!mTextOrientationVertical);
        }
    }
}
