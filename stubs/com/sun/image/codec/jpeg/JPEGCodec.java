/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGCodec, which Java dropped after version 6.
 * Only the member ImageTools calls; the work is handed on to javax.imageio's JPEG writer.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

    public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
        return new JPEGImageEncoder(out);
    }
}
