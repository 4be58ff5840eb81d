package com.quarinor.speaker.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * You can visit the External Storage that the phone carry and the SDCard mounted are
     * available.
     *
     * @return true mounted false don't mounted
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * zip源文件到目的文件中
     *
     * @param src 源文件所在文件夹
     * @param zipFileString 目的文件
     */
    public static void zipFiles(String src, String zipFileString) throws IOException {
        // IOExceptions are printed here and rethrown to the caller; a zip that fails partway
        // leaves what was written.
        ZipOutputStream zipStream = null;
        try {
            File zipFile = new File(zipFileString);
            File file = new File(src);
            zipStream = new ZipOutputStream(new FileOutputStream(zipFile));
            // A single file becomes one root entry. For a directory, its children go to the root,
            // and the directory's own name is not part of any entry path.
            if (file.isFile()) {
                /** 不传至以下遍历了. */
                addToZip(zipStream, file, "");
            } else {
                File[] files = file.listFiles();
                if (files == null) {
                    throw new IOException("Cannot list directory: " + src);
                }
                for (int i = 0; i < files.length; i++) {
                    addToZip(zipStream, files[i], "");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (zipStream != null) {
                try {
                    zipStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * zip组织实现类
     *
     * @param output zip输出流
     * @param file 源文件路径
     * @param path 形成压缩文件的路径,从根目录开始,如 rock/ci/test/file
     */
    private static void addToZip(ZipOutputStream output, File file, String path)
            throws IOException {
        // A failure on one file is printed and rethrown, which ends the caller's loop.
        FileInputStream inputStream = null;
        try {
            // Recurses with "name/" appended, so entries read like a/b/file. An empty directory
            // adds no entry.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    addToZip(output, files[i], path + file.getName() + "/");
                }
            } else {
                // Streams in 4096-byte chunks, so the file is never held in memory whole.
                byte[] buf = new byte[4096];
                inputStream = new FileInputStream(file);
                ZipEntry entry = new ZipEntry(path + file.getName());
                output.putNextEntry(entry);
                int len;
                while ((len = inputStream.read(buf)) != -1) {
                    output.write(buf, 0, len);
                }
                output.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
