package app.network.callback

/** The service the room repository has injected; the rooms' calls go through RetrofitClient. */
class DefaultErrorResponse
