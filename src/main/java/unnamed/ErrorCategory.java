// The category of an expo-updates error that IssueLogger logs.
package unnamed;

public enum ErrorCategory {
    Unknown
}
