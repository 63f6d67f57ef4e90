/*
 * Checks a feedback form and, when every field passes, uploads it as a multipart request through
 * FeedbackApiCall. post checks all four fields without stopping at the first failure, so every
 * error shows at once, and gathers the outcome in allValid. On success it logs a LeaveReview
 * metric and shows a confirmation dialog. On failure it takes a "detail" message from a JSON error
 * where one exists. The presenter expects its view to be a FeedbackActivity: it casts to that
 * class in init, start and the success path, and registers itself on the activity when it is
 * built.
 */
package com.ixravel.feedback

import com.ixravel.util.Utils
import com.ixravel.solosdk.api.ApiHeaders
import com.ixravel.solosdk.api.ApiRequestListener
import com.ixravel.solosdk.api.calls.FeedbackApiCall
import com.ixravel.util.CacheUtil

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call

open class FeedbackPresenter(@JvmField val feedbackView: FeedbackContract.View) :
    FeedbackContract.Presenter {


    /**
     * The cast throws ClassCastException if the view is any other FeedbackContract.View, so this
     * presenter only works with FeedbackActivity.
     */
    init {
        (feedbackView as FeedbackActivity).feedbackPresenter = this
    }

    override fun post(
        fullName: String,
        emailAddress: String,
        phoneNumber: String,
        comment: String,
        image: File?
    ) {
        // Starts true and is only ever set to false, so a single failing field blocks the upload.
        var allValid = true

        // Validating input fields
        // Full Name can not be empty or have numbers or special characters
        if (fullName.isEmpty()) {
            allValid = false
            feedbackView.showErrorFullName(CacheUtil.getInstance().getTranslations("full_name_required"))
        } else if (Utils.isValidName(fullName)) {
            // Passing an empty string clears an error left from an earlier failed submit.
            feedbackView.showErrorFullName("")
        } else {
            allValid = false
            feedbackView.showErrorFullName(
                CacheUtil.getInstance().getTranslations(
                    "name_validation",
                    "Name fields should not accept numbers and special character."
                )
            )
        }

        // Email address can't be empty and it should be a valid email address
        if (emailAddress.isEmpty()) {
            allValid = false
            feedbackView.showErrorEmailAddress(CacheUtil.getInstance().getTranslations("email_address_required"))
        } else if (Utils.isValidEmail(emailAddress)) {
            feedbackView.showErrorEmailAddress("")
        } else {
            allValid = false
            feedbackView.showErrorEmailAddress(CacheUtil.getInstance().getTranslations("email_address_invalid"))
        }

        // Phone number can not be empty, and should be a phone number
        if (phoneNumber.isEmpty()) {
            allValid = false
            feedbackView.showErrorPhoneNumber(CacheUtil.getInstance().getTranslations("phone_number_required"))
        } else if (Utils.isValidPhoneNumber(phoneNumber)) {
            feedbackView.showErrorPhoneNumber("")
        } else {
            allValid = false
            feedbackView.showErrorPhoneNumber(CacheUtil.getInstance().getTranslations("phone_number_invalid"))
        }

        // comment can not be empty
        if (comment.isEmpty()) {
            allValid = false
            feedbackView.showErrorComment(CacheUtil.getInstance().getTranslations("comment_required"))
        } else {
            feedbackView.showErrorComment("")
        }


        // if validations are true, send the review
        if (allValid) {

            // A new call object is made for each submit that passes validation.
            val feedbackApiCall = FeedbackApiCall()
            val apiRequestListener: ApiRequestListener = object : ApiRequestListener {
                // The result is ignored; the logged attributes come from the submitted values that
                // the listener captures.
                override fun onSuccess(result: Any) {
                    // track a metric: leave review
                    val reviewParams = hashMapOf<String, String>(
                        "Name" to fullName,
                        "Email" to emailAddress,
                        "Phone Number" to phoneNumber,
                        "Comment" to comment
                    )
                    (feedbackView as FeedbackActivity).logEventAttributesMetric(
                        "LeaveReview",
                        reviewParams,
                        null,
                        0.0
                    )


                    // FeedbackDialogListener receives the view, so its OK handler can act on the
                    // screen once the user confirms.
                    feedbackView.showAlertDialog(
                        "", CacheUtil.getInstance().getTranslations("feedback_sent"),
                        CacheUtil.getInstance()
                            .getTranslations("ok"), FeedbackDialogListener(feedbackView)
                    )
                }

                override fun onError(error: Any) {
                    Utils.printRetrofitError(error)

                    // Only JSON errors can carry a server message; any other error type gets the
                    // generic feedback_error text.
                    if (error is JSONObject) {
                        try {
                            val `object` = error
                            // The indexing operator calls JSONObject.get, which throws
                            // JSONException when "error" is missing, so that case ends in the
                            // catch below.
                            var errorObject = `object`["error"]
                            // Stays the default when "error" is neither an object nor an array,
                            // for example a plain string.
                            var errorMessage =
                                CacheUtil.getInstance().getTranslations("an_error_occurred")

                            if (errorObject is JSONObject) {
                                errorMessage = errorObject.getString("detail")
                            } else if (errorObject is JSONArray) {
                                // For an array only the first entry is read, so
                                // {"error":[{"detail":"A"},{"detail":"B"}]} shows "A"; an empty
                                // array throws and falls into the catch.
                                errorMessage =
                                    (errorObject as JSONArray).getJSONObject(0).getString("detail")
                            }

                            feedbackView.showAlertDialog("", errorMessage)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            feedbackView.showAlertDialog(
                                "",
                                CacheUtil.getInstance().getTranslations("feedback_error")
                            )
                        }
                    } else {
                        feedbackView.showAlertDialog(
                            "",
                            CacheUtil.getInstance().getTranslations("feedback_error")
                        )
                    }
                }
            }

            // Each text field goes as its own text/plain part, which the multipart handler methods
            // take alongside the optional file part.
            val fullNameBody = fullName.toRequestBody("text/plain".toMediaTypeOrNull())
            val emailBody = emailAddress.toRequestBody("text/plain".toMediaTypeOrNull())
            val phoneNumberBody = phoneNumber.toRequestBody("text/plain".toMediaTypeOrNull())
            // The feedback type is fixed, so this form only ever submits the "Feedback" type.
            val feedbackTypeBody = "Feedback".toRequestBody("text/plain".toMediaTypeOrNull())

            val commentBody = comment.toRequestBody("text/plain".toMediaTypeOrNull())

            val call: Call<ResponseBody?>

            // The image is optional, and its presence picks which endpoint is called.
            if (image != null) {

                val fileBody = image.asRequestBody("image/*".toMediaTypeOrNull())
                // The part is named "image" and keeps the file's own name, with a wildcard image
                // media type.
                val filePart = MultipartBody.Part.createFormData("image",
                    image.name, fileBody)

                call = feedbackApiCall.handler.postWithImage(
                    ApiHeaders.getInstance().feedbackHeaders,
                    fullNameBody,
                    emailBody,
                    phoneNumberBody,
                    feedbackTypeBody,
                    commentBody,
                    filePart
                )
            } else {
                call = feedbackApiCall.handler.postWithoutImage(
                    ApiHeaders.getInstance().feedbackHeaders,
                    fullNameBody,
                    emailBody,
                    phoneNumberBody,
                    feedbackTypeBody,
                    commentBody
                )
            }

            // Runs the prepared request and sends its outcome to the listener above.
            feedbackApiCall.call(call, apiRequestListener)
        }

    }


    /**
     * Views are set up before translations, so translated text is applied to views that already
     * exist.
     */
    override fun start() {
        (feedbackView as FeedbackActivity).setupViews()
        (feedbackView as FeedbackActivity).setupTranslations()
    }
}
