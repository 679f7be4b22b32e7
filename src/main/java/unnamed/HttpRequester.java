/*
 * Sends one HTTP request and packs the status code, the URL, the body text and a few response
 * headers into an AddonAnswer. The constructor builds both clients once, and each call copies one
 * of them to add its own call timeout, using the restricted client unless private addresses are
 * allowed. A host written as an IP literal is checked up front, while host names are checked when
 * the restricted client's resolver looks them up. The body is read only up to a byte limit and
 * decoded with its declared charset, or UTF-8 if none is declared.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.nio.charset.Charset;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import kotlin.io.CloseableKt;
import okhttp3.Dns;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * Holds two clients that never follow redirects or retry failed connections. The unrestricted one
 * resolves through the system DNS; the restricted one refuses a host that resolves to a non-public
 * address and uses no proxy.
 */
public final class HttpRequester {
   public final Dns defaultPolicy = Dns.SYSTEM;
   public final OkHttpClient restrictedClient;
   public final OkHttpClient unrestrictedClient;

   public HttpRequester() {
      // Every resolved address is checked, so a name with one private address among public ones is
      // rejected as a whole.
      Dns dns = hostname -> {
         List<InetAddress> addresses = this.defaultPolicy.lookup(hostname);
         for (InetAddress address : addresses) {
            if (!ChannelFactory.isPublicAddress(address)) {
               throw new PrivateAddressException(hostname);
            }
         }
         return addresses;
      };
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.followRedirects(false);
      builder.followSslRedirects(false);
      builder.retryOnConnectionFailure(false);
      // okhttp's builder drops its route data itself whenever the resolver or the proxy changes.
      builder.dns(this.defaultPolicy);
      this.unrestrictedClient = builder.build();
      // second client: same settings, custom dns and no proxy
      OkHttpClient.Builder restrictedBuilder = this.unrestrictedClient.newBuilder();
      restrictedBuilder.dns(dns);
      // Without a proxy, okhttp connects to the addresses this checking resolver returned, instead
      // of passing the host name on to a proxy.
      Proxy proxy = Proxy.NO_PROXY;
      restrictedBuilder.proxy(proxy);
      this.restrictedClient = restrictedBuilder.build();
   }

   /**
    * Throws PrivateAddressException for a non-public IP literal unless private addresses are
    * allowed. Throws ResponseTooLargeException when the body exceeds maxBodyBytes. A URL that does not
    * parse ends in Assertions.fail.
    */
   public final AddonAnswer sendRequest(String urlString, String method, Map headers, String body, long timeoutMillis, long maxBodyBytes, boolean allowPrivateAddresses) throws IOException {
      // Stays null unless the response carries at least one WWW-Authenticate header.
      List authenticateValues = null;
      HttpUrl url = null;

      try {
         url = HttpUrl.get(urlString);
      } catch (IllegalArgumentException e) {
         // not parsable, handled below
      }

      if (url != null) {
         String host = url.host();
         if (!allowPrivateAddresses) {
            // Strips the brackets of an IPv6 host such as [::1] so InetAddress can parse it.
            String literal = CharUtils.removeSuffix(CharUtils.removePrefix(host, "["), "]");
            InetAddress address;
            // only IP literals are resolved and checked here
            resolve: {
               if (!CharUtils.contains(literal, ':')) {
                  Pattern pattern = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");
                  if (!pattern.matcher(literal).matches()) {
                     address = null;
                     break resolve;
                  }
               }

               Object resolved;
               try {
                  resolved = InetAddress.getByName(literal);
               } catch (Throwable e) {
                  // A literal that fails to parse leaves address null, and this check then lets
                  // the host through.
                  resolved = null;
               }

               address = (InetAddress) resolved;
            }

            if (address != null && !ChannelFactory.isPublicAddress(address)) {
               throw new PrivateAddressException(host);
            }
         }

         // Removes a caller's Accept-Encoding in any letter case; okhttp decompresses gzip by
         // itself only when it added that header itself.
         AbstractMap filteredHeaders = new LinkedHashMap();
         for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
            if (!StringUtils.equalsIgnoreCase((String) entry.getKey(), "Accept-Encoding")) {
               filteredHeaders.put(entry.getKey(), entry.getValue());
            }
         }

         // Header names or values that okhttp rejects make this throw IllegalArgumentException.
         Headers requestHeaders = Headers.of(filteredHeaders);
         String contentType = requestHeaders.get("Content-Type");
         // Used only to build the body's media type; when body is null it has no effect.
         if (contentType == null) {
            contentType = "text/plain;charset=UTF-8";
         }

         RequestBody requestBody;
         if (body != null) {
            MediaType mediaType = null;

            try {
               mediaType = MediaType.get(contentType);
            } catch (IllegalArgumentException e) {
               // unknown content type, sent without one
            }

            requestBody = RequestBody.create(body, mediaType);
         } else {
            // okhttp requires a body for these methods, so an empty one is supplied. A non-null
            // body combined with GET or HEAD makes method() throw.
            Set bodyMethods = ArrayUtils.setOf(new String[]{"POST", "PUT", "PATCH"});
            String normalizedMethod = method.toUpperCase(Locale.ROOT);
            requestBody = bodyMethods.contains(normalizedMethod) ? RequestBody.create(new byte[0], null) : null;
         }

         Request.Builder requestBuilder = new Request.Builder();
         requestBuilder.url(url);
         requestBuilder.headers(requestHeaders);
         String upperMethod = method.toUpperCase(Locale.ROOT);
         requestBuilder.method(upperMethod, requestBody);
         Request request = requestBuilder.build();
         // The copy shares the original client's connection pool and dispatcher; only the call
         // timeout differs per request.
         OkHttpClient.Builder clientBuilder = (allowPrivateAddresses ? this.unrestrictedClient : this.restrictedClient).newBuilder();
         TimeUnit unit = TimeUnit.MILLISECONDS;
         // callTimeout covers the whole call, from the DNS lookup and connect through reading the
         // body; 0 means no limit.
         clientBuilder.callTimeout(timeoutMillis, unit);
         OkHttpClient client = clientBuilder.build();
         Response response = client.newCall(request).execute();
         Headers responseHeaders = response.headers();
         ResponseBody responseBody = response.body();
         AddonAnswer answer;

         try {
            // A declared length over the limit fails before any reading. Example: a limit of 1000
            // and a Content-Length of 1500 throw here. An unknown length (-1) passes on to the
            // streamed check.
            if ((responseBody != null ? responseBody.contentLength() : -1L) > maxBodyBytes) {
               throw new ResponseTooLargeException();
            }

            BufferedSource source;
            if (responseBody != null) {
               source = responseBody.source();
            } else {
               source = null;
            }

            String text;
            if (source == null) {
               text = "";
            } else {
               // one byte past the limit means the body is too large
               if (source.request(1L + maxBodyBytes)) {
                  throw new ResponseTooLargeException();
               }

               MediaType responseType;
               Charset charset;
               // Uses the charset from the response Content-Type, and UTF-8 when there is no body,
               // no type or no charset.
               if (responseBody == null || (responseType = responseBody.contentType()) == null || (charset = responseType.charset(TextCharsets.utf8)) == null) {
                  charset = TextCharsets.utf8;
               }

               // Decodes only the buffered bytes, which after the request above are the whole
               // body.
               text = source.getBuffer().readString(charset);
            }

            // Copies just four headers, under lower-case keys; repeated Set-Cookie or
            // WWW-Authenticate values are joined with ", ".
            LinkedHashMap answerHeaders = new LinkedHashMap();
            String responseContentType = responseHeaders.get("Content-Type");
            if (responseContentType == null) {
               responseContentType = null;
            }

            if (responseContentType != null) {
               answerHeaders.put("content-type", responseContentType);
            }

            Collection cookies = responseHeaders.values("Set-Cookie");
            if (cookies.isEmpty()) {
               cookies = null;
            }

            if (cookies != null) {
               answerHeaders.put("set-cookie", String.join(", ", cookies));
            }

            String date = responseHeaders.get("Date");
            if (date == null) {
               date = null;
            }

            if (date != null) {
               answerHeaders.put("date", date);
            }

            List authenticate = responseHeaders.values("WWW-Authenticate");
            if (!authenticate.isEmpty()) {
               authenticateValues = authenticate;
            }

            if (authenticateValues != null) {
               answerHeaders.put("www-authenticate", String.join(", ", authenticateValues));
            }

            // Takes the URL from the request that produced the response; redirects are off, so
            // this is the URL that was sent.
            answer = new AddonAnswer(response.code(), response.request().url().toString(), text, answerHeaders);
         } catch (Throwable e) {
            try {
               throw e;
            } finally {
               CloseableKt.closeFinally(response, e);
            }
         }

         // The success path closes the response only here; the catch handles failures alone.
         response.close();
         return answer;
      }

      // Reached only when HttpUrl.get rejected the string, for example an ftp address or plain
      // text.
      Assertions.fail("Not an http(s) address");
      return null;
   }
}
