// Stand-in for the AppsFlyer SDK's event parameter names (com.appsflyer.AFInAppEventParameterName).
package com.appsflyer

object AFInAppEventParameterName {
    const val CONTENT_TYPE = "content_type"
    const val CONTENT_ID = "content_id"
}
