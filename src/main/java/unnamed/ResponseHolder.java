// A request's answer as its caller keeps it: the response, whose data DispatchFunction's kind 0 takes out.
package unnamed;

public final class ResponseHolder {
    public final Response response;

    public ResponseHolder(Response response) {
        this.response = response;
    }

    /** The answer itself: the data it carries. */
    public static final class Response {
        public final Object data;

        public Response(Object data) {
            this.data = data;
        }
    }
}
