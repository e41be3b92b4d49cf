/*
 * Abstract sink with five severity methods. LogcatLogger forwards each message to android.util.Log
 * only when its level threshold allows it. getInstance lazily creates one shared LogcatLogger at
 * level 3 under a lock. tagWithPrefix builds tags that start with "WM-".
 */
package tracing;

import android.util.Log;

public abstract class Logger {
    public Logger() {
    }

    public abstract void debug(String tag, String message);
    public abstract void info(String tag, String message);
    public abstract void warning(String tag, String message);
    public abstract void error(String tag, String message);
    public abstract void errorWithCause(String tag, String message, Throwable cause);

    public static final class LogcatLogger extends Logger {
        /**
         * Compared against Android's Log priorities (3 debug, 4 info, 5 warn, 6 error). A message
         * is written when level is at most its priority, so level 5 drops debug and info but keeps
         * warnings and errors.
         */
        public final int level;

        public LogcatLogger(int level) {
            super();
            this.level = level;
        }

        public void debug(String tag, String message) {
            if (this.level <= 3) {
                Log.d(tag, message);
            }

        }

        public void error(String tag, String message) {
            if (this.level <= 6) {
                Log.e(tag, message);
            }

        }

        public void errorWithCause(String tag, String message, Throwable cause) {
            if (this.level <= 6) {
                Log.e(tag, message, cause);
            }

        }

        public void info(String tag, String message) {
            if (this.level <= 4) {
                Log.i(tag, message);
            }

        }

        public void warning(String tag, String message) {
            if (this.level <= 5) {
                Log.w(tag, message);
            }

        }
    }

    public static String tagWithPrefix(String tag) {
        // A capacity of 23 fits the 3-character prefix plus at most 20 characters of the tag. For
        // example, a 25-character tag keeps only its first 20 characters.
        StringBuilder tmp = (new StringBuilder(23)).append("WM-");
        int length = tag.length();
        String part;
        if (length >= 20) {
            part = tag.substring(0, 20);
        } else {
            part = tag;
        }

        return tmp.append(part).toString();
    }

    public static final Object lock = new Object();
    public static volatile Logger instance;

    public static Logger getInstance() {
        synchronized(lock) {
            // Both the null check and the creation happen inside the lock, so concurrent first
            // calls create only one logger.
            if (Logger.instance == null) {
                Logger.instance = new LogcatLogger(3);
            }

            Logger logger = Logger.instance;
            return logger;
        }
    }
}
