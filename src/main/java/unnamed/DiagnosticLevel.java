/*
 * Three severity levels a diagnostic can carry: warning, error or hidden.
 */
package unnamed;

public enum DiagnosticLevel {
    WARNING,
    ERROR,
    HIDDEN
}
