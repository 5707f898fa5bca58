/*
 * Reports whether any wired headphones or wired headset appear among all the AudioManager's input
 * and output devices.
 */
package extensions

import android.media.AudioDeviceInfo
import android.media.AudioManager

fun AudioManager.isWiredHeadsetOnExt(): Boolean {
    return getDevices(AudioManager.GET_DEVICES_ALL).any { device ->
        device.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || device.type == AudioDeviceInfo.TYPE_WIRED_HEADSET
    }
}
