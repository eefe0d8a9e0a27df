/*
 * Pairs a Gson instance with the reflective Type that incoming text is decoded into.
 */
package app.net.websocket

import com.google.gson.Gson
import java.lang.reflect.Type

class TypedGson <O>(val gson: Gson, val type: Type )
