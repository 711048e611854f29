/*
 * Converts an element view's placement to and from a stage-relative ViewModel. Translations and
 * offsets go through LengthModel, measured against the stage width for X and the stage height for
 * Y. Rotation and scale are copied as they are, so a layout saved on one stage size restores
 * proportionally on another.
 */
package com.yy.only.diy;

import com.yy.only.diy.model.LengthModel;
import com.yy.only.diy.model.ViewModel;

public class ViewModelHelper {

    /**
     * Multiplies each stored fraction by the stage dimension: for example, 0.25 on a 1080 px wide
     * stage gives a translation of 270 px. Offsets are truncated to whole pixels.
     */
    public static void restoreToView(ElementView view, ViewModel model, float stageWidth, float stageHeight) {
        view.setTranslationX(model.getTranslationX().getPercent() * stageWidth);
        view.setTranslationY(model.getTranslationY().getPercent() * stageHeight);
        view.setRotation(model.getRotation());
        view.setScaleX(model.getScaleX());
        view.setScaleY(model.getScaleY());
        view.setOffsetH((int) (model.getOffsetX().getPercent() * stageWidth));
        view.setOffsetV((int) (model.getOffsetY().getPercent() * stageHeight));
    }
    
    public static void saveFromView(ElementView view, ViewModel model, float stageWidth, float stageHeight) {
        LengthModel translationX = new LengthModel(LengthModel.REFERENCE_TYPE_WIDTH, stageWidth);
        translationX.setPx(view.getTranslationX());
        model.setTranslationX(translationX);
        
        LengthModel offsetX = new LengthModel(LengthModel.REFERENCE_TYPE_WIDTH, stageWidth);
        offsetX.setPx(view.getOffsetH());
        model.setOffsetX(offsetX);
        
        LengthModel translationY = new LengthModel(LengthModel.REFERENCE_TYPE_HEIGHT, stageHeight);
        translationY.setPx(view.getTranslationY());
        model.setTranslationY(translationY);
        
        LengthModel offsetY = new LengthModel(LengthModel.REFERENCE_TYPE_HEIGHT, stageHeight);
        offsetY.setPx(view.getOffsetV());
        model.setOffsetY(offsetY);
        
        LengthModel width = new LengthModel(LengthModel.REFERENCE_TYPE_WIDTH, stageWidth);
        // Width and height are saved as well, though restoreToView does not read them.
        width.setPx(view.getWidth());
        model.setWidth(width);
        
        LengthModel height = new LengthModel(LengthModel.REFERENCE_TYPE_HEIGHT, stageHeight);
        height.setPx(view.getHeight());
        model.setHeight(height);
        
        model.setRotation(view.getRotation());
        model.setScaleX(view.getScaleX());
        model.setScaleY(view.getScaleY());

    }
}
