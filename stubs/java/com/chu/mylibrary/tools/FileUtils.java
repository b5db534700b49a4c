// Stand-in for the com.chu.mylibrary library's FileUtils (file name of a path, file deletion).
package com.chu.mylibrary.tools;

import java.io.File;

public class FileUtils {
    public static String Path_FileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static void delete_File(String path) {
        new File(path).delete();
    }
}
