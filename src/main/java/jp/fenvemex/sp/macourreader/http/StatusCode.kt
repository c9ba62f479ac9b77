package jp.fenvemex.sp.macourreader.http

/**
 * Status codes of the API server, compared with a reply's body status and with its HTTP code.
 */
enum class StatusCode(val code: Int) {
    OK(200),
    Mentainance(503)
}
