/*
 * Holds the negotiated permessage-deflate settings as an immutable value, with equality, hashing
 * and a readable string built from all six fields. Both window-bit fields are nullable Integers,
 * so null can stand apart from any number.
 */
package unnamed;

/**
 * Model for the `Sec-WebSocket-Extensions` header during the permessage-deflate negotiation.
 *
 * @property perMessageDeflate when true the `permessage-deflate` extension has been negotiated
 */
public final class WebSocketExtensions {
	public final boolean perMessageDeflate;
	/**
	 * null here is separate from every numeric value in equals and hashCode.
	 */
	public final Integer clientMaxWindowBits;
	public final boolean clientNoContextTakeover;
	public final Integer serverMaxWindowBits;
	public final boolean serverNoContextTakeover;
	/**
	 * Set independently of perMessageDeflate; no rule in this class ties the two together.
	 */
	public final boolean unknownValues;

	public WebSocketExtensions(
		boolean permessageDeflate,
		Integer clientMaxWindowBits,
		boolean clientNoContextTakeover,
		Integer serverMaxWindowBits,
		boolean serverNoContextTakeover,
		boolean unknownValues
	) {
		this.perMessageDeflate = permessageDeflate;
		this.clientMaxWindowBits = clientMaxWindowBits;
		this.clientNoContextTakeover = clientNoContextTakeover;
		this.serverMaxWindowBits = serverMaxWindowBits;
		this.serverNoContextTakeover = serverNoContextTakeover;
		this.unknownValues = unknownValues;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof WebSocketExtensions)) return false;
		WebSocketExtensions that = (WebSocketExtensions) other;
		// All six fields take part, which keeps equals consistent with hashCode.
		return this.perMessageDeflate == that.perMessageDeflate
			&& Assertions.areEqual(this.clientMaxWindowBits, that.clientMaxWindowBits)
			&& this.clientNoContextTakeover == that.clientNoContextTakeover
			&& Assertions.areEqual(this.serverMaxWindowBits, that.serverMaxWindowBits)
			&& this.serverNoContextTakeover == that.serverNoContextTakeover
			&& this.unknownValues == that.unknownValues;
	}

	@Override
	public final int hashCode() {
		// Booleans count as 1 or 0 and null Integers as 0, each folded with factor 31. For
		// example, only perMessageDeflate true with everything else null or false gives 31^5 =
		// 28629151.
		int result = (perMessageDeflate ? 1 : 0);
		result = 31 * result + (clientMaxWindowBits != null ? clientMaxWindowBits.hashCode() : 0);
		result = 31 * result + (clientNoContextTakeover ? 1 : 0);
		result = 31 * result + (serverMaxWindowBits != null ? serverMaxWindowBits.hashCode() : 0);
		result = 31 * result + (serverNoContextTakeover ? 1 : 0);
		result = 31 * result + (unknownValues ? 1 : 0);
		return result;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("WebSocketExtensions(");
		sb.append("perMessageDeflate=").append(perMessageDeflate);
		// A null Integer is appended as the text "null".
		sb.append(", clientMaxWindowBits=").append(clientMaxWindowBits);
		sb.append(", clientNoContextTakeover=").append(clientNoContextTakeover);
		sb.append(", serverMaxWindowBits=").append(serverMaxWindowBits);
		sb.append(", serverNoContextTakeover=").append(serverNoContextTakeover);
		sb.append(", unknownValues=").append(unknownValues);
		sb.append(")");
		return sb.toString();
	}
}
