package com.weldano.sunmobile.utils.widget.convenientbanner.holder;

/**
 * Gives a new Holder for each banner page.
 */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
