/*
 * Stand-in for the app's backend server (api.example, service.example, api.service.example,
 * api.music-lessons.example, images.example and the book-cover host) and for the chat service
 * (chat.standin.example, see ChatApi), which can't be had here.
 * A small HTTP/1.1 server on loopback that the app reaches through the JVM proxy settings
 * (http.proxyHost/http.proxyPort), so it answers absolute request URIs for every host the app
 * names; https requests to the sign-in providers' hosts come as CONNECT tunnels and are answered in
 * TLS (Tls). It writes its response headers as given, in order and in their case, as the app's ranged
 * downloads need (the JDK's com.sun.net.httpserver would rewrite "Content-Range" as
 * "Content-range"). What it answers comes from Backend.
 *
 * Run on its own: java -cp target/classes:<gson jar> com.lorritix.standin.server.StandInServer <port>
 */
package com.lorritix.standin.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class StandInServer implements Closeable {

	private final ServerSocket socket;
	private final Backend backend;
	private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stand-in server");
		t.setDaemon(true);
		return t;
	});
	private volatile boolean log;

	/** Listens on 127.0.0.1 at the port (0 = any free one), with the data fresh from the seed. */
	public StandInServer(int port) throws IOException {
		backend = new Backend();
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		workers.execute(this::accept);
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	/** The server's data, for a job's test to check what the server now holds. */
	public Backend backend() {
		return backend;
	}

	/** What the app's JVM trusts for the https hosts the stand-in answers (see Tls). */
	public static SSLSocketFactory clientSocketFactory() {
		try {
			return Tls.clientSocketFactory();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The same as a trust store file for javax.net.ssl.trustStore (type PKCS12, password "stand-in"). */
	public static String trustStore() {
		try {
			return Tls.trustStore();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
			// closing anyway
		}
		workers.shutdownNow();
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		server.log = true;
		System.out.println("Backend stand-in on 127.0.0.1:" + server.getPort()
				+ "; point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort());
		Thread.currentThread().join();
	}

	private void accept() {
		while (!socket.isClosed()) {
			try {
				Socket connection = socket.accept();
				workers.execute(() -> serve(connection));
			} catch (IOException | RejectedExecutionException e) {
				// closed
				return;
			}
		}
	}

	private void serve(Socket connection) {
		try (Socket s = connection) {
			s.setSoTimeout(60000);
			InputStream in = new BufferedInputStream(s.getInputStream());
			String requestLine = readLine(in);
			if (requestLine != null && requestLine.startsWith("CONNECT ")) {
				// an https request through the proxy: the tunnel ends here, in TLS for that host
				while (!readLine(in).isEmpty()) {
					// the CONNECT request's headers
				}
				s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				s.getOutputStream().flush();
				try (SSLSocket tls = (SSLSocket) Tls.serverSocketFactory().createSocket(s, "", s.getPort(), false)) {
					tls.setUseClientMode(false);
					InputStream tlsIn = new BufferedInputStream(tls.getInputStream());
					exchange(tlsIn, tls.getOutputStream(), readLine(tlsIn));
				}
			} else {
				exchange(in, s.getOutputStream(), requestLine);
			}
		} catch (Exception e) {
			// the client went away
		}
	}

	private void exchange(InputStream in, OutputStream out, String requestLine) throws IOException {
		if (requestLine == null || requestLine.isEmpty()) {
			return;
		}
		String[] parts = requestLine.split(" ");
		Map<String, String> headers = new HashMap<String, String>();
		for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
			int colon = line.indexOf(':');
			if (colon > 0) {
				headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
			}
		}
		if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
			out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			out.flush();
		}
		byte[] body = readBody(in, headers);
		Backend.Answer answer = backend.handle(parts[0], parts.length > 1 ? parts[1] : "/", headers, body);
		if (log) {
			System.out.println(requestLine + " -> " + answer.status + " " + answer.logLine());
		}
		StringBuilder head = new StringBuilder("HTTP/1.1 ").append(answer.status).append(' ')
				.append(reason(answer.status)).append("\r\n");
		for (String[] h : answer.headers) {
			head.append(h[0]).append(": ").append(h[1]).append("\r\n");
		}
		head.append("Connection: close\r\n\r\n");
		out.write(head.toString().getBytes(StandardCharsets.UTF_8));
		if (!"HEAD".equals(parts[0])) {
			out.write(answer.body);
		}
		out.flush();
	}

	private static String reason(int status) {
		switch (status) {
		case 200: return "OK";
		case 206: return "Partial Content";
		case 302: return "Found";
		case 404: return "Not Found";
		case 416: return "Range Not Satisfiable";
		case 500: return "Internal Server Error";
		default: return "Status";
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') {
				line.write(c);
			}
		}
		return c == -1 && line.size() == 0 ? null : line.toString("UTF-8");
	}

	private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
		if (headers.containsKey("content-length")) {
			return in.readNBytes(Integer.parseInt(headers.get("content-length")));
		}
		if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
				body.write(in.readNBytes(size));
			}
			while (!readLine(in).isEmpty()) {
				// trailers
			}
			return body.toByteArray();
		}
		return new byte[0];
	}
}
