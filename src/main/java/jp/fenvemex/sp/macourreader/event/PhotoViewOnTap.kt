/*
 * Empty marker class with no fields, identified only by its type.
 */
package jp.fenvemex.sp.macourreader.event

class PhotoViewOnTap
