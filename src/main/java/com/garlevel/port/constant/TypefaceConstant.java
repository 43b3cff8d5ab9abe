/*
 * Holds icon font family names and a few single-character glyph strings. The glyphs are meaningful
 * only when drawn in the icon font they belong to.
 */
package com.garlevel.port.constant;

public class TypefaceConstant {


    public static final String FontAwesome = "FontAwesome";
    public static final String MaterialIcons = "MaterialIcons";
    public static final String Foundation = "Foundation";
    public static final String Ionicons = "Ionicons";
    public static final String MaterialCommunityIcons = "MaterialCommunityIcons";
    public static final String Zocial = "Zocial";
    public static final String Octicons = "Octicons";
    public static final String Entypo = "Enpyto";
    public static final String EvilIcons = "EvilIcons";
    public static final String SimpleLineIcons = "SimpleLineIcons";
    public static final String Feather = "Feather";
    public static final String Icomoon = "Icomoon";
    public static final String Icomoon2 = "Icomoon2";
    public static final String Icomoon3 = "Icomoon3";
    public static final String Iconfont = "Iconfont";
    public static final String Iconfont4 = "Iconfont4";
    /**
     * Each glyph is one character in the Unicode Private Use Area (U+E000 to U+F8FF), so without
     * the matching icon font it shows as a blank or placeholder box.
     */
    public static final String GO_BACK_ARROW = "\uF04D";
    public static final String ARROW_RIGHT = "\uE606";
    public static final String MENU_DOWN = "\uF35D";
    public static final String MENU_UP = "\uF360";
    public static final String SELECTED_CHECK = "\uF12C";
    public static final String PHONE_LOCATION = "\uF1F5";
}
