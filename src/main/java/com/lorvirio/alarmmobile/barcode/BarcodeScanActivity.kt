/*
 * Runs one scan-and-parse round for a caller and returns the parsed value as an activity result.
 * onCreate reads the parse type, the code type and the prompt from the launching intent. Each
 * onResume registers the activity with the shared ParseBarcodeRepository, which decides whether to
 * launch the scanner, show progress or replay a stored result. Scanned text from IntentIntegrator
 * arrives in onActivityResult and is queued as a ParseBarcodeScanRequest, whose listener feeds the
 * repository, which in turn calls back the subscriber methods here. A valid value ends with
 * RESULT_OK; scanner cancellation, denied permission or a missing camera end with RESULT_CANCELED.
 */
package com.lorvirio.alarmmobile.barcode

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.barcode.businessobjects.BarcodeScanCodeType
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType
import com.lorvirio.alarmmobile.barcode.databinding.ActivityBarcodeScanBinding
import com.lorvirio.alarmmobile.barcode.request.ParseBarcodeScanRequest
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.core.webservice.client.RequestProcessorClient
import com.google.zxing.integration.android.IntentIntegrator

/**
 * Scans a code from a barcode or QRCode from the camera. If a code is found and parsed, the String value
 * is passed back as the extra "BARCODE_SCAN_RESULT" to the onActivityResult() of the activity that called this,
 * with the result code RESULT_OK.
 */
class BarcodeScanActivity : AppCompatActivity(), ParseBarcodeRequestSubscriber, DialogListener {
	private lateinit var mViewBinding: ActivityBarcodeScanBinding
	private var promptText: String? = null
	/**
	 * Replaced in onCreate from the intent extra; the Default here only holds until then.
	 */
	private var barcodeScanType: ParseBarcodeScanType = ParseBarcodeScanType.Default
	private var scanCodeType: BarcodeScanCodeType = BarcodeScanCodeType.ALL

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		mViewBinding = ActivityBarcodeScanBinding.inflate(layoutInflater)
		setContentView(mViewBinding.root)

		// If the extra is absent, fromInt(0) is used, so ParseBarcodeScanType decides which type 0
		// maps to.
		barcodeScanType = ParseBarcodeScanType.fromInt(intent.getIntExtra(BARCODE_SCAN_TYPE_EXTRA, 0))
		scanCodeType = BarcodeScanCodeType.fromInt(
			intent.getIntExtra(
				BARCODE_SCAN_CODE_TYPE_EXTRA,
				BarcodeScanCodeType.ALL.type
			)
		)
		promptText = intent.getStringExtra(BARCODE_PROMPT_TEXT_EXTRA)
		// A missing or empty prompt falls back to the default string, the same one the
		// two-argument newInstanceIntent passes.
		if (promptText.isNullOrEmpty()) {
			promptText = getString(R.string.scan_a_barcode)
		}

		// Calling finish() inside onCreate makes Android skip onStart and onResume, so the
		// repository never launches the scanner on this path.
		if (!hasCameraFeature()) {
			Toast.makeText(this, R.string.no_available_camera, Toast.LENGTH_LONG).show()
			setResultAndFinish(Activity.RESULT_CANCELED, null)
		}

		setParsingText()
	}

	override fun onResume() {
		super.onResume()
		// On a first resume the repository is idle, so it launches the scanner. After
		// onActivityResult has queued a request, isSendingRequest is true, so the progress views
		// are shown instead of a second scan.
		ParseBarcodeRepository.updateSubscriberUi(this)
	}

	private fun showProgressViews() {
		mViewBinding.parsingProgressBar.visibility = View.VISIBLE
		mViewBinding.parsingText.visibility = View.VISIBLE
	}

	private fun hideProgressViews() {
		mViewBinding.parsingProgressBar.visibility = View.GONE
		mViewBinding.parsingText.visibility = View.GONE
	}

	private fun hasCameraFeature(): Boolean {
		return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
	}

	private fun launchPermissionsRationaleDialog() {
		launchSimpleMessageDialog(DIALOG_TYPE_PERMISSIONS_RATIONALE,
			R.string.barcode_camera_permission_rationale)
	}

	private fun launchUnableToScanDialog() {
		launchSimpleMessageDialog(DIALOG_TYPE_UNABLE_TO_SCAN, R.string.unable_to_scan)
	}

	private fun launchSimpleMessageDialog(dialogType: Int, @StringRes messageResId: Int) {
		// Showing a DialogFragment after state is saved would throw, so the dialog is skipped in
		// that case and while finishing.
		if (shouldAttemptFragmentTransaction() && !isFinishing) {
			hideProgressViews()
			val typedValue = TypedValue()
			// typedValue.data then holds the resolved accent colour, which is passed for both
			// colour arguments of the builder.
			theme.resolveAttribute(R.attr.colorAccent, typedValue, true)
			BarcodeDialogFragment.Builder(
				this@BarcodeScanActivity,
				dialogType,
				typedValue.data,
				typedValue.data)
				.message(resources.getString(messageResId))
				.positiveButton(R.string.okay)
				.cancelable(false)
				.build().show(supportFragmentManager, null)
		}
	}

	private fun startBarcodeScanner() {
		if (hasCameraPermissions()) {
			// Picks the formats for the scanner: QRCODE gives 1, BARCODE gives 8 and any other
			// value gives all 9.
			val scanList = when (scanCodeType) {
				BarcodeScanCodeType.QRCODE -> QRCODE_TYPES
				BarcodeScanCodeType.BARCODE -> BARCODE_TYPES
				else -> ALL_SUPPORTED_BARCODE_TYPES
			}

			IntentIntegrator(this)
				.setDesiredBarcodeFormats(scanList)
				.setPrompt(promptText?.trim('"'))
				.setCameraId(CAMERA_TO_USE)
				.setBeepEnabled(false)
				.setOrientationLocked(false)
				.setBarcodeImageEnabled(false)
				.initiateScan()
		} else {
			// True when the user denied the permission once before without blocking further
			// prompts. The rationale dialog's OK then leads to requestCameraPermissions.
			if (ActivityCompat.shouldShowRequestPermissionRationale(
					this,
					Manifest.permission.CAMERA)
			) {
				launchPermissionsRationaleDialog()
			} else {
				requestCameraPermissions()
			}
		}
	}

	private fun shouldAttemptFragmentTransaction(): Boolean {
		return !supportFragmentManager.isStateSaved &&
				!supportFragmentManager.isDestroyed
	}

	private fun requestCameraPermissions() {
		ActivityCompat.requestPermissions(this,
			arrayOf(Manifest.permission.CAMERA),
			REQUEST_PERMISSIONS_CODE)
	}

	private fun hasCameraPermissions(): Boolean {
		return ContextCompat.checkSelfPermission(this,
			Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
	}

	override fun onRequestPermissionsResult(requestCode: Int,
	                                        permissions: Array<out String>,
	                                        grantResults: IntArray) {

		// Only a denial is handled here. On a grant the following onResume finds the repository
		// idle and launches the scanner, which now passes hasCameraPermissions.
		if (requestCode == REQUEST_PERMISSIONS_CODE) {
			// An empty array means the permission request was interrupted, and it is treated the
			// same as a denial.
			if (grantResults.isEmpty() ||
				grantResults[0] != PackageManager.PERMISSION_GRANTED
			) {
				setResultAndFinish(Activity.RESULT_CANCELED, null)
			}
		}
	}

	@Deprecated("Deprecated in Java")
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (requestCode == REQUEST_CODE_SCAN_BARCODE &&
			resultCode == Activity.RESULT_OK) {

			val scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
			val scannedContents = scanResult.contents
			// Calls prepareForNewRequest before the onResume that follows, so the round continues
			// with a progress display instead of a new scan.
			makeBarcodeScanRequest(scannedContents)
		} else if (requestCode == REQUEST_CODE_SCAN_BARCODE &&
			resultCode == Activity.RESULT_CANCELED) {

			// A cancelled scan is passed straight back to the caller with the scanner's data.
			setResultAndFinish(resultCode, data)
		}
		// Other request codes are left to the superclass.
		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
		when (requestCode) {
			// OK on the unable-to-scan dialog starts a new scan. OK on the rationale dialog asks
			// for the permission.
			DIALOG_TYPE_UNABLE_TO_SCAN -> startBarcodeScanner()
			DIALOG_TYPE_PERMISSIONS_RATIONALE -> requestCameraPermissions()
		}
	}

	override fun getListenerTag(): String {
		return BarcodeScanActivity::class.java.canonicalName ?: "BarcodeScanActivity"
	}

	private fun makeBarcodeScanRequest(data: String) {
		// The Application object must implement RequestProcessorClient; otherwise the scan result
		// cannot be sent and this throws.
		val requestProcessorClient = application as? RequestProcessorClient
			?: throw IllegalStateException("Not able to get instance of RequestProcessorClient")

		// The repository is set to in-progress before the request is queued, so any callback finds
		// a sending state and a subscriber.
		ParseBarcodeRepository.prepareForNewRequest(this, barcodeScanType)

		val requestProcessor = requestProcessorClient.requestProcessor
		val barcodeScanRequest = ParseBarcodeScanRequest(
			requestProcessorClient.buildConfigHelper!!,
			data,
			barcodeScanType
		)
		// Handler() binds to the main looper here, so the listener's repository updates run on the
		// UI thread.
		barcodeScanRequest.setListener(ParseBarcodeScanRequestListener(Handler()))
		requestProcessor?.queueRequest(barcodeScanRequest)
	}

	override fun onPause() {
		// While paused there is no subscriber, so a result that arrives then is only stored and is
		// replayed by the next onResume.
		ParseBarcodeRepository.removeSubscriber()
		super.onPause()
	}

	override fun showRequestFailed() {
		Toast.makeText(this, R.string.request_failed, Toast.LENGTH_LONG).show()
		// The repository resets itself after this call, so the new scan starts from idle state.
		startBarcodeScanner()
	}

	override fun showValidBarcodeReceived(barcode: String?) {
		setParsedBarcodeResultAndFinish(barcode)
	}

	override fun showInvalidBarcodeReceived() {
		hideProgressViews()
		// The dialog's OK routes back through onDialogFinished to a fresh scan.
		launchUnableToScanDialog()
	}

	override fun showRequestInProgress() {
		showProgressViews()
	}

	override fun showBarcodeScanner() {
		startBarcodeScanner()
	}

	private fun setParsedBarcodeResultAndFinish(barcode: String?) {
		val intent = Intent()
		intent.putExtra(BARCODE_SCAN_RESULT, barcode)
		// Echoes the caller's field name, which is an empty string when the two-argument factory
		// was used.
		intent.putExtra(FIELD_NAME_EXTRA, getIntent().getStringExtra(FIELD_NAME_EXTRA))
		setResultAndFinish(Activity.RESULT_OK, intent)
	}

	private fun setResultAndFinish(resultCode: Int, data: Intent?) {
		// Clears the shared repository before finishing, so the next launch does not replay this
		// round's state.
		ParseBarcodeRepository.resetRepo()
		setResult(resultCode, data)
		finish()
	}

	private fun setParsingText() {
		// As an expression, this when must cover every BarcodeScanCodeType value, so adding one
		// requires a new string here.
		mViewBinding.parsingText.text = when (scanCodeType) {
			BarcodeScanCodeType.QRCODE -> getString(R.string.scanning_qr)
			BarcodeScanCodeType.BARCODE -> getString(R.string.scanning_barcode)
			BarcodeScanCodeType.ALL -> getString(R.string.scanning_code)
		}
	}

	companion object {
		/**
		 * Matched in onRequestPermissionsResult to recognise the camera request.
		 */
		private const val REQUEST_PERMISSIONS_CODE = 100
		private const val CAMERA_TO_USE = 0

		// Request code used by IntentIntegrator when launching the scanner
		private const val REQUEST_CODE_SCAN_BARCODE = 49374

		/**
		 * Both dialog types are also the requestCode that onDialogFinished switches on.
		 */
		private const val DIALOG_TYPE_UNABLE_TO_SCAN = 1
		private const val DIALOG_TYPE_PERMISSIONS_RATIONALE = 2

		/**
		 * Key under which the caller reads the parsed value.
		 */
		private const val BARCODE_SCAN_RESULT = "BARCODE_SCAN_RESULT"
		private const val FIELD_NAME_EXTRA = "FIELD_NAME_EXTRA"

		private const val BARCODE_SCAN_TYPE_EXTRA = "BARCODE_SCAN_TYPE"
		private const val BARCODE_SCAN_CODE_TYPE_EXTRA = "BARCODE_SCAN_CODE_TYPE"
		private const val BARCODE_PROMPT_TEXT_EXTRA = "BARCODE_PROMPT_TEXT"

		private val QRCODE_TYPES = listOf("QR_CODE")
		private val BARCODE_TYPES = listOf(
			"UPC_A", "UPC_E", "EAN_8", "EAN_13", "CODE_39", "CODE_93", "CODE_128", "DATA_MATRIX"
		)
		/**
		 * The concatenation gives 9 formats, with QR_CODE first.
		 */
		private val ALL_SUPPORTED_BARCODE_TYPES = QRCODE_TYPES + BARCODE_TYPES

		/**
		 * Convenience overload: all formats, an empty field name and the default prompt.
		 */
		fun newInstanceIntent(context: Context,
		                      barcodeScanType: ParseBarcodeScanType): Intent {
			return newInstanceIntent(context,
				barcodeScanType,
				BarcodeScanCodeType.ALL,
				"",
				context.getString(R.string.scan_a_barcode)
			)
		}

		/**
		 * Writes the extras that onCreate and setParsedBarcodeResultAndFinish read back.
		 */
		fun newInstanceIntent(context: Context,
		                      barcodeScanType: ParseBarcodeScanType,
		                      barcodeScanCodeType: BarcodeScanCodeType,
		                      fieldName: String,
		                      promptText: String): Intent {

			val intent = Intent(context, BarcodeScanActivity::class.java)
			intent.putExtra(BARCODE_SCAN_TYPE_EXTRA, barcodeScanType.type)
			intent.putExtra(BARCODE_SCAN_CODE_TYPE_EXTRA, barcodeScanCodeType.type)
			intent.putExtra(BARCODE_PROMPT_TEXT_EXTRA, promptText)
			intent.putExtra(FIELD_NAME_EXTRA, fieldName)
			return intent
		}
	}
}
