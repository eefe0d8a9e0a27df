/*
 * Response carrying an ad token model, which defaults to TokenForAdModel.DEFAULT.
 */
package com.priredex.draw.network.http.response

import com.priredex.draw.network.ws.models.TokenForAdModel

class TokenForAdResponse(val tokenForAdModel: TokenForAdModel = TokenForAdModel.DEFAULT): ApiResponse()
