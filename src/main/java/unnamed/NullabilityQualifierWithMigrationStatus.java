/*
 * Value pairing a nullability qualifier with a flag that marks it as for warnings only, with the
 * one-argument constructor setting the flag to false. Equality, hashing and toString cover both
 * fields. copy$default rebuilds an instance, taking each field either from an existing status or
 * from the given argument.
 */
package unnamed;

public final class NullabilityQualifierWithMigrationStatus {
    public final Qualifier qualifier;
    public final boolean isForWarningOnly;

    public NullabilityQualifierWithMigrationStatus(Qualifier qualifier) {
        this.qualifier = qualifier;
        this.isForWarningOnly = false;
    }

    public NullabilityQualifierWithMigrationStatus(Qualifier qualifier, boolean isForWarningOnly) {
        this.qualifier = qualifier;
        this.isForWarningOnly = isForWarningOnly;
    }

    /** Set bits in mask take the value from status instead of the given argument. */
    public static NullabilityQualifierWithMigrationStatus copy$default(NullabilityQualifierWithMigrationStatus status, Qualifier qualifier, boolean isForWarningOnly, int mask) {
        // For example, mask 1 keeps the status's qualifier with the given flag, mask 2 keeps the
        // status's flag with the given qualifier, mask 3 copies both, and mask 0 uses both
        // arguments.
        if ((mask & 1) != 0) {
            qualifier = status.qualifier;
        }
        boolean warningOnly = (mask & 2) != 0 ? status.isForWarningOnly : isForWarningOnly;
        return new NullabilityQualifierWithMigrationStatus(qualifier, warningOnly);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NullabilityQualifierWithMigrationStatus)) {
            return false;
        }
        NullabilityQualifierWithMigrationStatus otherStatus = (NullabilityQualifierWithMigrationStatus) other;
        // Qualifiers are compared by reference, so two distinct qualifier objects make the
        // statuses unequal even if the objects would compare equal.
        if (this.qualifier != otherStatus.qualifier) {
            return false;
        }
        return this.isForWarningOnly == otherStatus.isForWarningOnly;
    }

    @Override
    public final int hashCode() {
        // Equal statuses share the same qualifier object and flag, so they always produce the same
        // hash.
        return Boolean.hashCode(this.isForWarningOnly) + (this.qualifier.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "NullabilityQualifierWithMigrationStatus(qualifier=" + this.qualifier + ", isForWarningOnly=" + this.isForWarningOnly + ')';
    }
}
