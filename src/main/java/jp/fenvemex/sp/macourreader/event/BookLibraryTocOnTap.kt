package jp.fenvemex.sp.macourreader.event

/**
 * Posted when a contents entry is tapped; page is the entry's zero-based pdf_index
 * (BookLibraryTOCEntity.index), which the reader turns into a page.
 */
class BookLibraryTocOnTap(val page: Int)
