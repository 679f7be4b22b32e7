/*
 * Builds one of two message types, chosen by kind: kind 0 works on FirstMessage and any other
 * value works on SecondMessage. Both use the same three fields: intValue, fieldValue, and a
 * presence bitField in which bit 1 marks intValue and bit 2 marks fieldValue. Merging copies only
 * the fields whose bits are set and appends unknown fields. Building copies the fields and bits
 * into a new message, and build also rejects a message that reports itself uninitialized.
 */
package unnamed;

public final class DualMessageBuilder extends AbstractMessageBuilder implements MessageBuilder {

	public Object fieldValue;
	/**
	 * Only bits 1 and 2 are read or copied; buildFirst and buildSecond drop any other bit.
	 */
	public int bitField;
	public int intValue;
	public final int kind;

	@Override
	public final Message build() {
		switch (kind) {
			default: {
				SecondMessage buildSecond = buildSecond();

				if (!buildSecond.isInitialized()) {
					throw new UninitializedException();
				}

				return buildSecond;
			}
			case 0: {
				FirstMessage buildFirst = buildFirst();

				if (!buildFirst.isInitialized()) {
					throw new UninitializedException();
				}

				return buildFirst;
			}
		}
	}

	@Override
	public final AbstractMessageBuilder mergeFrom(CodedInput input, ExtensionLookup extensionRegistryLite) throws ParseException {
		switch (kind) {
			default: {
				SecondMessage secondMessage = null;
				SecondMessage nodeMessage;

				try {
					SecondMessage.descriptor.getClass();
					nodeMessage = new SecondMessage(input);
				} catch (ParseException e) {
					// On a parse failure the partly read message is merged in the finally block
					// before the exception propagates, so fields read up to the error are kept in
					// this builder.
					secondMessage = (SecondMessage) e.unfinishedMessage;
					throw e;
				}
				finally {
					if (secondMessage != null) {
						mergeSecond(secondMessage);
					}
				}

				this.mergeSecond(nodeMessage);
				return this;
			}
			case 0: {
				FirstMessage firstMessage = null;
				FirstMessage nodeMessage;

				try {
					FirstMessage.descriptor.getClass();
					nodeMessage = new FirstMessage(input, extensionRegistryLite);
				} catch (ParseException e) {
					firstMessage = (FirstMessage) e.unfinishedMessage;
					throw e;
				}
				finally {
					if (firstMessage != null) {
						mergeFirst(firstMessage);
					}
				}

				mergeFirst(nodeMessage);
				return this;
			}
		}
	}

	@Override
	public final Object clone() {
		switch (kind) {
			default: {
				// The copy starts from the default SecondMessage value in fieldValue and then
				// takes this builder's state by merging a freshly built message.
				DualMessageBuilder MB = new DualMessageBuilder(1);

				MB.fieldValue = Defaults.SECOND_DEFAULT;

				MB.mergeSecond(buildSecond());

				return MB;
			}
			case 0: {
				DualMessageBuilder firstBuilder = new DualMessageBuilder(0);

				firstBuilder.fieldValue = FirstValue.DEFAULT_INSTANCE;
				firstBuilder.mergeFirst(buildFirst());

				return firstBuilder;
			}
		}
	}

	@Override
	public final AbstractMessageBuilder mergeFrom(MessageType message) {
		switch (kind) {
			default: {
				mergeSecond((SecondMessage) message);
				return this;
			}
			case 0: {
				mergeFirst((FirstMessage) message);
				return this;
			}
		}
	}

	public void mergeSecond(SecondMessage parsed) {
		// Merging the default instance changes nothing, not even unknown fields.
		if (parsed != SecondMessage.DEFAULT_INSTANCE) {
			int b = parsed.bitField;

			if ((b & 1) == 1) {
				intValue = parsed.intValue;
				bitField |= 1;
			}

			if ((b & 2) == 2) {
				SecondValue value = parsed.value;
				value.getClass();
				bitField |= 2;
				// Unlike mergeFirst, a set value replaces the current fieldValue outright instead
				// of being merged into it.
				fieldValue = value;
			}

			unknownFields = unknownFields.concat(parsed.unknownFields);
		}
	}

	public DualMessageBuilder(int n) {
		super();
		kind = n;
	}

	public SecondMessage buildSecond() {
		SecondMessage parsed = new SecondMessage(this);
		int from = bitField;
		int to = 0;
		if ((from & 1) == 1) {
			to = 0 | 1;
		}
		// intValue is copied whether or not bit 1 is set; only the copied presence bit depends on
		// it. Example: bitField 2 gives a message with bitField 2 that still carries the builder's
		// intValue.
		parsed.intValue = intValue;
		if ((from & 2) == 2) {
			to |= 2;
		}

		parsed.value = (SecondValue) fieldValue;
		parsed.bitField = to;
		return parsed;
	}

	public FirstMessage buildFirst() {
		FirstMessage parsed = new FirstMessage(this);
		int from = bitField;
		int to = 0;
		if ((from & 1) == 1) {
			to = 0 | 1;
		}
		parsed.intValue = intValue;

		if ((from & 2) == 2) {
			to |= 2;
		}

		parsed.value = (FirstValue) fieldValue;
		parsed.bitField = to;
		return parsed;
	}

	public void mergeFirst(FirstMessage parsed) {
		if (parsed != FirstMessage.DEFAULT_INSTANCE) {
			int b = parsed.bitField;

			if ((b & 1) == 1) {
				intValue = parsed.intValue;
				bitField |= 1;
			}

			if ((b & 2) == 2) {
				FirstValue value = parsed.value;

				// When both this builder and the incoming message hold a value and the current one
				// is not the default, the two are merged field by field. Otherwise the incoming
				// value simply replaces it.
				if ((bitField & 2) == 2) {
					FirstValue fv = (FirstValue) fieldValue;

					if (fv != FirstValue.DEFAULT_INSTANCE) {
						FirstValueBuilder firstInputBuilder = FirstValue.toBuilder(fv);
						firstInputBuilder.mergeFrom(value);
						value = firstInputBuilder.build();
					}
				}

				fieldValue = value;
				bitField |= 2;
			}

			unknownFields = unknownFields.concat(parsed.unknownFields);
			return;
		}
	}
}
