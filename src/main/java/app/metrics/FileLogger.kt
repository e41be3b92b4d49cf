/*
 * Appends timestamped lines to metric_logs.txt in the app's files directory, writing on a
 * background IO coroutine so callers return at once. Before each write, a file over 300000 bytes
 * is renamed to metric_logs_old.txt, replacing any earlier old file, and a new empty log is
 * started. Errors are only reported to Logcat, never thrown to the caller.
 */
package app.metrics

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileLogger {
    /**
     * SupervisorJob keeps one failed write from cancelling the scope, so later log calls still
     * run.
     */
    private val logScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    fun log(context: Context?, text: String) {
        // With no context there is no files directory, so the line is silently dropped.
        if (context == null) return
        try {
            logScope.launch {
              try {
                var file: File
                file = File(context.filesDir, "metric_logs.txt")
                if (!file.exists()) file.createNewFile()
                // Keeps one old file once the log grows past the size limit.
                if (file.length() > 300000) {
                    Log.d(LogTag.tag, "Log file size limit exceeded.")
                    val old_file = File(context.filesDir, "metric_logs_old.txt")
                    if (old_file.exists()) {
                        Log.d(LogTag.tag, "Deleting old log files.")
                        // The old file is deleted first so that at most one previous log is kept.
                        old_file.delete()
                    }
                    file.renameTo(old_file)
                    // The File object is pointed at the main log name again because after renameTo
                    // it refers to the old file's contents.
                    file = File(context.filesDir, "metric_logs.txt")
                    file.createNewFile()
                }
                // Opened in append mode, so earlier lines stay.
                val fileWriter = FileWriter(file, true)
                val bw = BufferedWriter(fileWriter)
                // Stays null if formatting fails; Writer.append(null) then writes the text "null"
                // before the message.
                var currDate: String? = null
                try {
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
                    val date = Date()
                    val currTimestamp = sdf.format(date)
                    currDate = "$currTimestamp "
                } catch (e: Exception) {
                    Log.e(LogTag.tag, "Exception in getting current timestamp, " + e.message)
                }
                bw.append(currDate)
                bw.append(text)
                bw.newLine()
                // Closing flushes the buffered line to disk.
                bw.close()
              } catch (e: Exception) {
                // Failures inside the coroutine are caught here because launch does not pass them
                // back to log().
                Log.e(LogTag.tag, "Exception in File logging, " + e.message)
              }
            }
        } catch (e: Exception) {
            Log.e(LogTag.tag, "Exception in File logging, " + e.message)
        }
    }
}
