/*
 * Reads attributes while inflating resources from XML. It first checks that the parser's raw tag
 * carries the attribute in the standard Android namespace, then reads the value from a TypedArray.
 * Callers get the TypedArray through obtainAttributes and pass it, with the same parser, to the
 * typed getters. When the tag lacks the attribute, each getter returns its fallback: the caller's
 * default, null, or a zero color.
 */
package app.dispatch2;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public final class AttributeReader {

    /**
     * With no theme, attributes are resolved against the resources alone, so theme attribute
     * references stay unresolved. With a theme, no default style attribute or default style
     * resource is applied, since both are passed as zero.
     */
    public static TypedArray obtainAttributes(
            Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    /**
     * Presence is decided from the raw XML tag, not from the TypedArray. An attribute supplied
     * only through a style or theme therefore counts as absent in every getter here.
     */
    public static boolean hasAttribute(XmlPullParser parser, String attrName) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName)
                != null;
    }

    public static float getFloat(
            TypedArray a, XmlPullParser parser, String attrName, int resId, float defaultValue) {
        final boolean hasAttr = hasAttribute(parser, attrName);
        if (!hasAttr) {
            return defaultValue;
        } else {
            return a.getFloat(resId, defaultValue);
        }
    }

    public static int getInt(
            TypedArray a, XmlPullParser parser, String attrName, int resId, int defaultValue) {
        final boolean hasAttr = hasAttribute(parser, attrName);
        if (!hasAttr) {
            return defaultValue;
        } else {
            return a.getInt(resId, defaultValue);
        }
    }

    public static ComplexColor getComplexColor(
            TypedArray a, XmlPullParser parser, Resources.Theme theme, String attrName, int resId) {
        if (hasAttribute(parser, attrName)) {
            final TypedValue value = new TypedValue();
            a.getValue(resId, value);
            // Color int values are used directly.
            boolean isColorInt =
                    value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                            && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
            // Anything that is not a literal color, such as a resource reference, is inflated as a
            // ComplexColor. An inflation that throws or returns null falls through to the zero
            // color below rather than propagating.
            if (!isColorInt) {
                // Try to inflate it as a ComplexColor.
                Resources resources = a.getResources();
                int resourceId = a.getResourceId(resId, 0);
                ComplexColor complexColor;
                try {
                    complexColor = ComplexColor.inflate(resources, resourceId, theme);
                } catch (Exception e) {
                    Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
                    complexColor = null;
                }
                if (complexColor != null) {
                    return complexColor;
                }
            } else {
                // A literal color already holds its packed value in value.data, so it is wrapped
                // directly without touching the resources.
                return new ComplexColor(
                        null, null, value.data);
            }
        }
        // Otherwise fall back to a plain color of 0.
        return new ComplexColor(null, null, 0);
    }

    /**
     * Returns null when the tag lacks the attribute, so callers must handle null even when the
     * TypedArray would hold a value from a style.
     */
    public static String getString(
            TypedArray a, XmlResourceParser parser, String attrName, int resId) {
        final boolean hasAttr = hasAttribute(parser, attrName);
        if (!hasAttr) {
            return null;
        } else {
            return a.getString(resId);
        }
    }
}
