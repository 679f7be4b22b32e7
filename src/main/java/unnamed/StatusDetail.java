// The detail of a status answer: the message to show when it is not a success.
package unnamed;

public final class StatusDetail {
    public final String message;

    public StatusDetail(String message) {
        this.message = message;
    }
}
