/*
 * createUpload makes an Upload for a URL and a file. setOption and addParam configure it, and
 * build() assembles the OkHttp request from the inherited url and params, choosing the body by the
 * multipart option.
 */
package com.quarinor.speaker.net.cache;

import java.io.File;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.quarinor.speaker.net.request.BaseRequest;

/**
 * File uploads to the app's cloud.
 */
public class UploadHelper {
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    public static Upload createUpload(String url, File file) {
        return new Upload(url, file);
    }

    /**
     * POSTs a file. With the multipart option the parameters and the file (part "file") go in a
     * multipart/form-data body; without it the file is the raw body and the parameters go in
     * the query string.
     */
    public static class Upload extends BaseRequest {
        private final File file;
        /**
         * Multipart unless setOption(false) is called.
         */
        private boolean multipart = true;

        Upload(String url, File file) {
            super(url);
            this.file = file;
        }

        public Upload setOption(boolean multipart) {
            this.multipart = multipart;
            return this;
        }

        @Override
        public Upload addParam(String key, String value) {
            super.addParam(key, value);
            return this;
        }

        @Override
        protected Request.Builder build() {
            if (!multipart) {
                // Each parameter becomes a query pair on the URL, and the file is POSTed as the
                // raw body.
                HttpUrl.Builder target = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    target.addQueryParameter(entry.getKey(), entry.getValue());
                }
                return new Request.Builder().url(target.build()).post(RequestBody.create(OCTET, file));
            }
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field.
                body.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            // The file part goes last and is named after the file, for example photo.jpg.
            body.addFormDataPart("file", file.getName(), RequestBody.create(OCTET, file));
            return new Request.Builder().url(url).post(body.build());
        }
    }
}
