/*
 * Holds two text lines, above and below, each with its own text, color, size, typeface id and
 * opacity, plus one vertical position for the whole element. Setters store values as given, and
 * the element reports a minimum model version of 3.
 */
package com.yy.only.diy.model;

import com.yy.only.diy.ElementType;

public class HollowTextElementModel extends ElementModel {
	private static final long serialVersionUID = 1L;

	/**
	 * No field has an initializer, so both texts start null and every color, size, typeface,
	 * opacity and the position start at zero until set.
	 */
	private String textAbove;

	private String textBelow;

	private int colorAbove;
	private int colorBelow;

	private float sizeAbove;
	private float sizeBelow;

	private int typefaceAbove;
	private int typefaceBelow;

	/**
	 * Both opacities start at 0 when never set, unlike the image password lock's opacity, which
	 * starts at 1.
	 */
	private float opacityAbove;
	private float opacityBelow;

	/**
	 * A single Y value serves the whole element; the above and below lines have no positions of
	 * their own.
	 */
	private float positionY;

	public float getOpacityAbove() {
		return opacityAbove;
	}

	public void setOpacityAbove(float opacityAbove) {
		this.opacityAbove = opacityAbove;
	}

	public float getOpacityBelow() {
		return opacityBelow;
	}

	public void setOpacityBelow(float opacityBelow) {
		this.opacityBelow = opacityBelow;
	}

	public float getPositionY() {
		return positionY;
	}

	public void setPositionY(float positionY) {
		this.positionY = positionY;
	}

	@Override
	public int getElementType() {
		return ElementType.HOLLOW_TEXT;
	}

	public String getTextAbove() {
		return textAbove;
	}

	public void setTextAbove(String textAbove) {
		this.textAbove = textAbove;
	}

	public int getColorAbove() {
		return colorAbove;
	}

	public void setColorAbove(int colorAbove) {
		this.colorAbove = colorAbove;
	}

	public float getSizeAbove() {
		return sizeAbove;
	}

	public void setSizeAbove(float sizeAbove) {
		this.sizeAbove = sizeAbove;
	}

	public int getTypefaceAbove() {
		return typefaceAbove;
	}

	public void setTypefaceAbove(int typefaceAbove) {
		this.typefaceAbove = typefaceAbove;
	}

	public String getTextBelow() {
		return textBelow;
	}

	public void setTextBelow(String textBelow) {
		this.textBelow = textBelow;
	}

	public int getColorBelow() {
		return colorBelow;
	}

	public void setColorBelow(int colorBelow) {
		this.colorBelow = colorBelow;
	}

	public float getSizeBelow() {
		return sizeBelow;
	}

	public void setSizeBelow(float sizeBelow) {
		this.sizeBelow = sizeBelow;
	}

	public int getTypefaceBelow() {
		return typefaceBelow;
	}

	public void setTypefaceBelow(int typefaceBelow) {
		this.typefaceBelow = typefaceBelow;
	}

	@Override
	public int getMinVersion() {
		return 3;
	}
}
