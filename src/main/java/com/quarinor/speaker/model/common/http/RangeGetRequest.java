/*
 * Issues a GET that, for a positive start offset, asks for the bytes from that offset to the end,
 * e.g. start 1024 sends "bytes=1024-".
 */
package com.quarinor.speaker.model.common.http;

import java.io.IOException;
import java.util.Map;

public class RangeGetRequest extends HttpRequest {

    public RangeGetRequest(String base, Map<String, Object> params, long start) throws IOException {
        super(base, params);
        // A start of zero or less sends no header and requests the whole resource.
        if (start > 0) {
            getConnection().setRequestProperty("RANGE", "bytes=" + start + "-");
        }
    }

    // do not check response code
    public void connectUnchecked() throws IOException {
        getConnection().connect();
    }

    @Override
    protected String getMethod() {
        return "GET";
    }
}
