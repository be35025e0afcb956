/*
 * Reads one object from an InputReader and reports its member descriptor.
 */
package serialization;

import descriptors2.MemberDescriptor;

import encoding.InputReader;

public interface Deserializer {
    Object deserialize(InputReader reader);

    MemberDescriptor getDescriptor();
}
