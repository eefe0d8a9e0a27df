/*
 * Sends the current doodle file to the server as a multipart request, with the title, description
 * and tags as plain-text parts. It turns on the view model's loading state before the call.
 * DoodleSubmitCallback, wrapped in ApiCallback, later clears that state and publishes the result.
 */
package app.doodle.submit

import app.auth.DoodleFiles
import app.network.callback.ApiCallback
import com.priredex.draw.screens.paper.DoodleModeActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class DoodleUploader(private val activity: DoodleModeActivity) :
    ((String, String?, String?) -> Unit) {
    override fun invoke(title: String, desc: String?, tags: String?) {
        val viewModel = activity.viewModel
        viewModel.showLoading("Uploading doodle")
        val repository = viewModel.repo
        val callback = DoodleSubmitCallback(viewModel)
        val api = repository.api.value
        val file = DoodleFiles.getDoodleFile()
        // The file part is sent without a content type
        val fileBody = file.asRequestBody("".toMediaTypeOrNull())
        val filePart = MultipartBody.Part.createFormData("file", file.name, fileBody)
        val titleBody = title.toRequestBody("text/plain".toMediaTypeOrNull())
        // A null description or tag string gives a null part, which is passed on to submitDoodle
        // as null.
        val descBody = desc?.toRequestBody("text/plain".toMediaTypeOrNull())
        val tagsBody = tags?.toRequestBody("text/plain".toMediaTypeOrNull())
        api.client.submitDoodle(titleBody, descBody, tagsBody, filePart)
            .enqueue(ApiCallback(callback))
    }
}
