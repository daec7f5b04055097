package com.SyviVex.stub;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the content and registration hosts the app names (content.example,
 * media-host.example, registration.example). It runs on 127.0.0.1 and is reached as the JVM's
 * HTTP and HTTPS proxy, so the app keeps its URLs.
 * - GET: serves stubs/server/content/<host>/<path> (the song zips, the more-apps XML and its
 *   icons); any path it does not hold is a 404.
 * - CONNECT registration.example:443: answers 200 and speaks TLS with a self-signed certificate
 *   made when it starts, then serves HTTP inside the tunnel.
 * - POST /appreg.php with form fields name, email, app_id: replies "success" for a new email,
 *   "Exist" for one seen while it runs, "error" when a field is missing (plain text).
 */
public class ContentServer {

	public static final String TLS_HOST = "registration.example";

	private static final char[] PASSWORD = "stand-in".toCharArray();

	private final ServerSocket serverSocket;
	private final Path root;
	private final SSLContext serverContext;
	private final Certificate certificate;
	private final Set<String> emails = new HashSet<String>();
	private SSLSocketFactory previousFactory;
	private boolean proxied;

	private ContentServer(int port) throws Exception {
		root = Paths.get("stubs/server/content").toAbsolutePath().normalize();
		KeyStore keyStore = makeKeyStore();
		certificate = keyStore.getCertificate(TLS_HOST);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, PASSWORD);
		serverContext = SSLContext.getInstance("TLS");
		serverContext.init(kmf.getKeyManagers(), null, null);
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread acceptor = new Thread(this::acceptLoop, "content-stand-in");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** Starts on a free port. */
	public static ContentServer start() throws Exception {
		return new ContentServer(0);
	}

	public static ContentServer start(int port) throws Exception {
		return new ContentServer(port);
	}

	public int port() {
		return serverSocket.getLocalPort();
	}

	/**
	 * Points the JVM's proxy settings at this server and makes the default SSL socket factory
	 * trust its certificate. Tests call it once Robolectric is up, so its own downloads stay direct.
	 */
	public void useAsProxy() throws Exception {
		String port = String.valueOf(port());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", port);
		KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
		trust.load(null, null);
		trust.setCertificateEntry(TLS_HOST, certificate);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trust);
		SSLContext clientContext = SSLContext.getInstance("TLS");
		clientContext.init(null, tmf.getTrustManagers(), null);
		previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
		HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
		proxied = true;
	}

	/** Closes the server and undoes what useAsProxy set. */
	public void stop() throws IOException {
		serverSocket.close();
		if (proxied) {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			System.clearProperty("https.proxyHost");
			System.clearProperty("https.proxyPort");
			HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
			proxied = false;
		}
	}

	/** java -cp target/test-classes com.SyviVex.stub.ContentServer [port] */
	public static void main(String[] args) throws Exception {
		ContentServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Content stand-in on 127.0.0.1:" + server.port());
		Thread.currentThread().join();
	}

	/** A self-signed key pair for TLS_HOST, made with the JDK's keytool into a temp keystore. */
	private static KeyStore makeKeyStore() throws Exception {
		Path dir = Files.createTempDirectory("content-stand-in");
		File file = dir.resolve("keystore.p12").toFile();
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", TLS_HOST,
				"-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
				"-dname", "CN=" + TLS_HOST, "-ext", "SAN=dns:" + TLS_HOST,
				"-storetype", "PKCS12", "-keystore", file.getPath(),
				"-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
				.redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (process.waitFor() != 0) {
			throw new IOException("keytool failed: " + output);
		}
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file)) {
			keyStore.load(in, PASSWORD);
		}
		file.delete();
		dir.toFile().delete();
		return keyStore;
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				Thread worker = new Thread(() -> handle(socket, null), "content-stand-in-connection");
				worker.setDaemon(true);
				worker.start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	/** Serves one request on the socket; tunnelHost is the CONNECT host inside a tunnel. */
	private void handle(Socket socket, String tunnelHost) {
		try (Socket s = socket) {
			InputStream in = new BufferedInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			String requestLine = readLine(in);
			if (requestLine == null || requestLine.isEmpty()) {
				return;
			}
			String[] parts = requestLine.split(" ");
			String method = parts[0];
			String target = parts[1];
			Map<String, String> headers = new HashMap<String, String>();
			String line;
			while ((line = readLine(in)) != null && !line.isEmpty()) {
				int colon = line.indexOf(':');
				headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
			}

			if (method.equals("CONNECT")) {
				String host = target.substring(0, target.lastIndexOf(':'));
				int port = Integer.parseInt(target.substring(target.lastIndexOf(':') + 1));
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				out.flush();
				SSLSocket tls = (SSLSocket) serverContext.getSocketFactory().createSocket(s, host, port, true);
				tls.setUseClientMode(false);
				handle(tls, host);
				return;
			}

			byte[] body = new byte[0];
			if (headers.containsKey("content-length")) {
				body = in.readNBytes(Integer.parseInt(headers.get("content-length")));
			}

			String host;
			String path;
			if (target.startsWith("http://") || target.startsWith("https://")) {
				URI uri = new URI(target);
				host = uri.getHost();
				path = uri.getRawPath();
			} else {
				host = headers.containsKey("host") ? headers.get("host") : tunnelHost;
				path = target;
			}
			if (host.contains(":")) {
				host = host.substring(0, host.indexOf(':'));
			}
			if (path.contains("?")) {
				path = path.substring(0, path.indexOf('?'));
			}
			path = URLDecoder.decode(path, StandardCharsets.UTF_8);

			if (method.equals("POST") && host.equals(TLS_HOST) && path.equals("/appreg.php")) {
				respond(out, 200, "text/plain; charset=utf-8",
						register(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Path file = root.resolve(host).resolve(path.substring(1)).normalize();
			if (method.equals("GET") && file.startsWith(root.resolve(host)) && Files.isRegularFile(file)) {
				String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
				respond(out, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
			} else {
				respond(out, 404, "text/plain", "Not Found".getBytes(StandardCharsets.US_ASCII));
			}
		} catch (Exception e) {
			// the client went away or sent something this stand-in does not read
		}
	}

	/** Reads the form body name, email, app_id and answers as the registration host does. */
	private String register(String form) {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		for (String key : new String[] { "name", "email", "app_id" }) {
			if (fields.get(key) == null || fields.get(key).isEmpty()) {
				return "error";
			}
		}
		synchronized (emails) {
			return emails.add(fields.get("email")) ? "success" : "Exist";
		}
	}

	private static void respond(OutputStream out, int status, String type, byte[] body) throws IOException {
		String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
				+ "Content-Type: " + type + "\r\n"
				+ "Content-Length: " + body.length + "\r\n"
				+ "Connection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.US_ASCII));
		out.write(body);
		out.flush();
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') {
				line.write(c);
			}
		}
		if (c == -1 && line.size() == 0) {
			return null;
		}
		return line.toString(StandardCharsets.ISO_8859_1);
	}
}
