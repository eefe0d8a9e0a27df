/*
 * Response callbacks for gallery calls. A failed call hands on an empty gallery marked as an
 * error.
 */
package app.network.callback

import com.priredex.draw.network.http.response.GalleryResponse

open class GalleryCallback(onResponse: (GalleryResponse) -> Unit) :
    ResponseCallback<GalleryResponse>(onResponse, { GalleryResponse(emptyList()) })

class GalleryCallbackAlt(onResponse: (GalleryResponse) -> Unit) : GalleryCallback(onResponse)
