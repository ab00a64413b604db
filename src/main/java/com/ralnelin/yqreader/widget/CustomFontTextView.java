/*
 * A TextView that applies the typeface held by ReaderApplication and turns off extra font padding
 * in every constructor, so all instances share the app's one content font.
 */
package com.ralnelin.yqreader.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralnelin.yqreader.common.ReaderApplication;

public class CustomFontTextView extends TextView {
    public CustomFontTextView(Context context) {
        super(context);
        init();
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        /** 从应用程序获取到Typeface */
        ReaderApplication application = ReaderApplication.getInstance();
        // getInstance() is dereferenced directly, so the application instance must exist before
        // any of these views is created.
        Typeface contentFont = application.getTypeface();

        /** 设置Typeface */
        setTypeface(contentFont);
        // Drops the extra spacing the font adds above and below the text.
        setIncludeFontPadding(false);
    }
}
