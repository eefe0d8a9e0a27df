/*
 * Parses the word-pack reply and handles its calls. A failed call yields an empty list with
 * networkState ERROR.
 */
package app.network.callback

import com.google.gson.annotations.SerializedName
import com.priredex.draw.network.http.response.ApiResponse
import com.priredex.draw.network.http.response.WordPack

data class WordPackResponse(
    @SerializedName("word_packs") val lanleTro: List<WordPack> = emptyList()
) : ApiResponse()

class WordPackCallback(onResponse: (WordPackResponse) -> Unit) :
    ResponseCallback<WordPackResponse>(onResponse, { WordPackResponse() })
