/*
 * Describes the outcome of an operation. The shared success and inProgress constants are reused,
 * while each failure gets a new FailureState that carries its cause. The toString labels are what
 * logs and observers show.
 */
package tracing;

public interface OperationState {
    State.SuccessState success = new State.SuccessState();
    State.InProgressState inProgress = new State.InProgressState();

    abstract class State {
        public static final class SuccessState extends State {
            public SuccessState() {
                super();
            }

            public String toString() {
                return "SUCCESS";
            }
        }

        public static final class InProgressState extends State {
            public InProgressState() {
                super();
            }

            public String toString() {
                return "IN_PROGRESS";
            }
        }

        public static final class FailureState extends State {
            public final Throwable cause;

            public FailureState(Throwable cause) {
                super();
                this.cause = cause;
            }

            public String toString() {
                // The cause must be non-null here; a cause with no message prints as "FAILURE
                // (null)".
                return "FAILURE (" + this.cause.getMessage() + ")";
            }
        }
    }
}
