/*
 * Relays any broadcast it receives to the default EventBus as a MorningEvent carrying "0", after
 * logging it, so subscribers react without touching the receiver.
 */
package meta.uemapp.aisport.home.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import meta.uemapp.aisport.data.event.MorningEvent
import org.greenrobot.eventbus.EventBus

/**
 * alarm 广播接受者
 */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.i("alarm","current time is zero")
        EventBus.getDefault().post(MorningEvent("0"))
    }
}
