package com.yy.only.diy;

import com.yy.only.diy.model.LengthModel;
import com.yy.only.diy.model.ViewModel;

public class ViewModelHelper {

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
        LengthModel translationX = new LengthModel(0, stageWidth);
        translationX.setPx(view.getTranslationX());
        model.setTranslationX(translationX);
        
        LengthModel offsetX = new LengthModel(0, stageWidth);
        offsetX.setPx(view.getOffsetH());
        model.setOffsetX(offsetX);
        
        LengthModel translationY = new LengthModel(1, stageHeight);
        translationY.setPx(view.getTranslationY());
        model.setTranslationY(translationY);
        
        LengthModel offsetY = new LengthModel(1, stageHeight);
        offsetY.setPx(view.getOffsetV());
        model.setOffsetY(offsetY);
        
        LengthModel width = new LengthModel(0, stageWidth);
        width.setPx(view.getWidth());
        model.setWidth(width);
        
        LengthModel height = new LengthModel(1, stageHeight);
        height.setPx(view.getHeight());
        model.setHeight(height);
        
        model.setRotation(view.getRotation());
        model.setScaleX(view.getScaleX());
        model.setScaleY(view.getScaleY());

    }
}
