/*
 * Part of the stand-in for the app's backend server (which can't be had here): TLS for the hosts
 * the app and the sign-in stand-ins reach by https (the Weibo, QQ and WeChat web APIs). The app's
 * JVM tunnels to the stand-in through the proxy settings (https.proxyHost/https.proxyPort, CONNECT);
 * the stand-in answers with one certificate for those hosts, made at first use with the JDK's
 * keytool, and the app's JVM is told to trust it (clientSocketFactory; trustStore for clients that
 * read the javax.net.ssl.trustStore setting, such as Apache's HttpClient).
 */
package com.lorritix.standin.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

final class Tls {

	static final String HOSTS = "api.weibo.com,graph.qq.com,open.weixin.qq.com,api.weixin.qq.com";
	private static final char[] PASSWORD = "stand-in".toCharArray();
	private static KeyStore store;
	private static String trustStore;

	private Tls() {
	}

	private static synchronized KeyStore store() {
		if (store == null) {
			try {
				File file = File.createTempFile("stand-in", ".p12");
				file.delete();
				Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
						"-keystore", file.getPath(), "-storetype", "PKCS12", "-storepass", new String(PASSWORD),
						"-alias", "stand-in", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "3650",
						"-dname", "CN=stand-in", "-ext", "SAN=dns:" + HOSTS.replace(",", ",dns:"))
						.redirectErrorStream(true).start();
				keytool.getInputStream().readAllBytes();
				keytool.waitFor();
				KeyStore keys = KeyStore.getInstance("PKCS12");
				try (InputStream in = new FileInputStream(file)) {
					keys.load(in, PASSWORD);
				}
				file.delete();
				store = keys;
			} catch (Exception e) {
				throw new IllegalStateException("keytool could not make the stand-in's certificate", e);
			}
		}
		return store;
	}

	static SSLSocketFactory serverSocketFactory() throws Exception {
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store(), PASSWORD);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context.getSocketFactory();
	}

	/** A PKCS12 file (password "stand-in") that holds the certificate as trusted. */
	static synchronized String trustStore() throws Exception {
		if (trustStore == null) {
			File file = File.createTempFile("stand-in-trust", ".p12");
			file.deleteOnExit();
			KeyStore trust = KeyStore.getInstance("PKCS12");
			trust.load(null, null);
			trust.setCertificateEntry("stand-in", store().getCertificate("stand-in"));
			try (OutputStream out = new FileOutputStream(file)) {
				trust.store(out, PASSWORD);
			}
			trustStore = file.getPath();
		}
		return trustStore;
	}

	static SSLSocketFactory clientSocketFactory() throws Exception {
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(store());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, trust.getTrustManagers(), null);
		return context.getSocketFactory();
	}
}
