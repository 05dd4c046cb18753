package com.weldano.sunmobile.utils.luban;

import java.io.File;
import java.util.List;

/**
 * 多图压缩回调, called on the main thread
 */
public interface OnMultiCompressListener {

    void onStart();

    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}
