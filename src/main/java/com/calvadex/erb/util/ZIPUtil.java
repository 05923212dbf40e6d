/*
 * Extracts every entry of a zip file under a target directory, streaming each file through one 4
 * KB buffer and creating parent directories as needed. The zip stream and each output file are
 * closed in finally blocks, even when an entry fails.
 */
package com.calvadex.erb.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压zip文件
 */
public class ZIPUtil
{
    /**
     * 把zip文件解压到指定目录
     * 
     * @param zip zip文件路径
     * @param dir 解压到的目录
     */
    public static void unzip(String zip, String dir) throws IOException
    {
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        try
        {
            byte[] buf = new byte[4096];
            // The trailing separator makes the prefix test match only paths inside dir, not a
            // sibling such as dir2.
            String root = new File(dir).getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null)
            {
                File file = new File(dir, entry.getName());
                // An entry whose resolved path, after .. and links, lands outside dir stops the
                // whole extraction with an IOException; files already written stay on disk.
                if (!file.getCanonicalPath().startsWith(root))
                {
                    throw new IOException("zip entry outside " + dir + ": " + entry.getName());
                }
                if (entry.isDirectory())
                {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try
                {
                    int n;
                    // read returns -1 at the end of the current entry, not of the archive, so each
                    // file gets only its own bytes.
                    while ((n = in.read(buf)) != -1)
                    {
                        out.write(buf, 0, n);
                    }
                }
                finally
                {
                    out.close();
                }
            }
        }
        finally
        {
            in.close();
        }
    }
}
