/*
 * Gunzips a whole byte array in memory, copying 256-byte chunks until read returns -1, and decodes
 * the result with the platform default charset. Input that is not gzip throws IOException.
 */
package com.obbero.rex.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class ZipUtil {
    public static String uncompress(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        GZIPInputStream ginzip = new GZIPInputStream(in);
        byte[] buffer = new byte[256];
        int offset ;
        while ((offset = ginzip.read(buffer)) >= 0) {
            out.write(buffer, 0, offset);
        }
        String result = out.toString();
        return result;
    }
}
