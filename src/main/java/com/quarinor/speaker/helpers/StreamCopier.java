/*
 * Copies a byte array to an output stream in chunks, reporting progress at most once per report
 * interval. The copy stops early if the controller is cancelled. The stream is then flushed, and
 * onFinished learns whether the copy was cut short.
 */
package com.quarinor.speaker.helpers;

import com.quarinor.speaker.callback.MediaController;

import java.io.IOException;
import java.io.OutputStream;

public class StreamCopier {
    /**
     * 复制数据，并对外报告进度
     *
     * @param data
     *            数据
     * @param output
     *            输出流
     * @param controller
     *            进度回调
     */
    public static void copyWithProgress(final byte[] data, final OutputStream output, final MediaController controller)
            throws IOException {
        long reportingTime = System.currentTimeMillis();
        // The buffer sets only the chunk size, since data is written straight from the array. A
        // non-positive size from the controller falls back to 4096.
        byte[] buffer = new byte[controller.getBufferSize() > 0 ? controller.getBufferSize() : 4 * 1024];

        int copiedSize = 0;
        while (!controller.isCancelled() && copiedSize < data.length) {
            int length = Math.min(buffer.length, data.length - copiedSize);
            output.write(data, copiedSize, length);
            copiedSize += length;

            long currentTime = System.currentTimeMillis();
            // With a 500 ms interval and chunks written every 100 ms, roughly every fifth chunk is
            // reported. The last chunk can go unreported if it falls inside the interval.
            if (currentTime - reportingTime < controller.getReportInterval()) {
                // 未到报告间隔时不报告进度
                continue;
            }

            controller.onProgress(copiedSize);
            reportingTime = currentTime;
        }
        output.flush();
        // Passes true when cancellation stopped the copy before all bytes were written.
        controller.onFinished(copiedSize < data.length);
    }
}
