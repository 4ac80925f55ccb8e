package app.bridge

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface

import androidx.core.app.NotificationCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.solvavo.android.KonyApplication
import com.solvavo.android.KonyMain
import com.solvavo.api.util.CommonUtil
import com.solvavo.ffi.ActivityResultListener
import com.solvavo.vm.Function
import com.solvavo.vm.LuaTable

/**
 * GooglePlayServiceManager is handler class to handle actions between JS and
 * Google Play Service Libraries (GMS)
 */
class GooglePlayServiceManager {
	
	companion object {
		const val LOG_TAG = "KonyGPlayServiceManager"
		const val NOT_LINKED_MESSAGE = "GMS base client library is not linked with application"
		
		const val STATUS_RESOLUTION_RESULT = 2001
		const val STATUS_DIALOG_CANCELLED = 2002
		const val STATUS_INVALID_ERROR_CODE = 2003
		const val STATUS_AVAILABLE_SUCCESS = 2004
		const val STATUS_AVAILABILITY_FAILED = 2005
		const val STATUS_DIALOG_RESULT = 2006
		const val STATUS_NULL_PENDING_INTENT = 2007
		const val STATUS_NOT_IN_FOREGROUND = 2000        
	}
	
	/** Callback which receives the results of the GMS calls **/
	lateinit var resultCallback:Function
	
	/** Instance variable to be used to access GMS Functions **/
	lateinit var googleApiAvailability: GoogleApiAvailability
	
	/** Flag telling whether the GMS base client library is linked **/
	private var gmsLinked = false
	
	/**
	* Initializes the GoogleApiAvailability object, marks GMS as not linked
	* when the library is missing.
	*/
	init {
		try {
			googleApiAvailability = GoogleApiAvailability.getInstance()
			gmsLinked = true
		 } catch (e: NoClassDefFoundError){
			gmsLinked = false
		}
	}
	
	/**
	* Checks whether the app is in background, in that case reports it to the JS callback.
	* @return {Boolean} true if app is in background
	*/
	private fun isInBackground(): Boolean {
	   // A null activity context is treated as "in background" and reported with status 2000
	   // before the caller returns.
	   if (KonyMain.getActContext() == null) {
		   val result_dict = LuaTable()
		   result_dict.map["statusCode"] = STATUS_NOT_IN_FOREGROUND
		   CommonUtil.Ѭ046CѬ046CѬѬѬѬ(result_dict,resultCallback )
			return true
		} else {
			return false
		}
	}
	
	/**
	* Displays error resolution dialog and handles the user interaction,
	*  returns response back to the JS callback.
	* @param {Integer} status
	* @param {Integer} requestCode
	* @param {Function} callback
	* @return {void} function
	*/
	fun showResolutionDialog(status: Int, requestCode: Int, callback:Function) {
		if (gmsLinked) {
			// This must be set before isInBackground(), which reports through resultCallback. It
			// replaces the callback of any earlier call whose result is still pending, so that
			// result goes to this callback.
			resultCallback = callback
			KonyApplication.getKonyLoggerInstance().log(0,LOG_TAG, "kony.gms.showResolutionDialog() api called with statusCode $status")
			if (isInBackground()) {
				KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG, "kony.gms.showResolutionDialog api call not allowed in the background")
				return
			}
			// Cancelling reports 2002 and unregisters the result listener for this requestCode, so
			// a cancelled dialog produces no second report.
			val errorDialog = googleApiAvailability.getErrorDialog(KonyMain.getActContext(), status, requestCode, DialogInterface.OnCancelListener {
				val result_dict = LuaTable()
				result_dict.map["requestCode"] = requestCode
				result_dict.map["statusCode"] = STATUS_DIALOG_CANCELLED
				CommonUtil.Ѭ046CѬ046CѬѬѬѬ(result_dict,resultCallback )
				(KonyMain.getActContext() as KonyMain).registerActivityResultListener(requestCode, null)
			})
			// getErrorDialog gives null for a status it cannot turn into a resolution dialog. That
			// case is reported as 2003.
			if (errorDialog != null) {
				// reports the activity result of the resolution back to the JS callback
				val resultHandler =  ActivityResultListener{ mRequestCode, mResultCode, intent ->
					val result_dict = LuaTable()
					result_dict.map["requestCode"] = mRequestCode
					result_dict.map["statusCode"] = STATUS_RESOLUTION_RESULT
					result_dict.map["resultCode"] = mResultCode
					CommonUtil.Ѭ046CѬ046CѬѬѬѬ(result_dict,resultCallback )
					(KonyMain.getActContext() as KonyMain).registerActivityResultListener(mRequestCode, null)
				}
				(KonyMain.getActContext() as KonyMain).registerActivityResultListener(requestCode, resultHandler)
				// The result listener is registered before the dialog shows, so the resolution's
				// activity result always finds a handler.
				errorDialog.show()
			} else {
				val result_err_dict = LuaTable()
				result_err_dict.map["requestCode"] = requestCode
				result_err_dict.map["statusCode"] = STATUS_INVALID_ERROR_CODE
				result_err_dict.map["statusMessage"] = "Invalid status code"
				CommonUtil.Ѭ046CѬ046CѬѬѬѬ(result_err_dict,resultCallback )
				KonyApplication.getKonyLoggerInstance().log(0,LOG_TAG, "kony.gms.showResolutionDialog() api failed with invalid status code $status")
			}
		} else {
			val result_err_dict = LuaTable()
			result_err_dict.map["requestCode"] = requestCode
			// status code reported when the GMS library is not linked
			result_err_dict.map["statusCode"] = 1007
			CommonUtil.Ѭ046CѬ046CѬѬѬѬ(result_err_dict,callback)
			KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG, NOT_LINKED_MESSAGE)
		}
	}
	
	/**
	* Returns whether the GMS library is linked.
	* @return {TRUE} if GMS linked.
	* @return {FALSE} if GMS not linked.
	*/
	val isGmsLinkedCheck:Boolean
		get() = gmsLinked
	
	/**
	 * Only pass true once googleApiAvailability has been initialised, because every method
	 * dereferences it whenever this flag is true.
	 */
	fun setGmsLinked(gmsLinkedFlag: Boolean) {
		gmsLinked = gmsLinkedFlag
	}
	
	fun isGmsLinked():Boolean {
		return gmsLinked
	}
	
	/**
	* Asks GMS to make Google Play services available and returns the
	* result back to the JS callback.
	* @param {Function} callback
	* @return {void} function
	*/
	fun makeGooglePlayServicesAvailable(callback: Function) {
		if (gmsLinked) {
			// This overwrites the shared callback. A task still running from an earlier call will
			// report its success or failure here.
			resultCallback = callback
			if (isInBackground()) {
				KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG, "kony.gms.makeGooglePlayServicesAvailable api call not allowed in the background")
				return
			}
			val task: Task<Void> = googleApiAvailability.makeGooglePlayServicesAvailable(KonyMain.getActContext())
			// The task carries Void, so the success value is always null and is ignored.
			val successCallbackHandler = {o:Void? ->
				val result_dict = LuaTable()
				result_dict.map["statusCode"] = STATUS_AVAILABLE_SUCCESS
				CommonUtil.Ѭ046CѬ046CѬѬѬѬ(result_dict,resultCallback )
				KonyApplication.getKonyLoggerInstance().log(0,LOG_TAG, "kony.gms.makeGooglePlayServicesAvailable api call successful")
			}
			// Task listeners also fire if the task has already completed, so adding them after the
			// call loses no result.
			task.addOnSuccessListener(successCallbackHandler)
			task.addOnFailureListener {
				val result_dict = LuaTable()
				result_dict.map["statusCode"] = STATUS_AVAILABILITY_FAILED
				// The exception message may be null, in which case statusMessage holds null.
				result_dict.map["statusMessage"] = it.message
				CommonUtil.Ѭ046CѬ046CѬѬѬѬ(result_dict,resultCallback )
				KonyApplication.getKonyLoggerInstance().log(0,LOG_TAG, "kony.gms.makeGooglePlayServicesAvailable api call failure")
			}
		} else {
			val result_dict = LuaTable()
			result_dict.map["statusCode"] = 1007
			CommonUtil.Ѭ046CѬ046CѬѬѬѬ(result_dict,callback)
			KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG, NOT_LINKED_MESSAGE)
		}
	}
	
	/**
	* Handles isGooglePlayServicesAvailable functions and returns status codes
	* based on the available GMS api result
	* @param {Any} minApkVersion, used only when it is a Double
	* @return {Integer} GMS status code, 1007 if GMS is not linked
	*/
	fun isGooglePlayServicesAvailable2(minApkVersion:Any?):Int {
		if (gmsLinked) {
			// JS numbers arrive as Double, and toInt() truncates. For example, 12451000.9 becomes
			// 12451000. Any non-Double value falls back to the check without a minimum version.
			if (minApkVersion is Double) {
				return googleApiAvailability.isGooglePlayServicesAvailable(KonyMain.getAppContext(), minApkVersion.toInt())
			} else {
				return googleApiAvailability.isGooglePlayServicesAvailable(KonyMain.getAppContext())
			}
		} else{
			KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG, NOT_LINKED_MESSAGE)
			// This is the same not-linked code that the callback APIs report.
			return 1007
		}
	}
	
	/**
	* Shows a custom notification which resolves the given GMS error
	* Returns boolean value true, on success false on failure
	* @param {Integer} status
	* @param {String} channedId
	* @param {Integer} notificationId
	* @param {Integer} priority
	* @param {String} title
	* @param {String} text
	* @return {Boolean} function
	*/
	fun showCustomErrorNotification(status: Int, channedId:String, notificationId:Int, priority:Int, title:String, text:String):Boolean {
		if (gmsLinked) {
			val context: Context = KonyMain.getAppContext()
			KonyApplication.getKonyLoggerInstance().log(0,LOG_TAG, "kony.gms.showCustomErrorNotification() api called with statusCode $status")
			try {
				// The ConnectionResult is built with the status only. The pending intent comes
				// from the library's default resolution for that code.
				val resultPendingIntent = googleApiAvailability.getErrorResolutionPendingIntent(context, ConnectionResult(status))
				if (resultPendingIntent != null) {
					val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
					// Here "priority" is passed as the channel importance. If a channel with this
					// ID already exists, recreating it does not change its importance.
					val notificationChannel = NotificationChannel(channedId, "PlayServicesError", priority)
					notificationManager.createNotificationChannel(notificationChannel)
					val notificationBuilder = NotificationCompat.Builder(context, channedId)
					notificationBuilder.setContentTitle(title)
					// getIdentifier returns 0 when no drawable matches the app icon name.
					notificationBuilder.setSmallIcon(context.getResources().getIdentifier(
						KonyMain.getAppIconName(), "drawable",
						context.getPackageName()))
					notificationBuilder.setContentText(text)
					notificationBuilder.setContentIntent(resultPendingIntent);
					notificationManager.notify(notificationId, notificationBuilder.build())
					return true
				} else {
					KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG, "kony.gms.showCustomErrorNotification api call failed due to null PendingIntent")
					return false
				}
			} catch (e:Exception) {
				// Any exception while building or posting the notification becomes a false return
				// instead of propagating.
				KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG, "kony.gms.showCustomErrorNotification api call failed with an exception ${e.message}")
				return false
			}
		} else {
			KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG, NOT_LINKED_MESSAGE)
		}
		// This line is reached only when GMS is not linked.
		return false
	}
	
	/**
	* Raises the error resolution intent when the app is not in background
	* and returns the data back to the JS callback.
	* @param {Integer} status
	* @param {Integer} requestCode
	* @param {Function} callback
	* @return {void} function
	*/
	fun raiseErrorResolutionIntent(status: Int, requestCode: Int, callback:Function) {
		if (gmsLinked) {
			resultCallback = callback
			KonyApplication.getKonyLoggerInstance().log(0,LOG_TAG, "kony.gms.raiseGooglePlayErrorResolutionIntent() api called with statusCode $status")
			if (isInBackground()) {
				KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG, "kony.gms.raiseGooglePlayErrorResolutionIntent api call not allowed in the background")
				return
			}
			try {
				val resultPendingIntent = googleApiAvailability.getErrorResolutionPendingIntent(KonyMain.getActContext(), status, requestCode)
				if (resultPendingIntent != null) {
					// The activity is launched first, and its listener is registered immediately
					// after. 2006 marks this path's result, while 2001 marks the dialog path.
					KonyMain.getActContext().startIntentSenderForResult(resultPendingIntent.intentSender , requestCode, null, 0, 0, 0);
					// reports the activity result of the resolution back to the JS callback
					val resultHandler = ActivityResultListener { mRequestCode, mResultCode, intent ->
						val result_dict = LuaTable()
						result_dict.map["requestCode"] = mRequestCode
						result_dict.map["statusCode"] = STATUS_DIALOG_RESULT
						result_dict.map["resultCode"] = mResultCode
						CommonUtil.Ѭ046CѬ046CѬѬѬѬ(result_dict,resultCallback )
						(KonyMain.getActContext() as KonyMain).registerActivityResultListener(mRequestCode, null)
					}
					(KonyMain.getActContext() as KonyMain).registerActivityResultListener(requestCode, resultHandler)
				} else {
					val result_err_dict = LuaTable()
					result_err_dict.map["requestCode"] = requestCode
					result_err_dict.map["statusCode"] = STATUS_NULL_PENDING_INTENT
					result_err_dict.map["statusMessage"] = "PendingIntent is null"
					CommonUtil.Ѭ046CѬ046CѬѬѬѬ(result_err_dict,resultCallback )
					KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG, "kony.gms.raiseGooglePlayErrorResolutionIntent() api call failed due to null PendingIntent")
				}
			} catch (e:Exception) {
				val result_err_dict = LuaTable()
				result_err_dict.map["requestCode"] = requestCode
				result_err_dict.map["statusCode"] = STATUS_NULL_PENDING_INTENT
				result_err_dict.map["statusMessage"] = e.message
				CommonUtil.Ѭ046CѬ046CѬѬѬѬ(result_err_dict,resultCallback )
				KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG, "kony.gms.raiseGooglePlayErrorResolutionIntent() api call failed with an exception ${e.message}")
			}
		} else {
			val result_err_dict = LuaTable()
			result_err_dict.map["requestCode"] = requestCode
			result_err_dict.map["statusCode"] = 1007
			CommonUtil.Ѭ046CѬ046CѬѬѬѬ(result_err_dict,callback)
			KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG, NOT_LINKED_MESSAGE)
		}
	}
	
	
	/**
	* Returns the GMS error string for the given status code
	* @param {Integer} status
	* @return {String} error string, or the not linked message if GMS is not linked
	*/
	fun getStatusString(status: Int):String {
		if (gmsLinked) {
			KonyApplication.getKonyLoggerInstance().log(0,LOG_TAG, "kony.gms.getStatusString() api called with statusCode $status")
			return googleApiAvailability.getErrorString(status)
		} else {
			KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG, NOT_LINKED_MESSAGE)
		}
		// When GMS is not linked, the not-linked message comes back in place of an error string.
		return NOT_LINKED_MESSAGE
	}
	
	/**
	* Returns boolean value that specifies whether the given error code and can be resolved by the user
	* @param {Integer} status
	* @return {boolean} function
	*/
	fun isUserResolvableError2(status: Int):Boolean {
		if (gmsLinked) {
			KonyApplication.getKonyLoggerInstance().log(0,LOG_TAG, "kony.gms.isUserResolvableError() api called with statusCode $status")
			return googleApiAvailability.isUserResolvableError(status)
		} else {
			KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG, NOT_LINKED_MESSAGE)
		}
		// False means either "not resolvable" or "GMS not linked", and callers cannot tell which.
		return false
	}
	/**
	* Shows the GMS error notification for the provided statusCode and returns true,
	* false if GMS is not linked
	* @param {Integer} status
	* @return {boolean} function
	*/
	fun showErrorNotification2(status: Int):Boolean {
		if (gmsLinked) {
			KonyApplication.getKonyLoggerInstance().log(0,LOG_TAG, "kony.gms.showErrorNotification() api called with statusCode $status")
			googleApiAvailability.showErrorNotification(KonyMain.getAppContext(), status)
			// True only means the request was handed to GMS, not that a notification appeared.
			return true
		} else {
			KonyApplication.getKonyLoggerInstance().log(2,LOG_TAG, NOT_LINKED_MESSAGE)
		}
		return false
	}
}
