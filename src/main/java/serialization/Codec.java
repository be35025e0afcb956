/*
 * Joins serializer and deserializer, with one shared getDescriptor.
 */
package serialization;

import descriptors2.MemberDescriptor;

public interface Codec extends Serializer, Deserializer {
    @Override
    MemberDescriptor getDescriptor();
}
