package unnamed;

/** The receiver of a Kotlin member: the class instance or an extension receiver. */
public interface ReceiverParameter extends ParameterDecl {
}
