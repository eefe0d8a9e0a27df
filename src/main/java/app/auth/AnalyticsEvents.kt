/*
 * Sends Firebase Analytics events for websocket, drawing, room-exit, sign-in and API-failure
 * activity through one shared FirebaseAnalytics instance. Each method builds a fresh Bundle of
 * string, int or float params, adds the current user id, and logs it under a fixed event name.
 * Nothing is cached or queued here; each call goes straight to the analytics client.
 */
package app.auth

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.priredex.draw.base.BaseApplication

object AnalyticsEvents {

    /**
     * Created when the object is first touched, so BaseApplication must already return a context
     * by the time any log method runs.
     */
    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(BaseApplication.getApplicationContext())

    fun logWsConnected(roomId: String) {
        val bundle = Bundle()
        bundle.putString("room_id", roomId)
        // AuthManager.getUserId() yields "" with nobody signed in, so events sent before sign-in
        // still carry a user_id param, just an empty one.
        bundle.putString("user_id", AuthManager.getUserId())
        analytics.logEvent("ws_connection", bundle)
    }

    fun logWsDisconnected(roomId: String, code : Int) {
        val bundle = Bundle()
        bundle.putString("room_id", roomId)
        // Put as an int, unlike the string response codes in the failure events below, so the
        // param type differs between the two.
        bundle.putInt("disconnection_code", code)
        bundle.putString("user_id", AuthManager.getUserId())
        analytics.logEvent("ws_disconnection", bundle)
    }

    fun logWordSelected(roomId: String) {
        val bundle = Bundle()
        bundle.putString("room_id", roomId)
        bundle.putString("user_id", AuthManager.getUserId())
        analytics.logEvent("word_selected", bundle)
    }

    fun logSignIn() {
        val bundle = Bundle()
        bundle.putString("user_id", AuthManager.getUserId())
        analytics.logEvent("sign_in", bundle)
    }

    fun logTutorialSkip() {
        val bundle = Bundle()
        bundle.putString("user_id", AuthManager.getUserId())
        analytics.logEvent("tutorial_skip_complete", bundle)
    }

    fun logStrokeWidth(width: Float) {
        val bundle = Bundle()
        bundle.putFloat("stroke_width", width)
        bundle.putString("user_id", AuthManager.getUserId())
        analytics.logEvent("stroke_selection", bundle)
    }

    fun logEraserSelected() {
        val bundle = Bundle()
        bundle.putString("user_id", AuthManager.getUserId())
        analytics.logEvent("eraser_selection", bundle)
    }

    /**
     * Room-creation failures get their own event; other endpoints go through logApiFailure, which
     * adds the url.
     */
    fun logCreateRoomFailure(code: String, message: String) {
        val bundle = Bundle()
        bundle.putString("response_code", code)
        // The whole message is stored as the response_body param.
        bundle.putString("response_body", message)
        bundle.putString("user_id", AuthManager.getUserId())
        analytics.logEvent("create_room_fail", bundle)
    }

    /**
     * The room-exit popup is tracked in three steps: logBackPressed, then logRoomExitOpen, then
     * this confirm, all keyed by the same source and room id.
     */
    fun logRoomExitConfirm(source: String, roomId: String) {
        val bundle = Bundle()
        bundle.putString("user_id", AuthManager.getUserId())
        bundle.putString("room_id", roomId)
        bundle.putString("source", source)
        analytics.logEvent("room_exit_popup_confirm", bundle)
    }

    /** Back pressed on a game screen, before its exit popup opens. */
    fun logBackPressed(source: String, roomId: String) {
        val bundle = Bundle()
        bundle.putString("user_id", AuthManager.getUserId())
        bundle.putString("room_id", roomId)
        bundle.putString("source", source)
        analytics.logEvent("back_pressed", bundle)
    }

    fun logRoomExitOpen(source: String, roomId: String) {
        val bundle = Bundle()
        bundle.putString("user_id", AuthManager.getUserId())
        bundle.putString("room_id", roomId)
        bundle.putString("source", source)
        analytics.logEvent("room_exit_popup_open", bundle)
    }

    /**
     * Shares the response_code and response_body keys with logCreateRoomFailure, so reports can
     * group both events on those params.
     */
    fun logApiFailure(endpoint: String, code: String, message: String) {
        val bundle = Bundle()
        bundle.putString("url", endpoint)
        bundle.putString("response_code", code)
        bundle.putString("response_body", message)
        bundle.putString("user_id", AuthManager.getUserId())
        analytics.logEvent("api_fail", bundle)
    }

}
