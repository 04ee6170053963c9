/*
 * Exercises FileTools on files in a temporary folder: creating, appending, reading the first line
 * or lines, renaming, copying with and without overwrite, deleting, and emptying nested folders.
 * heldOpen, which CryptoToolsTest and ImageToolsTest also use, looks for a file among this
 * process's open descriptors under /proc. Those checks therefore work only where /proc exists, as
 * on Linux.
 */
package com.sx.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileToolsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Whether this process still holds a handle on the file: a link to it under /proc/self/fd. */
    static boolean heldOpen(File f) throws IOException {
        // The path is made canonical because the links under /proc/self/fd point at resolved
        // absolute paths.
        Path file = f.getCanonicalFile().toPath();
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.anyMatch(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(file);
                } catch (IOException gone) {
                    return false;
                }
            });
        }
    }

    @Test
    public void createAppendReadRenameSaveAsDelete() throws Exception {
        FileTools ft = new FileTools();
        String a = new File(tmp.getRoot(), "a.txt").getPath();
        String b = new File(tmp.getRoot(), "b.txt").getPath();
        String c = new File(tmp.getRoot(), "c.txt").getPath();
        assertTrue(ft.createFile(a, false));
        // createFile refuses a file that already exists.
        assertFalse(ft.createFile(a, false));
        assertTrue(ft.appendData(a, "line1\n"));
        assertTrue(ft.appendData(a, "line2\n"));
        assertTrue(ft.createFile(a + ".x", true));
        assertEquals("line1", ft.getDataByLine(a));
        assertEquals(Arrays.asList("line1", "line2"), ft.getDataByLines(a, 2));
        assertTrue(ft.renFile(a, b));
        // Fails once the source has been renamed away.
        assertFalse(ft.renFile(a, b));
        assertTrue(ft.fileSaveAs(b, c, false));
        assertFalse(ft.fileSaveAs(b, c, false));
        assertTrue(ft.appendData(c, "line3\n"));
        // With overwrite set, c is replaced, not appended to, so line3 is gone afterwards.
        assertTrue(ft.fileSaveAs(b, c, true));
        assertEquals(Arrays.asList("line1", "line2"), ft.getDataByLines(c, 2));
        assertTrue(ft.deleteFile(b));
        assertFalse(ft.deleteFile(b));
        assertNull(ft.getDataByLine(b));
        // appendData does not create a missing file.
        assertFalse(ft.appendData(b, "x"));
    }

    @Test
    public void deleteAllEmptiesNestedFolders() throws Exception {
        File sub = tmp.newFolder("d", "e");
        new File(sub, "f.txt").createNewFile();
        new File(sub.getParentFile(), "g.txt").createNewFile();
        new FileTools().delAllFile(sub.getParent());
        assertFalse(new File(sub.getParentFile(), "g.txt").exists());
        // delAllFile removes files at every depth but keeps the nested folder itself.
        assertEquals(0, sub.list().length);
        assertTrue(sub.exists());
    }
}
