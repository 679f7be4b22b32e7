package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** Rules of the Kotlin reflection pieces: wildcard types, value printing, flag slices, substitutions. */
public class KreflectTest {

    @SuppressWarnings("unused")
    private List<? extends Number> extendsNumber;
    @SuppressWarnings("unused")
    private List<? super Integer> superInteger;
    @SuppressWarnings("unused")
    private List<?> unbounded;

    private Type wildcardOf(String field) throws Exception {
        return ((ParameterizedType) getClass().getDeclaredField(field).getGenericType()).getActualTypeArguments()[0];
    }

    @Test
    public void wildcardsMatchTheJdksAndPrintTheirBounds() throws Exception {
        WildcardTypeImpl upper = new WildcardTypeImpl(Number.class, null);
        assertEquals("? extends java.lang.Number", upper.getTypeName());
        assertTrue(upper.equals(wildcardOf("extendsNumber")));
        assertEquals(wildcardOf("extendsNumber").hashCode(), upper.hashCode());

        // A lower bound wins over the upper one, which defaults to Object.
        WildcardTypeImpl lower = new WildcardTypeImpl(null, Integer.class);
        assertEquals("? super java.lang.Integer", lower.getTypeName());
        assertTrue(lower.equals(wildcardOf("superInteger")));

        // An Object upper bound prints as the unbounded wildcard and equals it.
        assertEquals("?", new WildcardTypeImpl(Object.class, null).getTypeName());
        assertTrue(WildcardTypeImpl.UNBOUNDED.equals(wildcardOf("unbounded")));
        assertEquals("? extends java.lang.String[][]", new WildcardTypeImpl(String[][].class, null).toString());
    }

    @Test
    public void valuesPrintTheirClassAndValue() {
        assertEquals("LongValue(5)", new LongValue(5L).toString());
        assertEquals("QuotedValue(\"abc\")", new QuotedValue("abc").toString());

        NullabilityQualifierWithMigrationStatus status = new NullabilityQualifierWithMigrationStatus(Qualifier.NOT_NULL, true);
        // Mask bit 1 keeps the qualifier, bit 2 the warning flag.
        assertEquals(new NullabilityQualifierWithMigrationStatus(Qualifier.NOT_NULL, false),
                NullabilityQualifierWithMigrationStatus.copy$default(status, Qualifier.NULLABLE, false, 1));
        assertEquals(new NullabilityQualifierWithMigrationStatus(Qualifier.NULLABLE, true),
                NullabilityQualifierWithMigrationStatus.copy$default(status, Qualifier.NULLABLE, false, 2));
    }

    @Test
    public void theFlagAfterASliceStartsWhereTheSliceEnds() {
        SliceSpec slice = new SliceSpec(3, 4) {
            @Override
            public short[] readShorts(byte[] data, int size) {
                return new short[size];
            }

            @Override
            public Object readValue(int dataSize) {
                return dataSize;
            }
        };
        BitFlag after = SliceSpec.toSlice(slice);
        assertTrue(after.get(1 << 7));
        assertFalse(after.get(0x7f));
        assertTrue(SliceSpec.emptySlice().get(1));
    }

    @Test
    public void substitutionsByListOrMap() {
        TypeParameterDecl parameter = new Parameter(0);
        TypeConstructorKey key = () -> parameter;
        TypeConstructorKey other = () -> parameter;

        ArrayList<TypeConstructorKey> starred = new ArrayList<>(Collections.singletonList(key));
        MapBackedLookup byList = new MapBackedLookup(0, starred);
        assertSame(parameter, ((StarProjection) byList.get(key)).typeParameter);
        assertNull(byList.get(other));
        assertTrue(byList.allowsApproximation());
        assertFalse(byList.isEmpty());

        TypeProjection projection = new TypeProjection() { public TypeRef getType() { return null; } };
        MapBackedLookup byMap = new MapBackedLookup(1, Collections.singletonMap(key, projection));
        assertSame(projection, byMap.get(key));
        assertNull(byMap.get(other));
        assertFalse(byMap.allowsApproximation());
        assertTrue(new MapBackedLookup(1, Collections.emptyMap()).isEmpty());

        // Entries keyed by the same class are equal whatever they hold.
        ClassDescriptor descriptor = new ClassDescriptor();
        assertEquals(new KeyedEntry(descriptor, new EntryValue()), new KeyedEntry(descriptor, null));
        assertFalse(new KeyedEntry(descriptor, null).equals(new KeyedEntry(new ClassDescriptor(), null)));
    }

    private static final class Parameter implements TypeParameterDecl {
        final int index;
        final TypeConstructorKey constructor = () -> this;

        Parameter(int index) {
            this.index = index;
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public TypeConstructorKey getTypeConstructor() {
            return constructor;
        }

        @Override
        public Declaration getContainingDeclaration() {
            return null;
        }

        @Override
        public List getUpperBounds() {
            return Collections.emptyList();
        }
    }

    private static final class TestType extends BaseType {
        final TypeConstructorKey constructor;

        TestType(TypeConstructorKey constructor) {
            this.constructor = constructor;
        }

        @Override public TypeConstructorKey getConstructor() { return constructor; }
        @Override public List getArguments() { return Collections.emptyList(); }
        @Override public MemberScope getMemberScope() { return null; }
        @Override public boolean isMarkedNullable() { return false; }
        @Override public TypeRef refine(TypeRefinementContext refinement) { return this; }
        @Override public TypeAttributes getAttributes() { return null; }
        @Override public BaseType replaceAttributes(TypeAttributes attributes) { return this; }
        @Override public BaseType makeNullableAsSpecified(boolean markedNullable) { return this; }
    }

    private static TypeRef typeOf(TypeConstructorKey constructor) {
        return new TestType(constructor);
    }

    @Test
    public void lazyTypesComputeOnceAndUnwrapToTheRealType() {
        StorageManager storage = new StorageManager() { };
        TestType real = new TestType(() -> null);
        int[] computed = {0};
        LazyDelegatingType inner = new LazyDelegatingType(storage, () -> { computed[0]++; return real; });
        LazyDelegatingType outer = new LazyDelegatingType(storage, () -> inner);
        TypeRef refined = outer.refine(type -> type);
        assertEquals("<Not computed yet>", outer.toString());
        assertEquals(0, computed[0]);

        assertSame(real, outer.unwrap());
        assertSame(real, refined.unwrap());
        assertSame(real.constructor, inner.getConstructor());
        assertEquals(1, computed[0]);
        assertEquals(real.toString(), outer.toString());
    }

    @Test
    public void substitutionByIndexNeedsTheSameParameterInRange() {
        Parameter first = new Parameter(0);
        Parameter second = new Parameter(1);
        TypeProjection firstArgument = new TypeProjection() { public TypeRef getType() { return null; } };
        TypeProjection secondArgument = new TypeProjection() { public TypeRef getType() { return null; } };
        IndexedTypeSubstitution substitution = new IndexedTypeSubstitution(
                new TypeParameterDecl[] {first, second}, new TypeProjection[] {firstArgument, secondArgument}, true);
        assertSame(secondArgument, substitution.getSubstitution(typeOf(second.constructor)));
        assertSame(firstArgument, substitution.getSubstitution(typeOf(first.constructor)));
        // Another parameter at a known index, one past the end, and a class are not replaced.
        assertNull(substitution.getSubstitution(typeOf(new Parameter(1).constructor)));
        assertNull(substitution.getSubstitution(typeOf(new Parameter(2).constructor)));
        assertNull(substitution.getSubstitution(typeOf(() -> new Declaration() { public Declaration getContainingDeclaration() { return null; } })));
        assertFalse(substitution.isEmpty());
        assertTrue(new IndexedTypeSubstitution(new TypeParameterDecl[0], new TypeProjection[0], false).isEmpty());
    }

    @Test
    public void classTypesComeFromTheMemberOrTheStaticScope() {
        MemberScope members = new MemberScope() { };
        MemberScope statics = new MemberScope() { };
        ClassDescriptor descriptor = new ClassDescriptor();
        MemberScope[] used = new MemberScope[1];
        ClassTypeFactory factory = new ClassTypeFactory() {
            @Override
            public BaseType createType(ClassDescriptor type, MemberScope scope) {
                assertSame(descriptor, type);
                used[0] = scope;
                return null;
            }

            @Override
            public ScopeFactory getScopeFactory() {
                return new ScopeFactory() {
                    @Override
                    public MemberScope memberScope(ClassDescriptor type, ScopeKind kind) {
                        return members;
                    }

                    @Override
                    public MemberScope staticScope(ClassDescriptor type, ScopeKind kind) {
                        return statics;
                    }
                };
            }
        };
        new ScopedInvoker(factory, 0).invoke(descriptor);
        assertSame(members, used[0]);
        new ScopedInvoker(factory, 1).invoke(descriptor);
        assertSame(statics, used[0]);
        try {
            new ScopedInvoker(factory, 1).invoke(null);
            fail("a null class");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void metadataTypesCompareByTheirParts() {
        ClassifierType first = new ClassifierType(0);
        ClassifierType second = new ClassifierType(0);
        try {
            first.hashCode();
            fail("the classifier is not set yet");
        } catch (kotlin.UninitializedPropertyAccessException expected) {
        }
        first.classifier = new TypeParameter(1);
        second.classifier = new TypeParameter(1);
        assertEquals(first, second);

        // The outer type is compared but not hashed.
        second.parentType = new ClassifierType(1);
        assertNotEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
        second.parentType = null;
        second.classifier = new TypeParameter(2);
        assertNotEquals(first, second);
    }
}
