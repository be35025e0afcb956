package descriptors;

import enums.EntryList;
import enums.EntryLists;

public enum Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE;

    /**
     * Built once from values() when the enum class is initialized.
     */
    private static final EntryList entries = EntryLists.create(values());
}
