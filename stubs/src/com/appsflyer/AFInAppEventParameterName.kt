// Stand-in for the AppsFlyer SDK's event parameter names (com.appsflyer.AFInAppEventParameterName).
// The values are the keys that the app writes itself where it builds the same events by hand.
package com.appsflyer

object AFInAppEventParameterName {
    const val CONTENT_TYPE = "af_content_type"
    const val CONTENT_ID = "af_content_id"
}
