// What the updates launcher holds at one moment (TaskCoroutine kind 7): the id of the launched update, null before one launched.
package unnamed;

public final class Snapshot {
    private final String data;

    public Snapshot(String data) {
        this.data = data;
    }

    public String data() {
        return data;
    }
}
