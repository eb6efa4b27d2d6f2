/*
 * Static helpers with no fields, so each call stands alone. Most join text: concat returns a new
 * String, buildString and newBuilder return a fresh StringBuilder, and appendToString and
 * appendAll write into the caller's builder. The rest fill DeviceResource fields, add command
 * models to lists or maps, configure a RecyclerView and write debug logs.
 */
package app.helper;

import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;
import com.videogo.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.xmlpull.v1.XmlPullParser;

public class AppHelper {
    /**
     * Computes x0 times x1 divided by y0, then adds y1: 2, 3, 4, 1 gives 6 / 4 + 1 = 2.5. A y0 of
     * 0 yields infinity or NaN, not an exception, because the math is in double.
     */
    public static double computeLinear(double x0, double x1, double y0, double y1) {
        return x0 * x1 / y0 + y1;
    }

    /**
     * minX maps to offset: x 5, minX 2, scale 10, offset 1 gives (5 - 2) * 10 + 1 = 31.
     */
    public static float mapRange(float x, float minX, float scale, float offset) {
        return (x - minX) * scale + offset;
    }

    public static int sumInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * The product is taken first and long arithmetic wraps silently on overflow: 3, 4, 5, 6 gives
     * 23.
     */
    public static long mulAddLongs(long a, long b, long c, long d) {
        return a * b + c + d;
    }

    /**
     * setAutoAndControlIcons and setGroupIcons fill further fields of the same kind of object.
     */
    public static DeviceResource createDeviceResource(int openHint, int closeHint, int icon, int openIcon, int closeIcon) {
        DeviceResource r = new DeviceResource();
        r.setDeviceOpenHint(openHint);
        r.setDeviceCloseHint(closeHint);
        r.setDeviceIcon(icon);
        r.setDeviceOpenIcon(openIcon);
        r.setDeviceCloseIcon(closeIcon);
        return r;
    }

    /**
     * Stores val under key and returns defaultVal boxed, never the value the map held before.
     */
    public static Character putAndReturn(char val, HashMap map, Character key, char defaultVal) {
        map.put(key, val);
        return defaultVal;
    }

    /**
     * offset counts back from the end: 1 gives the last element, size gives the first, and 0 or
     * more than size is out of range for get.
     */
    public static <T> T getFromEnd(List<T> list, int offset) {
        return list.get(list.size() - offset);
    }

    /**
     * With the int first, + turns i into decimal text, so 7 and "px" give "7px".
     */
    public static String concat(int i, String s) {
        return i + s;
    }

    /**
     * A null message is appended as the text "null", and the builder keeps the text after the
     * call.
     */
    public static String appendMessage(IOException ioe, StringBuilder sb) {
        sb.append(ioe.getMessage());
        return sb.toString();
    }

    /**
     * getClass() gives the runtime class, so a subclass instance yields the subclass name; a null
     * obj throws NullPointerException.
     */
    public static String appendClassName(Object obj, StringBuilder sb) {
        sb.append(obj.getClass().getName());
        return sb.toString();
    }

    public static String concat(String s, int i) {
        return s + i;
    }

    public static String concat(String s1, int i, String s2) {
        return s1 + i + s2;
    }

    public static String concat(String s1, int i1, String s2, int i2, String s3) {
        return s1 + i1 + s2 + i2 + s3;
    }

    public static String concat(String s, long l) {
        return s + l;
    }

    public static String concat(String s, Uri uri) {
        return s + uri;
    }

    public static String concat(String s1, Fragment fragment, String s2) {
        return s1 + fragment + s2;
    }

    public static String concat(String s, IOException ioe) {
        return s + ioe;
    }

    public static String concat(String s1, Class<?> cls, String s2) {
        return s1 + cls + s2;
    }

    public static String concat(String s1, String s2) {
        return s1 + s2;
    }

    public static String concat(String s1, String s2, String s3) {
        return s1 + s2 + s3;
    }

    public static String concat(String s1, String s2, String s3, int i, String s4) {
        return s1 + s2 + s3 + i + s4;
    }

    public static String concat(String s1, String s2, String s3, String s4, String s5) {
        return s1 + s2 + s3 + s4 + s5;
    }

    /**
     * Calls with the same builder accumulate: 5 and ':' on an empty builder return "5:".
     */
    public static String appendToString(StringBuilder sb, int i, char c) {
        sb.append(i);
        sb.append(c);
        return sb.toString();
    }

    public static String appendToString(StringBuilder sb, int i, String s) {
        sb.append(i);
        sb.append(s);
        return sb.toString();
    }

    public static String appendToString(StringBuilder sb, String s, int i) {
        sb.append(s);
        sb.append(i);
        return sb.toString();
    }

    public static String appendToString(StringBuilder sb, String s1, String s2) {
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }

    /**
     * The description reflects where the parser currently is, so the text depends on when this is
     * called.
     */
    public static String appendPosition(XmlPullParser parser, StringBuilder sb, String s) {
        sb.append(parser.getPositionDescription());
        sb.append(s);
        return sb.toString();
    }

    /**
     * The int is appended as decimal text, not used as a capacity as new StringBuilder(int) would.
     */
    public static StringBuilder newBuilder(int i) {
        return new StringBuilder().append(i);
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder().append(s);
    }

    /**
     * The caller's list is stored under key as is. The returned list is new, has initial capacity
     * size and holds name as its first element. A negative size throws IllegalArgumentException.
     */
    public static ArrayList putAndCreateList(int key, HashMap map, ArrayList list, int size, String name) {
        map.put(key, list);
        ArrayList newList = new ArrayList<>(size);
        newList.add(name);
        return newList;
    }

    /**
     * The returned list is empty, with initial capacity size.
     */
    public static ArrayList addAndCreateList(ArrayList list, String item, int key, HashMap map, ArrayList value, int size) {
        list.add(item);
        map.put(key, value);
        return new ArrayList<>(size);
    }

    /**
     * base + s is string concatenation, not addition: 3 and "0" show "30".
     */
    public static void setTextValue(int base, String s, TextView view) {
        view.setText(base + s);
    }

    public static void addCmdModel(int type, String name, String cmd, List list) {
        list.add(new CmdExecuteModel(type, name, cmd));
    }

    /**
     * Adds two entries in order: the command model, then the same-named helper's result built from
     * the class's full name.
     */
    public static void addCmdModelWithClass(int type, String name, String cmd, List list, Class<?> cls) {
        list.add(new CmdExecuteModel(type, name, cmd));
        list.add(com.dradafen.iot.helper.AppHelper.buildMeshMoreOperationCmd(cls.getName()));
    }

    public static void putCmdModel(int type, String name, String cmd, Map map, Integer index) {
        map.put(index, new CmdExecuteModel(type, name, cmd));
    }

    /**
     * span goes in as the orientation argument of LinearLayoutManager and reverse as
     * reverseLayout. The manager takes its context from the view.
     */
    public static void setLinearLayout(int span, boolean reverse, RecyclerView view) {
        view.setLayoutManager(new LinearLayoutManager(view.getContext(), span, reverse));
    }

    public static void setAutoAndControlIcons(DeviceResource r, int autoIcon, int controlIcon, int controlCloseIcon, int groupIcon) {
        r.setDeviceAutoIcon(autoIcon);
        r.setDeviceControlIcon(controlIcon);
        r.setDeviceControlCloseIcon(controlCloseIcon);
        r.setGroupIcon(groupIcon);
    }

    public static void logMessage(String prefix, int value, String suffix, String tag) {
        // tag is the log tag. The message is prefix, value and suffix joined.
        LogUtils.debug(tag, prefix + value + suffix);
    }

    /**
     * Passes setTriggerKeys a new one-element list that holds key.
     */
    public static void setTriggerKey(String key, WisdomActionBean action) {
        ArrayList<String> list = new ArrayList<>();
        list.add(key);
        action.setTriggerKeys(list);
    }

    public static void logMessage(String prefix, String value, String suffix, String tag) {
        // tag is the log tag. The message is prefix, value and suffix joined.
        LogUtils.debug(tag, prefix + value + suffix);
    }

    public static void appendAll(StringBuilder sb, int i1, String s1, int i2, String s2) {
        sb.append(i1);
        sb.append(s1);
        sb.append(i2);
        sb.append(s2);
    }

    /**
     * The log shows the whole builder, including anything it held before, and the builder keeps
     * the appended text.
     */
    public static void appendAndLog(StringBuilder sb, int i, String s, String tag) {
        sb.append(i);
        sb.append(s);
        LogUtils.debug(tag, sb.toString());
    }

    public static void appendAll(StringBuilder sb, String s1, char c, String s2) {
        sb.append(s1);
        sb.append(c);
        sb.append(s2);
    }

    public static void appendAll(StringBuilder sb, String s1, String s2, String s3) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
    }

    public static void appendAll(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
    }

    /**
     * A HashSet ignores duplicates, so repeated strings add one entry.
     */
    public static void addAllToSet(HashSet set, String s1, String s2, String s3, String s4) {
        set.add(s1);
        set.add(s2);
        set.add(s3);
        set.add(s4);
    }

    public static StringBuilder buildString(String s1, int i, String s2) {
        return new StringBuilder().append(s1).append(i).append(s2);
    }

    public static StringBuilder buildString(String s1, int i1, String s2, int i2, String s3) {
        return new StringBuilder().append(s1).append(i1).append(s2).append(i2).append(s3);
    }

    public static StringBuilder buildString(String s1, String s2) {
        return new StringBuilder().append(s1).append(s2);
    }

    public static StringBuilder buildString(String s1, String s2, String s3) {
        return new StringBuilder().append(s1).append(s2).append(s3);
    }

    public static StringBuilder buildString(String s1, String s2, String s3, String s4, String s5) {
        return new StringBuilder().append(s1).append(s2).append(s3).append(s4).append(s5);
    }

    public static ASN1ObjectIdentifier toAsn1Object(String s) {
        // Returns the result of intern(), not the constructed instance.
        return new ASN1ObjectIdentifier(s).intern();
    }

    public static void setGroupIcons(DeviceResource r, int openIcon, int closeIcon, int autoIcon, int controlIcon) {
        r.setGroupOpenIcon(openIcon);
        r.setGroupCloseIcon(closeIcon);
        r.setGroupAutoIcon(autoIcon);
        r.setGroupControlIcon(controlIcon);
    }

    /**
     * The message is s followed by the decimal i. It goes through a different logger than
     * logMessage uses.
     */
    public static void logConcat(String s, int i, String tag) {
        LogUtil.d(tag, s + i);
    }
}
