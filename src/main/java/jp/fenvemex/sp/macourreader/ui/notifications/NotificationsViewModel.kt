/*
 * Loads news for the notifications screen in two stages. It first publishes the rows already in
 * the Room table through newsList, then fetches from the server with HttpClient.getNews and
 * reconciles the two. A server item is inserted when it is new or newer by updated_at than its
 * stored copy, and is left in place otherwise. A stored id missing from the response is deleted.
 * The list is republished if anything was inserted or deleted, and ReloadNews is posted after
 * every callback. newsIds carries the local ids from the first stage into the callback.
 */
package jp.fenvemex.sp.macourreader.ui.notifications

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.fenvemex.sp.macourreader.Application
import jp.fenvemex.sp.macourreader.event.ReloadNews
import jp.fenvemex.sp.macourreader.http.HttpClient
import jp.fenvemex.sp.macourreader.room.NewsEntity
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class NotificationsViewModel : ViewModel() {

    private val _newsList : MutableLiveData<List<NewsEntity>> = MutableLiveData()
    /**
     * Ids of local rows. They are only appended to and never cleared, so a repeated getNews call
     * keeps the ids from earlier calls.
     */
    private var newsIds = mutableListOf<Int>()

    /**
     * Only this class writes the list; the fragment observes it and indexes into its value on
     * clicks.
     */
    val newsList: LiveData<List<NewsEntity>> get() = _newsList
    val newsDao = Application.database.newsDao()

    //お知らせの詳細を取得します
    fun getNews(context: Context, userHash: String, userToken: String) {
        // viewModelScope cancels the work when the ViewModel is cleared and runs on the main
        // thread, where setting _newsList.value is allowed.
        viewModelScope.launch {
            //ローカルにあるお知らせデータを取得
            val localNews = newsDao.getAll()
            // Local rows are shown first so the screen has content before the network response
            // arrives.
            _newsList.value = localNews
            for (entity in localNews) {
                newsIds.add(entity.id)
            }

            HttpClient.getNews(context,userHash, userToken, callback = { newsData ->
                var list = mutableListOf<NewsEntity>()
                val apiIds = mutableListOf<Int>()
                //アプリ内のDatabaseを更新できたかのフラグ
                var isUpdated:Boolean = false
                //お知らせが取得された場合の処理
                for (news in newsData) {
                     // Collected so that stored ids absent from this response can be deleted after
                     // the loop.
                     apiIds.add(news.id)
                    //サブタイトルが与えられていなかった場合の例外処理
                    var subtitle:String = news.subtitle ?: " "
                    //お知らせデータのレコードを作成します
                    var newsRecord:NewsEntity = NewsEntity(
                        news.id,
                        news.title,
                        subtitle,
                        news.url,
                        news.order,
                        news.icon_data_base64,
                        news.title_color_red,
                        0,
                        news.updated_at
                        )
                    // Every server record is added to the list with read = 0; a kept local row
                    // gives it its read flag below.
                    list.add(newsRecord)
                    //既にローカルに存在するデータか判定します
                    if (newsIds.contains(news.id)) {
                        // Example: a stored updated_at of 100 and a server value of 120 delete the
                        // stored row and insert the server record with read 0. A server value of
                        // 100 or less keeps the stored row.
                        val localRecord = newsDao.getUser(news.id)
                        val newsDateTime = localRecord.updated_at
                        val apiDateTime = news.updated_at
                        //お知らせを更新する必要があるかを判定します
                        if(newsDateTime < apiDateTime) {
                            newsDao.deleteLocalNews(localRecord)
                        }else{
                            newsRecord.read = localRecord.read
                            // The insert is skipped, and isUpdated is left unchanged for this
                            // item.
                            continue
                        }
                    }
                    newsDao.set(newsRecord)
                    // This flag is set only when at least one row was inserted. Otherwise the list
                    // is republished only when a row is deleted below.
                    isUpdated = true
                }

                //変更フラグが立った場合、RecyclerViewの更新をします
                if(isUpdated){
                    //データ更新を通知しま
                    _newsList.value = list
                }
                //Database内に存在するが、APIから取得できないデータは削除します
                for(id:Int in newsIds){
                    // Example: local ids [1, 2, 3] and server ids [2, 3] delete row 1, then
                    // republish list, which holds only server records.
                    if (id !in apiIds) {
                        val newsRecord = newsDao.getUser(id)
                        newsDao.deleteLocalNews(newsRecord)
                        _newsList.value = list
                    }
                }
                EventBus.getDefault().post(ReloadNews())
            })
        }

    }
}
