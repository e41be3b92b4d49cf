/*
 * A checked exception, so code that reads from the service must catch it or declare it.
 */
package errors;

/** A value the Dolby service should give could not be read. */
public class DolbyException extends Exception {

    public DolbyException(String message) {
        super(message);
    }
}
