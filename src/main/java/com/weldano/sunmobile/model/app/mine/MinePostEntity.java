/*
 * Read-only serializable holder for a single positionName string.
 */
package com.weldano.sunmobile.model.app.mine;

import java.io.Serializable;

public class MinePostEntity implements Serializable {
    private String positionName;

    public String getPositionName() {
        return positionName;
    }
}
