/*
 * Final SerialException for unknown fields, built from a message or an index.
 */
package serialization;

public final class UnknownFieldException extends SerialException {
    public UnknownFieldException(String message) {
        super(message);
    }

    /**
     * For example, index 7 gives the message "An unknown field for index 7".
     */
    public UnknownFieldException(int i) {
        this("An unknown field for index " + i);
    }
}
