/*
 * Shows two layers of text, "above" and "below", drawn by a HollowTextView. Each layer has its own
 * text, color, size, typeface and opacity, and a shared vertical position places the layers. Every
 * setter stores the value in a field, pushes it to the view and marks the element modified; save
 * copies the fields into a HollowTextElementModel and restore applies them through the same
 * setters. Sizes are stored as fractions of the stage height, or of the screen height before a
 * stage exists. init loads default values; it runs in the constructor and again when the element
 * is attached to a stage. The element can be moved, selected and removed, but it is not set up to
 * rotate or scale.
 */
package com.yy.only.diy.element.plugin;

import android.content.Context;
import android.graphics.Color;

import com.yy.only.diy.Element;
import com.yy.only.diy.ElementType;
import com.yy.only.diy.Stage;
import com.yy.only.diy.ViewModelHelper;
import com.yy.only.diy.model.HollowTextElementModel;
import com.yy.only.diy.model.Model;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.BitmapLoader;
import com.yy.only.utils.BitmapTextStore;
import com.yy.only.utils.DisplayUtils;
import com.yy.only.utils.TypefaceManager;
import com.yy.only.view.HollowTextView;

import java.util.Set;

public class HollowTextElement extends Element {
    HollowTextView contentView;
    /**
     * Size limits given as fractions of the height; this class's size setters do not check them.
     */
    static final public float MIN_TEXT_ABOVE_SIZE = 1f / 48;
    static final public float MAX_TEXT_ABOVE_SIZE = 1f / 12;
    static final public float MIN_TEXT_BELOW_SIZE = 1f / 16;
    static final public float MAX_TEXT_BELOW_SIZE = 1f / 4;
    /**
     * positionY runs from -1 (top) to 1 (bottom) and is mapped into 0 to 1 for the view.
     */
    static final public float POSITION_TOP = -1.0f;
    static final public float POSITION_BOTTOM = 1.0f;
    String textAbove;
    int colorAbove;
    float sizeAbove;
    int typefaceAbove;
    String textBelow;
    int colorBelow;
    float sizeBelow;
    int typefaceBelow;
    float opacityAbove;
    float opacityBelow;
    float positionY;

    public float getOpacityAbove() {
        return opacityAbove;
    }

    public void setOpacityAbove(float opacity) {
        this.opacityAbove = opacity;
        contentView.setAboveOpacity(opacity);
        setModified();
    }

    public float getOpacityBelow() {
        return opacityBelow;
    }

    public void setOpacityBelow(float opacity) {
        this.opacityBelow = opacity;
        contentView.setBelowOpacity(opacity);
        setModified();
    }

    public float getPositionY() {
        return positionY;
    }

    public void setPositionY(float positionY) {
        this.positionY = positionY;
        // Linear map to 0 to 1: -1 gives 0, 0 gives (0+1)/2 = 0.5, and 1 gives 1.
        contentView.setPosition((positionY - POSITION_TOP) / (POSITION_BOTTOM - POSITION_TOP));
        setModified();
    }

    public HollowTextElement(Context context) {
        super(context, ElementType.HOLLOW_TEXT);
        contentView = new HollowTextView(context);
        setContentView(contentView);
        init();
        setHorizontalTranslatable(true);
        setVerticalTranslatable(true);
        setSelectable(true);
        setRemovable(true);
    }

    @Override
    protected void onAttachStage(Stage stage) {
        // Running init again resets every property to its default and recomputes both sizes
        // against the stage height, which is now available.
        super.onAttachStage(stage);
        init();
    }

    private void init() {
        setTextAbove(getContext().getString(R.string.hollow_text_above_default));
        // Default above size is 1/32 of the height; for example a 1920px stage gives 60px.
        setSizeAbove(1f / 32);
        setColorAbove(Color.WHITE);
        setOpacityAbove(1f);
        setTextBelow(getContext().getString(R.string.hollow_text_below_default));
        setSizeBelow(1f / 8);
        setColorBelow(Color.WHITE);
        setOpacityBelow(1f);
        // 0 is the middle of the -1 to 1 range, which is 0.5 in the view.
        setPositionY(0.0f);
    }

    @Override
    public Model save(BitmapTextStore textStore, Set<Integer> typefaces) {
        HollowTextElementModel model = new HollowTextElementModel();
        ViewModelHelper.saveFromView(getElementView(), model, getStage().getWidth(),
                getStage().getHeight());
        model.setTextBelow(textBelow);
        model.setColorBelow(colorBelow);
        model.setSizeBelow(sizeBelow);
        model.setTypefaceBelow(typefaceBelow);
        model.setTextAbove(textAbove);
        model.setColorAbove(colorAbove);
        model.setSizeAbove(sizeAbove);
        model.setTypefaceAbove(typefaceAbove);
        model.setPositionY(positionY);
        model.setOpacityAbove(opacityAbove);
        model.setOpacityBelow(opacityBelow);
        // Both typeface ids go into the caller's set, so both are recorded as used.
        typefaces.add(typefaceBelow);
        typefaces.add(typefaceAbove);
        baseSave(model);
        return model;
    }

    @Override
    public void restore(Model model, BitmapLoader bitmapLoader) {
        HollowTextElementModel e = (HollowTextElementModel) model;
        ViewModelHelper.restoreToView(getElementView(), e, getStage().getWidth(), getStage()
                .getHeight());
        setTextBelow(e.getTextBelow());
        setColorBelow(e.getColorBelow());
        setSizeBelow(e.getSizeBelow());
        setTypefaceBelow(e.getTypefaceBelow());
        setTextAbove(e.getTextAbove());
        setColorAbove(e.getColorAbove());
        setSizeAbove(e.getSizeAbove());
        setTypefaceAbove(e.getTypefaceAbove());
        setPositionY(e.getPositionY());
        // Opacities are set after the colors, because setColorAbove and setColorBelow push the
        // opacity field as it stood before; setting opacity last leaves the view with the restored
        // values.
        setOpacityAbove(e.getOpacityAbove());
        setOpacityBelow(e.getOpacityBelow());
        // The setters above all marked the element modified; clearing the flag makes a freshly
        // restored element count as unchanged.
        resetModified();
        baseRestore(model);
    }

    public String getTextAbove() {
        return textAbove;
    }

    public void setTextAbove(String textAbove) {
        this.textAbove = textAbove;
        contentView.setAboveText(textAbove);
        setModified();
    }

    public int getColorAbove() {
        return colorAbove;
    }

    public void setColorAbove(int colorAbove) {
        this.colorAbove = colorAbove;
        contentView.setAboveColor(colorAbove);
        // Sends the stored opacity again right after the color, so the view has both values.
        contentView.setAboveOpacity(opacityAbove);
        setModified();
    }

    public float getSizeAbove() {
        return sizeAbove;
    }

    public void setSizeAbove(float sizeAbove) {
        this.sizeAbove = sizeAbove;
        // Before the element is attached there is no stage, so the screen height is used instead.
        // Example: sizeAbove 1/32 on a 2400px screen gives 75px.
        int height = getStage() != null ? getStage().getHeight() : DisplayUtils.getScreenHeight();
        float size = height * sizeAbove;
        contentView.setAboveSize(size);
        setModified();
    }

    public int getTypefaceAbove() {
        return typefaceAbove;
    }

    public void setTypefaceAbove(int typefaceAbove) {
        this.typefaceAbove = typefaceAbove;
        // The id is turned into a Typeface through the shared TypefaceManager; only the id is kept
        // for save.
        contentView.setAboveTypeface(TypefaceManager.getInstance(getContext()).getTypeface(
                typefaceAbove));
        setModified();
    }

    public String getTextBelow() {
        return textBelow;
    }

    public void setTextBelow(String textBelow) {
        this.textBelow = textBelow;
        contentView.setBelowText(textBelow);
        setModified();
    }

    public int getColorBelow() {
        return colorBelow;
    }

    public void setColorBelow(int colorBelow) {
        this.colorBelow = colorBelow;
        contentView.setBelowColor(colorBelow);
        contentView.setBelowOpacity(opacityBelow);
        setModified();
    }

    public float getSizeBelow() {
        return sizeBelow;
    }

    public void setSizeBelow(float sizeBelow) {
        this.sizeBelow = sizeBelow;
        // Same fallback as setSizeAbove. Example: the default 1/8 on a 1920px stage gives 240px.
        int height = getStage() != null ? getStage().getHeight() : DisplayUtils.getScreenHeight();
        float size = height * sizeBelow;
        contentView.setBelowSize(size);
        setModified();
    }

    public int getTypefaceBelow() {
        return typefaceBelow;
    }

    public void setTypefaceBelow(int typefaceBelow) {
        this.typefaceBelow = typefaceBelow;
        contentView.setBelowTypeface(TypefaceManager.getInstance(getContext()).getTypeface(
                typefaceBelow));
        setModified();
    }
}
