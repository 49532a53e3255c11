/*
 * Holds one tab of the tabbed main screen: a LinearLayout whose label and separator child views
 * are looked up once inflation finishes, then styled from the lobby Style's "button:category"
 * entry. onFinishInflate must run before applyStyle, because applyStyle dereferences both children
 * with !! and throws if they are still null.
 */
package com.bralevo.unified.main.withtabs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.utils.extentions.applyBasicStyle
import com.bralevo.unified.utils.extentions.applyButtonFontStyle
import com.bralevo.unified.utils.extentions.applyButtonStyle

class MainScreenTabView : LinearLayout {

    @JvmField
    var text: TextView? = null
    @JvmField
    var separator: View? = null

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    fun applyStyle(style: Style?, isFirstItem: Boolean) {
        if (style != null) {
            val buttonStyle = style.getContentStyle("button:category")
            // If the style has no "button:category" entry, this throws; the new Style built from
            // it is the one changed below.
            val selectedStyle = Style(buttonStyle!!)
            // The pressed background color is used as the selected color instead
            selectedStyle.buttonSelectedColor = selectedStyle.backgroundPressedColor
            selectedStyle.backgroundPressedColor = null
            text!!.applyButtonFontStyle(selectedStyle)
            this.applyButtonStyle(selectedStyle)
            val separatorStyle = style.getContentStyle(SEPARATOR)
            // The separator is shown only when both hold. The first tab gets GONE, and a later tab
            // gets VISIBLE only if a separator style exists.
            val show = !isFirstItem && separatorStyle != null
            separator!!.visibility = if (show) View.VISIBLE else View.GONE
            separator?.applyBasicStyle(separatorStyle)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout must contain a TextView with id android.R.id.text1; if it is missing, the
        // cast of null throws.
        text = findViewById<View>(android.R.id.text1) as TextView
        separator = findViewById(R.id.separator)
    }

    companion object {

        @JvmField
        val SEPARATOR = "separator:separator_"
    }
}
