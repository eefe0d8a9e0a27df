/*
 * Hands the registry passed into b SVG support in two parts: an SvgDecoder from InputStream to g_2
 * under the "legacy_append" name, and an SvgDrawableTranscoder from g_2 to PictureDrawable, so SVG
 * streams can end as PictureDrawables.
 */
package com.priredex.draw.utils.svg

import android.content.Context
import android.graphics.drawable.PictureDrawable
import app.draw.core.util.svg.SvgDecoder
import app.draw.core.util.svg.SvgDrawableTranscoder
import h.c.a.c
import h.c.a.h_2
import h.c.a.q.a
import h.e.a.g_2
import java.io.InputStream

/**
 * Glide module that decodes SVG streams and transcodes them to [PictureDrawable].
 */
@Suppress("unused")
class SvgModule : a() {

    override fun c() = false

    override fun b(context: Context, glide: c, registry: h_2) {
        registry.i(g_2::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
        registry.d("legacy_append", InputStream::class.java, g_2::class.java, SvgDecoder())
    }
}
