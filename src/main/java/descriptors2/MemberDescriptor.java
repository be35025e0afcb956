/*
 * Describes a member by name, kind and nullability, and by indexed child elements, parameters and
 * names. A nested holder gives static fallback answers for annotations and for the inline and
 * synthetic-default checks.
 */
package descriptors2;

import kotlin.collections.CollectionsKt;

import java.util.List;

public interface MemberDescriptor {
    MemberDescriptor getElement(int index);

    List getParameters(int index);

    String getName();

    int indexOfName(String name);

    List getAnnotations();

    String getNameAt(int index);

    int getSize();

    MemberKind getKind();

    boolean isParameterNullable(int index);

    boolean isNullable();

    boolean isInline();

    /**
     * Each fallback ignores its descriptor argument: annotations come back as an empty list and
     * both flags as false.
     */
    abstract class MemberDescriptorDefaults {
        public static List getAnnotations(MemberDescriptor memberDescriptor) {
            return CollectionsKt.emptyList();
        }

        public static boolean isSyntheticDefault(MemberDescriptor memberDescriptor) {
            return false;
        }

        public static boolean isInline(MemberDescriptor memberDescriptor) {
            return false;
        }
    }
}
