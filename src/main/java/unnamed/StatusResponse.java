// A status answer: its code (0 is success) and the detail that carries its message.
package unnamed;

public final class StatusResponse {
    public final Integer code;
    public final StatusDetail detail;

    public StatusResponse(Integer code, StatusDetail detail) {
        this.code = code;
        this.detail = detail;
    }
}
