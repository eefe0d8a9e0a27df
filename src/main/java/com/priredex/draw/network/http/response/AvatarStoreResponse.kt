/*
 * Wraps an AvatarStore model as an ApiResponse subtype without adding fields.
 */
package com.priredex.draw.network.http.response

import com.priredex.draw.network.ws.models.AvatarStore

class AvatarStoreResponse(val avatarStore: AvatarStore) : ApiResponse()
