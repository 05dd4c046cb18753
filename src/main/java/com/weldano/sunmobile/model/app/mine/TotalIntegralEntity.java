/*
 * Read-only serializable pair of a creditPoint total and a creditRank, the same two values that
 * RankListEntity carries for each user.
 */
package com.weldano.sunmobile.model.app.mine;

import java.io.Serializable;

public class TotalIntegralEntity implements Serializable {
    private int creditPoint;
    private int creditRank;

    public int getCreditPoint() {
        return creditPoint;
    }

    public int getCreditRank() {
        return creditRank;
    }
}
