/*
 * Read-only serializable holder for a single department name string.
 */
package com.weldano.sunmobile.model.app.mine;

import java.io.Serializable;

public class MineDepartEntity implements Serializable {
    private String departName;

    public String getDepartName() {
        return departName;
    }
}
