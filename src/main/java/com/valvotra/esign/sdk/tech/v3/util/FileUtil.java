package com.valvotra.esign.sdk.tech.v3.util;

import esign.utils.exception.ErrorType;
import esign.utils.exception.SdkException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 文件操作工具
 */
public final class FileUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(FileUtil.class);

    private FileUtil() {
    }

    /**
     * Reads the whole file; a read failure is FILE_READ_ERROR with the I/O message.
     */
    public static byte[] readBytes(File file) throws SdkException {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            LOGGER.error("read file failed. file:{}", file, e);
            throw ErrorType.FILE_READ_ERROR.exceptionWith(e.getMessage());
        }
    }

    /**
     * Deletes the file and logs when it stays behind.
     */
    public static void delete(File file) {
        if (null != file && file.exists() && !file.delete()) {
            LOGGER.warn("delete file failed. file:{}", file);
        }
    }

    public static void deleteQuietly(File file) {
        if (null != file) {
            file.delete();
        }
    }

    /**
     * Null or empty paths are passed over, so callers can hand in a result's path as it is.
     */
    public static void deleteFile(String path) {
        if (null != path && !path.isEmpty()) {
            delete(new File(path));
        }
    }
}
