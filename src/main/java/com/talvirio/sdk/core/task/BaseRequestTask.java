/*
 * Base for one request type. The constructor splits "METHOD:URL", and subclasses turn a typed body
 * into text and turn response text back into a KSResponseEntity. BaseRequester calls body() before
 * sending and parse() on the answer.
 */
package com.talvirio.sdk.core.task;

import com.talvirio.sdk.common.context.SdkContext;
import com.talvirio.sdk.common.network.http.RequestBodyHolder;
import com.talvirio.sdk.common.network.http.ResponseParser;
import com.talvirio.sdk.common.util.RequestHeaderProvider;
import com.talvirio.sdk.entity.KSResponseEntity;

/**
 * One kind of SDK request: its api is "METHOD:URL", the subclass builds the body and names the
 * response type.
 */
public abstract class BaseRequestTask<Q, R> {
    private final String method;
    private final String url;
    /**
     * Null unless set, and then BaseRequester sends the request without these headers.
     */
    private RequestHeaderProvider headerProvider;

    public BaseRequestTask(SdkContext owner, String api) {
        // The api must contain a colon, since without one indexOf gives -1 and substring throws.
        // Splitting at the first colon turns "POST:/config" into method "POST" and url "/config",
        // and any later colons, as in a URL scheme, stay in the url.
        int split = api.indexOf(':');
        this.method = api.substring(0, split);
        this.url = api.substring(split + 1);
    }

    protected abstract KSResponseEntity<R> parseResponse(ResponseParser<R> parser);

    protected abstract String buildBody(RequestBodyHolder<Q> holder);

    public void setHeaderProvider(RequestHeaderProvider headerProvider) {
        this.headerProvider = headerProvider;
    }

    public RequestHeaderProvider getHeaderProvider() {
        return headerProvider;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String body(Q body) {
        // Wraps the typed body so the subclass can serialize it.
        return buildBody(new RequestBodyHolder<Q>(body));
    }

    public KSResponseEntity<R> parse(String responseBody) {
        // Hands the raw text to the subclass, which picks the response type.
        return parseResponse(new ResponseParser<R>(responseBody));
    }
}
