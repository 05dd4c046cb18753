/*
 * Collects update details through the Builder and, when update() is called, puts them as extras
 * into an intent that starts DownloadActivity. Each Builder setter stores one value and returns
 * the builder so calls can chain. build() passes the builder itself to the private constructor, so
 * update() reads the builder's fields at call time. A field set on the builder after build()
 * therefore still affects the next update().
 */
package com.weldano.sunmobile.update;

import android.content.Context;
import android.content.Intent;

/**
 * 版本更新：打开 DownloadActivity 显示更新说明，由用户选择下载
 */
public class AppUpdater {

    private Builder mBuilder;

    private AppUpdater(Builder builder) {
        mBuilder = builder;
    }

    /**
     * Any string left unset goes in as a null extra, and force defaults to false.
     */
    public void update() {
        Intent intent = new Intent(mBuilder.context, DownloadActivity.class);
        intent.putExtra(DownloadActivity.EXTRA_STRING_URL, mBuilder.url);
        intent.putExtra(DownloadActivity.EXTRA_STRING_TITLE, mBuilder.title);
        intent.putExtra(DownloadActivity.EXTRA_STRING_CONTENT, mBuilder.content);
        intent.putExtra(DownloadActivity.EXTRA_STRING_APP_NAME, mBuilder.app);
        intent.putExtra(DownloadActivity.EXTRA_STRING_DESCRIPTION, mBuilder.description);
        intent.putExtra(DownloadActivity.EXTRA_BOOLEAN_FORCE, mBuilder.force);
        // The caller may pass the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mBuilder.context.startActivity(intent);
    }

    public static class Builder {
        private Context context;
        private String url, title, content, app, description;
        private boolean force;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder app(String app) {
            this.app = app;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder force(boolean force) {
            this.force = force;
            return this;
        }

        public AppUpdater build() {
            return new AppUpdater(this);
        }
    }
}
