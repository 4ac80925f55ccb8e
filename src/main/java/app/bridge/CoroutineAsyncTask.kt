/*
 * Runs doInBackground on the IO dispatcher, between onPreExecute and onPostExecute on the main
 * dispatcher, and keeps the launched coroutine in job. execute must run before publishProgress or
 * cancel. Until then, isCompleted reports true and cancel only logs.
 */
package app.bridge

import com.solvavo.android.KonyApplication
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class CoroutineAsyncTask<in Params, Progress, Result> {

    /**
     * Replaced on each execute call, so cancel and isCompleted act on the latest run only.
     */
    private lateinit var job: Job
    private val tag = "CoroutineAsyncTask"

    abstract fun doInBackground(vararg params: Params): Result?

    open fun onProgressUpdate(vararg values: Progress) {}

    open fun onPostExecute(result: Result?) {}

    open fun onCancelled() {}

    open fun onPreExecute() {}


    fun isCompleted(): Boolean {
        return if (::job.isInitialized) {
            job.isCompleted
        } else {
            KonyApplication.getKonyLoggerInstance().log(2, tag, "lateinit property job has not been initialized")
            true
        }
    }

    fun publishProgress(vararg progress: Progress) {
        CoroutineScope(Dispatchers.Main).launch {
            // Drops progress that arrives after cancel. This line reads job without the
            // initialized check, so execute must already have run.
            if (!job.isCancelled) {
                onProgressUpdate(*progress)
            }
        }
    }

    fun cancel() {
        try {
            if (::job.isInitialized) {
                job.cancel()
                // Coroutine cancellation is cooperative, so doInBackground may still be running
                // when onCancelled is called here.
                onCancelled()
            } else {
                KonyApplication.getKonyLoggerInstance().log(2, tag, "lateinit property job has not been initialized")
            }
        }catch (e: CancellationException){
            KonyApplication.getKonyLoggerInstance().log(2, tag, e.message)
        }catch (e: IllegalStateException){
            KonyApplication.getKonyLoggerInstance().log(2, tag, e.message)
        }
    }

    fun execute(vararg params: Params) {
        job = CoroutineScope(Dispatchers.Main).launch {
            onPreExecute()
            val result = withContext(Dispatchers.IO) {
                doInBackground(*params)
            }
            // Not reached after cancellation, because withContext throws CancellationException
            // when it resumes.
            onPostExecute(result)
        }
    }
}
