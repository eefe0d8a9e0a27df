/*
 * Wraps a ColorCostModel as an ApiResponse subtype without adding fields.
 */
package com.priredex.draw.network.http.response

import com.priredex.draw.network.ws.models.ColorCostModel

class ColorCostResponse(val colorCostModel: ColorCostModel) : ApiResponse()
