package descriptors2;

/**
 * The kind of a described member, as returned by MemberDescriptor.getKind.
 */
public interface MemberKind {
}
