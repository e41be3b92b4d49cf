/*
 * Abstract factory that turns a list of inputs into an androidx.work.c_2 result.
 */
package tracing;

import java.util.ArrayList;

public abstract class WorkResultFactory {
    public abstract androidx.work.c_2 createWork(ArrayList inputs);
}
