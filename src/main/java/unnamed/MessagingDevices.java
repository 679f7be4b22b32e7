package unnamed;

/** The devices of a messaging session: one still pairing, the active one, and the payload it signed. */
public final class MessagingDevices {
    public final PendingDevice pending;
    public final ActiveDevice active;
    public final SignedPayload payload;

    public MessagingDevices(PendingDevice pending, ActiveDevice active, SignedPayload payload) {
        this.pending = pending;
        this.active = active;
        this.payload = payload;
    }
}
