package jp.fenvemex.sp.macourreader.event

/**
 * Posted when a contents entry is tapped; page is the entry's page, as stored in its TOC row.
 */
class BookLibraryTocOnTap(val page: Int)
