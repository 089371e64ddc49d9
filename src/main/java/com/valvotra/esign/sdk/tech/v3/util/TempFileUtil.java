package com.valvotra.esign.sdk.tech.v3.util;

import java.io.File;
import java.io.IOException;

/**
 * 临时文件工具
 */
public final class TempFileUtil {

    private TempFileUtil() {
    }

    /**
     * Creates the temp file beside the destination path when its directory exists (or in it when
     * the path is a directory), else in the system temp directory.
     */
    public static File createTempFile(String prefix, String suffix, String dstPathHint) throws IOException {
        File dir = null;
        if (null != dstPathHint && !dstPathHint.isEmpty()) {
            File hint = new File(dstPathHint).getAbsoluteFile();
            dir = hint.isDirectory() ? hint : hint.getParentFile();
            if (null != dir && !dir.isDirectory()) {
                dir = null;
            }
        }
        return File.createTempFile(prefix, suffix, dir);
    }

    public static File createTempFileInDir(String prefix, String suffix, File dir) throws IOException {
        return File.createTempFile(prefix, suffix, dir);
    }
}
