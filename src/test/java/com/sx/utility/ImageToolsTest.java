/*
 * Scales a 200 by 100 PNG into JPEG files with ImageTools, then checks the sizes that the three
 * JpgTools readers report and that no handle on the output is left open.
 */
package com.sx.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sx.bean.ImageInfoBean;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageToolsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void zoomsToJpegAndReadsItsSize() throws Exception {
        String dir = tmp.getRoot().getPath() + File.separator;
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", new File(dir + "old.png"));
        ImageTools it = new ImageTools();
        // Scaling to width 60 keeps the ratio: 100 × 60 / 200 gives height 30, which getTheight
        // reports.
        assertTrue(it.doZoomInByW(dir, "old.png", dir, "new.jpg", 60));
        assertEquals(30, it.getTheight());
        ImageInfoBean info = JpgTools.getImageInfo(dir + "new.jpg");
        assertEquals(60, info.getWidth());
        assertEquals(30, info.getHeight());
        assertEquals("width=60,height=30", JpgTools.getImageInfoByFormat(dir + "new.jpg").toString());
        assertEquals("width=200,height=100", JpgTools.getImageInfo(dir + "old.png").toString());
        // doZoomIn sets both sides, so the 2:1 picture becomes 40 by 50.
        assertTrue(it.doZoomIn(dir, "old.png", dir, "both.jpg", 40, 50));
        assertEquals("width=40,height=50", JpgTools.getImageInfoByImageReader(dir + "both.jpg").toString());
        assertFalse("the file is closed again", FileToolsTest.heldOpen(new File(dir + "both.jpg")));
        // A missing source gives false instead of an exception.
        assertFalse(it.doZoomInByH(dir, "missing.png", dir, "x.jpg", 10));
    }
}
