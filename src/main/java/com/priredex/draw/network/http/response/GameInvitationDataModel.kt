/*
 * Holds an invitation's title, body, entity fields, a User and created_at, with no SerializedName
 * annotations.
 */
package com.priredex.draw.network.http.response

data class GameInvitationDataModel(
    val body:String,
    val entity:String,
    val entity_id:String,
    val title:String,
    val user: User,
    val created_at:Long
){
    companion object{
        /**
         * Fallback instance with empty strings, zero created_at and User.DEFAULT.
         */
        val DEFAULT= GameInvitationDataModel(
            body = "",
            entity = "",
            entity_id = "",
            title = "",
            user = User.DEFAULT,
            created_at = 0L
        )
    }
}
