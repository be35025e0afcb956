/*
 * Four visibility levels, with a private entries list built from values() by the Kotlin enum
 * helper.
 */
package descriptors;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
