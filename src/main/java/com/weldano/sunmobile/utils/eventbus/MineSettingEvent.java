/*
 * Carries a preformatted cache size label, like the one getTotalCacheSize returns.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 缓存大小
 */
public class MineSettingEvent {

    private String cacheSize;

    public MineSettingEvent(String cacheSize) {
        this.cacheSize = cacheSize;
    }

    public String getCacheSize() {
        return cacheSize;
    }
}
