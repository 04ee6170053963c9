/*
 * Stand-in for the SMS gateway that smsAPI and smsNetClient talk to (a server that can't be had
 * here). It speaks their protocol on 127.0.0.1: every character as two big-endian bytes; a request
 * is a 4-character length (bytes after the type), a 4-character type and its fields, each field a
 * 2-character byte length and the field; login A001 (user, password), send S002 (phone, text),
 * logout A002; each answered OKOK or FAIL. It checks the user and password from its settings,
 * refuses a malformed packet (FAIL, then closes) and records each accepted message.
 *
 * Start: java -cp target/classes standin.SmsGateway [smspar.txt [record file]]
 * It reads ip, port, user and password from smspar.txt (as smsAPI does) and appends each accepted
 * message to the record file (default sms-sent.txt) as "phone<TAB>text", with CR and LF written as
 * \r and \n.
 */
package standin;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmsGateway implements Runnable {

    private final ServerSocket server;
    private final String user;
    private final String password;
    private final File record;
    /** Accepted messages, each {phone, text}. */
    public final List<String[]> messages = new CopyOnWriteArrayList<String[]>();

    public SmsGateway(int port, String user, String password, File record) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.user = user;
        this.password = password;
        this.record = record;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public SmsGateway start() {
        Thread t = new Thread(this, "sms-gateway");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public void close() throws IOException {
        server.close();
    }

    public void run() {
        while (!server.isClosed()) {
            try {
                final Socket s = server.accept();
                new Thread(() -> serve(s)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket sock = s) {
            DataInputStream in = new DataInputStream(sock.getInputStream());
            OutputStream out = sock.getOutputStream();
            boolean loggedIn = false;
            while (true) {
                String head;
                try {
                    head = chars(in, 16);
                } catch (EOFException e) {
                    return;
                }
                String type = head.substring(4);
                String[] fields = fields(in, head.substring(0, 4));
                boolean ok;
                if (fields == null) {
                    ok = false;
                } else if (type.equals("A001") && fields.length == 2) {
                    ok = loggedIn = fields[0].equals(user) && fields[1].equals(password);
                } else if (type.equals("S002") && fields.length == 2 && loggedIn) {
                    messages.add(fields);
                    save(fields);
                    ok = true;
                } else {
                    ok = type.equals("A002") && fields.length == 0 && loggedIn;
                }
                out.write(bytes(ok ? "OKOK" : "FAIL"));
                out.flush();
                if (!ok || type.equals("A002"))
                    return;
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** The fields of a body whose byte length is given as text, or null when it is malformed. */
    private static String[] fields(DataInputStream in, String length) throws IOException {
        if (!length.matches("\\d{4}"))
            return null;
        String body = chars(in, Integer.parseInt(length));
        List<String> list = new java.util.ArrayList<String>();
        int i = 0;
        while (i < body.length()) {
            if (i + 2 > body.length() || !body.substring(i, i + 2).matches("\\d\\d"))
                return null;
            int n = Integer.parseInt(body.substring(i, i + 2));
            if (n % 2 != 0 || i + 2 + n / 2 > body.length())
                return null;
            list.add(body.substring(i + 2, i + 2 + n / 2));
            i += 2 + n / 2;
        }
        return list.toArray(new String[0]);
    }

    private static String chars(DataInputStream in, int byteCount) throws IOException {
        byte[] b = new byte[byteCount];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_16BE);
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_16BE);
    }

    private synchronized void save(String[] message) throws IOException {
        if (record == null)
            return;
        try (Writer w = new OutputStreamWriter(new FileOutputStream(record, true), StandardCharsets.UTF_8)) {
            w.write(message[0] + "\t" + message[1].replace("\r", "\\r").replace("\n", "\\n") + "\n");
        }
    }

    public static void main(String[] args) throws Exception {
        String[] par = new String(Files.readAllBytes(new File(args.length > 0 ? args[0] : "smspar.txt").toPath()))
                .trim().split(" +");
        SmsGateway gateway = new SmsGateway(Integer.parseInt(par[1]), par[2], par[3],
                new File(args.length > 1 ? args[1] : "sms-sent.txt"));
        System.out.println("SMS gateway stand-in on 127.0.0.1:" + gateway.getPort());
        gateway.run();
    }
}
