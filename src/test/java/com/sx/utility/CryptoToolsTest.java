/*
 * Round-trips data through AesTools and DesTools, both in memory and through files, checks
 * MD5Tools against known digests, and replays a key exchange in which a random AES key and iv are
 * sealed with RSA. The roundTrip helper writes the content to a temporary file, then encrypts and
 * decrypts it with two separate instances built from the same key and iv. It hands the decrypted
 * file back so the caller can compare it with the input. Bad keys are expected to give null or
 * false rather than an exception.
 */
package com.sx.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CryptoToolsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File roundTrip(boolean aes, String key, String iv, byte[] content) throws Exception {
        File src = tmp.newFile(), enc = tmp.newFile(), dec = tmp.newFile();
        Files.write(src.toPath(), content);
        if (aes) {
            assertTrue(new AesTools(key, iv).ENCRYPTFile(src.getPath(), enc.getPath()));
            // A fresh instance decrypts, so nothing carried inside one instance between the two
            // calls can make the round trip pass.
            assertTrue(new AesTools(key, iv).DECRYPTFile(enc.getPath(), dec.getPath()));
        } else {
            assertTrue(new DesTools(key, iv).ENCRYPTFile(src.getPath(), enc.getPath()));
            assertTrue(new DesTools(key, iv).DECRYPTFile(enc.getPath(), dec.getPath()));
        }
        // Guards against an encrypt step that copies the file unchanged, since the round trip
        // alone would still pass then.
        assertFalse(java.util.Arrays.equals(content, Files.readAllBytes(enc.toPath())));
        return dec;
    }

    @Test
    public void aesBytesAndFilesRoundTrip() throws Exception {
        byte[] data = "你好啊@#1".getBytes(StandardCharsets.UTF_8);
        // A 16-character key and iv, which match AES-128's 16-byte key and block for these
        // single-byte characters.
        AesTools at = new AesTools("0123456789abcdef", "fedcba9876543210");
        assertArrayEquals(data, at.DECRYPTStr(at.ENCRYPTStr(data)));
        AesTools ecb = new AesTools("0123456789abcdef");
        assertArrayEquals(data, ecb.DECRYPTStr(ecb.ENCRYPTStr(data)));
        byte[] big = new byte[10000];
        // Seeded, so each run encrypts the same 10000 bytes and a failure can be repeated.
        new Random(1).nextBytes(big);
        assertArrayEquals(big, Files.readAllBytes(roundTrip(true, "0123456789abcdef", "fedcba9876543210", big).toPath()));
        // A 5-character key is not a valid AES key length, and ENCRYPTStr must answer null instead
        // of throwing.
        assertNull(new AesTools("short").ENCRYPTStr(data));
    }

    @Test
    public void desBytesAndFilesRoundTrip() throws Exception {
        byte[] data = "3DES 测试".getBytes(StandardCharsets.UTF_8);
        // 24 characters, the length of a three-key Triple DES key.
        DesTools ecb = new DesTools("0123456789abcdef01234567");
        assertArrayEquals(data, ecb.DECRYPTStr(ecb.ENCRYPTStr(data)));
        // The three-argument form takes a mode constant, here DESCBC, with an 8-character key and
        // iv.
        DesTools des = new DesTools("abcdefgh", "12345678", DesTools.DESCBC);
        assertArrayEquals(data, des.DECRYPTStr(des.ENCRYPTStr(data)));
        byte[] big = new byte[9000];
        new Random(2).nextBytes(big);
        assertArrayEquals(big, Files.readAllBytes(roundTrip(false, "0123456789abcdef01234567", "12345678", big).toPath()));
        // Expects false, not an exception, from the key-only constructor with an 8-character key
        // and the relative paths a and b.
        assertFalse(new DesTools("tooshort").ENCRYPTFile("a", "b"));
    }

    @Test
    public void md5OfStringBytesAndFile() throws Exception {
        // The standard MD5 digests of abc and of empty input, written as 32 lowercase hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Tools.getStringMD5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Tools.getByteMD5(new byte[0]));
        File f = tmp.newFile();
        Files.write(f.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Tools.getFileMD5(f.getPath()));
        // Checks under /proc that getFileMD5 left no stream open on the file.
        assertFalse("the file is closed again", FileToolsTest.heldOpen(f));
        // A missing file gives null, not an exception.
        assertNull(MD5Tools.getFileMD5(new File(tmp.getRoot(), "missing").getPath()));
    }

    /** The RsaExam flow: a random AES key and iv, sealed with one RSA key and opened with the other. */
    @Test
    public void rsaExamFlow() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        // 1024-bit keys. The private and public keys then reach RsaTools as the text that
        // encryptBASE64 makes.
        gen.initialize(1024);
        KeyPair pair = gen.generateKeyPair();
        String pri = RsaTools.encryptBASE64(pair.getPrivate().getEncoded());
        String pub = RsaTools.encryptBASE64(pair.getPublic().getEncoded());
        String key = RandomTools.generateString(16);
        String iv = RandomTools.generateString(16);
        assertEquals(16, key.length());
        // Two draws are expected to differ; a repeat is possible in principle but unlikely.
        assertFalse(key.equals(RandomTools.generateString(16)));
        // Key, iv and a fixed third field joined by commas form the payload sealed in the RsaExam
        // flow.
        String keyiv = key + "," + iv + "," + "dafmd5";
        // Sealed with the private key and opened with the public key; the next step checks the
        // opposite direction.
        String sealed = RsaTools.encryptBASE64(RsaTools.encryptByPrivateKey(keyiv.getBytes(), pri));
        assertEquals(keyiv, new String(RsaTools.decryptByPublicKey(RsaTools.decryptBASE64(sealed), pub)));
        byte[] e = RsaTools.encryptByPublicKey(keyiv.getBytes(), pub);
        assertEquals(keyiv, new String(RsaTools.decryptByPrivateKey(e, pri)));
        byte[] data = "data".getBytes();
        // The random 16-character strings must themselves work as an AES key and iv.
        AesTools at = new AesTools(key, iv);
        assertArrayEquals(data, at.DECRYPTStr(at.ENCRYPTStr(data)));
    }
}
