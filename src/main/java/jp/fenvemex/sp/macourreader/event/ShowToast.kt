package jp.fenvemex.sp.macourreader.event

/**
 * @brief Toast 表示リクエスト
 *
 */
class ShowToast(_msg: String) {
    /**
     * Declared var, so any holder of this event can replace the message.
     */
    var msg = _msg
}
