/*
 * Plays short workout prompts by looking a text key up in a fixed table of raw audio resources and
 * starting a MediaPlayer for it. playSoundResource drops a repeat of the previous key and any key
 * with no resource. Then, under a lock, it starts playback only when no prompt is playing. The
 * shared completion listener releases the finished player, clears the field that points to it and
 * resets isBusy, which lets the next request through. Requests that arrive while a prompt is
 * playing are dropped, not queued.
 */
package meta.uemapp.aisport.aliyun.util

import android.content.Context
import android.media.MediaPlayer
import android.text.TextUtils
import android.util.Log
import meta.uemapp.aisport.R
import java.util.concurrent.locks.ReentrantLock

/**
 * @Description : 播放音频助手
 */
object AudioUtil {

    /**
     * Exact-match table from prompt text to raw resource id. Counts have an entry for every number
     * from "0" to "100", and above that only for whole hundreds up to "5000". A key such as "101"
     * or "150" therefore has no entry and is only logged.
     */
    val soundResIds = mapOf(
        "321开始" to R.raw.sport_start,
        "结束" to R.raw.sport_finish,
        "靠近一点" to R.raw.sport_left,
        "离远一点" to R.raw.sport_right,
        "请将设备摆正" to R.raw.sport_device_straight,
        "请将手机平稳放置" to R.raw.sport_device_place,
        "动作幅度不足" to R.raw.sport_range_insufficient,
        "还有1分钟" to R.raw.sport_minute1,
        "还有2分钟" to R.raw.sport_minute2,
        "还有3分钟" to R.raw.sport_minute3,
        "还有5分钟" to R.raw.sport_minute5,
        "还有10分钟" to R.raw.sport_minute10,
        "还有15分钟" to R.raw.sport_minute15,
        "还有30分钟" to R.raw.sport_minute30,
        "还有5秒" to R.raw.sport_second5,
        "还有10秒" to R.raw.sport_second10,
        "还有15秒" to R.raw.sport_second15,
        "还有30秒" to R.raw.sport_second30,
        "还有5个" to R.raw.sport_still_count5,
        "还有10个" to R.raw.sport_still_count10,
        "还有15个" to R.raw.sport_still_count15,
        "最后1个" to R.raw.sport_last_one,
        "哒1" to R.raw.sport_count_type1,
        "哒2" to R.raw.sport_count_type2,
        "哒3" to R.raw.sport_count_type3,
        "请继续运动" to R.raw.sport_continue,
        "叮咚" to R.raw.sport_chime1,
        "向上幅度增大" to R.raw.sport_arm_circle_up,
        "向下幅度增大" to R.raw.sport_arm_circle_down,
        "身体卧倒" to R.raw.sport_burpee_down,
        "站立跳起" to R.raw.sport_burpee_up,
        "身体躺平" to R.raw.sport_crunch_down,
        "起身幅度增大" to R.raw.sport_crunch_up,
        "手臂向上伸直" to R.raw.sport_diamond_extend_up,
        "手臂下拉" to R.raw.sport_diamond_extend_down,
        "双手伸直" to R.raw.sport_easypushup_straight,
        "尽量贴地" to R.raw.sport_easypushup_ground,
        "左脚抬起" to R.raw.sport_high_knees_left,
        "右脚抬起" to R.raw.sport_high_knees_right,
        "背部贴地" to R.raw.sport_hipbridge_ground,
        "臀部挺直" to R.raw.sport_hipbridge_straight,
        "双手放下，双腿并拢" to R.raw.sport_jackjumping_close,
        "双手举高，双腿分开" to R.raw.sport_jackjumping_open,
        "双腿并拢" to R.raw.sport_jackjumping_horizontal_close,
        "双腿分开" to R.raw.sport_jackjumping_horizontal_open,
        "双腿并拢，站起" to R.raw.sport_jackjumping_squat_close,
        "双腿分开，蹲下" to R.raw.sport_jackjumping_squat_open,
        "双腿并拢，手臂张开" to R.raw.sport_jackjumping_straightarm_close,
        "双腿分开，手臂交叉" to R.raw.sport_jackjumping_straightarm_open,
        "臂背挺直" to R.raw.sport_plank_straight,
        "身体站直" to R.raw.sport_squat_straight,
        "再蹲低点" to R.raw.sport_squat_lower,
        "右转幅度增大" to R.raw.sport_waist_loop_right,
        "左转幅度增大" to R.raw.sport_waist_loop_left,
        "0" to R.raw.sport_count0,
        "1" to R.raw.sport_count1,
        "2" to R.raw.sport_count2,
        "3" to R.raw.sport_count3,
        "4" to R.raw.sport_count4,
        "5" to R.raw.sport_count5,
        "6" to R.raw.sport_count6,
        "7" to R.raw.sport_count7,
        "8" to R.raw.sport_count8,
        "9" to R.raw.sport_count9,
        "10" to R.raw.sport_count10,
        "11" to R.raw.sport_count11,
        "12" to R.raw.sport_count12,
        "13" to R.raw.sport_count13,
        "14" to R.raw.sport_count14,
        "15" to R.raw.sport_count15,
        "16" to R.raw.sport_count16,
        "17" to R.raw.sport_count17,
        "18" to R.raw.sport_count18,
        "19" to R.raw.sport_count19,
        "20" to R.raw.sport_count20,
        "21" to R.raw.sport_count21,
        "22" to R.raw.sport_count22,
        "23" to R.raw.sport_count23,
        "24" to R.raw.sport_count24,
        "25" to R.raw.sport_count25,
        "26" to R.raw.sport_count26,
        "27" to R.raw.sport_count27,
        "28" to R.raw.sport_count28,
        "29" to R.raw.sport_count29,
        "30" to R.raw.sport_count30,
        "31" to R.raw.sport_count31,
        "32" to R.raw.sport_count32,
        "33" to R.raw.sport_count33,
        "34" to R.raw.sport_count34,
        "35" to R.raw.sport_count35,
        "36" to R.raw.sport_count36,
        "37" to R.raw.sport_count37,
        "38" to R.raw.sport_count38,
        "39" to R.raw.sport_count39,
        "40" to R.raw.sport_count40,
        "41" to R.raw.sport_count41,
        "42" to R.raw.sport_count42,
        "43" to R.raw.sport_count43,
        "44" to R.raw.sport_count44,
        "45" to R.raw.sport_count45,
        "46" to R.raw.sport_count46,
        "47" to R.raw.sport_count47,
        "48" to R.raw.sport_count48,
        "49" to R.raw.sport_count49,
        "50" to R.raw.sport_count50,
        "51" to R.raw.sport_count51,
        "52" to R.raw.sport_count52,
        "53" to R.raw.sport_count53,
        "54" to R.raw.sport_count54,
        "55" to R.raw.sport_count55,
        "56" to R.raw.sport_count56,
        "57" to R.raw.sport_count57,
        "58" to R.raw.sport_count58,
        "59" to R.raw.sport_count59,
        "60" to R.raw.sport_count60,
        "61" to R.raw.sport_count61,
        "62" to R.raw.sport_count62,
        "63" to R.raw.sport_count63,
        "64" to R.raw.sport_count64,
        "65" to R.raw.sport_count65,
        "66" to R.raw.sport_count66,
        "67" to R.raw.sport_count67,
        "68" to R.raw.sport_count68,
        "69" to R.raw.sport_count69,
        "70" to R.raw.sport_count70,
        "71" to R.raw.sport_count71,
        "72" to R.raw.sport_count72,
        "73" to R.raw.sport_count73,
        "74" to R.raw.sport_count74,
        "75" to R.raw.sport_count75,
        "76" to R.raw.sport_count76,
        "77" to R.raw.sport_count77,
        "78" to R.raw.sport_count78,
        "79" to R.raw.sport_count79,
        "80" to R.raw.sport_count80,
        "81" to R.raw.sport_count81,
        "82" to R.raw.sport_count82,
        "83" to R.raw.sport_count83,
        "84" to R.raw.sport_count84,
        "85" to R.raw.sport_count85,
        "86" to R.raw.sport_count86,
        "87" to R.raw.sport_count87,
        "88" to R.raw.sport_count88,
        "89" to R.raw.sport_count89,
        "90" to R.raw.sport_count90,
        "91" to R.raw.sport_count91,
        "92" to R.raw.sport_count92,
        "93" to R.raw.sport_count93,
        "94" to R.raw.sport_count94,
        "95" to R.raw.sport_count95,
        "96" to R.raw.sport_count96,
        "97" to R.raw.sport_count97,
        "98" to R.raw.sport_count98,
        "99" to R.raw.sport_count99,
        "100" to R.raw.sport_count100,
        "200" to R.raw.sport_count200,
        "300" to R.raw.sport_count300,
        "400" to R.raw.sport_count400,
        "500" to R.raw.sport_count500,
        "600" to R.raw.sport_count600,
        "700" to R.raw.sport_count700,
        "800" to R.raw.sport_count800,
        "900" to R.raw.sport_count900,
        "1000" to R.raw.sport_count1000,
        "1100" to R.raw.sport_count1100,
        "1200" to R.raw.sport_count1200,
        "1300" to R.raw.sport_count1300,
        "1400" to R.raw.sport_count1400,
        "1500" to R.raw.sport_count1500,
        "1600" to R.raw.sport_count1600,
        "1700" to R.raw.sport_count1700,
        "1800" to R.raw.sport_count1800,
        "1900" to R.raw.sport_count1900,
        "2000" to R.raw.sport_count2000,
        "2100" to R.raw.sport_count2100,
        "2200" to R.raw.sport_count2200,
        "2300" to R.raw.sport_count2300,
        "2400" to R.raw.sport_count2400,
        "2500" to R.raw.sport_count2500,
        "2600" to R.raw.sport_count2600,
        "2700" to R.raw.sport_count2700,
        "2800" to R.raw.sport_count2800,
        "2900" to R.raw.sport_count2900,
        "3000" to R.raw.sport_count3000,
        "3100" to R.raw.sport_count3100,
        "3200" to R.raw.sport_count3200,
        "3300" to R.raw.sport_count3300,
        "3400" to R.raw.sport_count3400,
        "3500" to R.raw.sport_count3500,
        "3600" to R.raw.sport_count3600,
        "3700" to R.raw.sport_count3700,
        "3800" to R.raw.sport_count3800,
        "3900" to R.raw.sport_count3900,
        "4000" to R.raw.sport_count4000,
        "4100" to R.raw.sport_count4100,
        "4200" to R.raw.sport_count4200,
        "4300" to R.raw.sport_count4300,
        "4400" to R.raw.sport_count4400,
        "4500" to R.raw.sport_count4500,
        "4600" to R.raw.sport_count4600,
        "4700" to R.raw.sport_count4700,
        "4800" to R.raw.sport_count4800,
        "4900" to R.raw.sport_count4900,
        "5000" to R.raw.sport_count5000
    )

    /**
     * 占用标记
     */
    var isBusy=false
    /**
     * Guards the busy check and the swap of currentPlayer, so two concurrent calls cannot both
     * pass the busy check and start players.
     */
    private val playerLock = ReentrantLock()
    /**
     * Within this object it is only ever cleared, by the completion listener when the player that
     * finished is this one; nothing here assigns it a player.
     */
    var spareMediaPlayer:MediaPlayer?=null
    /**
     * Player for the prompt now sounding; set by playSoundResource and nulled by the completion
     * listener once it has finished and been released.
     */
    private var currentPlayer:MediaPlayer?=null
    /**
     * Key of the most recent call. It is recorded before the resource lookup and the busy check,
     * so it also holds keys that were unmapped or dropped.
     */
    var lastRequest:String?=null

    /**
     * Plays the prompt for str unless it repeats the previous call, has no resource, or another
     * prompt is still playing. Example: calls with "3", "3", "4" while the first is still sounding
     * play "3" once. The second "3" is skipped as a repeat and "4" is dropped as busy, yet
     * lastRequest becomes "4", so another "4" right after is skipped too.
     */
    fun playSoundResource(context: Context, str:String) {
        // A repeat is suppressed whether or not the earlier prompt has finished. The same key
        // plays again only after a different key has been requested in between; nothing is
        // suppressed while lastRequest is still null.
        if (!TextUtils.isEmpty(lastRequest)&&lastRequest==str){
            return
        }
        lastRequest=str
        // -1 marks a missing key; the check below returns before the lock is taken, so unmapped
        // keys never touch the player.
        val soundResId = soundResIds[str]?:-1
        if (soundResId==-1){
            Log.i("AudioUtil","$str,无匹配音频资源")
            return
        }
        playerLock.lock()
        try {
            // Returning inside try still runs finally, so the lock is released on this path as
            // well.
            if (isBusy){
                return
            }
            isBusy=true
            // Releases any player still referenced before it is replaced. After a normal
            // completion the listener has already released it and nulled the field, so nothing is
            // called here then.
            currentPlayer?.release()
            currentPlayer = MediaPlayer.create(context, soundResId)
            // The listener is attached before start so that isBusy is reset when this prompt ends;
            // without it every later request would be dropped as busy.
            currentPlayer?.setOnCompletionListener(AudioCompletionListener)
            currentPlayer?.start()
        } finally {
            playerLock.unlock()
        }

    }
    /**
     * One shared listener for every player created above. It tells players apart only by comparing
     * the finished instance with the two player fields.
     */
    private object AudioCompletionListener: MediaPlayer.OnCompletionListener{

        override fun onCompletion(mp: MediaPlayer?) {
            mp?.release()
            // Clears whichever field still points at the finished, now released player, so that
            // player is not released or started again later.
            if (mp==spareMediaPlayer) spareMediaPlayer=null
            else if (mp==currentPlayer) currentPlayer=null
            // This is the only place in this object that clears the busy flag, so prompts can only
            // follow one another, each after the previous one finishes.
            isBusy=false

        }
    }

}
