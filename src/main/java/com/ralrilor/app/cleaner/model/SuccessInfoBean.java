/*
 * Public-field holder the result screen reads. Every field is null, 0 or false until a caller
 * fills it.
 */
package com.ralrilor.app.cleaner.model;

/**
 * What the result screen shows: the texts, the logo and the card.
 */
public class SuccessInfoBean {
    public String desText;
    public String sizeText;
    public String adText;
    public int successResId;
    public int cardDrawableId;
    public boolean isShowCard;
    public int sizeTextColor;
    public int sizeTextSize;
    // SuccessViewPresent.ANIM_LOADING, ANIM_FADE or ANIM_HIDDEN_RESULT
    public int animType;
}
