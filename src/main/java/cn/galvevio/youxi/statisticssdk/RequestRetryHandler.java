/*
 * Tells Apache HttpClient whether to resend a request after an IOException. It stops once the
 * count reaches 3, always retries when no response came back, never retries SSL handshake
 * failures, and otherwise retries only requests without a body.
 */
package cn.galvevio.youxi.statisticssdk;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class RequestRetryHandler implements HttpRequestRetryHandler {
    @Override
    public final boolean retryRequest(IOException e, int retry, HttpContext httpcontext) {
        if (retry >= 3) {
            return false;
        }
        if (e instanceof NoHttpResponseException) {
            return true;
        }
        if (e instanceof SSLHandshakeException) {
            return false;
        }
        // HttpClient stores the current request under "http.request"; a request that carries an
        // entity (a body) is not resent.
        return !(httpcontext.getAttribute("http.request") instanceof HttpEntityEnclosingRequest);
    }
}
