package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's backend and for UpYun's form upload and file hosts: HTTP on port 80 and
 * HTTPS on port 443 of 127.0.0.1, every request answered by {@link Backend} by its path, whatever
 * the host (stubs/hosts maps every host name the code uses to 127.0.0.1).
 * <p>
 * The TLS key pair is made by keytool on first use into the folder named by the system property
 * stub.tls.dir (default target/stub-tls): server.p12, and truststore.p12 (password "changeit") for
 * the test JVM's javax.net.ssl.trustStore. Its SubjectAlternativeName lists every name in the hosts
 * file (the system property jdk.net.hosts.file, default stubs/hosts); the keys are made again when
 * that list changes. The seed data is read from the system property stub.seed (default
 * stubs/server/seed.json).
 * <p>
 * Started once per JVM: the system property stub.server.running is the flag. The state lives in
 * the copy of this class that started the server. Robolectric loads classes per sandbox; all tests
 * share one sandbox (one SDK, one config), so there is one copy, and {@link #state()} in another copy
 * throws rather than show a state the server does not use.
 * <p>
 * Standalone: {@code java -cp <classes>:<android-all jar> stub.StubServer [httpPort] [httpsPort]}
 * run from the project folder.
 */
public final class StubServer {
    public static final String PASSWORD = "changeit";
    private static final String RUNNING = "stub.server.running";

    private static Backend backend;

    private StubServer() {
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        int httpsPort = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        start(httpPort, httpsPort);
        System.out.println("stub server up: http " + httpPort + ", https " + httpsPort + ", trust store "
                + new File(tlsDir(), "truststore.p12").getAbsolutePath());
        Thread.currentThread().join();
    }

    /** Starts the server on 80 and 443 unless this JVM started it already. */
    public static synchronized void ensureStarted() {
        if (System.getProperty(RUNNING) != null) {
            return;
        }
        try {
            start(80, 443);
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** The running server's state, for tests and runs to read (and for staff moves). */
    public static synchronized Backend state() {
        if (backend == null) {
            throw new IllegalStateException("the stub server was not started by this copy of " + StubServer.class);
        }
        return backend;
    }

    /** Back to the seed state: no one logged in, no codes, no uploaded files. */
    public static void reset() {
        state().reset();
    }

    private static void start(int httpPort, int httpsPort) throws Exception {
        if (listening(httpPort)) {
            System.err.println("stub server: something already listens on 127.0.0.1:" + httpPort + "; not started");
            System.setProperty(RUNNING, "external");
            return;
        }
        File keyStore = makeKeys(tlsDir());
        Backend b = new Backend(new File(System.getProperty("stub.seed", "stubs/server/seed.json")));
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keyStore)));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", exchange -> handle(b, exchange));
            server.setExecutor(pool);
            server.start();
        }
        backend = b;
        System.setProperty(RUNNING, "true");
    }

    private static void handle(Backend b, HttpExchange exchange) throws IOException {
        try {
            Backend.Reply reply = b.handle(Request.read(exchange));
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static boolean listening(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static File tlsDir() {
        return new File(System.getProperty("stub.tls.dir", "target/stub-tls"));
    }

    private static SSLContext sslContext(File keyStoreFile) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        // Build SunJSSE's tables now: done lazily after Robolectric puts Conscrypt first, they fail.
        ctx.createSSLEngine();
        return ctx;
    }

    /** Makes server.p12 and truststore.p12 unless they exist for the same host names. */
    private static File makeKeys(File dir) throws Exception {
        Set<String> names = new LinkedHashSet<>();
        File hosts = new File(System.getProperty("jdk.net.hosts.file", "stubs/hosts"));
        for (String line : Files.readAllLines(hosts.toPath())) {
            String[] parts = line.replaceAll("#.*", "").trim().split("\\s+");
            for (int i = 1; i < parts.length; i++) {
                names.add(parts[i]);
            }
        }
        StringBuilder san = new StringBuilder("SAN=");
        for (String name : names) {
            san.append("dns:").append(name).append(',');
        }
        san.append("ip:127.0.0.1");
        File keyStore = new File(dir, "server.p12");
        File trustStore = new File(dir, "truststore.p12");
        File sanFile = new File(dir, "san.txt");
        if (keyStore.exists() && trustStore.exists() && sanFile.exists()
                && new String(Files.readAllBytes(sanFile.toPath()), StandardCharsets.UTF_8).equals(san.toString())) {
            return keyStore;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File cert = new File(dir, "stub.crt");
        keyStore.delete();
        trustStore.delete();
        cert.delete();
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        run(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + names.iterator().next(), "-ext", san.toString(),
                "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
        run(keytool, "-exportcert", "-alias", "stub", "-keystore", keyStore.getPath(), "-storepass", PASSWORD,
                "-rfc", "-file", cert.getPath());
        run(keytool, "-importcert", "-noprompt", "-alias", "stub", "-file", cert.getPath(),
                "-keystore", trustStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
        Files.write(sanFile.toPath(), san.toString().getBytes(StandardCharsets.UTF_8));
        return keyStore;
    }

    private static void run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException(String.join(" ", command) + " failed: " + out);
        }
    }
}
