/*
 * Writes an object to an OutputWriter and reports its member descriptor.
 */
package serialization;

import descriptors2.MemberDescriptor;

import encoding.OutputWriter;

public interface Serializer {
    MemberDescriptor getDescriptor();

    void serialize(OutputWriter o, Object obj);
}
