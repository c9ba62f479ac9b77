package jp.fenvemex.sp.macourreader

object Constants {
    /**
     * Hosts of the app's own sites: their pages open inside the app, with the X_FENVEMEX_* headers.
     */
    val INTERNAL_HOSTS: Array<String?> = arrayOf(
        "sp.reader.example",
        "sp.webreader.example",
        "app.example"
    )
}
