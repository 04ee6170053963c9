package com.sx.sms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.SmsGateway;

public class SmsClientTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SmsGateway gateway;

    @After
    public void stop() throws Exception {
        // The field stays null when a test fails before it starts its gateway.
        if (gateway != null)
            gateway.close();
    }

    @Test
    public void smsApiTestMainSendsThroughTheConfiguredGateway() throws Exception {
        // smspar.txt is read from the working directory, and its space-separated fields at indexes
        // 1 to 3 give the port, user and password, so the gateway matches the settings
        // SmsApiTest.main is expected to use.
        String[] par = new String(Files.readAllBytes(new File("smspar.txt").toPath())).trim().split(" +");
        File record = tmp.newFile();
        gateway = new SmsGateway(Integer.parseInt(par[1]), par[2], par[3], record).start();
        SmsApiTest.main(new String[0]);
        assertEquals(1, gateway.messages.size());
        assertEquals("8613000000000", gateway.messages.get(0)[0]);
        assertEquals("英格兰平瑞典 德国大胜 视频\r\n英格兰难解38年魔咒 欧文伤别世界杯?\r\n克洛斯独领射手榜", gateway.messages.get(0)[1]);
        // The record file holds one line per message: the number and the text split by a tab. Each
        // line break in the text is written as a backslash followed by r or n.
        assertEquals("8613000000000\t英格兰平瑞典 德国大胜 视频\\r\\n英格兰难解38年魔咒 欧文伤别世界杯?\\r\\n克洛斯独领射手榜\n",
                new String(Files.readAllBytes(record.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void sendsChineseTextAndReportsEachFailure() throws Exception {
        // Port 0 and no record file, so the test takes the real port from getPort.
        gateway = new SmsGateway(0, "u1", "p1", null).start();
        File par = tmp.newFile();
        // Two spaces between host and port, so the settings reader must accept a run of spaces.
        Files.write(par.toPath(), ("127.0.0.1  " + gateway.getPort() + " u1 p1").getBytes());
        assertEquals(0, new smsAPI(par.getPath()).smsAPISendShortMessage("13900000000", "你好，短信"));
        assertArrayEquals(new String[] {"13900000000", "你好，短信"}, gateway.messages.get(0));

        // Rejected sends are not recorded: only the two accepted sends are counted below.
        assertEquals(9100, new smsAPI("127.0.0.1", gateway.getPort(), "u1", "wrong").smsAPISendShortMessage("139", "x"));
        // Fifty copies of one Chinese character: 50 characters give 1002, and the 49 left after
        // substring(1) are accepted.
        String fifty = new String(new char[50]).replace('\0', '字');
        smsAPI api = new smsAPI("127.0.0.1", gateway.getPort(), "u1", "p1");
        assertEquals(1002, api.smsAPISendShortMessage("139", fifty));
        assertEquals(0, api.smsAPISendShortMessage("139", fifty.substring(1)));
        assertEquals(2, gateway.messages.size());
        Files.write(par.toPath(), ("127.0.0.1 " + gateway.getPort() + " u1 p1\r\n").getBytes());
        assertEquals("a settings line that ends in a line break", 0,
                new smsAPI(par.getPath()).smsAPISendShortMessage("139", "x"));

        int closedPort;
        // Binding to port 0 and closing at once yields a port with no listener, so connecting
        // there fails with 9200.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        assertEquals(9200, new smsAPI("127.0.0.1", closedPort, "u1", "p1").smsAPISendShortMessage("139", "x"));
    }
}
