@file:JvmName("CommonUtils")

package androidx.constraintlayout.motion.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityManager
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.accessibility.AccessibilityEvent
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.ScrollView
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.hzy.tvmao.model.legacy.api.ApiClient
import com.hzy.tvmao.model.legacy.api.ApiJsonMapper
import com.hzy.tvmao.model.legacy.api.ApiResponse
import com.lorretra.applib.utils.BitUtils
import com.lorretra.applib.utils.LogUtils
import com.lorretra.applib.utils.MMKVUtils
import com.dradafen.iot.App
import com.dradafen.iot.common.JsonUtils
import com.dradafen.iot.common.ToastUtils
import com.dradafen.iot.helper.FormatHelper
import com.dradafen.smart.common.LogUtil
import com.dradafen.smart.common.Md5Util
import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.Random
import java.util.TimeZone
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import sdk.stat.config.StatConfig
import toast.lib.core.ToastHelper

/**
 * Formats each byte as two lowercase hex digits, masking with 255 so negative bytes print as
 * 80..ff. The separator goes only between bytes, so [0x0A, 0xFF] with ':' gives "0a:ff". Null or
 * empty input returns null, and the final trim removes only characters at or below a space at
 * either end.
 */
fun bytesToHex(r7: ByteArray?, r8: Char?): String? {
    return if (r7 == null || r7.size < 1) {
        null
    } else {
        val stringBuilder = StringBuilder()
        for (i in r7.indices) {
            var hexString = Integer.toHexString(r7[i].toInt() and 255)
            if (hexString.length == 1) {
                hexString = "0$hexString"
            }
            stringBuilder.append(hexString)
            if (r8 != null && i < r7.size - 1) {
                stringBuilder.append(r8)
            }
        }
        stringBuilder.toString().trim { it <= ' ' }
    }
}

/**
 * Parses phoneStr with region as the default region for numbers written without a leading +
 * country code, then asks libphonenumber whether the parsed number is valid. Unparsable input
 * prints the exception and returns false. A new PhoneNumberUtil is created from the application
 * instance on every call.
 */
fun isPhoneNumberValid(phoneStr: String?, region: String?): Boolean {
    LogUtils.info("CheckPhoneUtil", "isPhoneNumberValid: $phoneStr/$region")
    val phoneUtil = PhoneNumberUtil.createInstance(App.getInstance())
    return try {
        phoneUtil.isValidNumber(phoneUtil.parse(phoneStr, region))
    } catch (e: NumberParseException) {
        System.err.println("isPhoneNumberValid NumberParseException was thrown: $e")
        false
    }
}

/**
 * Integer.parseInt in the given radix, so ("ff", 16) gives 255. A null, empty, malformed or
 * out-of-range value logs and returns 0, which looks the same as a real zero to the caller.
 */
fun parseIntWithRadix(value: String?, radix: Int): Int {
    return try {
        Integer.parseInt(value, radix)
    } catch (e: NumberFormatException) {
        LogUtils.error("SafeUtils", "parseInt: value=$value msg=${e.message}")
        0
    }
}

/**
 * Makes one full turn around the view's own center (pivots at 0.5 of its width and height) every
 * 3000 ms. The linear interpolator keeps the speed constant so repeats join without easing, and
 * fillAfter keeps the final transform when the animation ends.
 */
fun createDefaultEndlessRotation(): RotateAnimation {
    val rotateAnimation = RotateAnimation(
        0f,
        360f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )
    rotateAnimation.interpolator = LinearInterpolator()
    rotateAnimation.duration = 3000L
    rotateAnimation.repeatCount = Animation.INFINITE
    rotateAnimation.fillAfter = true
    return rotateAnimation
}

/**
 * Uses the same pivot and linear speed as createDefaultEndlessRotation but runs once over time
 * milliseconds. fillAfter holds the end angle, which equals the start angle.
 */
fun createSingleRotation(time: Int): RotateAnimation {
    val rotateAnimation = RotateAnimation(
        0f,
        360f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )
    rotateAnimation.interpolator = LinearInterpolator()
    rotateAnimation.duration = time.toLong()
    rotateAnimation.repeatCount = 0
    rotateAnimation.fillAfter = true
    return rotateAnimation
}

/**
 * Works like createDefaultEndlessRotation with a caller-chosen period: time is the number of
 * milliseconds per full turn, repeated without end.
 */
fun createEndlessRotation(time: Int): RotateAnimation {
    val rotateAnimation = RotateAnimation(
        0f,
        360f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )
    rotateAnimation.interpolator = LinearInterpolator()
    rotateAnimation.duration = time.toLong()
    rotateAnimation.repeatCount = Animation.INFINITE
    rotateAnimation.fillAfter = true
    return rotateAnimation
}

/**
 * Compares Build.MANUFACTURER in lower case against "lge" and "samsung". Locale.ENGLISH keeps the
 * case mapping independent of the device language, such as the Turkish dotted and dotless i.
 */
fun isLgOrSamsung(): Boolean {
    return Build.MANUFACTURER.lowercase(Locale.ENGLISH) == "lge" || Build.MANUFACTURER.lowercase(Locale.ENGLISH) == "samsung"
}

/**
 * Builds length labels for 0..length-1 and pads single digits with a leading zero: length 12 gives
 * "00".."09", "10", "11". Length 0 gives an empty array, and a negative length throws from
 * arrayOfNulls.
 */
fun zeroPaddedLabelsFromZero(length: Int): Array<String?> {
    val strArray = arrayOfNulls<String>(length)
    for (i in 0 until length) {
        val sb = StringBuilder()
        if (i < 10) {
            sb.append("0")
            sb.append(i)
        } else {
            sb.append(i)
            sb.append("")
        }
        strArray[i] = sb.toString()
    }
    return strArray
}

/**
 * Builds unpadded labels 1..length, so length 3 gives "1", "2", "3", and no slot is left null.
 */
fun labelsFromOne(length: Int): Array<String?> {
    val strArray = arrayOfNulls<String>(length)
    for (i in 0 until length) {
        strArray[i] = "${1 + i}"
    }
    return strArray
}

/**
 * Null or empty input returns 0 without logging. Other input goes through String.toFloat, so "1.5"
 * gives 1.5 and "1e3" gives 1000, while unparsable text logs and also returns 0.
 */
fun parseFloat(value: String?): Float {
    return if (TextUtils.isEmpty(value)) {
        0f
    } else try {
        value!!.toFloat()
    } catch (e: NumberFormatException) {
        LogUtils.error("SafeUtils", "parseFloat: value=$value msg=${e.message}")
        0f
    }
}

/**
 * Converts the color's RGB through rgbToHsl and scales hue from 0..360, and saturation and
 * lightness from 0..255, onto 0..65535. Each value is then written as four lowercase hex digits,
 * and alpha is ignored. Pure red gives HSL [0, 255, 127.5], scaled to [0, 65535, 32767] and packed
 * as "0000ffff7fff".
 */
fun colorToPackedHsl(color: Int): String {
    val r = Color.red(color)
    val g = Color.green(color)
    val b = Color.blue(color)
    LogUtils.debug("ColorUtils", "packHsl() called with: R = [$r] G = [$g] B = [$b]")
    val hsl = rgbToHsl(r, g, b)
    // toInt truncates, so the 127.5 lightness of pure red becomes 32767 rather than 32768.
    val arr = intArrayOf(
        (hsl[0] / 360f * 65535f).toInt(),
        (hsl[1] / 255f * 65535f).toInt(),
        (hsl[2] / 255f * 65535f).toInt()
    )
    LogUtils.debug("ColorUtils", "packHsl() called with: H = [${arr[0]}] S = [${arr[1]}] B = [${arr[2]}]")
    val builder = StringBuilder()
    for (element in arr) {
        builder.append(FormatHelper.format(Locale.ENGLISH, "%04x", element))
    }
    return builder.toString()
}

/**
 * Uses the same scaling as colorToPackedHsl but returns the three 0..65535 integers instead of hex
 * text. Its log lines reuse the packHsl tags.
 */
fun colorToScaledHsl(color: Int): IntArray {
    val r = Color.red(color)
    val g = Color.green(color)
    val b = Color.blue(color)
    LogUtils.debug("ColorUtils", "packHsl() called with: R = [$r] G = [$g] B = [$b]")
    val hsl = rgbToHsl(r, g, b)
    val arr = intArrayOf(
        (hsl[0] / 360f * 65535f).toInt(),
        (hsl[1] / 255f * 65535f).toInt(),
        (hsl[2] / 255f * 65535f).toInt()
    )
    LogUtils.debug("ColorUtils", "packHsl() called with: H = [${arr[0]}] S = [${arr[1]}] B = [${arr[2]}]")
    return arr
}

/**
 * Re-initializes ToastHelper with the application instance whenever its state is not the ready
 * state, then shows the string resource. Unlike the CharSequence overload, this path is not
 * synchronized.
 */
fun showToast(textRes: Int) {
    if (ToastHelper.getState() !== ToastHelper.readyState) {
        LogUtils.debug("ToastUtils", "show toast need reInit")
        ToastHelper.init(App.getInstance())
    }
    ToastHelper.show(textRes)
}

/**
 * Parses as decimal with Integer.parseInt. Null, malformed or out-of-range input logs and returns
 * 0, so "42" gives 42, while "4.2" and " 42" give 0 because parseInt does not trim.
 */
fun parseInt(value: String?): Int {
    return try {
        Integer.parseInt(value)
    } catch (e: NumberFormatException) {
        LogUtils.error("SafeUtils", "parseInt: value=$value msg=${e.message}")
        0
    }
}

/**
 * True only when BitUtils.getBit reports exactly 1 for bit 7 of flag.
 */
fun isBit7Set(flag: Int): Boolean {
    return BitUtils.getBit(flag, 7) == 1
}

/**
 * Checks bit 3 of flag, read through BitUtils.getBit and compared with 1.
 */
fun supportsGroup(flag: Int): Boolean {
    return BitUtils.getBit(flag, 3) == 1
}

/**
 * Builds a SetPwdResult only when the JSON has an errorCode key; the code is read as a string and
 * parsed to Int, and token must also be present. Malformed JSON or a missing token raises
 * JSONException, which is printed and leads to null; a missing errorCode also returns null.
 */
fun parseSetPwdResult(jsonStr: String?): SetPwdResult? {
    try {
        val json = JSONObject(jsonStr)
        if (json.has("errorCode")) {
            val errorCode = Integer.parseInt(json.getString("errorCode"))
            val token = json.getString("token")
            return SetPwdResult(errorCode, token)
        }
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return null
}

/**
 * Pads values below 10 with one leading zero, so 7 gives "07" and 12 gives "12".
 */
fun padTwoDigits(value: Int): String {
    val sb = StringBuilder()
    if (value < 10) {
        sb.append("0")
        sb.append(value)
    } else {
        sb.append(value)
        sb.append("")
    }
    return sb.toString()
}

/**
 * Splits type on commas, drops trailing empty pieces and trims each part, then requires exactly
 * three entries that include ap, wifi and bluetooth. "ap, wifi ,bluetooth" is true and "ap,wifi"
 * is false. Any exception falls back to a plain substring check for bluetooth.
 */
fun isApWifiBluetoothModes(type: String?): Boolean {
    if (type.isNullOrEmpty()) {
        return false
    }
    return try {
        val types = type.split(",".toRegex()).dropLastWhile { it.isEmpty() }
        val typeList = ArrayList<String>()
        for (i in types.indices) {
            typeList.add(types[i].trim { it <= ' ' })
        }
        typeList.size == 3 && typeList.contains("ap") && typeList.contains("wifi") && typeList.contains("bluetooth")
    } catch (e: Exception) {
        e.printStackTrace()
        type.contains("bluetooth")
    }
}

/**
 * Parses the same way as isApWifiBluetoothModes and is true only for exactly two entries, ap and
 * wifi, in any order. A trailing comma is dropped, so "wifi,ap," is true.
 */
fun isApWifiModes(type: String?): Boolean {
    if (type.isNullOrEmpty()) {
        return false
    }
    return try {
        val types = type.split(",".toRegex()).dropLastWhile { it.isEmpty() }
        val typeList = ArrayList<String>()
        for (i in types.indices) {
            typeList.add(types[i].trim { it <= ' ' })
        }
        typeList.size == 2 && typeList.contains("ap") && typeList.contains("wifi")
    } catch (e: Exception) {
        e.printStackTrace()
        type.contains("wifi")
    }
}

/**
 * True only when the trimmed list holds the single entry wifi, so " wifi " is true and "wifi,ap"
 * is false.
 */
fun isWifiOnlyMode(type: String?): Boolean {
    if (type.isNullOrEmpty()) {
        return false
    }
    return try {
        val types = type.split(",".toRegex()).dropLastWhile { it.isEmpty() }
        val typeList = ArrayList<String>()
        for (i in types.indices) {
            typeList.add(types[i].trim { it <= ' ' })
        }
        typeList.size == 1 && typeList.contains("wifi")
    } catch (e: Exception) {
        e.printStackTrace()
        type.contains("wifi")
    }
}

/**
 * Checks bit 16 of flag through BitUtils.getBit.
 */
fun supportsStepControl(flag: Int): Boolean {
    return BitUtils.getBit(flag, 16) == 1
}

/**
 * Looks up the entry name of the view's id. View.NO_ID, or an id with no resource, throws inside
 * getResourceEntryName and yields "UNKNOWN".
 */
fun getViewIdName(view: View): String {
    return try {
        view.context.resources.getResourceEntryName(view.id)
    } catch (e: Exception) {
        "UNKNOWN"
    }
}

/**
 * Builds labels for 1..length padded to two digits, so length 10 gives "01".."09", "10".
 */
fun zeroPaddedLabelsFromOne(length: Int): Array<String?> {
    val strArray = arrayOfNulls<String>(length)
    for (i in 0 until length) {
        val h = i + 1
        val sb = StringBuilder()
        if (h < 10) {
            sb.append("0")
            sb.append(h)
        } else {
            sb.append(h)
            sb.append("")
        }
        strArray[i] = sb.toString()
    }
    return strArray
}

/**
 * Tries each parser in list order on the same stream and returns the first type other than
 * UNKNOWN. A stream without mark support is wrapped in a RecyclableBufferedInputStream that
 * borrows buffers from byteArrayPool, so it can be rewound. Null input or no match gives UNKNOWN.
 */
@Throws(IOException::class)
fun getImageType(images: List<ImageHeaderParser>, sb: InputStream?, byteArrayPool: ArrayPool): ImageHeaderParser.ImageType {
    if (sb == null) {
        return ImageHeaderParser.ImageType.UNKNOWN
    }
    val iis = if (sb.markSupported()) {
        sb
    } else {
        RecyclableBufferedInputStream(sb, byteArrayPool)
    }
    // reset can only rewind while a parser has read no more than this 5242880-byte mark limit.
    iis.mark(5242880)
    val size = images.size
    var i = 0
    while (i < size) {
        val parser = images[i]
        try {
            val type = parser.getType(iis)
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type
            }
        } finally {
            // reset runs in finally, also when a match is returned or a parser throws. Both the
            // caller and the next parser therefore see the stream from its start.
            iis.reset()
        }
        i++
    }
    return ImageHeaderParser.ImageType.UNKNOWN
}

// Throws the exception held by a failed kotlin.Result value.
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun throwOnFailure(result: Any?) {
    if (result is Result.Failure) {
        throw result.exception
    }
}

/**
 * Splits a 12-character string into three four-hex-digit fields and parses each as 0..65535
 * without rescaling, the inverse of packHsl. Length is the only check, so a 12-character string
 * with a non-hex digit throws NumberFormatException.
 */
fun parsePackedHsl(hslStr: String?): IntArray {
    val hexStr = if (hslStr == null || hslStr.length != 12) {
        // Malformed input falls back to "0000ffff7fff", the packing that colorToPackedHsl(color) produces for
        // pure red, so callers always get three values.
        LogUtils.error("ColorUtils", "parseHslToHslArray() called with: 不合格的数据 hsl = [$hslStr]")
        "0000ffff7fff"
    } else {
        hslStr
    }
    val mHexHForColor = hexStr.substring(0, 4)
    val mHexSForColor = hexStr.substring(4, 8)
    val mHexBForColor = hexStr.substring(8)

    val hsl = IntArray(3)

    LogUtils.debug(
        "ColorUtils",
        "parseHsl() called with:hsl=[${hexStr}] H = [${Integer.parseInt(mHexHForColor, 16)}] S = [${
            Integer.parseInt(
                mHexSForColor,
                16
            )
        }] B = [${Integer.parseInt(mHexBForColor, 16)}]"
    )
    // The values stay on the packed 0..65535 scale; packedHslToRgb is the variant that maps them
    // back to 0..360 and 0..255.
    hsl[0] = Integer.parseInt(mHexHForColor, 16)
    hsl[1] = Integer.parseInt(mHexSForColor, 16)
    hsl[2] = Integer.parseInt(mHexBForColor, 16)

    return hsl
}

/**
 * Passes through to Gravity.getAbsoluteGravity, which turns START and END into LEFT or RIGHT for
 * the given layout direction.
 */
fun getAbsoluteGravity(gravity: Int, isRtl: Int): Int {
    val sdkInt = Build.VERSION.SDK_INT
    return Gravity.getAbsoluteGravity(gravity, isRtl)
}

/**
 * Draws each character independently from the 62-character alphabet with java.util.Random, so
 * length 8 gives 8 characters; length 0 or less gives an empty string.
 */
fun randomAlphanumeric(length: Int): String {
    val random = Random()
    val buf = StringBuffer()
    for (i in 0 until length) {
        buf.append("zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890"[random.nextInt(62)])
    }
    return buf.toString()
}

/**
 * Measures the view outside any parent. Missing layout params default to MATCH_PARENT width and
 * WRAP_CONTENT height, and the width spec comes from a parent spec of 0. The height is EXACTLY a
 * positive lp.height and UNSPECIFIED otherwise, so wrap and match heights report the view's
 * natural content height.
 */
fun measureHeight(view: View): Int {
    var lp: ViewGroup.LayoutParams? = view.layoutParams
    if (lp == null) {
        lp = ViewGroup.LayoutParams(-1, -2)
    }
    val widthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width)
    val height = lp.height
    view.measure(
        widthSpec,
        if (height > 0) View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    return view.measuredHeight
}

/**
 * Turns the short display name of the default time zone into hours as text. "GMT+05:30" loses the
 * plus and letters to become "05:30" and gives "5.5"; "GMT-03:00" gives "-3.0"; GMT or UTC gives
 * "0.0". A name without an hours:minutes part makes the split or toInt throw, which is printed and
 * returns "08.00".
 */
fun getTimeZoneOffset(): String {
    val minus = "-"
    try {
        // The daylight-time name is asked for only while daylight time is in effect, so the
        // current offset is reported.
        val tz = TimeZone.getDefault()
        val strTz = tz.getDisplayName(tz.inDaylightTime(Date()), TimeZone.SHORT)
        LogUtil.d("LanguageUtils", "getTimeZone() called 系统的 strTz=$strTz")
        // A zone at GMT itself is shown without an offset, as "GMT" or "UTC".
        if (strTz == "GMT" || strTz == "UTC") return "0.0"
        // The sign is recorded before stripping because both parts are taken as absolute values
        // below; "-03" would otherwise parse to -3.
        val flag = strTz.contains("-")
        val hourSet = strTz.replace("+", "").replace("[a-zA-Z]".toRegex(), "")
        LogUtil.d("LanguageUtils", "getTimeZone() called 替换后的strTz=$hourSet")
        val split = hourSet.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val abs1 = Math.abs(split[0].toInt())
        val abs2 = Math.abs(split[1].toInt())
        // Minutes become a fraction of an hour, so 30 minutes adds 30 / 60 = 0.5, and Float
        // formatting gives "5.5" or "3.0".
        val zoneTime = (if (!flag) "" else minus) + (abs2 / 60.0f + abs1) + ""
        LogUtil.d("LanguageUtils", "getTimeZone() called tzs=$zoneTime")
        return zoneTime
    } catch (e: Exception) {
        e.printStackTrace()
        return "08.00"
    }
}

/**
 * Scans every running service reported by ActivityManager.getRunningServices for an exact
 * class-name match with serviceClassStr. A null name never matches, and an empty list returns
 * false.
 */
fun isServiceRunning(
    context: Context,
    serviceClassStr: String?
): Boolean {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val runningServices = activityManager.getRunningServices(Int.MAX_VALUE)
    if (runningServices.size <= 0) {
        return false
    }
    for (i in runningServices.indices) {
        if (runningServices[i].service.className == serviceClassStr) {
            return true
        }
    }
    return false
}

/**
 * Invalid input becomes [0, 0, 0] in packedHslToRgb and so opaque black.
 */
fun packedHslToColor(hslStr: String?): Int {
    val rgbValues = packedHslToRgb(hslStr)
    // Color.rgb sets alpha to 255, so the result is always opaque.
    val rgb = Color.rgb(rgbValues[0], rgbValues[1], rgbValues[2])
    LogUtils.info("ColorUtils", colorToRgbString(rgb))
    return rgb
}

/**
 * Throws IllegalArgumentException carrying message when expression is false; otherwise it returns
 * normally.
 */
fun checkArgument(expression: Boolean, message: String?) {
    if (!expression) {
        throw IllegalArgumentException(message)
    }
}

/**
 * Takes the HSV saturation, a 0..1 fraction, and truncates it to a whole percent, so 0.999 gives
 * 99 and any gray gives 0.
 */
fun saturationPercent(color: Int): Int {
    val hsv = FloatArray(3)
    Color.colorToHSV(color, hsv)
    return (hsv[1] * 100f).toInt()
}

/**
 * Wraps the drawable with DrawableCompat and mutates it before tinting. The tint then applies to
 * this drawable alone, not to others loaded from the same resource that share its constant state.
 */
fun tintDrawable(drawable: Drawable, color: Int): Drawable {
    val wrapped = DrawableCompat.wrap(drawable)
    wrapped.mutate()
    val sdkInt = Build.VERSION.SDK_INT
    wrapped.setTint(color)
    return wrapped
}

/**
 * Parses as decimal, and logs and returns defaultValue on null, malformed or out-of-range input,
 * so ("x", -1) gives -1.
 */
fun parseIntWithDefault(value: String?, defaultValue: Int): Int {
    return try {
        Integer.parseInt(value)
    } catch (e: NumberFormatException) {
        LogUtils.error("SafeUtils", "parseIntWithDefault: value=$value msg=${e.message}")
        defaultValue
    }
}

/**
 * Labels every value from start to end inclusive and pads only 1..9 to two digits: (-1, 2) gives
 * "-1", "0", "01", "02". An end equal to start - 1 gives an empty array.
 */
fun rangeLabels(start: Int, end: Int): Array<String?> {
    var value = start
    val strArray = arrayOfNulls<String>(end - start + 1)
    for (i in strArray.indices) {
        val text: String
        if (value < 10) {
            // Zero and negative values are left as they are, so no zero is put before a minus
            // sign.
            text = if (value <= 0) {
                value.toString()
            } else {
                "0$value"
            }
        } else {
            text = "$value"
        }
        strArray[i] = text
        value++
    }
    return strArray
}

// Converts a packed 12-hex-digit HSL string into RGB components.
fun packedHslToRgb(hslStr: String?): IntArray {
    // Returned as [0, 0, 0] when the input is null or not exactly 12 characters long.
    val empty = IntArray(3)
    if (hslStr != null && hslStr.length == 12) {
        val hexH = hslStr.substring(0, 4)
        val hexS = hslStr.substring(4, 8)
        val hexL = hslStr.substring(8)
        val hsl = IntArray(3)
        LogUtils.debug(
            "ColorUtils",
            "parseHsl() called with:hsl=[$hslStr] H = [${Integer.parseInt(hexH, 16)}] S = [${Integer.parseInt(hexS, 16)}] B = [${Integer.parseInt(hexL, 16)}]"
        )
        // Integer division rescales the packed 0..65535 fields back to hue 0..360 and to
        // saturation and lightness 0..255, so "0000ffff7fff" gives [0, 255, 127]. This truncation
        // is why pure red comes back as (253, 0, 0) rather than (255, 0, 0).
        hsl[0] = Integer.parseInt(hexH, 16) * 360 / 65535
        hsl[1] = Integer.parseInt(hexS, 16) * 255 / 65535
        hsl[2] = Integer.parseInt(hexL, 16) * 255 / 65535
        val hue = hsl[0].toFloat()
        val saturation = hsl[1].toFloat()
        val lightness = hsl[2].toFloat()
        var red = lightness
        var green: Float
        var blue: Float
        // Zero saturation is gray, so all three channels equal the lightness.
        if (saturation == 0f) {
            blue = red
            green = blue
        } else {
            // temp2 is the upper channel level on the 256-based scale that rgbToHsl uses. For
            // "0000ffff7fff", lightness 127 is below 128, so temp2 = 511 * 127 / 256 = 253.5 and
            // temp1 = 2 * 127 - 253.5 = 0.5.
            var temp2 = if (lightness < 128f) {
                (saturation + 256f) * lightness / 256f
            } else {
                lightness + saturation - saturation * lightness / 256f
            }
            // Values past 254 are pinned to 255, so full lightness or saturation cannot push temp2
            // past the channel range.
            if (temp2 > 255f) {
                temp2 = Math.round(temp2).toFloat()
            }
            if (temp2 > 254f) {
                temp2 = 255f
            }
            val temp1 = lightness * 2f - temp2
            // Red is sampled 120 degrees ahead of the hue and blue 120 behind. With the example
            // values, hueToChannel gives red 253.5, green 0.5 and blue 0.5, which truncate to
            // (253, 0, 0).
            red = hueToChannel(temp1, temp2, hue + 120f)
            green = hueToChannel(temp1, temp2, hue)
            blue = hueToChannel(temp1, temp2, hue - 120f)
        }
        // Each channel is clamped to 0..255 before truncation so that Color.rgb receives valid
        // components.
        if (red < 0f) {
            red = 0f
        }
        if (red > 255f) {
            red = 255f
        }
        if (green < 0f) {
            green = 0f
        }
        if (green > 255f) {
            green = 255f
        }
        if (blue < 0f) {
            blue = 0f
        }
        val rgbValues = intArrayOf(red.toInt(), green.toInt(), (if (blue > 255f) 255f else blue).toInt())
        val rgb = Color.rgb(rgbValues[0], rgbValues[1], rgbValues[2])
        LogUtils.info("ColorUtils", "parseHsl" + colorToRgbString(rgb))
        return rgbValues
    }
    return empty
}

/**
 * Returns a fixed set of 23 picker values from -3800 to 3800, symmetric around 0, with steps of
 * 100 near the middle.
 */
fun tempGradientOptions(): Array<String> {
    return arrayOf(
        "-3800", "-1900", "-950", "-800", "-700", "-600", "-500", "-400", "-300", "-200", "-100",
        "0", "100", "200", "300", "400", "500", "600", "700", "800", "950", "1900", "3800"
    )
}

// Converts RGB components into hue (0-360), saturation and lightness (0-255).
fun rgbToHsl(red: Int, green: Int, blue: Int): FloatArray {
    // Lightness is the mean of the largest and smallest channel, so it stays on the same 0..255
    // scale as the inputs.
    val min = Math.min(red, Math.min(blue, green)).toFloat()
    val max = Math.max(red, Math.max(blue, green)).toFloat()
    val delta = max - min
    val sum = max + min
    var lightness = sum / 2f
    var hue = 0f
    var saturation: Float
    if (delta == 0f) {
        saturation = 0f
    } else {
        // Saturation is scaled by 256, so fully saturated colors reach 256 and are capped to 255
        // below. Pure red has delta 255 and sum 255, giving 255 * 256 / 255 = 256.
        saturation = if (lightness < 128f) {
            delta * 256f / sum
        } else {
            delta * 256f / (512f - max - min)
        }
        val redF = red.toFloat()
        val halfDelta = delta * 360f / 2f
        // Each delta is the channel's distance below max, mapped to degrees and offset by half the
        // range. For pure red, deltaG and deltaB are both (255 * 60 + 255 * 180) / 255 = 240, so
        // the red branch gives hue 0.
        val deltaR = ((max - redF) * 360f / 6f + halfDelta) / delta
        val greenF = green.toFloat()
        val deltaG = ((max - greenF) * 360f / 6f + halfDelta) / delta
        val blueF = blue.toFloat()
        val deltaB = ((max - blueF) * 360f / 6f + halfDelta) / delta
        // The branch is chosen by which channel is the maximum, checked red, then green, then
        // blue, so ties go to the earlier channel. The green branch adds 120 and the blue branch
        // 240 to place the hue in its sector.
        var h: Float = if (redF == max) {
            deltaB - deltaG
        } else if (greenF == max) {
            deltaR + 120f - deltaB
        } else if (blueF == max) {
            deltaG + 240f - deltaR
        } else {
            0f
        }
        // Wraps the hue into the range 0 until 360.
        if (h < 0f) {
            h += 360f
        }
        hue = if (h >= 360f) h - 360f else h
        // Lightness cannot reach 256 from 0..255 inputs; the saturation cap turns the 256 of fully
        // saturated colors into 255.
        if (lightness >= 256f) {
            lightness = 255f
        }
        if (saturation >= 256f) {
            saturation = 255f
        }
    }
    return floatArrayOf(hue, saturation, lightness)
}

/**
 * Returns reference as non-null or throws NullPointerException with message.
 */
fun <T> requireNonNull(reference: T?, message: String?): T {
    if (reference == null) {
        throw NullPointerException(message)
    }
    return reference
}

/**
 * Index 0 of a fresh stack trace is this function, so index 1 is its caller; the result looks like
 * ".(Main.kt:42)".
 */
fun callerLocation(): String {
    val element = Throwable().stackTrace[1]
    return ".(" + element.fileName + ":" + element.lineNumber + ")"
}

/**
 * Parses the same way as the other mode checks. It is true for exactly three entries that include
 * cable and ap, whatever the third one is, so "cable,ap,wifi" is true and "cable,ap" is false. On
 * an exception the fallback checks only for cable.
 */
fun isCableApModes(type: String?): Boolean {
    if (type.isNullOrEmpty()) {
        return false
    }
    return try {
        val types = type.split(",".toRegex()).dropLastWhile { it.isEmpty() }
        val typeList = ArrayList<String>()
        for (i in types.indices) {
            typeList.add(types[i].trim { it <= ' ' })
        }
        typeList.size == 3 && typeList.contains("cable") && typeList.contains("ap")
    } catch (e: Exception) {
        e.printStackTrace()
        type.contains("cable")
    }
}

/**
 * Hides the keyboard using the decor view's window token. peekDecorView returns null before the
 * window's view exists, and then nothing is done.
 */
fun hideSoftKeyboard(activity: Activity) {
    val inputMethodManager = activity.application.getSystemService("input_method") as InputMethodManager?
    val view = activity.window.peekDecorView()
    if (view != null && inputMethodManager != null) {
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/**
 * Tests the type only. It is true for list, scroll, web and pager views and for any view that
 * implements the AndroidX scrolling or nested-scrolling interfaces, whether or not the view can
 * currently scroll.
 */
fun isScrollableView(view: View?): Boolean {
    return view is AbsListView || view is ScrollView || view is androidx.core.view.ScrollingView ||
        view is WebView || view is ViewPager || view is androidx.core.view.NestedScrollingChild ||
        view is androidx.core.view.NestedScrollingParent
}

// Reads up to four bytes as a little-endian integer.
fun bytesToIntLittleEndian(bytes: ByteArray): Int {
    val result: Int
    // One byte gives 0..255. Two bytes put bytes[0] low and bytes[1] high, so [0x01, 0x02] is
    // 0x0201 = 513. Four bytes put bytes[3] in the top 8 bits, so [0x01, 0, 0, 0x80] comes out
    // negative.
    if (bytes.size == 1) {
        result = bytes[0].toInt() and 0xff
    } else {
        val low: Int
        val high: Int
        if (bytes.size == 2) {
            low = bytes[0].toInt() and 0xff
            high = (bytes[1].toInt() shl 8) and 0xff00
        } else {
            low = (bytes[0].toInt() and 0xff) or ((bytes[1].toInt() shl 8) and 0xff00) or
                ((bytes[2].toInt() shl 16) and 0xff0000)
            high = (bytes[3].toInt() shl 24) and 0xffffff.inv()
        }
        result = high or low
    }
    return result
}

/**
 * Writes uppercase two-digit hex for each byte followed by a space, so [0x0A, 0xFF] gives "0A FF "
 * with a trailing space, and an empty array gives "".
 */
fun bytesToHexUpperSpaced(bytes: ByteArray): String {
    val buffer = StringBuffer()
    for (i in bytes.indices) {
        var hexString = Integer.toHexString(bytes[i].toInt() and 0xff)
        if (hexString.length == 1) {
            hexString = "0$hexString"
        }
        buffer.append(hexString.uppercase(Locale.US) + " ")
    }
    return buffer.toString()
}

/**
 * True only when the trimmed list is the single entry bluetooth.
 */
fun isBluetoothOnlyMode(type: String?): Boolean {
    if (type.isNullOrEmpty()) {
        return false
    }
    return try {
        val types = type.split(",".toRegex()).dropLastWhile { it.isEmpty() }
        val typeList = ArrayList<String>()
        for (i in types.indices) {
            typeList.add(types[i].trim { it <= ' ' })
        }
        typeList.size == 1 && typeList.contains("bluetooth")
    } catch (e: Exception) {
        e.printStackTrace()
        type.contains("bluetooth")
    }
}

/**
 * Returns text unchanged, or throws IllegalArgumentException when it is null or empty; a blank
 * string such as " " passes.
 */
fun checkNotEmpty(text: String?): String? {
    if (TextUtils.isEmpty(text)) {
        throw IllegalArgumentException("Must not be null or empty")
    }
    return text
}

/**
 * True only for the single trimmed entry ble, so "ble,wifi" is false; after an exception it falls
 * back to a substring check.
 */
fun isBleOnlyMode(type: String?): Boolean {
    if (type.isNullOrEmpty()) {
        return false
    }
    return try {
        val types = type.split(",".toRegex()).dropLastWhile { it.isEmpty() }
        val typeList = ArrayList<String>()
        for (i in types.indices) {
            typeList.add(types[i].trim { it <= ' ' })
        }
        typeList.size == 1 && typeList.contains("ble")
    } catch (e: Exception) {
        e.printStackTrace()
        type.contains("ble")
    }
}

/**
 * Throws NullPointerException without a message for null; otherwise returns the reference typed as
 * non-null.
 */
fun <T> requireNonNull(reference: T?): T {
    if (reference == null) {
        throw NullPointerException()
    }
    return reference
}

fun getMarginStart(params: ViewGroup.MarginLayoutParams): Int {
    val sdkInt = Build.VERSION.SDK_INT
    return params.marginStart
}

/**
 * Resolves attr in the context's theme with resolveRefs set to true, so a reference to another
 * attribute or resource is followed to its final value. Returns null when the theme does not
 * define attr.
 */
fun resolveAttribute(context: Context, attr: Int): TypedValue? {
    val value = TypedValue()
    if (context.theme.resolveAttribute(attr, value, true)) {
        return value
    }
    return null
}

/**
 * Parses pairs of hex digits into bytes and left-pads a single digit: "a" gives [10], and "0aff"
 * gives [10, -1]. With an odd length above one the last digit is not read, an empty string gives
 * an empty array, and a non-hex pair throws NumberFormatException.
 */
fun hexToBytes(hex: String): ByteArray {
    var hexStr = hex
    if (hexStr.length == 1) {
        hexStr = "0$hexStr"
    }
    val size = hexStr.length / 2
    val bytes = ByteArray(size)
    for (i in 0 until size) {
        val start = i * 2
        bytes[i] = Integer.parseInt(hexStr.substring(start, start + 2), 16).toByte()
    }
    return bytes
}

/**
 * Returns reference or throws NullPointerException with message.
 */
fun <T> checkNotNull(reference: T?, message: String?): T {
    if (reference == null) {
        throw NullPointerException(message)
    }
    return reference
}

/**
 * Null-aware equality through Objects.equals: two nulls are equal, one null is not, and otherwise
 * first.equals(second) decides.
 */
fun objectsEqual(first: Any?, second: Any?): Boolean {
    val sdkInt = Build.VERSION.SDK_INT
    return Objects.equals(first, second)
}

/**
 * Appends the simple class name, '{' and the identity hash in hex, as in "Foo{1a2b3c", and writes
 * no closing brace. Anonymous classes have an empty simple name, so the text after the last dot of
 * the full name, such as "Outer$1", is used instead.
 */
fun appendShortClassTag(obj: Any?, builder: StringBuilder) {
    if (obj == null) {
        builder.append("null")
    } else {
        var className = obj.javaClass.simpleName
        if (className.length <= 0) {
            className = obj.javaClass.name
            val lastDot = className.lastIndexOf('.')
            if (lastDot > 0) {
                className = className.substring(lastDot + 1)
            }
        }
        builder.append(className)
        builder.append('{')
        builder.append(Integer.toHexString(System.identityHashCode(obj)))
    }
}

/**
 * Adds every element with Int arithmetic; an empty array sums to 0.
 */
fun sum(values: IntArray): Int {
    var sum = 0
    for (value in values) {
        sum += value
    }
    return sum
}

/**
 * True when the view can still scroll toward its top, that is, its content has been scrolled down;
 * -1 asks about the upward direction.
 */
fun canScrollUp(view: View): Boolean {
    val sdkInt = Build.VERSION.SDK_INT
    return view.canScrollVertically(-1)
}

/**
 * Returns a fixed set of 15 picker values from -100 to 100, symmetric around 0, with finer steps
 * near it.
 */
fun lightnessGradientOptions(): Array<String> {
    return arrayOf("-100", "-80", "-60", "-40", "-20", "-10", "-5", "0", "5", "10", "20", "40", "60", "80", "100")
}

// Left-pads with zeros or truncates to the given length.
fun padOrTruncate(text: String?, length: Int): String? {
    // Left-pads or truncates text to length: ("7", 3) gives "007", ("12345", 3) gives "123",
    // length 0 gives "" for non-empty text, and null comes back as null.
    var result = text
    if (result != null) {
        if (result.length < length) {
            val builder = StringBuilder(result)
            for (i in 0 until length - result.length) {
                // insert(0, 0) inserts the Int 0, which StringBuilder writes as the character '0'.
                builder.insert(0, 0)
            }
            return builder.toString()
        }
        if (result.length > length) {
            result = result.substring(0, length)
        }
    }
    return result
}

/**
 * Base64-encodes first and second separately with the platform default charset and strips the
 * newlines that the DEFAULT flag adds. It then appends suffix and returns the Md5Util digest of
 * the whole string. A null first or second throws inside the try and yields null.
 */
fun buildMqttPassword(first: String?, second: String?, suffix: String?): String? {
    return try {
        Md5Util.md5(
            Base64.encodeToString(first!!.toByteArray(Charset.defaultCharset()), 0).replace("\n", "") +
                Base64.encodeToString(second!!.toByteArray(Charset.defaultCharset()), 0).replace("\n", "") + suffix
        )
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Returns whether the location provider named gps is enabled.
 */
fun isGpsEnabled(context: Context): Boolean {
    val locationManager = context.getSystemService("location") as LocationManager
    val gpsEnabled = locationManager.isProviderEnabled("gps")
    locationManager.isProviderEnabled("network")
    if (gpsEnabled) {
        return true
    }
    return false
}

/**
 * Locks on the ToastUtils class so concurrent callers cannot re-initialize ToastHelper at the same
 * time, then shows the text once the helper is ready.
 */
fun showToast(str: CharSequence?) {
    synchronized(ToastUtils::class.java) {
        if (ToastHelper.getState() !== ToastHelper.readyState) {
            LogUtils.debug("ToastUtils", "show toast need reInit")
            ToastHelper.init(App.getInstance())
        }
        ToastHelper.show(str)
    }
}

/**
 * Formats only the RGB channels as "(r,g,b)", so opaque red gives "(255,0,0)" and alpha is left
 * out.
 */
fun colorToRgbString(color: Int): String {
    return "(" + Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + ")"
}

/**
 * Reads the activity's manifest entry and returns its parentActivityName, falling back to the
 * android.support.PARENT_ACTIVITY meta-data value. A name starting with '.' is prefixed with the
 * context's package name to make it absolute. Throws NameNotFoundException if componentName is not
 * declared.
 */
@Throws(PackageManager.NameNotFoundException::class)
fun getParentActivityName(context: Context, componentName: ComponentName): String? {
    val packageManager = context.packageManager
    val sdkInt = Build.VERSION.SDK_INT
    var flags = 640
    val currentSdk = Build.VERSION.SDK_INT
    if (currentSdk >= 29) {
        flags = 269222528
    } else if (currentSdk >= 24) {
        flags = 787072
    }
    val activityInfo: ActivityInfo = packageManager.getActivityInfo(componentName, flags)
    val infoSdk = Build.VERSION.SDK_INT
    val parentActivityName = activityInfo.parentActivityName
    if (parentActivityName != null) {
        return parentActivityName
    }
    if (activityInfo.metaData == null) {
        return null
    }
    val parentName = activityInfo.metaData.getString("android.support.PARENT_ACTIVITY") ?: return null
    return if (parentName[0] == '.') context.packageName + parentName else parentName
}

/**
 * Runs only when StatConfig.customerMode is 1; otherwise it logs and returns false. It sends an
 * empty parameter map through the request overload of a, with no compression and no encryption.
 * Any exception becomes a missing response, and the result is true only when the returned code is
 * 1.
 */
@Throws(IOException::class)
fun a(): Boolean {
    if (StatConfig.customerMode != 1) {
        Log.d("StatUtil", "not do initcustomer")
        return false
    }
    val params = HashMap<String, String>()
    var response: ApiResponse<*>?
    try {
        response = a("https://sdkrp.kookong.com/m/initcustomer", params, JSONObject::class.java, false, false)
    } catch (e: Exception) {
        Log.e("initcustomer", "failed", e)
        response = null
    }
    // A null response is replaced by a code-0 response, so a single code check covers every case.
    return (response ?: ApiResponse.create(0, "网络错误")).code == 1
}

/**
 * Deletes the file in filesDir named by Md5Util.md5(objectKey). A null context or empty key
 * only logs.
 */
fun deleteAvatarImageFile(context: Context?, objectKey: String?) {
    if (context != null && !TextUtils.isEmpty(objectKey)) {
        try {
            // The file name is the Md5Util digest of objectKey inside the app's internal files
            // directory; canonicalPath can throw IOException, which is caught below.
            val path = context.filesDir.canonicalPath + "/" + Md5Util.md5(objectKey)
            val file = File(path)
            if (file.exists()) {
                LogUtil.i("FileUtil", "deleteAvatarImageFile result=" + file.delete())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return
    }
    LogUtil.e("FileUtil", "deleteAvatarImageFile context 或 objectKey 为空 objectKey=[$objectKey]")
}

/**
 * Looks up the app's own PackageInfo and returns its versionName.
 */
fun getVersionName(context: Context): String? {
    val packageManager = context.packageManager
    var packageInfo: PackageInfo?
    try {
        packageInfo = packageManager.getPackageInfo(context.packageName, 16384)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        packageInfo = null
    }
    return packageInfo!!.versionName
}

// Adds a no-op animator spanning the longest child so the set lasts that long.
fun playTogether(animatorSet: AnimatorSet, animators: MutableList<Animator>) {
    // Finds the longest delay plus duration among the animators: 300 ms with a 100 ms delay and
    // 350 ms with no delay give 400 ms.
    val size = animators.size
    var totalDuration = 0L
    for (i in 0 until size) {
        val animator = animators[i]
        val startDelay = animator.startDelay
        totalDuration = Math.max(totalDuration, animator.duration + startDelay)
    }
    // A ValueAnimator from 0 to 0 changes nothing visible but lasts totalDuration. It is inserted
    // at index 0 of the caller's own list, so that list gains an element.
    val spanAnimator: Animator = ValueAnimator.ofInt(0, 0)
    spanAnimator.setDuration(totalDuration)
    animators.add(0, spanAnimator)
    animatorSet.playTogether(animators)
}

/**
 * Writes lowercase two-digit hex for each byte followed by a space, so [0x0A, 0xFF] gives "0a ff
 * ", and null gives an empty string.
 */
fun bytesToHexSpaced(bytes: ByteArray?): String {
    if (bytes == null) {
        return ""
    }
    val builder = StringBuilder("")
    for (item in bytes) {
        val value = item.toInt() and 0xff
        if (value < 16) {
            builder.append("0")
        }
        builder.append(Integer.toHexString(value) + " ")
    }
    return builder.toString()
}

/**
 * Returns false as soon as a visible view on the touch path can still scroll up. For a ViewGroup
 * with a touch point, children are tested from last to first, the one drawn on top by default, and
 * only the first child under the point is followed. The point is shifted into that child's
 * coordinates for the recursive call and shifted back afterwards, so the caller's PointF ends
 * unchanged. With no child under the point, or no point at all, the answer is true.
 */
fun canRefresh(view: View, touchPoint: PointF?): Boolean {
    if (canScrollUp(view) && view.visibility == View.VISIBLE) {
        return false
    }
    if (view is ViewGroup && touchPoint != null) {
        var childCount = view.childCount
        val offset = PointF()
        while (childCount > 0) {
            val child = view.getChildAt(childCount - 1)
            if (isTransformedTouchPointInView(view, child, touchPoint.x, touchPoint.y, offset)) {
                touchPoint.offset(offset.x, offset.y)
                val result = canRefresh(child, touchPoint)
                touchPoint.offset(-offset.x, -offset.y)
                return result
            }
            childCount--
        }
    }
    return true
}

/**
 * Works like exceedsUtf8Bytes with a fixed limit of 45 bytes: 16 characters that take 3 UTF-8
 * bytes each make 48 bytes and return true.
 */
fun exceedsDefaultUtf8Bytes(text: String?): Boolean {
    if (TextUtils.isEmpty(text)) {
        return false
    }
    return try {
        text!!.toByteArray(StandardCharsets.UTF_8).size > 45
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * Throws IllegalArgumentException without a message when expression is false.
 */
fun checkArgument(expression: Boolean) {
    if (!expression) {
        throw IllegalArgumentException()
    }
}

/**
 * Builds labels for multiples of 50 followed by suffix: (3, "ms") gives "50ms", "100ms", "150ms".
 */
fun fiftyStepLabels(count: Int, suffix: String?): Array<String?> {
    val strArray = arrayOfNulls<String>(count)
    for (i in 0 until count) {
        strArray[i] = "${(i + 1) * 50}$suffix"
    }
    return strArray
}

/**
 * Fills the bits from index 7 down so the least significant bit ends up last, giving
 * most-significant-first text: 5 gives "00000101" and -1 gives "11111111".
 */
fun byteToBinaryString(value: Byte): String {
    var remaining = value
    val bits = ByteArray(8)
    for (i in 7 downTo 0) {
        bits[i] = (remaining.toInt() and 1).toByte()
        remaining = (remaining.toInt() shr 1).toByte()
    }
    val builder = StringBuilder()
    for (bit in bits) {
        builder.append(bit.toInt())
    }
    return builder.toString()
}

/**
 * Returns the Euclidean distance between (f1, f2) and (f3, f4), computed in Double and narrowed to
 * Float; (0, 0) to (3, 4) gives 5.
 */
fun distance(f1: Float, f2: Float, f3: Float, f4: Float): Float {
    val dx = f1 - f3
    val dy = f2 - f4
    return Math.sqrt((dy * dy + dx * dx).toDouble()).toFloat()
}

/**
 * Serializes value with JsonUtils.toJson and stores the text under cacheKey in the store named
 * default_mmkv; any exception is printed and not rethrown.
 */
fun putCache(cacheKey: String?, value: Any?) {
    try {
        MMKVUtils.put("default_mmkv", cacheKey, JsonUtils.toJson(value))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * True when the UTF-8 encoding of text is longer than maxBytes, as with "héllo" at 6 bytes against
 * a limit of 5; null or empty text gives false.
 */
fun exceedsUtf8Bytes(text: String?, maxBytes: Int): Boolean {
    if (TextUtils.isEmpty(text)) {
        return false
    }
    return try {
        text!!.toByteArray(StandardCharsets.UTF_8).size > maxBytes
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * Compares dot-separated numeric versions part by part and returns 1, -1 or 0. "1.10" against
 * "1.9" gives 1 because parts compare as integers, and "1.2.0" equals "1.2" because extra parts
 * count only when above zero. Equal strings, including two nulls, return 0 at once. A null on only
 * one side, or a non-numeric part, throws inside the try and also returns 0.
 */
fun compareVersion(v1: String?, v2: String?): Int {
    try {

        if (v1 == v2) {
            return 0
        }
        val version1Array = v1!!.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
        val version2Array = v2!!.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
        LogUtils.debug("VersionUtil", "version1Array==" + version1Array.size)
        LogUtils.debug("VersionUtil", "version2Array==" + version2Array.size)
        var index = 0
        // 获取最小长度值
        val minLen = Math.min(version1Array.size, version2Array.size)
        var diff = 0
        Log.d("VersionUtil", "verTag2=2222=" + version1Array[0])
        // 循环判断每位的大小
        while (index < minLen
            && (version1Array[index].toInt() - version2Array[index].toInt()).also { diff = it } == 0
        ) {
            index++
        }
        if (diff == 0) {
            // 如果位数不一致，比较多余位数
            var i = index
            // Both tails are checked, but when diff is 0 the index has reached minLen, so only the
            // longer array can still have parts to read.
            while (i < version1Array.size) {
                if (version1Array[i].toInt() > 0) {
                    return 1
                }
                i++
            }
            var i1 = index
            while (i1 < version2Array.size) {
                if (version2Array[i1].toInt() > 0) {
                    return -1
                }
                i1++
            }
            return 0
        } else {
            return if (diff > 0) 1 else -1
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return 0
}

// Returns the boxed Java class for primitive types.
@Suppress("UNCHECKED_CAST")
fun <T : Any> wrapPrimitive(kClass: KClass<T>): Class<T> {
    // Takes the Java class behind the KClass. For Int::class that is the primitive int, which the
    // when maps to java.lang.Integer; non-primitive classes return unchanged.
    var javaClass: Class<*> = (kClass as ClassBasedDeclarationContainer).jClass
    if (!javaClass.isPrimitive) {
        return javaClass as Class<T>
    }
    when (javaClass.name) {
        "double" -> javaClass = Double::class.javaObjectType
        "int" -> javaClass = Int::class.javaObjectType
        "byte" -> javaClass = Byte::class.javaObjectType
        "char" -> javaClass = Char::class.javaObjectType
        "long" -> javaClass = Long::class.javaObjectType
        "void" -> javaClass = Void::class.java
        "boolean" -> javaClass = Boolean::class.javaObjectType
        "float" -> javaClass = Float::class.javaObjectType
        "short" -> javaClass = Short::class.javaObjectType
        else -> {
        }
    }
    return javaClass as Class<T>
}

/**
 * Reads the JSON text that putCache stored under cacheKey and deserializes it into type; a missing
 * or empty entry gives null. Malformed text throws from fromJson, since nothing here catches it.
 */
fun <T> getCache(cacheKey: String?, type: Type): T? {
    val cache = MMKVUtils.get("default_mmkv", cacheKey, "") as String?
    if (TextUtils.isEmpty(cache)) {
        return null
    }
    return JsonUtils.getGson().fromJson(cache, type)
}

/**
 * Returns the end margin stored in params.
 */
fun getMarginEnd(params: ViewGroup.MarginLayoutParams): Int {
    val sdkInt = Build.VERSION.SDK_INT
    return params.marginEnd
}

/**
 * Returns the resolved data of attr. When the theme lacks it, throws IllegalArgumentException
 * naming componentName and the attribute's resource name.
 */
fun resolveOrThrow(context: Context, attr: Int, componentName: String?): Int {
    val value = resolveAttribute(context, attr)
    if (value == null) {
        throw IllegalArgumentException(
            String.format(
                "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                componentName, context.resources.getResourceName(attr)
            )
        )
    }
    return value.data
}

/**
 * Int overload of distance; the differences are squared in Int before conversion to Double, and
 * (0, 0) to (6, 8) gives 10.
 */
fun distance(x1: Int, y1: Int, x2: Int, y2: Int): Float {
    val dx = x1 - x2
    val dy = y1 - y2
    return Math.sqrt((dy * dy + dx * dx).toDouble()).toFloat()
}

/**
 * Places a width-by-height box inside container according to gravity and layout direction, and
 * writes the result into rect.
 */
fun applyGravity(
    gravity: Int,
    width: Int,
    height: Int,
    container: Rect,
    rect: Rect,
    isRtl: Int
) {
    val sdkInt = Build.VERSION.SDK_INT
    Gravity.apply(gravity, width, height, container, rect, isRtl)
}

fun <T> checkNotNull(reference: T?): T {
    if (reference == null) {
        throw NullPointerException()
    }
    return reference
}

/**
 * Builds a color filter from the tint color for the drawable's current state, using 0 as the
 * fallback for states that tint does not list. Returns null when either tint or tintMode is
 * missing.
 */
fun createTintFilter(drawable: Drawable, tint: ColorStateList?, tintMode: PorterDuff.Mode?): PorterDuffColorFilter? {
    if (tint != null && tintMode != null) {
        val color = tint.getColorForState(drawable.state, 0)
        return PorterDuffColorFilter(color, tintMode)
    }
    return null
}

/**
 * Forwards to ViewParent.requestSendAccessibilityEvent and returns its answer on whether the event
 * was sent.
 */
@Deprecated("Deprecated in Java")
fun requestSendAccessibilityEvent(parent: ViewParent, child: View, event: AccessibilityEvent): Boolean {
    return parent.requestSendAccessibilityEvent(child, event)
}

/**
 * Checks each primitive class in turn and returns its boxed class, with Void.TYPE mapping to Void;
 * any other class, including an already boxed one, returns unchanged.
 */
@Suppress("UNCHECKED_CAST")
fun <T> wrapPrimitive(type: Class<T>): Class<T> {
    if (type == Int::class.javaPrimitiveType) {
        return Int::class.javaObjectType as Class<T>
    }
    if (type == Float::class.javaPrimitiveType) {
        return Float::class.javaObjectType as Class<T>
    }
    if (type == Byte::class.javaPrimitiveType) {
        return Byte::class.javaObjectType as Class<T>
    }
    if (type == Double::class.javaPrimitiveType) {
        return Double::class.javaObjectType as Class<T>
    }
    if (type == Long::class.javaPrimitiveType) {
        return Long::class.javaObjectType as Class<T>
    }
    if (type == Char::class.javaPrimitiveType) {
        return Char::class.javaObjectType as Class<T>
    }
    if (type == Boolean::class.javaPrimitiveType) {
        return Boolean::class.javaObjectType as Class<T>
    }
    if (type == Short::class.javaPrimitiveType) {
        return Short::class.javaObjectType as Class<T>
    }
    return if (type == Void.TYPE) Void::class.java as Class<T> else type
}

/**
 * Works like the Type overload, but also logs the raw cached text and deserializes into clazz.
 */
fun getCache(cacheKey: String?, clazz: Class<*>?): Any? {
    val cache = MMKVUtils.get("default_mmkv", cacheKey, "") as String?
    LogUtils.debug("CacheHelper", "get() called with: cacheKey = [$cacheKey], type = [$clazz] cache=${cache}")
    if (TextUtils.isEmpty(cache)) {
        return null
    }
    return JsonUtils.getGson().fromJson(cache, clazz)
}

/**
 * Returns false once a visible view on the touch path can still scroll down. Unlike canRefresh,
 * children are tested from first to last, and the touch point is shifted into the matching child
 * and restored after the call. At a leaf the result is enableLoadMoreWhenContentNotFull, or
 * otherwise whether the view can scroll up, which needs its content to have been scrolled.
 */
fun canLoadMore(view: View, touchPoint: PointF?, enableLoadMoreWhenContentNotFull: Boolean): Boolean {
    val canScrollDown = canScrollDown(view)
    if (canScrollDown && view.visibility == View.VISIBLE) {
        return false
    }
    if (view is ViewGroup && touchPoint != null) {
        val childCount = view.childCount
        val offset = PointF()
        for (i in 0 until childCount) {
            val child = view.getChildAt(i)
            if (isTransformedTouchPointInView(view, child, touchPoint.x, touchPoint.y, offset)) {
                touchPoint.offset(offset.x, offset.y)
                val result = canLoadMore(child, touchPoint, enableLoadMoreWhenContentNotFull)
                touchPoint.offset(-offset.x, -offset.y)
                return result
            }
        }
    }
    return enableLoadMoreWhenContentNotFull || canScrollUp(view)
}

/**
 * Throws NullPointerException with message.toString(), so a null message gives the text "null".
 */
fun <T> checkNotNull(reference: T?, message: Any?): T {
    if (reference == null) {
        throw NullPointerException(message.toString())
    }
    return reference
}

/**
 * Uses the same marked-stream loop as getImageType and returns the first orientation other than
 * -1. It returns -1 when the stream is null or no parser finds an orientation.
 */
@Throws(IOException::class)
fun getImageOrientation(images: List<ImageHeaderParser>, sb: InputStream?, byteArrayPool: ArrayPool): Int {
    if (sb == null) {
        return -1
    }
    val iis = if (sb.markSupported()) {
        sb
    } else {
        RecyclableBufferedInputStream(sb, byteArrayPool)
    }
    iis.mark(5242880)
    val size = images.size
    var i = 0
    while (i < size) {
        val parser = images[i]
        try {
            val orientation = parser.getOrientation(iis, byteArrayPool)
            if (orientation != -1) {
                return orientation
            }
        } finally {
            iis.reset()
        }
        i++
    }
    return -1
}

/**
 * Theme lookup that returns defaultValue instead of throwing when attr is not defined.
 */
fun resolveOrDefault(context: Context, attr: Int, defaultValue: Int): Int {
    val value = resolveAttribute(context, attr)
    if (value != null) {
        return value.data
    }
    return defaultValue
}

/**
 * Passes the view's own context, and the canonical name of its class for the error message.
 */
fun resolveOrThrow(view: View, attr: Int): Int {
    return resolveOrThrow(view.context, attr, view.javaClass.canonicalName)
}

/**
 * Returns Objects.hash over all values; order matters, and no arguments give 1.
 */
fun hash(vararg values: Any?): Int {
    val sdkInt = Build.VERSION.SDK_INT
    return Objects.hash(*values)
}

/**
 * Sends one request through ApiClient with the given compression, encryption and parameters, then
 * reads the reply map. When errno is "0", content must be a JSON array whose first element becomes
 * response.code. Code 2 returns at once, and code 1 also parses the third element according to
 * resultType. Any other errno yields a code-0 response that carries content as its message, while
 * JSON and client errors reach the caller.
 */
@Throws(Exception::class)
fun a(
    url: String?,
    params: Map<String, String>?,
    resultType: Any?,
    compressed: Boolean,
    encrypted: Boolean
): ApiResponse<*> {
    val client = ApiClient(true)
    client.setCompressed(compressed)
    client.setEncrypted(encrypted)
    if (params != null) {
        client.setParams(params)
    }
    val result: Map<*, *> = client.request(url, false)
    // A reply without an errno key throws NullPointerException here.
    if (result["errno"]!! == "0") {
        val content = result["content"] as String?
        val array = JSONArray(content)
        val response = ApiResponse<Any?>()
        response.code = array.getInt(0)
        array.getString(1)
        val cookie = result["Cookie"] as String?
        val code = response.code
        if (code == 2) {
            if (array.length() > 2) {
                array.getString(2)
            }
            if (encrypted) {
                val encryptData = result["encrypt_data"] as ByteArray?
            }
            return response
        }
        if (code == 1) {
            val data: String = if (array.length() > 2) {
                array.getString(2)
            } else {
                ""
            }
            // resultType picks the parsing path. Any::class.java collects all array elements; a
            // Class goes through the shared ObjectMapper with unknown properties allowed; a
            // TypeReference goes through it with single values accepted as arrays; null or
            // JSONObject::class.java parses non-empty data as a JSONObject. The disable and
            // configure calls change that shared mapper for every later user.
            if (resultType != null && resultType !== JSONObject::class.java) {
                if (resultType === Any::class.java) {
                    val length = array.length()
                    val list: MutableList<Any?> = ArrayList(length)
                    for (i in 0 until length) {
                        list.add(array.get(i))
                    }
                    list.subList(2, list.size)
                } else if (resultType is Class<*>) {
                    ApiJsonMapper.getInstance().getObjectMapper()
                        .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                    ApiJsonMapper.getInstance().getObjectMapper().readValue(data, resultType)
                } else if (resultType is TypeReference<*>) {
                    ApiJsonMapper.getInstance().getObjectMapper()
                        .configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true)
                    ApiJsonMapper.getInstance().getObjectMapper().readValue(data, resultType)
                }
            } else if (data.length > 0) {
                JSONObject(data)
            }
            if (encrypted) {
                val encryptData = result["encrypt_data"] as ByteArray?
            }
        }
        return response
    }
    return ApiResponse.create(0, result["content"] as String?)
}

/**
 * Returns defaultValue unless attr resolves to a boolean-typed value, in which case nonzero data
 * means true; other types, such as integers, are ignored.
 */
fun resolveBoolean(context: Context, attr: Int, defaultValue: Boolean): Boolean {
    var result = defaultValue
    val value = resolveAttribute(context, attr)
    if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) {
        result = value.data != 0
    }
    return result
}

// Splits a char in 0..255 into its two hex nibbles.
fun charToNibbles(c: Char): ByteArray {
    // The range check keeps the hex string at one or two digits: 'A' (65) is "41" and gives [4,
    // 1], while '\n' (10) is "a" and gives [0, 10].
    if (c < '\u0000' || c > '\u00ff') {
        throw RuntimeException("Out of Boundary")
    }
    val hexString = Integer.toHexString(c.code)
    val high: Byte
    val low: Byte
    if (hexString.length > 1) {
        high = Integer.parseInt(hexString.substring(0, 1), 16).toByte()
        low = Integer.parseInt(hexString.substring(1, 2), 16).toByte()
    } else {
        low = Integer.parseInt(hexString.substring(0, 1), 16).toByte()
        high = 0
    }
    return byteArrayOf(high, low)
}

/**
 * Scales the overlay's own alpha by overlayAlpha, with rounding, then composites it over
 * backgroundColor; an overlay with alpha 128 and overlayAlpha 0.5 is drawn at alpha 64.
 */
fun compositeOverlay(backgroundColor: Int, overlayColor: Int, overlayAlpha: Float): Int {
    return ColorUtils.compositeColors(
        ColorUtils.setAlphaComponent(overlayColor, Math.round(Color.alpha(overlayColor) * overlayAlpha)),
        backgroundColor
    )
}

/**
 * True when the view can still scroll toward its bottom; 1 asks about the downward direction.
 */
fun canScrollDown(view: View): Boolean {
    val sdkInt = Build.VERSION.SDK_INT
    return view.canScrollVertically(1)
}

/**
 * Prefers Activity.parentActivityIntent and otherwise reads the manifest parent. A missing entry
 * for the activity itself is rethrown as IllegalArgumentException, while an undeclared parent logs
 * and returns null. A parent that has no parent of its own gets a main launcher intent from
 * Intent.makeMainActivity; any other parent gets a plain component intent.
 */
fun getParentActivityIntent(activity: Activity): Intent? {
    val sdkInt = Build.VERSION.SDK_INT
    val parentIntent = activity.parentActivityIntent
    if (parentIntent != null) {
        return parentIntent
    }
    val parentName: String?
    try {
        parentName = getParentActivityName(activity, activity.componentName)
    } catch (e: PackageManager.NameNotFoundException) {
        throw IllegalArgumentException(e)
    }
    if (parentName == null) {
        return null
    }
    val target = ComponentName(activity, parentName)
    return try {
        if (getParentActivityName(activity, target) == null) Intent.makeMainActivity(target) else Intent().setComponent(target)
    } catch (e: PackageManager.NameNotFoundException) {
        Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '$parentName' in manifest")
        null
    }
}

// Returns 0 if granted, -1 if denied, -2 if denied by app ops.
fun checkSelfPermission(context: Context, permission: String): Int {
    val myPid = android.os.Process.myPid()
    val myUid = android.os.Process.myUid()
    var packageName: String? = context.packageName
    val checkPermission = context.checkPermission(permission, myPid, myUid)
    var result = -1
    // checkPermission returns -1 when denied. On API 23 and later, a granted permission that maps
    // to an app op is also checked through noteProxyOpNoThrow, and any mode other than 0 returns
    // -2. Below API 23 no op is looked up, so a granted permission returns 0 directly.
    if (checkPermission != -1) {
        val op: String? = if (Build.VERSION.SDK_INT >= 23) {
            AppOpsManager.permissionToOp(permission)
        } else {
            null
        }
        if (op != null) {
            // When the context reports no package name, the first package sharing this uid is used
            // instead; if none is found the result is -1.
            if (packageName == null) {
                val packagesForUid = context.packageManager.getPackagesForUid(myUid)
                if (packagesForUid == null || packagesForUid.size <= 0) {
                    return result
                }
                packageName = packagesForUid[0]
            }
            if ((if (Build.VERSION.SDK_INT >= 23)
                    context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(op, packageName)
                else 1) != 0
            ) {
                return -2
            }
        }
        result = 0
    }
    return result
}

/**
 * Returns value when it is 0 or more; otherwise throws IllegalArgumentException without a message.
 */
fun checkNonNegative(value: Int): Int {
    if (value < 0) {
        throw IllegalArgumentException()
    }
    return value
}

/**
 * -1 maps to "UNKNOWN" without a lookup; any other id missing from resources gives "?" plus the
 * number, such as "?123".
 */
fun getResourceIdName(context: Context, id: Int): String {
    return try {
        if (id != -1) {
            context.resources.getResourceEntryName(id)
        } else {
            "UNKNOWN"
        }
    } catch (e: Exception) {
        "?$id"
    }
}

/**
 * Inverse of charToNibbles(Char): (0xA, 0x5) gives 0xA5, which as a Byte is -91. Nibbles outside 0..15 throw.
 */
fun nibblesToByte(high: Byte, low: Byte): Byte {
    if (high < 0 || high > 15 || low < 0 || low > 15) {
        throw RuntimeException("Out of Boundary")
    }
    return ((high.toInt() shl 4) or low.toInt()).toByte()
}

/**
 * Maps (x, y) from parent coordinates into the child's by adding the parent's scroll and
 * subtracting the child's left and top, then tests the result against the child's width and
 * height. With scrollY 100, child top 300 and y 350, the local y is 150. outLocalPoint receives
 * that shift, not the local point, so callers can apply it and undo it; invisible children never
 * match.
 */
fun isTransformedTouchPointInView(parent: View, child: View, x: Float, y: Float, outLocalPoint: PointF?): Boolean {
    if (child.visibility != View.VISIBLE) {
        return false
    }
    val point = floatArrayOf(x, y)
    point[0] += (parent.scrollX - child.left).toFloat()
    point[1] += (parent.scrollY - child.top).toFloat()
    val isInView = point[0] >= 0f && point[1] >= 0f && point[0] < child.width && point[1] < child.height
    if (isInView && outLocalPoint != null) {
        outLocalPoint.set(point[0] - x, point[1] - y)
    }
    return isInView
}

/**
 * Multiplies the color's alpha by alpha / 255 in integer arithmetic: a color alpha of 200 with
 * alpha 128 gives 200 * 128 / 255 = 100.
 */
fun scaleAlpha(color: Int, alpha: Int): Int {
    return ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255)
}

/**
 * Builds a camera crop intent for a 1:1 crop scaled to 600 by 600 and written as JPEG to small.jpg
 * in external storage, instead of returning data; a null uri gives null. From API 24 the receiving
 * app is granted read access to uri.
 */
fun createSquareCropIntent(uri: Uri?): Intent? {
    if (uri == null) {
        return null
    }
    val intent = Intent("com.android.camera.action.CROP")
    if (Build.VERSION.SDK_INT >= 24) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    intent.setDataAndType(uri, "image/*")
    intent.putExtra("crop", "true")
    intent.putExtra("aspectX", 1)
    intent.putExtra("aspectY", 1)
    intent.putExtra("outputX", 600)
    intent.putExtra("outputY", 600)
    intent.putExtra("return-data", false)
    intent.putExtra("scale", true)
    intent.putExtra("scaleUpIfNeeded", true)
    intent.putExtra(
        "output",
        Uri.parse("file:///" + Environment.getExternalStorageDirectory().path + "/small.jpg")
    )
    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
    return intent
}

/**
 * Each component must be 0..65535 to stay four hex digits. That keeps the result at 12 characters,
 * the length parsePackedHsl and packedHslToRgb require: [0, 65535, 32767] gives "0000ffff7fff".
 */
fun packHsl(hsl: IntArray): String {
    LogUtils.debug("ColorUtils", "packHsl() called with: H = [${hsl[0]}] S = [${hsl[1]}] B = [${hsl[2]}]")
    val builder = StringBuilder()
    for (element in hsl) {
        builder.append(FormatHelper.format(Locale.ENGLISH, "%04x", element))
    }
    return builder.toString()
}

/**
 * -1 means no state and returns "UNDEFINED"; any other id is looked up as a resource entry name,
 * which throws if it has none.
 */
fun getStateName(layout: MotionLayout, stateId: Int): String {
    if (stateId == -1) {
        return "UNDEFINED"
    }
    return layout.context.resources.getResourceEntryName(stateId)
}

/**
 * Works like createSquareCropIntent with no fixed aspect or output size. width and height only
 * shape the output file name, so 300 and 200 give small_300_200.jpg.
 */
fun createCropIntent(uri: Uri?, width: Int, height: Int): Intent? {
    if (uri == null) {
        return null
    }
    val intent = Intent("com.android.camera.action.CROP")
    if (Build.VERSION.SDK_INT >= 24) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    intent.setDataAndType(uri, "image/*")
    intent.putExtra("crop", "true")
    intent.putExtra("return-data", false)
    intent.putExtra("scale", true)
    intent.putExtra("scaleUpIfNeeded", true)
    intent.putExtra(
        "output",
        Uri.parse(
            "file:///" + Environment.getExternalStorageDirectory().path + "/small_" + width + "_" + height + ".jpg"
        )
    )
    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
    return intent
}

/**
 * Resolves the parent the same way as the Activity overload, but builds it in componentName's
 * package and lets NameNotFoundException from either lookup reach the caller.
 */
@Throws(PackageManager.NameNotFoundException::class)
fun getParentActivityIntent(context: Context, componentName: ComponentName): Intent? {
    val parentName = getParentActivityName(context, componentName) ?: return null
    val target = ComponentName(componentName.packageName, parentName)
    return if (getParentActivityName(context, target) == null) Intent.makeMainActivity(target) else Intent().setComponent(target)
}

/**
 * Finds the MediaStore images row whose _data column equals the file's absolute path and builds a
 * content URI from its _id. With no row and an existing file, it inserts one and returns the new
 * URI; otherwise it returns null. The cursor is closed in finally on every path.
 */
fun getImageContentUri(context: Context, file: File): Uri? {
    val absolutePath = file.absolutePath
    val cursor: Cursor? = context.contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"), "_data=? ",
        arrayOf(absolutePath), null
    )
    try {
        if (cursor != null && cursor.moveToFirst()) {
            val id = cursor.getInt(cursor.getColumnIndex("_id"))
            return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id)
        }
    } finally {
        cursor?.close()
    }
    if (file.exists()) {
        val values = ContentValues()
        values.put("_data", absolutePath)
        return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }
    return null
}

/**
 * Sets which content changes the event reports, as a bit mask of AccessibilityEvent
 * CONTENT_CHANGE_TYPE values.
 */
fun setContentChangeTypes(event: AccessibilityEvent, changeTypes: Int) {
    val sdkInt = Build.VERSION.SDK_INT
    event.contentChangeTypes = changeTypes
}

/**
 * ("size", 1, 2) gives "size expected:<1> but was:<2>"; a null or empty message drops the prefix
 * and its space.
 */
fun formatMismatch(message: String?, expected: Any?, actual: Any?): String {
    return (if (message != null && message.length > 0) "$message " else "") +
        "expected:<" + expected + "> but was:<" + actual + ">"
}

// Point on a circle around (centerX, centerY) at the summed angle in degrees.
fun pointOnCircle(centerX: Float, centerY: Float, radius: Float, startAngle: Float, sweepAngle: Float): PointF {
    var x = centerX
    var y = centerY
    // The remainder keeps the sign, so -30 stays -30 and takes the first branch, where cos and sin
    // still place it correctly. Positive angles increase y, which is downward on screen: center
    // (0, 0), radius 10 and 30 degrees give (8.66, 5).
    val angle = (sweepAngle + startAngle) % 360f
    val radians = (angle * Math.PI / 180.0).toFloat()
    if (angle < 90f) {
        val rad = radians.toDouble()
        x = Math.cos(rad).toFloat() * radius + x
        y += Math.sin(rad).toFloat() * radius
    } else if (angle == 90f) {
        y += radius
    } else if (angle > 90f && angle < 180f) {
        // Each quadrant uses the angle to the nearest horizontal axis and applies the signs by
        // hand, so 150 degrees uses 30 and gives x -8.66 and y +5 for radius 10.
        val rad = ((180f - angle) * Math.PI / 180.0).toFloat().toDouble()
        x -= Math.cos(rad).toFloat() * radius
        y += Math.sin(rad).toFloat() * radius
    } else if (angle == 180f) {
        x -= radius
    } else if (angle > 180f && angle < 270f) {
        val rad = ((angle - 180f) * Math.PI / 180.0).toFloat().toDouble()
        x -= Math.cos(rad).toFloat() * radius
        y -= Math.sin(rad).toFloat() * radius
    } else if (angle == 270f) {
        y -= radius
    } else {
        val rad = ((360f - angle) * Math.PI / 180.0).toFloat().toDouble()
        x = Math.cos(rad).toFloat() * radius + x
        y -= Math.sin(rad).toFloat() * radius
    }
    return PointF(x, y)
}

// Computes one RGB channel from the HSL helper values and a hue.
fun hueToChannel(temp1: Float, temp2: Float, hue: Float): Float {
    // One step of plus or minus 360 brings hue into 0..360, which covers the plus or minus 120
    // offsets from packedHslToRgb. The result rises linearly from temp1 to temp2 over 0..60, holds
    // temp2 until 180, falls back over 180..240 and stays at temp1 beyond that. Hue 210 lands
    // halfway between temp1 and temp2.
    var h = hue
    if (h < 0f) {
        h += 360f
    }
    if (h >= 360f) {
        h -= 360f
    }
    if (h < 60f) {
        return (temp2 - temp1) * h / 60f + temp1
    }
    if (h < 180f) {
        return temp2
    }
    if (h < 240f) {
        return (240f - h) * (temp2 - temp1) / 60f + temp1
    }
    return temp1
}

/**
 * Adds 0.5 toward the value's sign before truncation, so 2.5 gives 3, -2.5 gives -3 and 2.4 gives
 * 2.
 */
fun roundHalfAwayFromZero(value: Float): Int {
    return (value + (if (value < 0f) -0.5f else 0.5f)).toInt()
}

/**
 * Returns min below the range and max above it; NaN fails both comparisons and comes back
 * unchanged.
 */
fun clamp(value: Float, min: Float, max: Float): Float {
    if (value < min) {
        return min
    }
    if (value > max) {
        return max
    }
    return value
}

/**
 * Shifts the selected bit down to position 0, so value 0b1000 gives 1 for bit 3 and 0 for bit 2.
 */
fun getBit(value: Int, bit: Int): Int {
    return (value and (1 shl bit)) shr bit
}

/**
 * Int clamp: when min exceeds max, values below min still return min and all others return max.
 */
fun clamp(value: Int, min: Int, max: Int): Int {
    if (value < min) {
        return min
    }
    if (value > max) {
        return max
    }
    return value
}
