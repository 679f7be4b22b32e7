/*
 * OkHttp interceptor that replaces each response's body with a ProgressResponseBody. As the body
 * is read, a new ProgressListener built from name, reactContext and index is notified. A response
 * without a body ends in Checks.fail.
 */
package unnamed;

import com.facebook.react.bridge.ReactApplicationContext;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Interceptor.Chain;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ImageRequestInterceptor implements Interceptor {
    public final String name;
    public final ReactApplicationContext reactContext;
    public final int index;

    public ImageRequestInterceptor(String name, ReactApplicationContext reactContext, int index) {
        this.name = name;
        this.reactContext = reactContext;
        this.index = index;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        // The request is forwarded unchanged; only the response body is wrapped.
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (body != null) {
            // A fresh listener is made for each response, each with the same name, context and
            // index.
            ProgressListener progressListener = new ProgressListener(name, reactContext, index);
            ProgressResponseBody progressBody = new ProgressResponseBody(body, progressListener);
            Response.Builder builder = response.newBuilder();
            builder.body(progressBody);
            return builder.build();
        }
        Checks.fail("Required value was null.");
        return null;
    }
}
