package com.cz.StarPlay.Utlis;

/**
 * How an overlay reports back to the screen that opened it.
 */
public interface DialogClickInteface {

    void onClickYes(String value);

    void onClickNo();
}
