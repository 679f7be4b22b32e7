/*
 * Abstract base for agreement parameter specs, usable wherever an AlgorithmParameterSpec is
 * expected.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;

public abstract class AgreementParamSpec implements AlgorithmParameterSpec {
}
