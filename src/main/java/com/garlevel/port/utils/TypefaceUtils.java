package com.garlevel.port.utils;

import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows an icon glyph in a TextView with one of the icon fonts in assets/fonts.
 */
public class TypefaceUtils {
    private static Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * Loads assets/fonts/&lt;fontName&gt;.ttf once per name, applies it to the view and sets the text
     * to the glyph.
     */
    public static void setTextFont(TextView view, String fontName, String glyph) {
        Typeface typeface = typefaces.get(fontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/" + fontName + ".ttf");
            typefaces.put(fontName, typeface);
        }
        view.setTypeface(typeface);
        view.setText(glyph);
    }
}
