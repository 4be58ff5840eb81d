/*
 * Sets up a POST connection that sends a body with a given content type, defaulting to
 * application/octet-stream. writeBody writes the bytes directly, or passes them to
 * StreamCopier.copyWithProgress when the subclass's getEncryptor returns a MediaController.
 */
package com.quarinor.speaker.model.common.http;

import com.quarinor.speaker.callback.MediaController;
import com.quarinor.speaker.helpers.DebugLog;
import com.quarinor.speaker.helpers.StreamCopier;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public abstract class PostRequest extends HttpRequest {
    public PostRequest(String base, Map<String, Object> params) throws IOException {
        this(base, params, "application/octet-stream");
    }

    public PostRequest(String base, Map<String, Object> params, String contentType) throws IOException {
        super(base, params);
        // Output must be enabled before writeBody calls getOutputStream.
        getConnection().setDoOutput(true);
        getConnection().setUseCaches(false);
        getConnection().setRequestProperty("Content-type", contentType);
    }

    /**
     * The stream is closed after either path, so the whole body has to be passed in one call.
     */
    public void writeBody(byte[] body) throws IOException {
        OutputStream out = getConnection().getOutputStream();
        MediaController mc = getEncryptor();
        if (mc == null) {
            out.write(body);
            out.flush();
            DebugLog.print(String.format("post bytes length: %sb", body.length));
        } else {
            StreamCopier.copyWithProgress(body, out, mc);
        }
        out.close();
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    protected abstract MediaController getEncryptor();
}
