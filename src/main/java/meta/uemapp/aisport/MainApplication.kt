/*
 * Application class that takes all its behaviour from CommonApplication.
 */
package meta.uemapp.aisport

import meta.uemapp.common.CommonApplication

class MainApplication : CommonApplication() {
}
