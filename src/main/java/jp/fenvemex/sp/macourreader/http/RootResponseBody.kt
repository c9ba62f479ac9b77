/*
 * Envelope of most replies. Moshi decodes the Any-typed response into generic maps, lists or
 * primitives.
 */
package jp.fenvemex.sp.macourreader.http

data class RootResponseBody (
        val status: Int,
        val jst: Int,
        val message: String?,
        val response: Any,
        val errors: String?
)
