package com.yy.only.view;

/** A view whose centre, for placing it on a stage, is not the middle of its measured size. */
public interface CenterProvider {
    int getCenterX();

    int getCenterY();
}
