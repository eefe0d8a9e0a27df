/*
 * Wraps ColorPalettesModels and passes the optional message, null by default, to ApiResponse.
 */
package com.priredex.draw.network.http.response

import com.priredex.draw.network.ws.models.ColorPalettesModels

class ColorPaletteResponse(val colorPalettesModels: ColorPalettesModels, message: String? = null) :
    ApiResponse(message)
