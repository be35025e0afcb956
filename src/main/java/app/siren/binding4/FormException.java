package app.siren.binding4;

/**
 * Checked exception for form errors. It carries a message, a cause, or both.
 */
public class FormException extends Exception {
    public FormException(String message) {
        super(message);
    }

    public FormException(Throwable cause) {
        super(cause);
    }

    /**
     * Construct a <code>FormException</code> with specified detail message and
     * nested exception.
     *
     * @param msg   the detail message
     * @param cause the nested exception
     */
    public FormException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
