/*
 * Checks RequestRetryHandler's retry decision for pairs of exception and attempt count. The
 * request is placed in the context under "http.request", the attribute name HttpClient gives the
 * request being sent.
 */
package cn.galvevio.youxi.statisticssdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.junit.Test;

public class RequestRetryHandlerTest {
	private final RequestRetryHandler handler = new RequestRetryHandler();

	private static HttpContext sending(HttpRequest request) {
		HttpContext context = new BasicHttpContext();
		context.setAttribute("http.request", request);
		return context;
	}

	@Test
	public void retriesOnlyWhatIsSafeToSendAgain() {
		HttpContext get = sending(new HttpGet("http://stat/log"));
		HttpContext post = sending(new HttpPost("http://stat/log"));
		assertFalse(handler.retryRequest(new NoHttpResponseException("none"), 3, get));
		assertTrue(handler.retryRequest(new NoHttpResponseException("none"), 1, post));
		assertFalse(handler.retryRequest(new SSLHandshakeException("bad"), 1, get));
		assertFalse(handler.retryRequest(new IOException("reset"), 1, post));
		assertTrue(handler.retryRequest(new IOException("reset"), 2, get));
	}
}
