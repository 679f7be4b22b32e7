/*
 * Holds the location, USN, search target and server values of one SSDP search response, with
 * value-based equals, hashCode and toString so equal responses collapse in sets and maps.
 */
package unnamed;

public final class SsdpResponse {
    public final String location;
    public final String server;
    public final String searchTarget;
    public final String usn;

    /**
     * The parameter order differs from the field order: usn comes second, before searchTarget and
     * server.
     */
    public SsdpResponse(String location, String usn, String searchTarget, String server) {
        this.location = location;
        this.usn = usn;
        this.searchTarget = searchTarget;
        this.server = server;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SsdpResponse) {
                SsdpResponse ssdpResponse = (SsdpResponse) obj;
                // location is dereferenced here and in hashCode, so a null location throws
                // NullPointerException in both.
                if (this.location.equals(ssdpResponse.location) && Assertions.areEqual(this.usn, ssdpResponse.usn) && Assertions.areEqual(this.searchTarget, ssdpResponse.searchTarget) && Assertions.areEqual(this.server, ssdpResponse.server)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // This is a 31-multiplier chain in which null fields contribute 0. With all three optional
        // fields null, the result is location.hashCode() * 29791.
        int locationHash = this.location.hashCode() * 31;
        String usn = this.usn;
        int usnHash = (locationHash + (usn != null ? usn.hashCode() : 0)) * 31;
        String searchTarget = this.searchTarget;
        int searchTargetHash = (usnHash + (searchTarget != null ? searchTarget.hashCode() : 0)) * 31;
        String server = this.server;
        return searchTargetHash + (server != null ? server.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Produces, for example, Response(location=..., usn=..., st=..., server=...); the
        // searchTarget field is printed under the label st.
        StringBuilder builder = HashUtil.startBuilder("Response(location=", this.location, ", usn=", this.usn, ", st=");
        builder.append(this.searchTarget);
        builder.append(", server=");
        builder.append(this.server);
        builder.append(")");
        return builder.toString();
    }
}
