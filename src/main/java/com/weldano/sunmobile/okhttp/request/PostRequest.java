/*
 * Builds a POST request whose body depends on whether files were added: with none, the parameters
 * become a urlencoded form; with any, a multipart form carries the parameters first and then one
 * part per file.
 */
package com.weldano.sunmobile.okhttp.request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST请求: a urlencoded form, or a multipart form when files are added
 */
public class PostRequest extends BaseRequest<PostRequest> {

    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private String fileKey;
    private List<File> files = new ArrayList<File>();

    public PostRequest(String url) {
        super(url);
    }

    /**
     * Every file is sent under the one field name key.
     */
    public PostRequest addFileParams(String key, List<File> fileList) {
        // Each call replaces the field name but appends to the list, so files from earlier calls
        // are sent under the latest key.
        fileKey = key;
        files.addAll(fileList);
        return this;
    }

    @Override
    public Request generateRequest() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (File file : files) {
                // Each part takes the file's own name as its filename and a generic binary type;
                // OkHttp reads the file when the body is written, not here.
                multipart.addFormDataPart(fileKey, file.getName(), RequestBody.create(MEDIA_TYPE_STREAM, file));
            }
            body = multipart.build();
        }
        return new Request.Builder().url(url).tag(tag).post(body).build();
    }
}
