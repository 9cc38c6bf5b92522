package com.lorritix.piano.transfer;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

import java.io.IOException;

/**
 * 分段下载用的HTTP客户端；遵从系统代理设置(http.proxyHost/http.proxyPort)。
 * 只注册http：下载地址都是http，而Apache的SSL工厂与android-all中同名的旧类冲突
 */
public class HttpHelper {

	private static HttpHelper instance;

	private CloseableHttpClient client = HttpClients.custom().useSystemProperties()
			.setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
			.build();

	public static synchronized HttpHelper getInstance() {
		if (instance == null) {
			instance = new HttpHelper();
		}
		return instance;
	}

	/**
	 * 请求从start开始、长度为length的字节；length为0时请求到文件末尾
	 */
	public HttpResponse executeRange(long start, long length, String url) throws IOException {
		HttpGet get = new HttpGet(url);
		get.addHeader("Range", "bytes=" + start + "-" + (length > 0 ? String.valueOf(start + length - 1) : ""));
		return client.execute(get);
	}

	public HttpResponse requestRange(long start, int length, String url) throws IOException {
		return executeRange(start, length, url);
	}

	public void closeClient() {
		try {
			client.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
