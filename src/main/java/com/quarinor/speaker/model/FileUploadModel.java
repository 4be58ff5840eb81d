/*
 * Uploads one file through UploadHelper, tagged with mac, the file's md5 and an order_number fixed
 * at "1". The result reaches callback.
 */
package com.quarinor.speaker.model;

import com.quarinor.speaker.net.callback.OtaCheckCallback;
import com.quarinor.speaker.net.cache.UploadHelper;

import java.io.File;

public class FileUploadModel {

    /** 文件上传 **/
    public void uploadFile(File file, String mac, String md5, OtaCheckCallback callback) {
        UploadHelper.createUpload("https://home.speaker.example/v1/common/file/upload_file", file).setOption(false)
                .addParam("mac", mac)
                .addParam("order_number", "1")
                .addParam("file_md5", md5)
                .execute(null, callback);
    }

}
