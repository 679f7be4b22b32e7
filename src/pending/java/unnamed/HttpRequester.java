package unnamed;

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

/**
 * Holds two clients that never follow redirects or retry failed connections. The unrestricted one
 * resolves through SystemDns; the restricted one resolves through LambdaDns and uses no proxy.
 */
public final class HttpRequester {
   public final SystemDns defaultPolicy = SystemDns.INSTANCE;
   public final HttpClient restrictedClient;
   public final HttpClient unrestrictedClient;

   public HttpRequester() {
      LambdaDns dns = new LambdaDns(3, this);
      HttpClientBuilder builder = new HttpClientBuilder();
      // A redirect comes back as the response itself, so the address check below applies to the
      // only host contacted by this call.
      builder.followRedirects = false;
      builder.followSslRedirects = false;
      builder.retryOnConnectionFailure = false;
      // Route data is dropped whenever the resolver changes, so routes found under another
      // resolver are not reused.
      if (this.defaultPolicy != builder.dns) {
         builder.routeDatabase = null;
      }

      builder.dns = this.defaultPolicy;
      this.unrestrictedClient = new HttpClient(builder);
      // second client: same settings, custom dns and no proxy
      HttpClientBuilder restrictedBuilder = this.unrestrictedClient.newBuilder();
      if (dns != restrictedBuilder.dns) {
         restrictedBuilder.routeDatabase = null;
      }

      restrictedBuilder.dns = dns;
      Proxy proxy = Proxy.NO_PROXY;
      // Route data is likewise dropped when the proxy changes.
      if (!Strings.areEqual(proxy, restrictedBuilder.proxy)) {
         restrictedBuilder.routeDatabase = null;
      }

      restrictedBuilder.proxy = proxy;
      this.restrictedClient = new HttpClient(restrictedBuilder);
   }

   /**
    * Throws PrivateAddressException for a non-public IP literal unless private addresses are
    * allowed. Throws BodyTooLargeException when the body exceeds maxBodyBytes. A URL that does not
    * parse ends in Assertions.fail.
    */
   public final HttpResponseAnswer sendRequest(String urlString, String method, Map headers, String body, long timeoutMillis, long maxBodyBytes, boolean allowPrivateAddresses) throws BodyTooLargeException, PrivateAddressException {
      List authenticateValues = null;
      ParsedUrl url = null;

      try {
         UrlBuilder urlBuilder = new UrlBuilder(1);
         urlBuilder.parse(null, urlString);
         url = urlBuilder.build();
      } catch (IllegalArgumentException e) {
         // not parsable, handled below
      }

      if (url != null) {
         String host = url.host;
         if (!allowPrivateAddresses) {
            // Brackets are stripped so "[::1]" becomes "::1". Any ':' is then taken as an IPv6
            // literal.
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
                  resolved = new FailureResult(e);
               }

               address = (InetAddress) (resolved instanceof FailureResult ? null : resolved);
            }

            if (address != null && !ChannelFactory.isPublicAddress(address)) {
               throw new PrivateAddressException(host);
            }
         }

         AbstractMap filteredHeaders = new LinkedHashMap();
         for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
            // Accept-Encoding is dropped from caller headers in any letter case.
            if (!StringUtils.equalsIgnoreCase((String) entry.getKey(), "Accept-Encoding")) {
               filteredHeaders.put(entry.getKey(), entry.getValue());
            }
         }

         HeaderList requestHeaders = CloseHelper.headersOf(filteredHeaders);
         String contentType = requestHeaders.getLastValue("Content-Type");
         // This default only selects the body's media type. It is not added to the request
         // headers.
         if (contentType == null) {
            contentType = "text/plain;charset=UTF-8";
         }

         BytesRequestContent requestBody;
         if (body != null) {
            RequestBodies bodies = RequestContent.Companion;
            Pattern typePattern = ContentType.PATTERN;
            ContentType mediaType = null;

            try {
               mediaType = CommonUtils.parseMimeType(contentType);
            } catch (IllegalArgumentException e) {
               // unknown content type, sent without one
            }

            bodies.getClass();
            requestBody = RequestBodies.createFromString(body, mediaType);
         } else {
            // POST, PUT and PATCH without a body get an empty one. Other methods send no body.
            Set bodyMethods = ArrayUtils.setOf(new String[]{"POST", "PUT", "PATCH"});
            // Locale.ROOT keeps upper-casing independent of the device locale.
            String normalizedMethod = method.toUpperCase(Locale.ROOT);
            requestBody = bodyMethods.contains(normalizedMethod) ? RequestBodies.createFromBytes$default(RequestContent.Companion, new byte[0], null, 0, 7) : null;
         }

         RequestBuilder requestBuilder = new RequestBuilder(3);
         requestBuilder.url = url;
         requestBuilder.headers = requestHeaders.newBuilder();
         String upperMethod = method.toUpperCase(Locale.ROOT);
         requestBuilder.method(upperMethod, requestBody);
         CacheRequest request = requestBuilder.build();
         // A fresh client per call keeps this timeout from leaking into the shared clients.
         HttpClientBuilder clientBuilder = (allowPrivateAddresses ? this.unrestrictedClient : this.restrictedClient).newBuilder();
         TimeUnit unit = TimeUnit.MILLISECONDS;
         clientBuilder.callTimeoutMillis = SensitiveHeaders.checkDuration(timeoutMillis, unit);
         HttpClient client = new HttpClient(clientBuilder);
         HttpResponse response = new HttpCall(client, request, false).execute();
         HeaderList responseHeaders = response.headers;
         ResponseContent responseBody = response.body;
         HttpResponseAnswer answer;

         try {
            // An unknown length reads as -1 and never exceeds a non-negative limit, so such bodies
            // are checked while reading.
            if ((responseBody != null ? responseBody.contentLength() : -1L) > maxBodyBytes) {
               throw new BodyTooLargeException();
            }

            BufferedInput source;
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
                  throw new BodyTooLargeException();
               }

               ContentType responseType;
               Charset charset;
               // The charset comes from the response Content-Type, falling back to UTF-8.
               if (responseBody == null || (responseType = responseBody.contentType()) == null || (charset = responseType.charset(TextCharsets.UTF_8)) == null) {
                  charset = TextCharsets.UTF_8;
               }

               // request returned false, so the whole body, at most maxBodyBytes bytes, is already
               // buffered.
               text = source.buffer().readString(charset);
            }

            // Only four headers are copied, under lower-case keys. Repeated Set-Cookie or
            // WWW-Authenticate values are joined with ", ".
            LinkedHashMap answerHeaders = new LinkedHashMap();
            String responseContentType = responseHeaders.getLastValue("Content-Type");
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
               answerHeaders.put("set-cookie", IterableUtils.joinToString(cookies, ", ", null, null, null, 62));
            }

            String date = responseHeaders.getLastValue("Date");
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
               answerHeaders.put("www-authenticate", IterableUtils.joinToString(authenticateValues, ", ", null, null, null, 62));
            }

            // The URL reported is the one on the request that produced this response.
            answer = new HttpResponseAnswer(response.code, ((ParsedUrl) response.request.url).fullUrl, text, answerHeaders);
         } catch (Throwable e) {
            try {
               throw e;
            } finally {
               CloseHelper.closeFinally(response, e);
            }
         }

         response.close();
         return answer;
      }

      // Reached only when the address did not parse.
      Assertions.fail("Not an http(s) address");
      return null;
   }
}
